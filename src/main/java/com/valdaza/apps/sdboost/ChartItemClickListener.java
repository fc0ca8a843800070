/*
 * Turns a tap on a chart list row into navigation: a tapped directory is opened, except the entry
 * for the directory now shown, which opens its parent.
 */
package com.valdaza.apps.sdboost;

import android.view.View;
import android.widget.AdapterView;

class ChartItemClickListener implements AdapterView.OnItemClickListener {
	final StorageChartView chart;
	
	ChartItemClickListener(StorageChartView chart){
		this.chart = chart;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		FileStat stat = chart.chartAdapter.getItem2(position);
		if (stat.file.isDirectory()) {
			if (stat.file.getPath().equals(StorageChartView.rootDir.getPath())) {
				chart.loadDirectory(stat.file.getParentFile());
			} else {
				chart.loadDirectory(stat.file);
			}
		}
	}

}
