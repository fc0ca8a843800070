/*
 * Shows the recoveries available for the device name stored in RecoverySettings, grouped into
 * titled sections. startLoading hides the list, resets the square progress bar and starts a
 * RecoveryLoadThread. That thread calls loadRecoveries off the UI thread, stores the result in the
 * static recoveries list, and posts progress steps and then onLoadFinished back to the UI thread.
 * onLoadFinished either shows a failure or empty message, or fades out the progress views and
 * attaches a RecoveryAdapter, with AnimationEndListener fading the list in. refreshIfChanged
 * reloads only when the stored device name has changed.
 */
package com.valdaza.apps.rom.installer.content;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valdaza.ads.AdManager;
import com.valdaza.apps.rom.installer.ColorIds;
import com.valdaza.apps.rom.installer.DrawableResourceIds;
import com.valdaza.apps.rom.installer.LayoutIds;
import com.valdaza.apps.rom.installer.ViewIds;
import com.valdaza.apps.rom.installer.recovery.InstallCallback;
import com.valdaza.apps.rom.installer.recovery.Recovery;
import com.valdaza.apps.rom.installer.recovery.RecoveryManifest;
import com.valdaza.apps.rom.installer.recovery2.RecoverySettings;
import com.valdaza.apps.rom.installer.upgrade.PlanView;
import com.valdaza.apps.views.SquareProgressBar;
import com.valdaza.apps.views.SquareProgressController;
import com.valdaza.apps.views.ViewContextHelper;

import java.util.ArrayList;
import java.util.List;

public class RecoveryListView extends ContentBase {
    private static final String TAG = RecoveryListView.class.getName();
    /**
     * Written by the loader thread and read by both adapters through static access; it stays null
     * until the first load has stored a list.
     */
    public static List<RecoveryEntry> recoveries;
    InstallCallback deviceInfo;
    private String deviceCodename;
    /**
     * Set on the loader thread and read on the UI thread in onLoadFinished, so it is volatile.
     */
    private volatile boolean loadFailed;
    private RecoverySettings prefs = new RecoverySettings(getContext());

    /**
     * Field initializers run after the ContentBase constructor returns, so findView can already
     * search the parent view passed to super.
     */
    ListView listView = (ListView) findView(android.R.id.list);

    SquareProgressBar progressBar = (SquareProgressBar) findView(ViewIds.square_progress);

    TextView messageView = (TextView) findView(ViewIds.text);

    /**
     * Declared after progressBar because initializers run in textual order; above it, the
     * controller would receive a null bar.
     */
    private SquareProgressController progressController = new SquareProgressController(
            this.progressBar, this.handler);
    private AdManager adManager;

    public RecoveryListView(Activity activity) {
        // Uses the activity's root view as the parent.
        this(activity, ViewContextHelper.getRootView(activity));
    }

    public RecoveryListView(Activity context, LayoutInflater inflater, ViewGroup parent) {
        // Inflates the recovery layout without attaching it to the parent.
        this(context, (ViewGroup) inflater.inflate(LayoutIds.recovery_list, parent, false));

    }

    public RecoveryListView(Context context, ViewGroup parent) {
        super(context, parent);
        // The name read here is the baseline that refreshIfChanged compares against.
        this.deviceCodename = this.prefs.getDeviceName();

        // The ad is loaded only when PlanView.canUpgrade returns true; otherwise its container is
        // hidden.
        if (PlanView.canUpgrade(getContext())) {
            this.adManager = new AdManager(getActivity(),
                    (LinearLayout) findView(ViewIds.default_ad),
                    DrawableResourceIds.ad);
            this.adManager.load();
        } else {
            findView(ViewIds.default_ad).setVisibility(View.GONE);
        }
    }

    /**
     * Safe to call from the loader thread because the bar is only touched inside the posted
     * runnable.
     */
    final void setProgressValue(int newValue) {
        post(new ProgressRunnable(this, newValue));
    }

    /**
     * Fetches the recoveries for the stored device name and flattens them into header and recovery
     * rows. For each of types 3, 1, 2, 4 and 5, the first recovery goes to the latest section and
     * later ones go to the section for their type. For example, TWRP a, TWRP b, CWR c and stock d
     * give LATEST (a, c, d) then TEAMWIN (b), which is six rows in all.
     */
    final List<RecoveryEntry> loadRecoveries() {
        List<RecoveryEntry> result = new ArrayList();
        this.loadFailed = false;
        try {
            List<Recovery> manifests = RecoveryManifest
                    .getRecoveries(this.deviceCodename);
            List<Recovery> latest = new ArrayList();
            List<Recovery> teamwin = new ArrayList();
            List<Recovery> clockwork = new ArrayList();
            List<Recovery> stock = new ArrayList();
            List<Recovery> unknown = new ArrayList();

            // The first recovery of each known type is listed under the latest section
            boolean twrpInLatest = true;
            boolean cwrInLatest = true;
            boolean cwrTouchInLatest = true;
            boolean cwrUnofficialInLatest = true;
            boolean stockInLatest = true;

            for (Recovery recovery : manifests) {
                if (recovery.type == 3) {
                    if (twrpInLatest) {
                        latest.add(recovery);
                        twrpInLatest = false;
                    } else {
                        teamwin.add(recovery);
                    }
                } else if (recovery.type == 1) {
                    if (cwrInLatest) {
                        latest.add(recovery);
                        cwrInLatest = false;
                    } else {
                        // Types 1, 2 and 4 beyond their first entry all share the ClockworkMod
                        // section.
                        clockwork.add(recovery);
                    }
                } else if (recovery.type == 2) {
                    if (cwrTouchInLatest) {
                        latest.add(recovery);
                        cwrTouchInLatest = false;
                    } else {
                        clockwork.add(recovery);
                    }
                } else if (recovery.type == 4) {
                    if (cwrUnofficialInLatest) {
                        latest.add(recovery);
                        cwrUnofficialInLatest = false;
                    } else {
                        clockwork.add(recovery);
                    }
                } else if (recovery.type == 5) {
                    if (stockInLatest) {
                        latest.add(recovery);
                        stockInLatest = false;
                    } else {
                        stock.add(recovery);
                    }
                } else {
                    unknown.add(recovery);
                }
            }
            // Sections are added in this fixed order, and a header is added only when its section
            // has at least one recovery.
            if (!latest.isEmpty()) {
                result.add(new RecoveryEntry(this, "LATEST RECOVERIES"));
                for (Recovery recovery : latest) {
                    result.add(new RecoveryEntry(this, recovery));
                }
            }
            if (!teamwin.isEmpty()) {
                result.add(new RecoveryEntry(this, "TEAMWIN RECOVERY PROJECT"));
                for (Recovery recovery : teamwin) {
                    result.add(new RecoveryEntry(this, recovery));
                }
            }
            if (!clockwork.isEmpty()) {
                result.add(new RecoveryEntry(this, "CLOCKWORKMOD RECOVERY"));
                for (Recovery recovery : clockwork) {
                    result.add(new RecoveryEntry(this, recovery));
                }
            }
            if (!stock.isEmpty()) {
                result.add(new RecoveryEntry(this, "STOCK RECOVERIES"));
                for (Recovery recovery : stock) {
                    result.add(new RecoveryEntry(this, recovery));
                }
            }
            if (!unknown.isEmpty()) {
                result.add(new RecoveryEntry(this, "UNKNOWN RECOVERY"));
                for (Recovery recovery : unknown) {
                    result.add(new RecoveryEntry(this, recovery));
                }
            }
            // The stored count includes header rows, so the example above stores 6.
            new RecoverySettings(context).putInt("number_of_recoveries", result.size());
        } catch (Exception e) {
            Log.e(TAG, "Failed listing recoveries for " + Build.DEVICE, e);
            this.loadFailed = true;
        }
        return result;
    }

    public void refreshIfChanged() {
        String newCodename = this.prefs.getDeviceName();
        // A reload starts only when the stored device name differs from the one used for the last
        // load.
        if (!this.deviceCodename.equals(newCodename)) {
            this.deviceCodename = newCodename;
            startLoading();
        }
    }

    public void release() {
        // Stops the progress controller and destroys any ad manager, since no ad manager exists
        // when ads were not loaded.
        if (this.progressController != null) {
            this.progressController.stop();
        }
        if (this.adManager != null) {
            this.adManager.destroy();
        }
    }

    /**
     * Resets the progress bar to 0 with its image, colour and width before the loader thread
     * begins posting values; returns this so calls can be chained.
     */
    public RecoveryListView startLoading() {
        this.listView.setVisibility(View.GONE);
        this.progressBar.setImage(DrawableResourceIds.square_progress_image);
        this.progressBar.setVisibility(View.VISIBLE);
        this.progressBar.setColor(getColor(ColorIds.ics));
        this.progressBar.setWidth(5);
        this.progressBar.setProgress(0.0D);

        Thread loader = new RecoveryLoadThread(this);
        loader.start();
        return this;
    }

    /**
     * Attaches a fresh adapter with the non-animated click listener and shows the list at once,
     * without the fade used by onLoadFinished.
     */
    public void showList() {
        RecoveryAdapter adapter = new RecoveryAdapter(this);
        ListView listView = (ListView) findView(android.R.id.list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new RecoveryItemClickListener(this,
                adapter));
        listView.setVisibility(View.VISIBLE);
        this.messageView.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.GONE);
    }

    /**
     * Runs on the UI thread through ShowListRunnable after the loader thread has stored
     * recoveries.
     */
    public void onLoadFinished() {
        if (recoveries.isEmpty()) {
            // On an empty result the progress controller is restarted and the message view is
            // shown above it.
            this.progressController.longPressed = false;
            this.progressController.start();
            // The message names the failure or the empty result, then the manufacturer in grey
            // capitals, the model, and the device code in grey brackets.
            String text = "<big>"
                    + (this.loadFailed ? "Failed Loading Recoveries" : "No Available Recoveries")
                    + "</big>"
                    + "<br>"
                    + "<small>"
                    + "<strong>"
                    + "<font color=\"#797979\">"
                    + Build.MANUFACTURER.toUpperCase()
                    + "</font>"
                    + "</strong> "
                    + Build.MODEL
                    + " <small><font color=\"#797979\">("
                    + Build.DEVICE
                    + ")</font></small>" + "</small>";
            this.messageView.setText(Html.fromHtml(text));
            this.messageView.setVisibility(View.VISIBLE);
        } else {
            RecoveryAdapter adapter = new RecoveryAdapter(this);
            Animation fadeOut = AnimationUtils.loadAnimation(getBaseContext(),
                    android.R.anim.fade_out);
            // One animation instance runs on both views, and its listener hides both views and
            // reveals the list when it ends.
            fadeOut.setAnimationListener(new AnimationEndListener(this, fadeOut));
            this.progressBar.startAnimation(fadeOut);
            this.messageView.startAnimation(fadeOut);
            // The adapter is set while the list is still hidden; AnimationEndListener makes the
            // list visible after the fade-out.
            this.listView.setAdapter(adapter);
            this.listView.setOnItemClickListener(new RecoveryAnimatedClickListener(this, adapter));
        }
    }
}
