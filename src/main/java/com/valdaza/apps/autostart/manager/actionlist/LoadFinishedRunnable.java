/*
 * Finishes a component load on the owner's handler. It first notifies the optional
 * LoadingListener, then sets the empty state (with an error message naming the app when nothing
 * loaded), and only then gives the items to the adapter, attaches the adapter and wires the click
 * listener.
 */
package com.valdaza.apps.autostart.manager.actionlist;

class LoadFinishedRunnable implements Runnable {

    final ComponentLoaderThread owner;
    private final String       label;

    LoadFinishedRunnable(ComponentLoaderThread componentLoaderThread, String appLabel) {
        owner = componentLoaderThread;
        label = appLabel;
    }

    @Override
    public void run() {
        if (owner.owner.callback != null)
            owner.owner.callback.onLoadFinish();
        // The message resource is formatted with the app label, and it only shows when items is
        // empty.
        owner.owner.setEmptyState(owner.owner.items.isEmpty(),
                owner.owner.context.getString(com.valdaza.apps.ResourceIds.tv_error_loading, label));
        // Entries are set before setAdapter, because the list calls getCount as soon as the
        // adapter is attached.
        owner.owner.adapter.setEntries(owner.owner.items);
        owner.owner.listView.setAdapter(owner.owner.adapter);
        owner.owner.listView.setOnItemClickListener(owner.owner.itemClickListener);
    }
}
