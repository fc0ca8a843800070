/*
 * Applies results posted by the loader and download threads on the thread whose Looper this
 * handler was built with, so database inserts and dialog changes happen there rather than on the
 * worker threads.
 */
package com.valdaza.scripter.actions;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class ImportHandler extends Handler {
  
  final ScriptImporter importer;
  
  ImportHandler(ScriptImporter importer) {
    this.importer = importer;
  }

  @Override
  public void handleMessage(Message msg) {
    Bundle b;
    switch (msg.what) {
      // import finished
      case 0:
        if (importer.importDialog != null) {
          importer.importDialog.dismiss();
        }
        break;

      // a downloaded script is ready to be added
      case 1:
        String name = msg.getData().getString("name");
        String commands = msg.getData().getString("commands");
        // One message arrives per downloaded script, and each becomes a database row in the order
        // the thread sent them.
        importer.addScript(name, commands);
        break;

      // the list of available scripts was loaded
      case 2:
        if (importer.loadingDialog != null) {
          importer.loadingDialog.dismiss();
        }
        // Reads the shared scripts field that the loader thread set before it posted this message.
        importer.showScriptList(importer.scripts);
        break;

      // progress update
      case 3:
        b = msg.getData();
        String dm = b.getString("msg");
        // Assumes importDialog exists; the description becomes the name of the script just
        // fetched.
        importer.importDialog.setDescription(dm);
        break;

      default:
        break;
    }
  }
}
