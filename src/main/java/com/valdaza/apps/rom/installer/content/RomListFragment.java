/*
 * Shows the ROM list for the device name stored in preferences: section header strings followed by
 * manifest ROMs, Goo developer files and community sites. startLoading either reuses the static
 * manifest and developers or shows a shimmering loading title and square progress bar while
 * ProgressThread and ManifestLoaderThread run. Both threads report through updateProgress. The
 * loader calls buildList and then posts populateTask to attach the adapter. refreshPreferences
 * reloads everything when the device changes, and otherwise rebuilds only on sort or visibility
 * changes. Clicks open ROM details, the Goo browser or a share dialog.
 */
package com.valdaza.apps.rom.installer.content;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.valdaza.ads.AdManager;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.dialog.ListItem;
import com.valdaza.apps.gooim.GooActivity;
import com.valdaza.apps.rom.installer.AnimIds;
import com.valdaza.apps.rom.installer.ColorIds;
import com.valdaza.apps.rom.installer.DrawableResourceIds;
import com.valdaza.apps.rom.installer.LayoutIds;
import com.valdaza.apps.rom.installer.StringIds;
import com.valdaza.apps.rom.installer.ViewIds;
import com.valdaza.apps.rom.installer.activities.RomDetailsActivity;
import com.valdaza.apps.rom.installer.manifests.types.DeveloperSite;
import com.valdaza.apps.rom.installer.manifests.types.RomManifestComparator;
import com.valdaza.apps.rom.installer.manifests.types.RomManifestInfo;
import com.valdaza.apps.rom.installer.manifests.types.RomManifestList;
import com.valdaza.apps.rom.installer.recovery2.RecoverySettings;
import com.valdaza.apps.rom.installer.upgrade.PlanView;
import com.valdaza.apps.rom.installer.fragments.RomDetailsFragment;
import com.valdaza.apps.util.font.FontLoader;
import com.valdaza.apps.views.ShimmerTextView;
import com.valdaza.apps.views.ShimmerBuilder;
import com.valdaza.apps.views.SquareProgressBar;
import com.gallenor.model.GooFile;
import com.socialize.ViewUtils;
import com.socialize.entity.Entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RomListFragment extends ContentBase implements
		AdapterView.OnItemClickListener {

	/**
	 * Static, so the data is shared by every instance and outlives this one; startLoading skips
	 * the download when both this and developers are set.
	 */
	public static RomManifestList manifest;
	public static List<GooFile> developers;
	/**
	 * Saved when a ROM is opened and restored by ScrollToPositionRunnable; reset sets it back to
	 * 0.
	 */
	public static int firstVisiblePosition;

	ListView listView;
	RomListAdapter adapter;

	SquareProgressBar progressBar;
	ShimmerTextView titleText;

	String romSource;
	/**
	 * Header Strings and entry objects in display order. buildList clears and refills it on
	 * whichever thread calls it, the loader thread or the main thread.
	 */
	List<Object> items = new ArrayList<Object>();
	/**
	 * Last progress value, 0 to 100, read by ProgressUpdateRunnable when it runs.
	 */
	int progress;
	/**
	 * Set after buildList. It stops ProgressThread and gates rebuilds in refreshPreferences.
	 */
	boolean loaded;

	private AdManager adController;
	private RecoverySettings preferences;

	private boolean showSponsored = true;
	private boolean showGooDevelopers = true;

	/**
	 * -1 keeps the manifest's own order, because buildList sorts only when this is set.
	 */
	private int sortType = -1;

	public RomListFragment(Activity activity, LayoutInflater inflater,
	                       ViewGroup root) {
		// Inflates without attaching to root, so root is used only for the layout parameters.
		this(activity, inflater.inflate(LayoutIds.master_rom_list, root, false));
	}

	public RomListFragment(Context context, View view) {
		super(context, view);
		initViews();
	}

	/**
	 * Swallows interruption; the worker threads use this for their timed steps.
	 */
	void sleep(long time) {
		try {
			Thread.sleep(time);
		} catch (InterruptedException e) {
		}
	}

	private void openRomDetails(final RomManifestInfo info, Drawable icon) {
		// Saved before leaving so scrollToSavedPosition can return to the same row.
		firstVisiblePosition = listView.getFirstVisiblePosition();
		Intent i = new Intent(getContext(), RomDetailsActivity.class);
		i.putExtra(RomDetailsActivity.extraRomManifestInfo, info);

		// If starting the activity throws, the details are shown instead as a RomDetailsFragment
		// in the content frame. That fallback requires the host to be a SlidingFragmentActivity.
		try {
			this.startActivity(i);
		} catch (Exception e) {
			FragmentTransaction ft =
				((SlidingFragmentActivity) getActivity())
					.getSupportFragmentManager()
					.beginTransaction();
			ft.setCustomAnimations(AnimIds.fragment_slide_left_enter,
				AnimIds.fragment_slide_left_exit,
				AnimIds.fragment_slide_right_enter,
				AnimIds.fragment_slide_right_exit);
			ft.replace(ViewIds.content_frame,
				new RomDetailsFragment(info));
			// Adds a back stack entry, so pressing back returns to the list.
			ft.addToBackStack(null);
			ft.commit();
		}
	}

	private void showShareDialog(final DeveloperSite site, Drawable icon) {
		String facebook = site.facebookUrl;
		String twitter = site.twitterUrl;
		String social = site.googlePlusUrl;
		String marketId = site.packageName;
		String youtube = site.youtubeUrl;
		Entity e = new Entity(site.name, site.url);
		// Records a view of the site with the social library; the listener ignores the result.
		ViewUtils.view(getActivity(), e, new ViewAddedListener(this));

		// YouTube is not part of this test, so a site whose only link is YouTube opens its URL
		// directly with no dialog.
		if (TextUtils.isEmpty(twitter)
				&& TextUtils.isEmpty(facebook)
				&& TextUtils.isEmpty(social)
				&& TextUtils.isEmpty(marketId)) {
			context.startActivity(new Intent(
					Intent.ACTION_VIEW, Uri.parse(site.url)));
			return;
		}

		List<ListItem> items = new ArrayList<ListItem>();
		Resources r = getResources();
		// The first row is the site itself. ShareDialogClickListener tells rows apart by title, so
		// these titles decide which action runs.
		items.add(new ListItem(icon, site.name));

		if (!TextUtils.isEmpty(facebook)) {
			Drawable d = r
					.getDrawable(DrawableResourceIds.apps_facebook);
			items.add(new ListItem(d,
					getActivity().getString(StringIds.facebook)));
		}

		if (!TextUtils.isEmpty(twitter)) {
			Drawable d = r
					.getDrawable(DrawableResourceIds.apps_twitter);
			items.add(new ListItem(d,
					getActivity().getString(StringIds.twitter)));
		}

		if (!TextUtils.isEmpty(social)) {
			Drawable d = r
					.getDrawable(DrawableResourceIds.apps_googleplus);
			items.add(new ListItem(d,
					getActivity().getString(StringIds.google_plus)));
		}

		if (!TextUtils.isEmpty(youtube)) {
			Drawable d = r
					.getDrawable(DrawableResourceIds.apps_youtube_old);
			items.add(new ListItem(d,
					getActivity().getString(StringIds.youtube)));
		}

		if (!TextUtils.isEmpty(marketId)) {
			Drawable d = r
					.getDrawable(DrawableResourceIds.apps_googleplaystore);
			items.add(new ListItem(d,
					getActivity().getString(StringIds.google_play)));
		}

		new DialogBuilder(context)
				.setTitle(site.name)
				.setSummary(site.summary)
				.setShowCloseButton(true)
				.setItems(
						items,
						new ShareDialogClickListener(this, items,
								site, youtube, marketId))
				.show();
	}

	/**
	 * Called from worker threads. The runnable reads the field only when it runs, so several quick
	 * calls may show only the latest value.
	 */
	final void updateProgress(int n) {
		progress = n;
		handler.post(new ProgressUpdateRunnable(this));
	}

	/**
	 * Categories start with featured, ROMs and extras, then add each new uppercased ROM category
	 * in the order first seen. For example, a ROM whose category is "kernels" adds "KERNELS" after
	 * those three.
	 */
	final void buildList() {
		items.clear();

		List<String> categories = new ArrayList<String>();
		categories.add(getString(StringIds.featured));
		categories.add(getString(StringIds.roms));
		categories.add(getString(StringIds.extras));
		List<RomManifestInfo> androidVersions = manifest
				.getRomsByTarget(romSource);
		for (RomManifestInfo info : androidVersions) {
			String category = info.category.toUpperCase();
			if (!categories.contains(category))
				categories.add(category);
		}

		for (String category : categories) {
			// Each category gets one header, and only when it has ROMs; empty categories leave no
			// header.
			if (items.contains(category)) continue;
			List<RomManifestInfo> romList = manifest
					.getRomsForDeviceAndTarget(romSource,
							category);
			if (!romList.isEmpty()) {
				items.add(category);
				if (sortType != -1) {
					Collections.sort(romList, new RomManifestComparator(sortType));
				}
				for (RomManifestInfo info : romList) {
					items.add(info);
				}
			}
		}

		// The Goo section is a header, then a synthetic entry whose URL is the marker onItemClick
		// checks to open GooActivity, then the matched developer entries.
		if (showGooDevelopers) {
			items.add(getString(StringIds.goo_developers));
			// Entry that opens the Goo browser when clicked
			RomManifestInfo info = new RomManifestInfo();
			info.name = getString(StringIds.goo_manager);
			info.summary = getString(StringIds.goo_manager_summary);
			info.url = "https://api.goo.im/";
			info.iconUrl = "http://downloads.example/android/ROM/goo.im/goo.png";
			items.add(info);
			if (!manifest.getMatchedEntries().isEmpty()) {
				items.addAll(manifest.getMatchedEntries());
			}
		}

		if (showSponsored && !manifest.groups.isEmpty()) {
			items.add(getString(StringIds.community));
			items.addAll(manifest.groups);
		}
	}

	public void refreshPreferences() {
		String prevRomSource = romSource;
		String newRomSource = preferences.getDeviceName();

		// romSource is set in initViews, so it is non-null here whenever initViews found a device
		// name.
		if (!prevRomSource.equals(newRomSource)) {
			romSource = newRomSource;
			// Clearing developers makes startLoading download again for the new device.
			developers = null;
			startLoading();
		} else {
			int newSortType = preferences.getInt("rom_list_sort_type",
					sortType);
			boolean showGoo = preferences
					.getBoolean("show_goo_developers", true);
			boolean showSponsored = preferences
					.getBoolean("show_sponsored_websites", true);
			boolean refresh = false;
			// A new sort type is taken only once loaded. Until then sortType keeps its old value,
			// so a later call sees the difference again.
			if (newSortType != this.sortType && loaded) {
				this.sortType = newSortType;
				refresh = true;
			}
			if (showGoo != this.showGooDevelopers) {
				this.showGooDevelopers = showGoo;
				refresh = true;
			}
			if (showSponsored != this.showSponsored) {
				this.showSponsored = showSponsored;
				refresh = true;
			}
			// Rebuilds on the calling thread, then notifies the adapter.
			if (loaded && (refresh)) {
				buildList();
				adapter.notifyDataSetChanged();
			}
		}
	}

	public void reset() {
		firstVisiblePosition = 0;
		if (adController != null)
			adController.destroy();
	}

	protected void initViews() {
		progressBar = (SquareProgressBar) findView(ViewIds.square_progress);
		listView = (ListView) findView(android.R.id.list);
		titleText = (ShimmerTextView) findView(ViewIds.text);

		preferences = new RecoverySettings(getContext());
		romSource = preferences.getDeviceName();
		// These keys match the ones refreshPreferences reads.
		sortType = preferences.getInt("rom_list_sort_type", -1);
		showGooDevelopers = preferences.getBoolean("show_goo_developers", true);
		showSponsored = preferences.getBoolean("show_sponsored_websites", true);

		listView.setOnItemClickListener(this);

		// Loads an ad into the default_ad container when canUpgrade is true; otherwise the
		// container is hidden.
		if (PlanView.canUpgrade(getContext()) == true) {
			adController = new AdManager(getActivity(),
					(LinearLayout) findView(ViewIds.default_ad),
					DrawableResourceIds.ad);
			adController.loadAd();
		} else {
			findView(ViewIds.default_ad).setVisibility(View.GONE);
		}
	}

	public void startLoading() {
		// Reloads when either static is missing, for example after a device change has cleared
		// developers.
		if (manifest == null || developers == null) {
			listView.setVisibility(View.GONE);
			progressBar.setImage(DrawableResourceIds.square_progress_image);
			progressBar.setColor(getColor(ColorIds.ics));
			// Starts the border at width 5; ManifestLoaderThread later shrinks it to 0.
			progressBar.setWidth(5);
			progressBar.setProgress(0);
			progressBar.setVisibility(View.VISIBLE);

			loaded = false;
			progress = 0;
			titleText.setText(StringIds.loading);
			titleText.setTypeface(FontLoader.getTypeface(getAssets()),
					Typeface.BOLD);
			titleText.setTextSize(32);
			titleText.setVisibility(View.VISIBLE);

			new ShimmerBuilder().setRepeatCount(0)
					.setDuration(1100).start(titleText);

			// Both threads run at once: ProgressThread fills the bar while the manifest thread
			// loads, then the manifest thread takes over.
			new ProgressThread(this).start();
			new ManifestLoaderThread(this).start();
		} else {
			// With cached data, the list is built at once on this thread and populateTask is
			// posted.
			buildList();
			loaded = true;
			handler.post(populateTask);
		}
	}

	/**
	 * A single runnable is reused for every post, whether from the loader or from the cached path.
	 */
	Runnable populateTask = new RomListSetupRunnable(this);

	public void scrollToSavedPosition() {
		// Posted on the list view with a 100 ms delay.
		listView.postDelayed(new ScrollToPositionRunnable(this), 100);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Object item = adapter.getItem(position);
		ImageView iconView = (ImageView) view
				.findViewById(ViewIds.rom_icon);
		// The icon is null for rows that have no rom_icon view.
		Drawable icon = iconView != null ? iconView.getDrawable() : null;
		if (item instanceof DeveloperSite) {
			DeveloperSite site = (DeveloperSite) item;
			showShareDialog(site, icon);
		} else if (item instanceof RomManifestInfo) {
			RomManifestInfo info = (RomManifestInfo) item;
			// Matches the synthetic Goo entry's URL set in buildList.
			if (info.url.equals("https://api.goo.im/")) {
				startActivity(new Intent(getActivity(),
						GooActivity.class));
			} else
				openRomDetails(info, icon);
		} else if (item instanceof GooFile) {
			GooFile goo = (GooFile) item;
			// The Goo file name is passed as both the first and the second argument, with its path
			// as the third.
			RomManifestInfo info = new RomManifestInfo(goo.name,
					goo.name, goo.path);
			openRomDetails(info, icon);
		}
	}

}
