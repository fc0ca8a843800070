/*
 * Checked exception type, created either bare or with a detail message.
 */
package com.valdaza.billing.util;

public final class BillingException extends Exception {
  public BillingException() {
  }

  public BillingException(String paramString) {
    super(paramString);
  }
}
