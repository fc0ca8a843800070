/*
 * One pager page whose content is picked by its title: the ad detector, ad blocker or DNS changer
 * layout, each with its own controller. The controllers live in static fields so the hosting
 * AdBlockerMainActivity can reach them through the static getters; each view creation replaces the
 * matching field, and a field stays null until a page with that title has been created. The title
 * survives recreation through the saved state bundle.
 */
package com.valdaza.apps.ad.blocker.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.valdaza.apps.ad.blocker.data.AdBlocker;
import com.valdaza.apps.ad.blocker.data.AdDetector;
import com.valdaza.apps.ad.blocker.data.DnsChanger;
import com.jrummyapps.adblocker.R;

public final class AdBlockerFragment extends Fragment {

	private static final String KEY_TITLE = "AdBlockerFragment:Title";

	/**
	 * Shared across all instances: each holds the most recently created controller of its kind,
	 * which the activity's menu and lifecycle forwarding uses.
	 */
	private static DnsChanger mDnsChanger;
	private static AdDetector mAdDetector;
	private static AdBlocker mAdBlocker;
	private String mTitle;
	/**
	 * Goes through the static AdBlockerMainActivity instance, so the progress bar and menu updates
	 * reach whichever main activity last ran onCreate.
	 */
	private AdBlocker.OnHostInfoLoadListener mOnHostInfoLoadListener = new AdBlocker.OnHostInfoLoadListener() {

		@Override
		public void onLoading() {
			AdBlockerMainActivity.getActivity().setSupportProgressBarVisibility(true);
		}

		@Override
		public void onFinished() {
			AdBlockerMainActivity.getActivity().setSupportProgressBarVisibility(false);
			AdBlockerMainActivity.getActivity().invalidateOptionsMenu();
		}
	};

	public static AdDetector getAdDetector() {
		return mAdDetector;
	}

	public static AdBlocker getAdBlocker() {
		return mAdBlocker;
	}

	public static DnsChanger getDnsChanger() {
		return mDnsChanger;
	}

	public static AdBlockerFragment newInstance(String title) {
		final AdBlockerFragment f = new AdBlockerFragment();

		// Set directly on the instance rather than through arguments; onSaveInstanceState and
		// onCreate carry it across recreation.
		f.mTitle = title;

		return f;
	}

	/**
	 * Restores the page title from the saved instance state, if present.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null && savedInstanceState.containsKey(KEY_TITLE)) {
			mTitle = savedInstanceState.getString(KEY_TITLE);
		}
	}
	
	/**
	 * Inflates the layout matching this page's title and creates its controller.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup root = null;
		
		// A title that matches none of the three strings leaves root null, so the page gets no
		// view.
		if (mTitle.equals(getString(R.string.title_ad_detector))) {
			root = (ViewGroup) inflater.inflate(R.layout.ad_detector, null);
			mAdDetector = new AdDetector(getActivity(), root);
		} else if (mTitle.equals(getString(R.string.title_ad_blocker))) {
			root = (ViewGroup) inflater.inflate(R.layout.ad_blocker, null);
			mAdBlocker = new AdBlocker(getActivity(), root);
			mAdBlocker.setOnHostInfoLoadListener(mOnHostInfoLoadListener);
		} else if (mTitle.equals(getString(R.string.title_dns_changer))) {
			root = (ViewGroup) inflater.inflate(R.layout.dns_changer, null);
			mDnsChanger = new DnsChanger(getActivity(), root);
		}
		
		return root;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putString(KEY_TITLE, mTitle);
	}
}
