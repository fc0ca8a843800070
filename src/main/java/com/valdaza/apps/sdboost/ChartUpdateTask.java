/*
 * Rebuilds the storage chart after a scan. It totals the entry sizes and gives each entry a
 * percentage and a color by its position. It then sorts the slices largest first into a new pie
 * chart, fills the list, and swaps the progress view for the chart and list.
 */
package com.valdaza.apps.sdboost;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valdaza.apps.views.PieChartView;
import com.valdaza.apps.views.ViewContextHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Runnable that rebuilds the pie chart and list of {@link StorageChartView}
 */
class ChartUpdateTask implements Runnable{
	private final StorageChartView chart;
	
	ChartUpdateTask(StorageChartView chart){
		this.chart = chart;
	}
	
	@Override
	public void run(){
		long totalStorageUsed = 0;

		final List<Object[]> rawList = new ArrayList<Object[]>();

		for (FileStat stat : chart.entries) {
			totalStorageUsed += stat.size;
		}

		for (int i = 0; i < chart.entries.size(); i++) {
			FileStat stat = chart.entries.get(i);
			int color = PieChartView.colorAt(i);
			// Share of the total as a percent, e.g. sizes 300 and 100 give a total of 400 and
			// slices of 75 and 25.
			double percent = (double) stat.size / totalStorageUsed * 100;

			// Colors are taken from the unsorted index, so each path keeps its color even after
			// the slices are reordered by size.
			StorageChartView.colorByPath.put(stat.file.getPath(), color);
			rawList.add(new Object[] { stat.size, percent, color });
		}

		Collections.sort(rawList, new SizeComparator(ChartUpdateTask.this));

		// Falls back to 160dp while chartLayout has not been laid out and reports a height of
		// zero.
		int size = (int) ViewContextHelper.dpToPx(160, chart.context);
		if (chart.chartLayout.getHeight() != 0)
			size = chart.chartLayout.getHeight();

		Bitmap chartBitmap = Bitmap.createBitmap(size, size,
				Bitmap.Config.RGB_565);
		PieChartView pieChart = new PieChartView(chart.context);
		chart.chartLayout.removeAllViews();
		for (int i = 0; i < rawList.size(); i++) {
			Object[] info = rawList.get(i);
			pieChart.addSlice((Double) info[1], (Integer) info[2]);
		}

		ImageView chartView = new ImageView(chart.context);

		pieChart.setLayoutParams(new ViewGroup.LayoutParams(size, size));
		chartView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		chartView.setBackgroundColor(0);

		chartView.setImageBitmap(chartBitmap);
		chart.chartLayout.addView(pieChart);

		chart.chartAdapter.setItems(chart.entries);
		chart.listView.setAdapter(chart.chartAdapter);

		chart.chartLayout.setVisibility(View.VISIBLE);
		chart.listView.setVisibility(View.VISIBLE);
		chart.progressLayout.setVisibility(View.GONE);
	}
}
