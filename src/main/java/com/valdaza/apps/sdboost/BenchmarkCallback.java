package com.valdaza.apps.sdboost;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

class BenchmarkCallback implements BenchmarkListener {
	private final BenchmarkRow row;
	final BenchmarkThread thread;

	BenchmarkCallback(BenchmarkThread thread, BenchmarkRow row) {
		this.thread = thread;
		this.row = row;
	}

	@Override
	public void onRead(float speed) {
		try {
			// Rounds to two decimals by formatting and then parsing. The format always uses a dot
			// as decimal separator, so the parse works in every locale.
			DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
			double sp = Double.valueOf(df.format(speed));
			row.readText.setText("Read: " + sp + " MB/s");
		} catch (NumberFormatException e) {
			return;
		}
	}

	@Override
	public void onWrite(float speed) {
		try {
			DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
			double sp = Double.valueOf(df.format(speed));
			row.writeText.setText("Write: " + sp + " MB/s");
		} catch (NumberFormatException e) {
			return;
		}
	}
	
}
