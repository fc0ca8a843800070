/*
 * Builds the benchmark screen: one checkable row per block size, a seek bar that picks the test
 * file size, and a Start button. Clicking Start disables the button, clears the row labels and
 * starts a BenchmarkThread. That thread reads the rows, their checkboxes and the chosen size, and
 * benches each checked row with the shared DiskBenchmark and temp file path.
 */
package com.valdaza.apps.sdboost;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class BenchmarkPanel implements View.OnClickListener {

	Context context;
	TextView sizeTitle;
	Button startButton;
	private SeekBar sizeSeekBar;
	private LinearLayout rowsLayout;
	
	/**
	 * Rows follow the order of blockSizesKb, and BenchmarkThread walks this list in that same
	 * order.
	 */
	List<BenchmarkRow> rows = new ArrayList<BenchmarkRow>();
	DiskBenchmark benchmark = new DiskBenchmark();
	
	final static String tempFilePath = Environment.getExternalStorageDirectory().getPath() + "/disk-benchmark-temp";
	private static final int[] blockSizesKb = {128, 512, 1024, 2048, 3072, 4096};
	
	/**
	 * The seek bar's progress is an index into this array, from 0 up to its last index.
	 */
	static final int[] testSizesMb = {50, 100, 150, 200, 250, 300, 350, 400, 450, 500};
	
	/**
	 * Static and shared by every panel; BenchmarkThread posts its start and end runnables here.
	 */
	static final Handler handler = new Handler();
	
	public BenchmarkPanel(Context context, ViewGroup container) {
		this.context = context;
		startButton = (Button) container.findViewById(ViewIds.start);
		sizeTitle = (TextView) container.findViewById(ViewIds.test_file_size_title);
		sizeSeekBar = (SeekBar) container.findViewById(ViewIds.seekbar);
		rowsLayout = (LinearLayout) container.findViewById(ViewIds.benchmarks);
		
		startButton.setOnClickListener(this);
		
		setupSeekBar();
		
		buildRows();
	}
	
	private void buildRows() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Clearing first leaves the container holding only the rows built below.
		rowsLayout.removeAllViews();
		for (int i = 0; i < blockSizesKb.length; i++) {
			// With attachToRoot false, the view takes the parent's layout params and the addView
			// call below attaches it.
			View view = inflater.inflate(LayoutIds.sd_benchmark_item, rowsLayout, false);
			CheckBox checkBox = (CheckBox) view.findViewById(ViewIds.benchmark_checkbox);
			TextView writeText = (TextView) view.findViewById(ViewIds.benchmark_write);
			TextView readText = (TextView) view.findViewById(ViewIds.benchmark_read);
			BenchmarkRow row = new BenchmarkRow();
			row.sizeKb = blockSizesKb[i];
			row.checkBox = checkBox;
			row.writeText = writeText;
			row.readText = readText;
			
			checkBox.setText(""+row.sizeKb + "KB");
			checkBox.setChecked(true);
			
			rows.add(row);
			rowsLayout.addView(view);
		}
	}

	private void setupSeekBar() {
		// Index 1 makes the test start at 100 MB.
		int start = 1;
		sizeSeekBar.setMax(testSizesMb.length - 1);
		sizeSeekBar.setProgress(start);
		sizeTitle.setText(context.getString(ResourceIds.test_file_size, testSizesMb[start]));
		sizeSeekBar.setOnSeekBarChangeListener(new SizeSeekBarListener(this));		
	}
	
	final long getTestSizeBytes() {
		int sizeMb = testSizesMb[sizeSeekBar.getProgress()];
		// The long literals make the product a long; for example, progress 1 gives 100 * 1048576 =
		// 104857600 bytes.
		return sizeMb * 1024L * 1024L;
	}

	private void resetRowLabels() {
		for (BenchmarkRow row : rows) {
			row.writeText.setText("Write: ");
			row.readText.setText("Read: ");
		}
	}
	
	private void startBenchmark() {
		new BenchmarkThread(this).start();
	}

	@Override
	public void onClick(View view) {
		// Labels are cleared before starting. The button is disabled here and stays disabled
		// until BenchmarkThread finishes.
		if (view == startButton && startButton.isEnabled()) {
			startButton.setEnabled(false);
			resetRowLabels();
			startBenchmark();
		}
	}
}
