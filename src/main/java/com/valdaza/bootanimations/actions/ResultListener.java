/*
 * Receives a conversion's outcome together with the output file it concerned.
 */
package com.valdaza.bootanimations.actions;

import java.io.File;

public interface ResultListener
{
	public void onResult(ConversionResult result, File file);
}
