/*
 * Runs on the handler's thread once loading ends. It installs the loaded rows in the adapter
 * before attaching the adapter and the click listener to the list view.
 */
package com.valdaza.build.prop.editor.backup;

class BackupLoadedTask implements Runnable {
	final BackupLoader loader;

	BackupLoadedTask(BackupLoader loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		loader.manager.adapter.setItems(loader.manager.items);
		loader.manager.listView.setAdapter(loader.manager.adapter);

		loader.manager.listView
				.setOnItemClickListener(loader.manager.itemClickListener);
	}
}
