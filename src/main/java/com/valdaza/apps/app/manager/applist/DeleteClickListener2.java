/*
 * Deletes one history entry when its row's delete button is pressed. It removes the entry from the
 * fragment's rows, refreshes the list, deletes the database record by id, and shows the empty view
 * once no rows remain.
 */
package com.valdaza.apps.app.manager.applist;

import android.view.View;

import com.valdaza.apps.ResourceIds;

class DeleteClickListener2 implements View.OnClickListener {
    final HistoryAdapter adapter;
    private final HistoryEntry entry;

    DeleteClickListener2(HistoryAdapter historyAdapter, HistoryEntry historyEntry) {
        this.adapter = historyAdapter;
        this.entry = historyEntry;
    }

    @Override
    public void onClick(View v) {
        // Removes the entry captured when the row was bound, not a position, so a reused row view
        // still deletes its own entry.
        adapter.fragment.rows.remove(entry);
        adapter.notifyDataSetChanged();
        adapter.fragment.historyDb.open(false);
        adapter.fragment.historyDb.delete(entry.id);
        adapter.fragment.historyDb.close();
        if (adapter.fragment.rows.isEmpty()) {
            adapter.fragment.showEmptyView(adapter.fragment.getString(ResourceIds.empty_history));
        }
    }
}
