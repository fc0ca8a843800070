/*
 * Final step of a picker load, run 50 ms after the adapter refresh: moves the list to the position
 * saved for path when restoreScroll is set, or to the top otherwise, then hides the spinner and
 * shows the list.
 */
package com.valdaza.apps.filebrowser;

import android.view.View;

class PickerLoadRestorer implements Runnable {
    private final String path;
    private final boolean restoreScroll;
    final FilePickerView picker;

    PickerLoadRestorer(FilePickerView fp, boolean restoreScroll, String path) {
        picker = fp;
        this.restoreScroll = restoreScroll;
        this.path = path;
    }

    public void run() {
        if (restoreScroll) {
            Integer[] pos = picker.scrollPositions.get(path);
            // The lookup uses the exact path string given to navigateTo; with nothing saved, the
            // list stays where the adapter left it.
            if (pos != null) {
                picker.listView.setSelectionFromTop(pos[0], pos[1]);
            }
        } else {
            picker.listView.setSelectionFromTop(0, 0);
        }

        picker.progressBar.setVisibility(View.GONE);
        picker.listView.setVisibility(View.VISIBLE);
    }
}
