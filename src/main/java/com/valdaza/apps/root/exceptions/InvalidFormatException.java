package com.valdaza.apps.root.exceptions;

public class InvalidFormatException extends Exception {
	public InvalidFormatException(String message) {
		super(message);
	}
}
