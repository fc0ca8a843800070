/*
 * Imports a script from a local file chosen in the picker; files that are too large are rejected,
 * and otherwise the file's name and text are stored as a new script.
 */
package com.valdaza.scripter.actions;

import android.view.View;
import android.widget.Toast;

import com.valdaza.apps.ResourceIds;
import com.valdaza.file.manager.filelist.FileItem;
import com.valdaza.file.manager.filelist.OnItemClickListener;
import com.valdaza.file.manager.texteditor.TextEditor;

class ScriptFileSelectedListener implements OnItemClickListener {
  
  final ScriptImporter importer;
  
  ScriptFileSelectedListener(ScriptImporter importer) {
    this.importer = importer;
  }

  @Override
  public void onItemClick(View v, FileItem item) {
    // 76800 bytes is 75 KiB; a larger file only shows a toast, and nothing is added.
    if (item.length() > 76800L) {
      Toast.makeText(importer.context, ResourceIds.tst_file_too_large, Toast.LENGTH_LONG)
          .show();
    } else {
      String name = item.getName();
      // The same 76800 cap is handed to readText, and the file name becomes the script name
      // unchanged.
      String commands = TextEditor.readText(item.getPath(),
          76800, 1000);
      importer.addScript(name, commands);
    }
  }
}
