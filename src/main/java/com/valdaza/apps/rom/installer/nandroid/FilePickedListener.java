/*
 * Receives the folder chosen in the file picker and writes its absolute path into the destination
 * text field.
 */
package com.valdaza.apps.rom.installer.nandroid;

import android.widget.EditText;

import com.valdaza.apps.filebrowser.FilePickerView;
import com.valdaza.apps.filebrowser.FileSelectListener;

import java.io.File;

class FilePickedListener implements FileSelectListener
{
   private final EditText dirField;
   final BrowseClickListener                parent;

   FilePickedListener(BrowseClickListener parent, EditText dirField)
   {
      this.parent = parent;
      this.dirField = dirField;
   }

   @Override
   public void onFileSelected(FilePickerView view, File file)
   {
      // A trailing separator is added, so /sdcard/backups becomes "/sdcard/backups/".
      dirField.setText(file.getAbsolutePath() + File.separator);
   }
}
