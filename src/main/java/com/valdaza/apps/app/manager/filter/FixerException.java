/*
 * Checked exception with an optional detail message, so callers must catch or declare it.
 */
package com.valdaza.apps.app.manager.filter;

public class FixerException extends Exception {
    public FixerException() {
    }

    public FixerException(String message) {
        super(message);
    }
}
