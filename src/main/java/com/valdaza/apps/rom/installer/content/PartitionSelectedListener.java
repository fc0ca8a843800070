/*
 * Keeps the page's partition in step with the spinner: each selection copies the adapter's string
 * at that position into page.partition and rebuilds the script. Clearing the selection changes
 * nothing.
 */
package com.valdaza.apps.rom.installer.content;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

class PartitionSelectedListener implements AdapterView.OnItemSelectedListener {
    final FlashPage page;
    private final ArrayAdapter adapter;

    PartitionSelectedListener(FlashPage page, ArrayAdapter adapter) {
        this.page = page;
        this.adapter = adapter;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        page.partition = (String) adapter.getItem(pos);
        page.buildScript();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
