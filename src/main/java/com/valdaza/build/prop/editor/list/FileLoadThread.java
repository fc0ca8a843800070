/*
 * Worker that loads the properties of one file path, fills in their metadata and sends message 0
 * to UpdateHandler.
 */
package com.valdaza.build.prop.editor.list;

import android.os.Looper;

import com.valdaza.build.prop.editor.util.BuildPropLister;

import java.io.File;

class FileLoadThread extends Thread {

    final BuildPropView view;

    private final String path;

    FileLoadThread(BuildPropView view, String path) {
        this.view = view;
        this.path = path;
    }

    @Override
    public void run() {
        Looper.prepare();
        // Set before loading, so getFile reports this path even if the load finds no properties.
        view.file = new File(path);
        view.props = BuildPropLister.loadProperties(path);
        view.mergeProperties(view.props);
        view.handler.sendEmptyMessage(0);
    }
}
