/*
 * Runs a disk-usage screen. scanDirectory records the target in static currentDir, swaps the list
 * for a loading view and starts a DirectoryLoadThread, which fills entries and posts updateTask.
 * Taps on rows come back through DirectoryClickListener, which calls scanDirectory again. The
 * caches, currentDir and handler are static, so every instance shares them.
 */
package com.valdaza.apps.sdboost;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valdaza.apps.ViewIds;
import com.valdaza.apps.theme.ThemeHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class DiskUsageView extends ThemeHelper {
    
    private static final int[] chartColors = {
        -12680238, -16731290, -75392, -81937,
        -98176, -16745145, -98081, -6684928,
        -13312, -78657, -6750055, -1703834,
        -68992, -3342720, -9719296, -16724992,
        -4882178, -13827989, -39424, -14417813,
        -8323384
    };

	List 						 entries;
	/**
	 * Field initializers run after the super constructor, so context here is whatever
	 * ThemeHelper's constructor has set.
	 */
	FileListAdapter 		 adapter = new FileListAdapter(context);
	ListView         		 listView;
	LinearLayout                   loadingView;
	LinearLayout 				 chartContainer;
	Runnable                      updateTask = new ChartUpdateTask(this);
	/**
	 * DirectoryClickListener compares row paths against this to spot the row that leads up.
	 */
	static File						currentDir;
	
	static HashMap sizeCache = new HashMap();
	static HashMap listCache = new HashMap();
	
	/**
	 * A Handler made without a Looper binds to the thread that first loads this class.
	 */
	static Handler handler = new Handler();

	public DiskUsageView(Context context, ViewGroup viewGroup) {
		super(context, viewGroup);
		listView = (ListView) viewGroup.findViewById(ViewIds.list);
		loadingView = (LinearLayout) viewGroup.findViewById(ViewIds.loading);
		chartContainer = (LinearLayout) viewGroup.findViewById(ViewIds.chart);
		this.entries = new ArrayList();
		listView.setOnItemClickListener(new DirectoryClickListener(this));
	}

	public final void scanDirectory(File file) {
		// This is set before the thread starts, so the up-row check matches the directory being
		// loaded.
		currentDir = file;
		loadingView.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		new DirectoryLoadThread(this, file).start();
	}

}
