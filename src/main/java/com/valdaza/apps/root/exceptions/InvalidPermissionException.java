package com.valdaza.apps.root.exceptions;

public class InvalidPermissionException extends Exception {
	public InvalidPermissionException(String message) {
		super(message);
	}
}
