/*
 * Fragment for one page of the app actions dialog, chosen by its title: the main action list, the
 * advanced action list or the app info view. onCreateView inflates the page and hands the app and
 * dismiss callback to an AppActionList or an AppInfoView. It then reports the view and position to
 * the page callback, which registers the view with the dialog's pager. Title and app survive
 * recreation through saved state, but the callbacks and position do not.
 */
package com.valdaza.apps.app.manager.dialog;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.appinfo.AppInfoView;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.task.manager.types.Task;
import com.valdaza.apps.task.manager.util.TaskManager;

public class AppTabFragment extends Fragment {
	
	/**
	 * Only the title and appInfo are written to the saved state. The callbacks and position are set
	 * here and nowhere else.
	 */
	public static AppTabFragment newInstance(PageViewCallback callback, String title, int position, AppInfo appInfo, DismissCallback callback2)	{
		AppTabFragment frag = new AppTabFragment();
		frag.actionCallback = callback2;
		frag.pageListener = callback;
		frag.title = title;
		frag.position = position;
		frag.appInfo = appInfo;
		return frag;
	}
	
	private String title;
	private int position;
	private DismissCallback actionCallback;
	private AppInfo appInfo;
	private PageViewCallback pageListener;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On recreation the saved values replace whatever newInstance set.
		if (savedInstanceState != null && savedInstanceState.containsKey("AppManagerTab:Title")) {
			title = savedInstanceState.getString("AppManagerTab:Title");
		}
		if (savedInstanceState != null) {
			appInfo = savedInstanceState.getParcelable("AppManagerTab:AppInfo");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup view = null;
		
		// Compared in upper case to match the upper-cased titles the dialog supplies; a title
		// matching no branch leaves view null.
		if (title.equals(getString(ResourceIds.sm_title_actions).toUpperCase())) {
			view = (ViewGroup) inflater.inflate(LayoutIds.lv_main, null);
			AppActionList actionList = new AppActionList(getActivity(), view);
			actionList.setActionListener(actionCallback);
			actionList.showActions(appInfo);
		} else if (title.equals(getString(ResourceIds.sm_title_advanced).toUpperCase())) {
			view = (ViewGroup) inflater.inflate(LayoutIds.lv_main, null);
			AppActionList actionList = new AppActionList(getActivity(), view);
			actionList.setActionListener(actionCallback);
			actionList.showAdvancedActions(appInfo);
		} else if (title.equals(getString(ResourceIds.title_app_info).toUpperCase())) {
			view = (ViewGroup) inflater.inflate(LayoutIds.app_details_layout, null);
			
			AppInfoView infoView = new AppInfoView(getActivity(), view);
			// Storage layout is built from the package info carried in AppInfo; the process
			// section is added only when a running task is found for the package.
			infoView.setPackageInfo(appInfo.packageInfo);
			infoView.layoutStorage();
			
			Task info = TaskManager.findTask(appInfo.packageName);
			if (info != null) {
				infoView.showProcessInfo(info, false);
			}
		}
		// A page restored by the system has a null pageListener, so its view is not registered
		// with the pager.
		if (pageListener != null)
			pageListener.onPageCreated(view, position);
		return view;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("AppManagerTab:Title", title);
		outState.putParcelable("AppManagerTab:AppInfo", appInfo);
	}
	
}
