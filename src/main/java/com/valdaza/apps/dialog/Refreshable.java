/*
 * Declares one no-argument refresh method for implementing classes.
 */
package com.valdaza.apps.dialog;

public interface Refreshable {
    void refresh();
}
