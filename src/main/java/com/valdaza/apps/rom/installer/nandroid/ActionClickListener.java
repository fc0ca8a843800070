/*
 * Dialog button handler that closes the dialog and passes the stored file and label to the
 * TarExtractor's listener, when one is set.
 */
package com.valdaza.apps.rom.installer.nandroid;

import android.content.DialogInterface;

import java.io.File;

class ActionClickListener implements DialogInterface.OnClickListener
{
   private final String label;
   private final File file;
   final TarExtractor owner;

   ActionClickListener(TarExtractor owner, File file, String entry)
   {
      this.owner = owner;
      this.file = file;
      this.label = entry;
   }

   @Override
   public void onClick(DialogInterface dialog, int which)
   {
      // Dismissing first closes the dialog even when no listener is registered.
      dialog.dismiss();
      if (owner.listener != null)
      {
         owner.listener.onFileAction(file, label);
      }
   }
}
