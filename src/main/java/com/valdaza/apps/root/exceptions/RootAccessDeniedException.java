package com.valdaza.apps.root.exceptions;

import java.io.IOException;

/**
 * Thrown when su does not give root. It is an IOException, as callers that open a root shell
 * catch only that.
 */
public class RootAccessDeniedException extends IOException {
	public RootAccessDeniedException(String message) {
		super(message);
	}
}
