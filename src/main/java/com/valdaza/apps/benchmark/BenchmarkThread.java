/*
 * Runs the matrix benchmark off the UI thread and logs its score, time, residual norm and
 * precision. It then posts a ResultRunnable to BenchmarkView's shared handler, which closes the
 * dialog and shows the results on the handler's thread.
 */
package com.valdaza.apps.benchmark;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.valdaza.apps.benchmark2.MatrixBenchmark;
import com.valdaza.apps.benchmark.matrix.MatrixResult;
import com.valdaza.apps.dialog.CustomDialog;

class BenchmarkThread extends Thread {

	final BenchmarkView view;
	private final CustomDialog dialog;

	BenchmarkThread(BenchmarkView view, CustomDialog dialog) {
		this.view = view;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		Looper.prepare();
		MatrixResult result = MatrixBenchmark.runBenchmark();
		Log.i("Benchmark", "Mflops/s: " + result.mflops +
				"  Time: " + result.time + " secs" + 
				"  Norm Res: " + result.normRes +
				"  Precision: " + result.precision);
		Handler h = BenchmarkView.handler;
		h.post(new ResultRunnable(this, dialog, result));
	}

}
