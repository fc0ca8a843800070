/*
 * File-list click handler that accepts only GIF images. A GIF closes the activity's open picker
 * dialog, if there is one, and launches GifToBootActivity with the file's URI and an image/gif
 * type. Any other file gets a toast naming it and nothing else happens.
 */
package com.valdaza.bootanimations.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.valdaza.file.manager.filelist.FileItem;
import com.valdaza.file.manager.filelist.OnItemClickListener;
import com.valdaza.file.manager.thumbnail.ArchiveType;

class GifFilePicker implements OnItemClickListener {
    final BootAnimationActivity activity;

    GifFilePicker(BootAnimationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, FileItem item) {
        // Both checks must pass: an item with a gif extension whose detected type is not IMAGE is
        // rejected, and so is an image with another extension.
        if (item.getFileType() == ArchiveType.IMAGE && item.getExtension().equalsIgnoreCase("GIF")) {
            if (activity.dialog != null)
                activity.dialog.dismiss();
            Intent convert = new Intent(activity, GifToBootActivity.class);
            convert.setDataAndType(Uri.fromFile(item.getFile()), "image/gif");
            activity.startActivity(convert);
            return;
        }
        Toast.makeText(
                activity.getApplicationContext(),
                item.getName() + " is not a GIF", Toast.LENGTH_LONG)
                .show();
    }
}
