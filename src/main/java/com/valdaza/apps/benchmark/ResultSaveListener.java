/*
 * Save action on the results dialog. If CpuControlSettings allows saving, it turns the matrix
 * result into a benchmark result and opens the edit dialog. Otherwise it asks the registered
 * screen listener, if there is one, to open the save-benchmark screen.
 */
package com.valdaza.apps.benchmark;

import android.content.DialogInterface;

import com.valdaza.apps.benchmark.matrix.MatrixResult;
import com.valdaza.apps.cpu.control.cpuinfo.CpuControlSettings;
import com.valdaza.apps.cpu.control.cpuinfo.ScreenId;

class ResultSaveListener implements DialogInterface.OnClickListener {

	final ResultRunnable task;

	private final MatrixResult result;

	ResultSaveListener(ResultRunnable task, MatrixResult result) {
		this.task = task;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if(CpuControlSettings.enableBenchmarkSave)
			task.thread.view.showEditDialog(task.thread.view.createResult(result));
		else{
			if(CpuControlSettings.screenListener!=null)
				CpuControlSettings.screenListener.openScreen(ScreenId.Save_Benchmark_Data);
		}
	}
}
