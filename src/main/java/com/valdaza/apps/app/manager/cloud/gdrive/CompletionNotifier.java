/*
 * Runnable posted by notifyCompletion that calls the manager's completion callback on the
 * handler's thread.
 */
package com.valdaza.apps.app.manager.cloud.gdrive;

class CompletionNotifier implements Runnable {
    final CloudSyncManager manager;

    CompletionNotifier(CloudSyncManager manager) {
      super();
      this.manager = manager;
    }

    @Override
    public void run() {
      manager.completionCallback.onComplete();
    }
  }
