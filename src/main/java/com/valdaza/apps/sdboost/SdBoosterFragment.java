/*
 * One fragment class serves all three pages, choosing its layout and controller by comparing its
 * title with string resources. Each created controller goes into a static field, replacing the one
 * before; this is how the activity reaches the SdBooster page. The title is set directly by
 * newInstance and saved in the instance state, so a recreated fragment can still pick its page.
 */
package com.valdaza.apps.sdboost;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.jrummyapps.sdbooster.R;

public final class SdBoosterFragment extends Fragment {
	
	private static final String KEY_TITLE = "SdBoosterFragment:Title";

	private static SdBooster mSdBooster;
	private static SdBenchmark mSdBenchmark;
	private static StorageChart mStorageChart;

	private String mTitle;

	public static SdBooster getSdBooster() {
		return mSdBooster;
	}

	public static SdBenchmark getSdBenchmark() {
		return mSdBenchmark;
	}

	public static StorageChart getStorageChart() {
		return mStorageChart;
	}

	public static SdBoosterFragment newInstance(String title) {
		SdBoosterFragment f = new SdBoosterFragment();
		f.mTitle = title;
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// After recreation the framework builds the fragment without newInstance, so the title can
		// come only from this bundle.
		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey(KEY_TITLE)) {
				mTitle = savedInstanceState.getString(KEY_TITLE);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup rootView = null;
		// A title matching none of the three resources leaves rootView null, and the fragment
		// shows no view.
		if (mTitle.equals(getString(R.string.title_sdboost))) {
			rootView = (ViewGroup) inflater.inflate(R.layout.sd_boost, null);
			mSdBooster = new SdBooster(getActivity(), rootView);
		} else if (mTitle.equals(getString(R.string.title_benchmark))) {
			rootView = (ViewGroup) inflater.inflate(R.layout.sd_benchmark, null);
			mSdBenchmark = new SdBenchmark(getActivity(), rootView);
		} else if (mTitle.equals(getString(R.string.title_storage_chart))) {
			rootView = (ViewGroup) inflater.inflate(R.layout.file_stat_chart, null);
			mStorageChart = new StorageChart(getActivity(), rootView);
			// The storage page starts at the external storage directory.
			mStorageChart.drawChart(Environment.getExternalStorageDirectory());
		}
		return rootView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(KEY_TITLE, mTitle);
	}
}
