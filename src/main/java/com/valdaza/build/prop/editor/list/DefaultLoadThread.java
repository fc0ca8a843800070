/*
 * Worker that loads the live system properties, fills in their metadata and sends message 0 so
 * UpdateHandler shows them.
 */
package com.valdaza.build.prop.editor.list;

import android.os.Looper;

import com.valdaza.build.prop.editor.util.BuildPropLister;

class DefaultLoadThread extends Thread {

    final BuildPropView view;

    DefaultLoadThread(BuildPropView view) {
        this.view = view;
    }

    @Override
    public void run() {
        Looper.prepare();
        // null marks the system properties as the source for getFile and save.
        view.file = null;
        view.props = BuildPropLister.loadSystemProperties();
        view.mergeProperties(view.props);
        view.handler.sendEmptyMessage(0);
    }
}
