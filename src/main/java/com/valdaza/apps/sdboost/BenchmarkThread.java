package com.valdaza.apps.sdboost;

import java.io.File;

class BenchmarkThread extends Thread {
	final BenchmarkPanel panel;
	
	BenchmarkThread(BenchmarkPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public void run() {
		BenchmarkPanel.handler.post(new BenchmarkStartRunnable(this));
		// A leftover temp file is deleted first, because bench refuses to run over an
		// existing file.
		if (new File(BenchmarkPanel.tempFilePath).exists()) {
			new File(BenchmarkPanel.tempFilePath).delete();
		}

		// Checked rows run in order, all against the same temp file and size.
		for (BenchmarkRow row : panel.rows) {
			if (row.checkBox.isChecked()) {
				panel.benchmark.bench(row.sizeKb * 1024, panel.getTestSizeBytes(), BenchmarkPanel.tempFilePath, new BenchmarkCallback(this, row));
			}
		}
		BenchmarkPanel.handler.post(new BenchmarkEndRunnable(this));
	}
}
