/*
 * Shows the ROMs and community websites supported by the current build device as one sectioned
 * list, built from a manifest cached in a static field shared by all instances. load() reuses that
 * cached manifest, or else starts two threads: one animates a placeholder square progress bar,
 * while the other parses the manifest, flattens it into mListItems, finishes and shrinks the bar,
 * then posts mOnFinishedLoadingRunnable. That runnable attaches a fresh RomListAdapter and fades
 * out the loading views. onResume rebuilds the list when the device, sort order or website
 * preference changes. Tapping a row opens ROM details or a chooser of a website's links.
 */
package com.valdaza.apps.rom.installer.content;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.rom.installer.activities.RomDetailsActivity;
import com.valdaza.apps.rom.installer.fragments.RomDetailsFragment;
import com.valdaza.apps.rom.installer.manifests.parser.RomParser;
import com.valdaza.apps.rom.installer.manifests.types.MasterRomManifest;
import com.valdaza.apps.rom.installer.manifests.types.RomManifestInfo;
import com.valdaza.apps.rom.installer.manifests.types.SponsoredWebsite;
import com.valdaza.apps.rom.installer.util.RomPrefs;
import com.valdaza.apps.util.download.NetworkUtil;
import com.valdaza.apps.util.ui.Font;
import com.valdaza.apps.views.Shimmer;
import com.valdaza.apps.views.ShimmerTextView;
import com.valdaza.apps.views.SquareProgressBar;
import com.valdaza.premium.PremiumVersion;
import com.jrummyapps.rominstaller.R;
import com.safedk.android.utils.Logger;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class MasterRomList extends AndroidContent
		implements AdapterView.OnItemClickListener {
	
	private static final int POST_PROGRESS_DELAY = 100;
	/**
	 * Milliseconds slept between one-percent steps of the progress bar; the fake thread's 98 steps
	 * at 10 ms take roughly one second.
	 */
	private static final int PROGRESS_UPDATE_SPEED = 10;
	
	/**
	 * First visible row, saved before opening ROM details and restored by setSavedScrollPosition
	 * once the list is rebuilt; it is static so a new instance can restore it, and onDestroy
	 * resets it to 0.
	 */
	public static int sScrollPosition = 0;
	
	/**
	 * Once set by the load thread, load() skips the network and builds rows straight from this
	 * manifest, filtered by the current build device.
	 */
	public static MasterRomManifest sMasterRomManifest = null;
	
	private SquareProgressBar mSquareProgress;
	private ListView mListView;
	private RomListAdapter mAdapter;
	private ShimmerTextView mShimmerTextView;
	/**
	 * Flat row model read directly by the adapter: String entries are section headers,
	 * RomManifestInfo and SponsoredWebsite entries are clickable rows; after rebuilding it, the
	 * adapter must be notified or replaced.
	 */
	private List<Object> mListItems = new ArrayList<Object>();
	private RomPrefs mRomPrefs;
	private String mBuildDevice;
	/**
	 * Last percent handed to the bar; the load thread resumes from here so the bar never jumps
	 * backwards.
	 */
	private int mProgress;
	/**
	 * Set once rows are built; it stops the fake progress loop and gates rebuilding in onResume.
	 */
	private boolean mDoneLoading;
	private boolean mShowPremiumText;
	private boolean mShowSponsoredWebsites = true;
	/**
	 * -1 keeps the manifest's order; any other value is passed to RomManifestComparator.
	 */
	private int mSortOrder = -1;
	
	public MasterRomList(Context context, View root) {
		super(context, root);
		init();
	}
	
	public MasterRomList(Activity activity, LayoutInflater inflater, ViewGroup root) {
		this(activity,inflater.inflate(R.layout.master_rom_list, root , false));
	}

	/**
	 * Builder-style setter; onResume replaces this value with the stored preference whenever the
	 * two differ after loading.
	 */
	public MasterRomList setSortOrder(int order) {
	    mSortOrder = order;
	    return this;
	}
	
	public MasterRomList setShowSponsoredWebsites(boolean show) {
	    mShowSponsoredWebsites = show;
	    return this;
	}
	
	/**
	 * Call this from the resuming Activity or Fragment
	 */
	public void onResume() {
		// A new build device changes which ROMs are supported, so the whole list is rebuilt;
		// load() still reuses the cached manifest if one exists.
		String buildDevice = mRomPrefs.getBuildDevice();
		if (!mBuildDevice.equals(buildDevice)) {
		    mBuildDevice = buildDevice;
			load();
		} else {
		    boolean dataChanged = false;
		    // Defaulting to the current order means a missing preference counts as no change.
		    int sortOrder = mRomPrefs.getInt("rom_list_sort_type", mSortOrder);
		    boolean showWebsites = mRomPrefs.getBoolean("show_sponsored_websites", true);
		    // Before loading finishes the new order is not taken, so the difference is still seen
		    // and applied on a later resume.
		    if (sortOrder != mSortOrder && mDoneLoading) {
			    mSortOrder = sortOrder;
		        dataChanged = true;
		    }
            if (showWebsites != mShowSponsoredWebsites) {
                mShowSponsoredWebsites = showWebsites;
                dataChanged = true;
            }
		    // Rebuilding needs the manifest and an adapter, both present only after loading; rows
		    // are rebuilt in place and the existing adapter is told to refresh.
		    if (mDoneLoading && dataChanged) {
                loadListItems();
                mAdapter.notifyDataSetChanged();
		    }
		}
	}
	
	/**
	 * Call this from the destroying Activity or Fragment
	 */
	public void onDestroy() {
		sScrollPosition = 0;
	}
	
	/**
	 * Called from the constructor, so mRomPrefs and mBuildDevice exist before load() or onResume()
	 * read them.
	 */
	protected void init() {
		mSquareProgress = (SquareProgressBar) findViewById(R.id.square_progress);
		mListView = (ListView) findViewById(android.R.id.list);
		mShimmerTextView = (ShimmerTextView) findViewById(R.id.text);
		
		mRomPrefs = new RomPrefs(getContext());
		mBuildDevice = mRomPrefs.getBuildDevice();
		mSortOrder = mRomPrefs.getInt("rom_list_sort_type", -1);
		mShowSponsoredWebsites = mRomPrefs.getBoolean("show_sponsored_websites", true);
		mListView.setOnItemClickListener(this);
		
		// Free, Basic and Developer users see the premium badge on premium ROMs; Gold and Premium
		// users never do.
		switch (PremiumVersion.getUser(mContext)) {
			case Free:
			case Basic:
			case Developer:
				mShowPremiumText = true;
				break;
			case Gold:
			case Premium:
				mShowPremiumText = false;
				break;
		}
		
		if (!PremiumVersion.showAds(getContext())) {
			findViewById(R.id.default_ad).setVisibility(View.GONE);
		}
	}

	/**
	 * Load the rom list
	 */
	public void load() {
		// Cached path: rows are built synchronously on the caller's thread, but the adapter is
		// still attached through the handler, as on the network path.
		if (sMasterRomManifest != null) {
			loadListItems();
			mDoneLoading = true;
			mHandler.post(mOnFinishedLoadingRunnable);
		} else {
            // Resets the loading UI: list hidden, bar at 0% with a width of 5, loading text shown.
            mListView.setVisibility(View.GONE);
            mSquareProgress.setImage(R.drawable.square_progress_image);
            mSquareProgress.setColor(getColor(R.color.ics));
            mSquareProgress.setWidth(5);
            mSquareProgress.setProgress(0.0);
            mSquareProgress.setVisibility(View.VISIBLE);
            mDoneLoading = false;
            mProgress = 0;

            // Set up the text view
            mShimmerTextView.setText(R.string.loading);
            mShimmerTextView.setTypeface(Font.getRobotoThin(getAssets()), Typeface.BOLD);
            mShimmerTextView.setTextSize(32.0f);
            mShimmerTextView.setVisibility(View.VISIBLE);

            Shimmer shimmer = new Shimmer();
            shimmer.setRepeatCount(0).setDuration(1100).start(mShimmerTextView);

            // Fake progress thread
            new Thread() {
                @Override
                public void run() {
                    // Counts 0 to 97, checking mDoneLoading after each sleep, so it stops as soon
                    // as rows are ready and leaves the last stretch to the load thread.
                    for (int i = 0; i < 98; i++) {
                        pause(PROGRESS_UPDATE_SPEED);
                        if (mDoneLoading) break;
                        updateSquareProgress(i);
                    }
                }
            }.start();

            // Real load thread
            new Thread() {
                @Override
                public void run() {
                    try {
                        // Network parse off the UI thread; any exception here skips building rows,
                        // so the finishing runnable below sees an empty list and shows the error
                        // text.
                        sMasterRomManifest = RomParser.getMasterRomManifest("https://rom-lists.example/android/ROM/manifests/master_rom_manifest.js");
                        loadListItems();
                        // Set only after loadListItems so the fake loop keeps animating until rows
                        // really exist.
                        mDoneLoading = true;

                        // Finish animating to 100%
                        for (int i = mProgress; i <= 100; i++) {
                            pause(PROGRESS_UPDATE_SPEED);
                            updateSquareProgress(i);
                        }

                        // Shrink the width
                        final int width = (int) mSquareProgress.getSquareProgressView().getWidthInDp();
                        // Integer division spreads the shrink over about 100 ms: a width of 5
                        // gives 20 ms per step over six steps (5 down to 0); widths above 100 give
                        // 0 ms.
                        final int pauseTime = 100 / width;
                        for (int i = width; i >= 0; i--) {
                            pause(pauseTime);
                            // Copied into a final local so each posted Runnable applies its own
                            // width.
                            final int newWidthInDp = i;
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mSquareProgress.setWidth(newWidthInDp);
                                }
                            });
                        }
                    } catch (Exception e) {
                    }
                    // Reached on success and failure alike, so the screen always leaves the
                    // loading state or shows the error.
                    mHandler.post(mOnFinishedLoadingRunnable);
                }
            }.start();
		}
	}
	
	public void setSavedScrollPosition() {
		// The 100 ms delay lets the freshly attached adapter lay out its rows before scrolling.
		mListView.postDelayed(new Runnable() {

			@Override
			public void run() {
				mListView.smoothScrollToPosition(sScrollPosition);
			}
		}, 100);
	}
	
	/**
	 * Orders sections as Featured, ROMs, Extras, then every other category upper-cased in order of
	 * first appearance; each section with supported ROMs becomes a header string followed by its
	 * ROMs. E.g. categories "themes", "roms" and "Themes" give the three fixed sections and then
	 * one THEMES section. Needs sMasterRomManifest to be non-null.
	 */
	private void loadListItems() {
		mListItems.clear();
		
		List<String> sortedRomCategories = new ArrayList<String>();
		sortedRomCategories.add(getString(R.string.featured));
		sortedRomCategories.add(getString(R.string.roms));
		sortedRomCategories.add(getString(R.string.extras));
		List<RomManifestInfo> allRoms = sMasterRomManifest.getSupportedRoms(mBuildDevice);
		for (RomManifestInfo rom : allRoms) {
			String category = rom.category.toUpperCase();
			if (!sortedRomCategories.contains(category)) {
				sortedRomCategories.add(category);
			}
		}
		
		for (String category : sortedRomCategories) {
			// Skips a category whose name is already present as a header string in the rows.
			if (!mListItems.contains(category)) {
				List<RomManifestInfo> roms = sMasterRomManifest.getSupportedRomsByCategory(mBuildDevice, category);
				if (!roms.isEmpty()) {
					mListItems.add(category);
					// Sorts the returned list in place with the chosen comparator; with -1 the
					// manifest's order stays.
					if (mSortOrder != -1) Collections.sort(roms, new RomManifestInfo.RomManifestComparator(mSortOrder));
					for (RomManifestInfo rom : roms) {
						mListItems.add(rom);
					}
				}
			}
		}
		
		// Websites are appended under a Community header only when the preference allows them and
		// the manifest lists at least one.
		if (mShowSponsoredWebsites) {
            if (!sMasterRomManifest.websites.isEmpty()) {
                mListItems.add(getString(R.string.community));
                mListItems.addAll(sMasterRomManifest.websites);
            }
		}
	}
	
	/**
	 * Looks the tapped row up in the adapter and takes its icon drawable, if the row has one, for
	 * the detail views; header rows match neither type and do nothing.
	 */
	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> adapter, View view, int pos, long id) {
			Object object = mAdapter.getItem(pos);
			ImageView iconView = (ImageView) view.findViewById(R.id.rom_icon);
			Drawable icon = iconView != null ? iconView.getDrawable() : null;
			if (object instanceof SponsoredWebsite) {
				SponsoredWebsite website = (SponsoredWebsite) object;
				showWebsiteDetails(website, icon);
			} else if (object instanceof RomManifestInfo) {
				RomManifestInfo rom = (RomManifestInfo) object;
				loadRomDetails(rom, icon);
			}
		}
	};
	
	/**
	 * Runs on the handler's thread and creates a new adapter each time. An empty row list keeps
	 * the loading views and swaps in the error message; otherwise the saved scroll is restored and
	 * both loading views fade out together.
	 */
	private Runnable mOnFinishedLoadingRunnable = new Runnable() {
		
		@Override
		public void run() {
			mAdapter = new RomListAdapter(getContext());
			mListView.setAdapter(mAdapter);
			mListView.setFastScrollEnabled(true);
			if (mListItems.isEmpty()) {
			    mShimmerTextView.setText(R.string.error_retrieving_rom_list);
			    mShimmerTextView.setTextSize(24.0f);
			} else {
			    setSavedScrollPosition();
                Animation fadeAnimation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
                fadeAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {}
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mSquareProgress.setVisibility(View.GONE);
                        mShimmerTextView.setVisibility(View.GONE);
                        mListView.setVisibility(View.VISIBLE);
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {}
                });
                mSquareProgress.startAnimation(fadeAnimation);
                mShimmerTextView.startAnimation(fadeAnimation);
			}
		}
	};
	
	/**
	 * Sleeps for the given milliseconds; an interrupt only ends the sleep early.
	 */
	private void pause(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {}
	}
	
	private void updateSquareProgress(int progress) {
		// The posted Runnable reads mProgress when it runs, not the argument, so it may show a
		// later value if another update has already landed.
		mProgress = progress;
		mHandler.post(new Runnable() {
			
			@Override
			public void run() {
				mSquareProgress.setProgress(mProgress);
			}
		});
	}

	/**
	 * Reads mListItems directly and inflates one of two layouts per row: the ROM layout for ROMs
	 * and websites, the header layout for strings.
	 */
	private class RomListAdapter extends BaseAdapter {

		protected Context mContext;
		protected LayoutInflater mInflater;
		protected Typeface mTitleFont, mRegFont;
		
		public RomListAdapter(Context context) {
			mContext = context;
			mInflater = LayoutInflater.from(context);
			AssetManager assets = context.getAssets();
			mTitleFont = Font.getRobotoRegular(assets);
			mRegFont = Font.getRobotoLight(assets);
		}
		@Override
		public int getCount() {
			return mListItems.size();
		}

		@Override
		public Object getItem(int position) {
			return mListItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids come from each item's hashCode, so items with equal hashes share an id.
			return getItem(position).hashCode();
		}

		@Override
		public int getItemViewType(int position) {
			// Type 0 covers ROM and website rows, type 1 covers headers, and anything else falls
			// back to 0; getViewTypeCount must stay in step with this.
			Object item = getItem(position);
			if (item instanceof RomManifestInfo || item instanceof SponsoredWebsite) {
				return 0;
			} else if (item instanceof String) {
				return 1;
			}
			return 0;
		}

		@SuppressLint("ViewHolder")
		@Override
		@SuppressWarnings("deprecation")
		public View getView(int position, View convertView, ViewGroup parent) {
			try {
				Object object = getItem(position);
				
				View view = null;
				Object holder = null;
				
				int layout = 0;
				if (object instanceof RomManifestInfo || object instanceof SponsoredWebsite) {
					layout = R.layout.list_item_rom_manifest;
				} else if (object instanceof String) {
					layout = R.layout.pinned_section_header_holo;
				}
				
				// Each inflated view gets its layout resource as its id, so a recycled view built
				// from the other layout is ignored and a new one is inflated.
				if (convertView == null || convertView.getId() != layout) {

					if (layout == R.layout.list_item_rom_manifest) {
						view = mInflater.inflate(R.layout.list_item_rom_manifest, null);
						holder = new ViewHolder();
						((ViewHolder) holder).imageView = (ImageView) view.findViewById(R.id.rom_icon);
						((ViewHolder) holder).titleText = (TextView) view.findViewById(R.id.rom_name);
						((ViewHolder) holder).summaryText = (TextView) view.findViewById(R.id.rom_info);
						((ViewHolder) holder).premiumText = (TextView) view.findViewById(R.id.premium_indicator);
					} else if (layout == R.layout.pinned_section_header_holo) {
						view = mInflater.inflate(R.layout.pinned_section_header_holo, null);
						holder = new SectionHolder();
						((SectionHolder) holder).headerText = (TextView) view.findViewById(R.id.section_header_text);
					} else {
						// Items of any other type get no view.
						return null;
					}

					view.setId(layout);
					view.setTag(holder);
				} else {
					view = convertView;
					holder = view.getTag();
				}
				
				if (object instanceof RomManifestInfo) {
					ViewHolder h = (ViewHolder) holder;
					RomManifestInfo m = (RomManifestInfo) object;
					if (TextUtils.isEmpty(m.iconUrl)) {
						h.imageView.setImageResource(R.drawable.default_rom_icon);
					} else {
						Picasso.with(getContext()).load(m.iconUrl).placeholder(R.drawable.default_rom_icon).into(h.imageView);
					}
					if (TextUtils.isEmpty(m.summary)) {
						h.summaryText.setVisibility(View.GONE);
					} else {
						// Newlines become <br> because Html.fromHtml collapses plain newlines.
						String summary = m.summary.replaceAll("\n", "<br>");
						h.summaryText.setText(Html.fromHtml(summary));
						h.summaryText.setVisibility(View.VISIBLE);
					}
					// The badge view may be absent from the layout; when present, it shows only
					// for premium ROMs and only for tiers that see premium text.
					if (h.premiumText != null) {
						h.premiumText.setVisibility(m.isPremium && mShowPremiumText ?
								View.VISIBLE : View.GONE);
					}
					h.titleText.setText(m.name);
					h.titleText.setTypeface(mTitleFont);
					h.summaryText.setTypeface(mRegFont);
				} else if (object instanceof SponsoredWebsite) {
					ViewHolder h = (ViewHolder) holder;
					// Website rows reuse the ROM holder, so the badge is hidden in case a recycled
					// ROM row had shown it.
					if (h.premiumText != null) {
						h.premiumText.setVisibility(View.GONE);
					}
					SponsoredWebsite m = (SponsoredWebsite) object;
					if (TextUtils.isEmpty(m.iconUrl)) {
						h.imageView.setImageResource(R.drawable.default_rom_icon);
					} else {
						Picasso.with(getContext()).load(m.iconUrl).placeholder(R.drawable.default_rom_icon).into(h.imageView);
					}
					if (TextUtils.isEmpty(m.summary)) {
						h.summaryText.setVisibility(View.GONE);
					} else {
						String summary = m.summary.replaceAll("\n", "<br>");
						h.summaryText.setText(Html.fromHtml(summary));
						h.summaryText.setVisibility(View.VISIBLE);
					}
					h.titleText.setText(m.name);
					h.titleText.setTypeface(mTitleFont);
					h.summaryText.setTypeface(mRegFont);
				} else if (object instanceof String) {
					SectionHolder h = (SectionHolder) holder;
					// Header strings are upper-cased for display, whatever case they were stored
					// in.
					h.headerText.setText(((String) object).toUpperCase());
					h.headerText.setTypeface(mTitleFont);
				}
				
				return view;
			} catch (Exception e) {
				return null;
			}
		}
		
		@Override
		public int getViewTypeCount() {
			return 2;
		}
		
		class ViewHolder {
			ImageView imageView;
			TextView titleText, summaryText, premiumText;
		}
		
		class SectionHolder {
			TextView headerText;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int pos, long id) {
		// Delegates to mOnItemClickListener, which does the routing.
		mOnItemClickListener.onItemClick(adapter, view, pos, id);
	}
	
	private void loadRomDetails(RomManifestInfo rom, Drawable icon) {
		// Saved so returning to the list can scroll back to the same row.
		sScrollPosition = mListView.getFirstVisiblePosition();
		Intent i = new Intent(getContext(), RomDetailsActivity.class);
		i.putExtra(RomDetailsActivity.EXTRA_ROM_MANIFEST_INFO, rom);
		// Tries the details activity first; if starting it throws, the details fragment replaces
		// content_frame instead, added to the back stack so Back returns to the list. The fallback
		// requires the host to be a SlidingFragmentActivity.
		try {
			safeStartActivity(this, i);
		} catch (Exception e) {
			SlidingFragmentActivity activity = ((SlidingFragmentActivity)getActivity());
			FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
			ft.setCustomAnimations(R.anim.fragment_slide_left_enter, R.anim.fragment_slide_left_exit,
					R.anim.fragment_slide_right_enter, R.anim.fragment_slide_right_exit);
			ft.replace(R.id.content_frame, new RomDetailsFragment(rom));
			ft.addToBackStack(null);
			ft.commit();
		}
	}
	
	private void showWebsiteDetails(final SponsoredWebsite website, Drawable icon) {
		String facebookUri = website.facebookUrl;
		String twitterUri = website.twitterUrl;
		String googlePlusUri = website.googlePlusUrl;
		final String marketUri = website.packageName;
		final String youtubeUri = website.youtubeUrl;
		
		// With no Facebook, Twitter, Google+, YouTube or package entry, the site URL opens directly
		// with no dialog.
		if (TextUtils.isEmpty(twitterUri) && TextUtils.isEmpty(facebookUri) &&
				TextUtils.isEmpty(googlePlusUri) && TextUtils.isEmpty(marketUri) && TextUtils.isEmpty(youtubeUri)) {
		    // With no extra links the site URL opens directly and no dialog is shown.
		    Intent i = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(website.url));
			safeStartActivity(mContext, i);
		    return;
		}
		
		Resources res = getResources();
		final List<EasyDialog.ListItem> items = new ArrayList<EasyDialog.ListItem>();
		// The first dialog row is always the site itself, shown with the icon taken from the
		// tapped row; the link rows follow in the order Facebook, Twitter, Google+, YouTube, Play.
		items.add(new EasyDialog.ListItem(icon, website.name));
		
		if (!TextUtils.isEmpty(facebookUri)) {
			Drawable drawable = res.getDrawable(R.drawable.apps_facebook);
			items.add(new EasyDialog.ListItem(drawable, getActivity().getString(R.string.facebook)));
		}
		
		if (!TextUtils.isEmpty(twitterUri)) {
			Drawable drawable = res.getDrawable(R.drawable.apps_twitter);
			items.add(new EasyDialog.ListItem(drawable, getActivity().getString(R.string.twitter)));
		}
		
		if (!TextUtils.isEmpty(googlePlusUri)) {
			Drawable drawable = res.getDrawable(R.drawable.apps_googleplus);
			items.add(new EasyDialog.ListItem(drawable, getActivity().getString(R.string.google_plus)));
		}
		
		if (!TextUtils.isEmpty(youtubeUri)) {
		    Drawable drawable = res.getDrawable(R.drawable.apps_youtube_old);
		    items.add(new EasyDialog.ListItem(drawable, getActivity().getString(R.string.youtube)));
		}
		
		if (!TextUtils.isEmpty(marketUri)) {
			Drawable drawable = res.getDrawable(R.drawable.apps_googleplaystore);
			items.add(new EasyDialog.ListItem(drawable, getActivity().getString(R.string.google_play)));
		}
		
		new EasyDialog.Builder(mContext)
				.setTitle(website.name)
				.setSubtitle(website.summary)
				.setCanceledOnTouchOutside(true)
				.setItems(items, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dlg, int pos) {
						dlg.dismiss();
						// Rows vary with the links present, so the tap is matched by label text
						// rather than position; the site name is checked first, so a site named
						// like a link label opens the site.
						String text = items.get(pos).label;
						if (text.equals(website.name)) {
                            Intent i = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(website.url));
                            safeStartActivity(MasterRomList.this, i);
						} else if (text.equals(getString(R.string.youtube))) {
						    Intent i = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(youtubeUri));
						    safeStartActivity(MasterRomList.this, i);
						} else if (text.equals(getString(R.string.facebook))) {
							try {
								PackageManager pm = getPackageManager();
								if (pm.getPackageInfo("com.facebook.katana", 0) != null) {
								    new Thread() {
								        public void run() {
                                            try {
                                                String requestUrl = website.facebookUrl.replaceFirst("www", "graph");
                                                String response = NetworkUtil.readFromUrl(requestUrl);
                                                JSONObject root = new JSONObject(response);
                                                String id = root.getString("id");

                                                website.facebookUrl = "fb://page/"+id;
                                            } catch (Exception e) {}

                                            runOnUiThread(new Runnable() {

                                                @Override
                                                public void run() {
                                                    Intent i = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(website.facebookUrl));
                                                    safeStartActivity(MasterRomList.this, i);
                                                }
                                            });
								        }
								    }.start();
								}
							} catch (PackageManager.NameNotFoundException e) {
							    Intent i = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(website.facebookUrl));
								safeStartActivity(MasterRomList.this, i);
							}
						} else if (text.equals(getString(R.string.twitter))) {
						    Intent i = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(website.twitterUrl));
							safeStartActivity(MasterRomList.this, i);
						} else if (text.equals(getString(R.string.google_plus))) {
						    Intent i = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(website.googlePlusUrl));
							safeStartActivity(MasterRomList.this, i);
						} else if (text.equals(getString(R.string.google_play))) {
							try {
								// Opens the installed app if the package has a launch intent,
								// otherwise its store page; an exception retries the store page.
								Intent launchIntent = getContext().getPackageManager()
							            .getLaunchIntentForPackage(marketUri);
								if (launchIntent == null) {
									// App not installed; open its store page instead
									launchIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("market://details?id=" + marketUri));
								}
								safeStartActivity(MasterRomList.this, launchIntent);
							} catch (Exception e) {
								try {
									Intent i = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("market://details?id=" + marketUri));
									safeStartActivity(MasterRomList.this, i);
								} catch (ActivityNotFoundException anfe) {}
							}
						}
					}

				}).show();
	}
	
	/**
	 * Logs the call and starts the intent from the given Context; a null intent does nothing.
	 */
	public static void safeStartActivity(Context context, Intent intent) {
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
		if (intent == null) {
			return;
		}
		context.startActivity(intent);
	}
	
	/**
	 * Same as above, but starts the intent through this object's own startActivity.
	 */
	public static void safeStartActivity(MasterRomList masterRomList, Intent intent) {
		Logger.d("SafeDK-Special|SafeDK: Call> Lcom/valdaza/apps/rom/installer/content/MasterRomList;->startActivity(Landroid/content/Intent;)V");
		if (intent == null) {
			return;
		}
		masterRomList.startActivity(intent);
	}
}
