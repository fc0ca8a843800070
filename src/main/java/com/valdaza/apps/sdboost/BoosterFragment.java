/*
 * Holds one pager page and chooses its layout and controller by comparing its title to three
 * localised strings. The controllers are kept in static fields, so other code reaches the most
 * recently created one of each kind, such as the activity's menu code through
 * getSdBoostController.
 */
package com.valdaza.apps.sdboost;

import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jrummyapps.resources6.Resources2.Layouts;
import com.jrummyapps.resources6.Resources2.Strings;

/**
 * A fragment for displaying views
 * 
 */
public final class BoosterFragment extends Fragment {
    private String title;
    /**
     * Shared across all instances; stays null until an SD boost page has built its view.
     */
    private static SdBoostController sdBoostController;
    private static BenchmarkController benchmarkController;
    private static StorageChart storageChartController;

    /**
     * Get the current {@link SdBoostController} instance
     * 
     * @return The SdBoostController
     */
    public static SdBoostController getSdBoostController() {
        // Returns null if no SD boost view has been created yet.
        return sdBoostController;
    }

    /**
     * Create a new {@link BoosterFragment} instance for a given fragment title
     * 
     * @param title
     *            A valid fragment title
     * @return A new BoosterFragment instance
     */
    public static BoosterFragment newInstance(String title) {
        BoosterFragment f = new BoosterFragment();
        // The title goes into a field rather than arguments, so onSaveInstanceState and onCreate
        // carry it across re-creation.
        f.title = title;
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment re-created by the system starts with a null title; the saved key restores it.
        if (savedInstanceState != null && savedInstanceState.containsKey("SdBoosterFragment:Title")) {
            title = savedInstanceState.getString("SdBoosterFragment:Title");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup v = null;
        // A title matching none of the three strings leaves v null, so the page gets no view.
        if (title.equals(getString(Strings.title_sdboost))) {
            v = (ViewGroup) inflater.inflate(Layouts.sd_boost, null);
            sdBoostController = new SdBoostController(getActivity(), v);
        } else if (title.equals(getString(Strings.title_benchmark))) {
            v = (ViewGroup) inflater.inflate(Layouts.sd_benchmark, null);
            benchmarkController = new BenchmarkController(getActivity(), v);
        } else if (title.equals(getString(Strings.title_storage_chart))) {
            v = (ViewGroup) inflater.inflate(Layouts.file_stat_chart, null);
            storageChartController = new StorageChart(getActivity(), v);
            // The chart starts scanning the external storage root as soon as the view exists.
            storageChartController.loadDirectory(Environment.getExternalStorageDirectory());
        }
        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("SdBoosterFragment:Title", title);
    }
}
