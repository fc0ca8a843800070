package com.valdaza.apps.root.exceptions;

public class BrokenBusyboxException extends Exception {
	public BrokenBusyboxException(String message) {
		super(message);
	}
}
