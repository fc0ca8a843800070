/*
 * Posted by BenchmarkThread once a run ends. On the handler's thread it dismisses the dialog shown
 * during the run, then opens a results dialog built from BenchmarkView's result view, with OK to
 * close and Save to keep the result.
 */
package com.valdaza.apps.benchmark;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.benchmark.matrix.MatrixResult;
import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;

class ResultRunnable implements Runnable {

	final BenchmarkThread thread;

	private final CustomDialog dialog;
	private final MatrixResult result;

	ResultRunnable(BenchmarkThread thread, CustomDialog dialog, MatrixResult result) {
		this.thread = thread;
		this.dialog = dialog;
		this.result = result;
	}

	@Override
	public void run() {
		dialog.dismiss();
		new DialogBuilder(thread.view.context)
		.setTitleRes(ResourceIds.dt_benchmark_results)
		.setCustomView(thread.view.createResultView(result))
		.setPositiveButton(ResourceIds.db_ok, new ResultDismissListener(this))
		.setNegativeButton(ResourceIds.db_save, new ResultSaveListener(this, result))
		.show();
	}
}
