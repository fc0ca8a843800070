/*
 * Runs one extraction off the calling thread and sends the result back through a Handler. run
 * calls TarExtractor.extractFileQuiet, then wraps the outcome, together with the same archive,
 * destination, label and progress dialog, in an ExtractResultRunnable. Posting that runnable moves
 * dialog and toast work onto the handler's thread.
 */
package com.valdaza.apps.rom.installer.nandroid;

import android.os.Handler;
import android.os.Looper;

import com.valdaza.apps.dialog.CustomDialog;

import java.io.File;

class ExtractThread extends Thread
{
   private final File             archive;
   private final File             destination;
   private final String           label;
   private final Handler          handler;
   private final CustomDialog     progress;
   final TarExtractor   owner;

   ExtractThread(TarExtractor owner, File archive,
         File destination, String label, Handler handler,
         CustomDialog progress)
   {
      super();
      this.owner = owner;
      this.archive = archive;
      this.destination = destination;
      this.label = label;
      this.handler = handler;
      this.progress = progress;
   }

   @Override
   public void run()
   {
      Looper.prepare();
      boolean success = TarExtractor.extractFileQuiet(archive, destination, label);
      
      ExtractResultRunnable runnable = new ExtractResultRunnable(this, progress, success, 
            archive, destination, label);
      // The posted runnable runs on whatever thread owns the handler's Looper, not on this worker
      // thread.
      handler.post(runnable);
   }
}
