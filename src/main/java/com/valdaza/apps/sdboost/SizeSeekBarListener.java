/*
 * Keeps the panel's size title in step with the seek bar.
 */
package com.valdaza.apps.sdboost;

import android.widget.SeekBar;

import com.valdaza.apps.ResourceIds;

class SizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final BenchmarkPanel panel;
	
	SizeSeekBarListener(BenchmarkPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// progress indexes testSizesMb and stays in range because BenchmarkPanel sets the bar's
		// max to the last index; for example, progress 3 shows 200 MB.
		panel.sizeTitle.setText(panel.context.getString(ResourceIds.test_file_size, BenchmarkPanel.testSizesMb[progress]));
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {}
	
	
}
