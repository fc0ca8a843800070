/*
 * The outcome passed to ResultListener; each constant stores a private code from 0 to 2.
 */
package com.valdaza.bootanimations.actions;

public enum ConversionResult
{
	Cancelled(0), Failed(1), Success(2);
	
	private int code;

	private ConversionResult(int code)
	{
		this.code = code;
	}

}
