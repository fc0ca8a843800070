/*
 * Lists a directory off the UI thread into the chart's entries and posts the chart update;
 * listings are cached per directory, so reopening one reuses it without rescanning.
 */
package com.valdaza.apps.sdboost;

import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class DirectoryScanThread extends Thread {
	private final File path;
	final StorageChartView chart;
	
	DirectoryScanThread(StorageChartView chart, File path){
		this.chart = chart;
		this.path = path;
	}
	
	@Override
	public void run() {
		Looper.prepare();
		
		List<FileStat> list = null;
		chart.entries.clear();
		if ((list = StorageChartView.cacheByDir.get(path)) == null) {
			list = new ArrayList<FileStat>();

			// Entry for the current directory, used to navigate up
			if (path.getParent() != null) {
				FileStat stat = new FileStat();
				stat.file = path;
				list.add(stat);
			}
			list.addAll(FileStatHelper.listFileStats(chart.context, path));
			StorageChartView.cacheByDir.put(path, list);
		}
		chart.entries.addAll(list);
		StorageChartView.handler.post(chart.updateRunnable);
	}
}
