/*
 * Loads one item's icon through the adapter on a background thread and caches it on the item. It
 * then posts an IconSetter to the handler, which applies the icon on the handler's thread only if
 * the view still belongs to this item.
 */
package com.valdaza.file.manager.adapter;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ImageView;

import com.valdaza.file.manager.filelist.FileItem;

class IconLoaderThread extends Thread {

    private final ImageView view;
    private final Handler handler;
    final FileItem item;
    final FileListAdapter adapter;

    IconLoaderThread(FileListAdapter adapter, FileItem item, Handler handler, ImageView view) {
        this.adapter = adapter;
        this.item = item;
        this.handler = handler;
        this.view = view;
    }

    @Override
    public void run() {
        Drawable thumb = adapter.loadIcon(item);
        item.setThumbnail(thumb);
        handler.post(new IconSetter(this, view, thumb));
    }
}
