/*
 * Opens the install confirmation when a row of the list built by RecoveryListView.onLoadFinished
 * is tapped. It looks up the tapped entry through its adapter and passes that entry's recovery and
 * the owner's device info to a new RecoveryInstaller.
 */
package com.valdaza.apps.rom.installer.content;

import android.view.View;
import android.widget.AdapterView;

import com.valdaza.apps.rom.installer.recovery.RecoveryInstaller;

class RecoveryAnimatedClickListener implements AdapterView.OnItemClickListener {

    final RecoveryListView owner;
    private final RecoveryAdapter adapter;

    RecoveryAnimatedClickListener(RecoveryListView owner,
            RecoveryAdapter adapter) {
        this.owner = owner;
        this.adapter = adapter;
    }

    public void onItemClick(AdapterView<?> adapterView, View view,
            int position, long id) {
        // The position is resolved through the adapter, so it indexes the same static list that
        // the row was drawn from.
        new RecoveryInstaller(this.owner.context).confirmInstall(this.adapter
                .getEntry(position).manifest, this.owner.deviceInfo);
    }
}
