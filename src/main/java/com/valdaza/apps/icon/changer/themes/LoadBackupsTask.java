/*
 * Runnable that shows the manager's backups: it gives owner.backups to the adapter, attaches the
 * adapter and click listener to the list view, and switches to the empty state with a short
 * message when there are no backups.
 */
package com.valdaza.apps.icon.changer.themes;

import com.valdaza.apps.ResourceIds;

class LoadBackupsTask implements Runnable {

    final ThemeBackupManager owner;

    LoadBackupsTask(ThemeBackupManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.adapter.setItems(owner.backups);
        owner.listView.setAdapter(owner.adapter);
        owner.listView.setOnItemClickListener(owner.itemClickListener);
        boolean isEmpty = owner.backups.isEmpty();
        owner.setEmptyState(isEmpty, ResourceIds.tv_no_backups);
        if (isEmpty) {
            owner.showSmallMessage(ResourceIds.tv_no_backups_small);
        }
    }

}
