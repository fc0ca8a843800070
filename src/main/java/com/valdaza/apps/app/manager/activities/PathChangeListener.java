/*
 * On the handler thread, attaches a new ExitListener over the sorted packages to the grid and
 * closes the loading dialog.
 */
package com.valdaza.apps.app.manager.activities;

class PathChangeListener implements Runnable {
    final PackageLoader loader;

    PathChangeListener(PackageLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.activity.adapter = new ExitListener(loader.activity);
        loader.activity.appGrid.setAdapter(loader.activity.adapter);
        loader.activity.loadingDialog.dismiss();
    }
}
