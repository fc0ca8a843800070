/*
 * Callback for extraction events: an action picked for a file, and the end of an extraction.
 */
package com.valdaza.apps.rom.installer.nandroid;

import java.io.File;

public interface ExtractCallback
{
   void onFileAction(File file, String action);
   void onExtractFinished(boolean success, File archive, 
         File destination, String label);
}
