/*
 * Shows a directory's storage use as a pie chart plus a list. loadDirectory shows the progress
 * view and starts a scan thread. The scan's result is drawn by the update task posted to the
 * shared handler.
 */
package com.valdaza.apps.sdboost;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valdaza.apps.ViewIds;
import com.valdaza.apps.views.ViewContextHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StorageChartView extends ViewContextHelper {
	
	private static final int[] colors = { 0xff3e83d2,
		0xff00b366,
		0xfffed980,
		0xfffebfef,
		0xfffe8080,
		0xff007d47,
		0xfffe80df,
		0xff99ff00,
		0xffffcc00,
		0xfffeccbf,
		0xff990099,
		0xffe60066,
		0xfffef280,
		0xffccfe80,
		0xff6bb200,
		0xff00cc00,
		0xffb580fe,
		0xff2d006b,
		0xffff6600,
		0xff24006b,
		0xff80fec8
	};

	ListView listView;
	LinearLayout progressLayout;
	LinearLayout chartLayout;
	List<FileStat> entries;

	/**
	 * Directory last passed to loadDirectory, shared by all instances; the click listener compares
	 * against it to spot the navigate-up entry.
	 */
	static File rootDir;
	/**
	 * A no-argument Handler binds to the looper of the thread that first initializes this class,
	 * so posted updates run there.
	 */
	static Handler handler = new Handler();
	static HashMap<String, Integer> colorByPath = new HashMap<String, Integer>();
	static HashMap<File, List<FileStat>> cacheByDir = new HashMap<File, List<FileStat>>();

	Runnable updateRunnable = new ChartUpdateTask(this);
	/**
	 * Field initializers run after the superclass constructor, so context is whatever that
	 * constructor left in it.
	 */
	FileStatAdapter chartAdapter = new FileStatAdapter(context);

	public StorageChartView(Context context, ViewGroup rootView) {
		super(context, rootView);

		listView = (ListView) rootView.findViewById(ViewIds.chart_list);
		progressLayout = (LinearLayout) rootView.findViewById(ViewIds.progress_layout);
		chartLayout = (LinearLayout) rootView.findViewById(ViewIds.chart);
		entries = new ArrayList<FileStat>();

		listView.setOnItemClickListener(new ChartItemClickListener(this));
	}

	public void loadDirectory(File path) {
		rootDir = path;

		progressLayout.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);

		new DirectoryScanThread(this, path).start();
	}

}
