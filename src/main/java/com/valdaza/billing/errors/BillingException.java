/*
 * Checked exception type with an optional detail message passed to Exception.
 */
package com.valdaza.billing.errors;

public class BillingException extends Exception {

	public BillingException() {
		super();
	}

	public BillingException(String string) {
		super(string);
	}
}
