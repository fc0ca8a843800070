/*
 * Checked exception that carries an optional detail message to its catcher.
 */
package com.valdaza.apps.app.manager.support;

public class PackageScanException extends Exception {

	public PackageScanException() {
		super();
	}

	public PackageScanException(String message) {
		super(message);
	}
}
