/*
 * Upload listener whose callbacks all do nothing, so per-file progress and results are ignored.
 * UploadThread drives the notification from its own loop instead.
 */
package com.valdaza.apps.app.manager.cloud.gdrive;

import com.valdaza.apps.app.manager.cloud.CloudUploadListener;
import com.valdaza.apps.app.manager.types.AppInfo;

import java.io.File;

class UploadListener implements CloudUploadListener {

    final UploadThread thread;

    UploadListener(UploadThread thread) {
      this.thread = thread;
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onUploadFinished(AppInfo app, boolean success) {

    }

    @Override
    public void onFilesUploaded(AppInfo app, File[] files) {

    }

    @Override
    public void onFileProgress(File file, int progress) {

    }

  }
