/*
 * Click handler that opens a folder picker at external storage. It uses the owner's context, and
 * the chosen folder is written into the given text field by FilePickedListener when the user picks
 * one.
 */
package com.valdaza.apps.rom.installer.nandroid;

import android.view.View;
import android.widget.EditText;

import com.valdaza.apps.filebrowser.FilePickerView;
import com.valdaza.apps.root.RootUtils;

class BrowseClickListener implements View.OnClickListener
{
   private final EditText dirField;
   final TarExtractor owner;

   BrowseClickListener(TarExtractor owner, EditText editText)
   {
      this.owner = owner;
      this.dirField = editText;
   }

   @Override
   public void onClick(View v)
   {
      FilePickerView.showFolderPicker(owner.context, 
            RootUtils.getExternalStorage(), new FilePickedListener(this, 
                  dirField));
   }
}
