/*
 * Fragment whose content is chosen by its title string. onCreateView compares the title against
 * three string resources, inflates a layout and builds a file browser, server list or randomizer
 * controller on it. It then stores that controller in a static field of BootAnimationActivity so
 * the activity can reach it. The title travels through the saved-instance bundle, so a recreated
 * fragment restores it in onCreate before onCreateView runs.
 */
package com.valdaza.bootanimations.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.ResourceIds;
import com.valdaza.bootanimations.activities.BootAnimationActivity;
import com.valdaza.bootanimations.ui.BootAnimationBrowser;
import com.valdaza.bootanimations.ui.BootAnimationListView;
import com.valdaza.bootanimations.ui.BootAnimationsActivity;

public class BootAnimationFragment extends Fragment {
	private String title;

	/**
	 * The title is set directly on the field, not as a fragment argument, so onSaveInstanceState
	 * is what carries it across recreation.
	 */
	public static BootAnimationFragment newInstance(String title) {
		BootAnimationFragment fragment = new BootAnimationFragment();
		fragment.title = title;
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (savedInstanceState != null)
			if (savedInstanceState.containsKey("BootAnimationFragment:TITLE"))
				title = savedInstanceState.getString("BootAnimationFragment:TITLE");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup content = null;
		// Title must be set by newInstance or restored state before this runs. A title matching
		// none of the three resources leaves content null, so the fragment has no view.
		if (title.equals(getString(ResourceIds.ba_title_local))) {
			content = (ViewGroup) inflater.inflate(LayoutIds.fb_filelist, null);
			BootAnimationBrowser browser = new BootAnimationBrowser(getActivity(), content);
			browser.setup();

			// Each new browser replaces the one stored earlier in the static field.
			BootAnimationActivity.animController = browser;
		} else if (title.equals(getString(ResourceIds.ba_title_server))) {
			content = (ViewGroup) inflater.inflate(LayoutIds.ba_server, null);
			BootAnimationsActivity server = new BootAnimationsActivity(getActivity(), content);
			server.initViews();

			BootAnimationActivity.favoriteManager = server;
		} else if (title.equals(getString(ResourceIds.ba_title_randomize))) {
			// The randomize tab reuses the ba_server layout.
			content = (ViewGroup) inflater.inflate(LayoutIds.ba_server, null);
			BootAnimationListView randomizer = new BootAnimationListView(getActivity(), content);
			randomizer.load();

			BootAnimationActivity.randomizeManager = randomizer;
		}

		return content;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("BootAnimationFragment:TITLE", title);
	}

}
