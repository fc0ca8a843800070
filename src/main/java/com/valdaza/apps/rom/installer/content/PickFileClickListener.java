/*
 * On click, opens a file picker on the FlashPage's context with a FilePickCallback, which writes
 * the chosen file back to that page.
 */
package com.valdaza.apps.rom.installer.content;

import android.view.View;

import com.valdaza.apps.filebrowser.FilePickerView;

class PickFileClickListener implements View.OnClickListener {

    final FlashPage host;

    PickFileClickListener(FlashPage host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        FilePickerView.showPicker(host.getContext(),
            new FilePickCallback(this));
    }
}
