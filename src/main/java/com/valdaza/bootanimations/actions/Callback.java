/*
 * A single-method notification called once an operation has finished, carrying no result.
 */
package com.valdaza.bootanimations.actions;

public interface Callback
{
	public void onComplete();
}
