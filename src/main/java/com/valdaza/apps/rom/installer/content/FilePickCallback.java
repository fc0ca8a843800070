/*
 * Takes the file chosen in the picker and stores it on the FlashPage. It shows the file's path in
 * the page's path field, then closes the picker through its close listener.
 */
package com.valdaza.apps.rom.installer.content;

import android.view.View;

import com.valdaza.apps.filebrowser.FileItemListener;
import com.valdaza.apps.filebrowser.FilePickerView;
import com.valdaza.apps.root.file.FileInfo;

class FilePickCallback implements FileItemListener {

    final PickFileClickListener owner;

    FilePickCallback(PickFileClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onFileAction(FilePickerView picker,
        View view, FileInfo info)
    {
        owner.host.file = info.getFile();
        owner.host.pathField.setText(info.path);
        picker.closeListener.onClose();
    }
}
