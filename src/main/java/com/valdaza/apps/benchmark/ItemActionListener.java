/*
 * Handles a choice from a list item's action dialog. Entry 0 opens the edit dialog, and entry 1
 * removes the result from the list and deletes its database row. The dialog closes in either case.
 */
package com.valdaza.apps.benchmark;

import android.content.DialogInterface;

class ItemActionListener implements DialogInterface.OnClickListener {

	final BenchmarkView view;

	private final BenchmarkResult benchmark;

	ItemActionListener(BenchmarkView view, BenchmarkResult benchmark) {
		this.view = view;
		this.benchmark = benchmark;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			view.showEditDialog(benchmark);
		} else if (which == 1) {
			view.benchmarks.remove(benchmark);
			view.adapter.notifyDataSetChanged();
			view.database.open(false);
			view.database.deleteBenchmark(benchmark.id);
			view.database.close();
			view.refreshList();
		}
		dialog.dismiss();
	}

}
