/*
 * Dialog button handler that reads a folder name and a directory from two text fields when
 * pressed. It starts extraction into that folder through the TarExtractor.
 */
package com.valdaza.apps.rom.installer.nandroid;

import android.content.DialogInterface;
import android.widget.EditText;

import java.io.File;

class NewFolderClickListener implements DialogInterface.OnClickListener
{
   private final File           parentDir;
   private final EditText       nameField;
   private final EditText       dirField;
   private final String         tag;
   final TarExtractor owner;

   NewFolderClickListener(TarExtractor owner,
         EditText nameField, EditText dirField, File newDir,
         String tag)
   {
      this.owner = owner;
      this.nameField = nameField;
      this.dirField = dirField;
      this.parentDir = newDir;
      this.tag = tag;
   }

   @Override
   public void onClick(DialogInterface dialog, int which)
   {
      String name = nameField.getText().toString();
      // A blank or all-space name starts nothing and leaves the dialog open.
      if (name.trim().equals(EMPTY))
         return;

      String folder = dirField.getText().toString();
      // The name is joined untrimmed, so directory "/sdcard/" and name "x" give "/sdcard/x".
      File newDir = new File(folder, name);

      // The file given to the constructor, stored as parentDir, goes first, the joined folder
      // second and the tag third.
      owner.extractWithProgress(parentDir, newDir, tag);
      dialog.dismiss();
   }

   private static final String   EMPTY       = "";
}
