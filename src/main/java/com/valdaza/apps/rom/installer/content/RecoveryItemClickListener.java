/*
 * Opens the install confirmation when a row is tapped in the list that RecoveryListView.showList
 * attaches. It resolves the tapped position through the adapter and hands that entry's recovery
 * and the owner's device info to a new RecoveryInstaller.
 */
package com.valdaza.apps.rom.installer.content;

import android.view.View;
import android.widget.AdapterView;

import com.valdaza.apps.rom.installer.recovery.RecoveryInstaller;

class RecoveryItemClickListener implements AdapterView.OnItemClickListener {
    final RecoveryListView owner;
    private final RecoveryAdapter adapter;

    RecoveryItemClickListener(RecoveryListView owner, RecoveryAdapter adapter) {
        this.owner = owner;
        this.adapter = adapter;
    }

    public void onItemClick(AdapterView<?> adapterView, View view,
            int position, long id) {
        // Each tap creates a new installer bound to the owner's context.
        new RecoveryInstaller(this.owner.context).confirmInstall(this.adapter
                .getEntry(position).manifest, this.owner.deviceInfo);
    }
}
