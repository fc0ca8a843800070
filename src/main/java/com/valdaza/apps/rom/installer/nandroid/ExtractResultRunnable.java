/*
 * Reports the result of a background extraction. It closes the progress dialog, then either hands
 * the result to the TarExtractor's listener or, when there is no listener, shows a toast. It
 * reaches the owner through the ExtractThread that created it.
 */
package com.valdaza.apps.rom.installer.nandroid;

import android.widget.Toast;

import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.rom.installer.StringIds;

import java.io.File;

class ExtractResultRunnable implements Runnable
{
   private final CustomDialog     progress;
   private final File             archive;
   private final File             destination;
   private final String           label;
   private final boolean          success;
   final ExtractThread  thread;

   ExtractResultRunnable(ExtractThread thread, 
         CustomDialog progress, boolean success,
         File archive, File destination, String label)
   {
      this.thread = thread;
      this.progress = progress;
      this.success = success;
      this.archive = archive;
      this.destination = destination;
      this.label = label;
   }

   @Override
   public void run()
   {
      progress.dismiss();
      // A registered listener takes over all reporting, so no toast appears in that case.
      if (thread.owner.listener != null)
      {
         thread.owner.listener.onExtractFinished(success, archive, destination, label);
      }
      else if (success)
      {
         // The success toast fills the StringIds.dm_extracted_to text with the destination path.
         Toast.makeText(thread.owner.context,
               thread.owner.context.getString(StringIds.dm_extracted_to, destination.getPath()),
               Toast.LENGTH_LONG).show();
      }
      else
      {
         // The failure toast names only the last segment of the label; "system/app" shows as
         // "app".
         Toast.makeText(thread.owner.context, 
               thread.owner.context.getString(StringIds.dm_error_extracting,
                     new File(label).getName()),
                     Toast.LENGTH_LONG).show();
      }
   }
}
