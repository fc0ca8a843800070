/*
 * Shows a sectioned list of ROMs and sponsored community websites, taken from a manifest that is
 * downloaded once and then kept in a static field. The constructor reads preferences and sets up
 * ads. loadManifest then either reuses the cached manifest or downloads it on a background thread,
 * while two threads drive a square progress animation; after that, showListRunnable installs the
 * adapter and fades in the list. rebuildItems flattens the manifest into one list of header
 * strings, each followed by its entries, which RomListAdapter renders as two view types. Clicking
 * a ROM opens its details, and clicking a website opens its home page or a dialog of its social
 * links.
 */
package com.valdaza.apps.rom.installer.content;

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
import android.support.v4.app.FragmentTransaction;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valdaza.ads.AdManager;
import com.valdaza.apps.filepicker.DialogBuilder;
import com.valdaza.apps.filepicker.DialogItem;
import com.valdaza.apps.rom.installer.activities.RomDetailsActivity;
import com.valdaza.apps.rom.installer.fragments.RomDetailsFragment;
import com.valdaza.apps.rom.installer.license.AdPolicy;
import com.valdaza.apps.rom.installer.manifests.parser.ManifestParser;
import com.valdaza.apps.rom.installer.manifests.types.RomManifest;
import com.valdaza.apps.rom.installer.manifests.types.RomManifestInfo;
import com.valdaza.apps.rom.installer.manifests.types.SponsoredWebsite;
import com.valdaza.apps.rom.installer.utils.SettingsStore;
import com.valdaza.apps.util.download.Downloader2;
import com.valdaza.apps.util.typeface.TypefaceHelper;
import com.valdaza.apps.views.ShimmerAnimator;
import com.valdaza.apps.views.ShimmerTextView;
import com.valdaza.apps.views.SquareProgressBar;
import com.jrummyapps.library.R;
import com.socialize.l_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * Displays the list of ROMs from the master manifest.
 */
public class RomListView extends ContentPanel implements AdapterView.OnItemClickListener {

	/**
	 * Shared by every instance and kept after the first successful download, so later loads skip
	 * the network. loadManifest tests it for null to choose between the cached path and a
	 * download.
	 */
	public static RomManifest manifest;
	/**
	 * Index of the first visible row. It is saved when a ROM is opened and reset to 0 in onPause,
	 * and it is static so it outlives the view that saved it; scrollToSavedPosition restores it.
	 */
	public static int scrollPosition;

	private SquareProgressBar progressBar;
	private ShimmerTextView loadingText;
	private ListView listView;
	/**
	 * Created anew each time showListRunnable runs, and reads the items list directly rather than
	 * holding a copy.
	 */
	private RomListAdapter adapter;

	private AdManager adView;
	private SettingsStore prefs;
	/**
	 * True for Free, Basic and Developer licenses; the adapter uses it to decide whether premium
	 * ROMs get their label.
	 */
	private boolean isFreeUser;
	/**
	 * Comparator key read from the "rom_list_sort_type" preference; -1 leaves each category in
	 * manifest order.
	 */
	private int sortType = -1;
	private String manifestName;
	private boolean showSponsored = true;

	/**
	 * Last value handed to updateProgress. The posted runnable reads this field rather than its
	 * argument, and the download thread continues counting from it.
	 */
	private int progress;

	/** True if the manifest has been loaded */
	private boolean manifestLoaded;

	/**
	 * Flat rows for the adapter: String section headers, each followed by its RomManifestInfo
	 * entries, then optionally a community header and the SponsoredWebsite entries.
	 */
	private List<Object> items = new ArrayList<Object>();

	public RomListView(Activity a, LayoutInflater inflater, ViewGroup content) {
		this(a, inflater.inflate(R.layout.master_rom_list,
				content, false));
	}

	/**
	 * initViews runs here, so preferences, the sort key and the ad are set before any load or
	 * refresh.
	 */
	public RomListView(Context context, View layout) {
		super(context, layout);
		initViews();
	}

	/**
	 * Interruption is swallowed, so the sleep just ends early and the caller's loop goes on.
	 */
	private void pause(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
		}
	}

	private void openRomDetails(RomManifestInfo rom, Drawable icon) {
		// Update the current scroll position
		scrollPosition = listView.getFirstVisiblePosition();
		// Starts the details activity with the ROM as an extra. If that throws, it instead
		// replaces the content frame with a details fragment, using slide animations and adding
		// the transaction to the back stack so Back returns to this list.
		final Intent intent = new Intent(getContext(), RomDetailsActivity.class);
		intent.putExtra(RomDetailsActivity.EXTRA_ROM_MANIFEST_INFO, rom);
		try {
			startActivity(intent);
		} catch(Exception e) {
			FragmentTransaction ft =
				 	((com.jeremyfeinstein.slidingmenu.lib.a.c) getActivity()).getSupportFragmentManager().beginTransaction();
			ft.setCustomAnimations(
					R.anim.fragment_slide_left_enter,
					R.anim.fragment_slide_left_exit,
					R.anim.fragment_slide_right_enter,
					R.anim.fragment_slide_right_exit);
			ft.replace(R.id.content_frame, new RomDetailsFragment(rom));
			ft.addToBackStack(null);
			ft.commit();
		}
	}

	/**
	 * Shows the social links of a sponsored website.
	 */
	private void showSocialLinks(final SponsoredWebsite website, final Drawable icon) {

		// These copies decide whether a dialog is needed and which rows it lists. The Facebook,
		// Twitter and Google+ branches of the click handler read the website fields again instead.
		String facebook = website.facebook;
		final String twitter = website.twitter;
		final String googleplus = website.googlePlus;
		final String youtube = website.youtube;
		final String gplay = website.googlePlay;
		
		com.socialize.g.b entity = new com.socialize.g.b(website.name, website.url);
		l_2.a(getActivity(), entity, new com.socialize.n.e.a_2() {
			
			@Override
			public void a(com.socialize.h.b result) {
				
			}
		});
		
		// Open the home page directly if no social links are set
		if (TextUtils.isEmpty(twitter)
				&& TextUtils.isEmpty(facebook)
				&& TextUtils.isEmpty(googleplus)
				&& TextUtils.isEmpty(gplay)
				&& TextUtils.isEmpty(youtube)) {
			Intent homeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(website.url));
			context.startActivity(homeIntent);
			return;
		}

		// Rows are added in a fixed order, home page first, and each later row only when its link
		// is non-empty. For example, a site with only Twitter and YouTube gives three rows: name,
		// Twitter, YouTube.
		final List<DialogItem> dialogItems = new ArrayList<DialogItem>();
		final Resources res = getResources();
		// List the home page as an item
		dialogItems.add(new DialogItem(icon, website.name));
		// List the Facebook page if set
		if (!TextUtils.isEmpty(facebook)) {
			Drawable drawable = res.getDrawable(R.drawable.apps_facebook);
			dialogItems.add(new DialogItem(drawable, getActivity().getString(
					R.string.facebook)));
		}
		// List the Twitter page if set
		if (!TextUtils.isEmpty(twitter)) {
			Drawable drawable = res.getDrawable(R.drawable.apps_twitter);
			dialogItems.add(new DialogItem(drawable, getActivity().getString(
					R.string.twitter)));
		}
		// List the Google+ page if set
		if (!TextUtils.isEmpty(googleplus)) {
			Drawable drawable = res.getDrawable(R.drawable.apps_googleplus);
			dialogItems.add(new DialogItem(drawable, getActivity().getString(
					R.string.google_plus)));
		}
		// List the YouTube page if set
		if (!TextUtils.isEmpty(youtube)) {
			Drawable drawable = res.getDrawable(R.drawable.apps_youtube_old);
			dialogItems.add(new DialogItem(drawable, getActivity().getString(
					R.string.youtube)));
		}
		// List the Google Play page if set
		if (!TextUtils.isEmpty(gplay)) {
			Drawable drawable = res.getDrawable(R.drawable.apps_googleplaystore);
			dialogItems.add(new DialogItem(drawable, getActivity().getString(
					R.string.google_play)));
		}

		// Cancelable dialog titled with the website name, showing its description above the rows.
		new DialogBuilder(context)
				.setTitle(website.name).setMessage(website.description).setCancelable(true)
				.setItems(dialogItems, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Clicks are dispatched by comparing the row's label to the site name and
						// then to the localized service labels, so the home page branch wins if a
						// site's name equals one of those labels.
						String item = dialogItems.get(which).label;
						if (item.equals(website.name)) {
							Intent homeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(website.url));
							startActivity(homeIntent);
						} else if (item.equals(getString(R.string.youtube))) {
							Intent youtubeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(youtube));
							startActivity(youtubeIntent);

						} else if (item.equals(getString(R.string.facebook))) {
							// getPackageInfo throws NameNotFoundException when the package is
							// absent, which sends control to the catch below and opens the plain
							// web link.
							try {
								if (getPackageManager().getPackageInfo("com.facebook.katana", 0) != null)
									new Thread() {
										@Override
										public void run() {
											// Resolve the page id so the link opens in the Facebook app
											try {
												// Replaces the first "www" in the page URL with
												// "graph" and reads the "id" field of the returned
												// JSON; on any failure the original URL is kept.
												String id = new JSONObject(
														Downloader2.downloadString(website.facebook.replaceFirst("www", "graph")))
														.getString("id");
												// Written back to the website object, so later
												// clicks on the same site start from this rewritten
												// link.
												website.facebook = "fb://page/" + id;
											} catch (Exception e) {
											}
											runOnUiThread(new Runnable() {
												@Override
												public void run() {
													Intent fbIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(website.facebook));
													startActivity(fbIntent);
												}
											});
										}
									}.start();
							} catch (PackageManager.NameNotFoundException e) {
								Intent fbIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(website.facebook));
								startActivity(fbIntent);
							}
						} else if (item.equals(getString(R.string.twitter))) {
							Intent twitterIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(website.twitter));
							startActivity(twitterIntent);
						} else if (item.equals(getString(R.string.google_plus))) {
							Intent googlePlusIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(website.googlePlus));
							startActivity(googlePlusIntent);
						} else if (item.equals(getString(R.string.google_play))) {
							try {
								// Tries to launch the installed app named by the Google Play
								// value. If that throws, it falls back to the store's details page
								// for that package id, and does nothing if no activity handles
								// that either.
								Intent gPlayIntent = getContext().getPackageManager()
										.getLaunchIntentForPackage(gplay);
								startActivity(gPlayIntent);
							} catch (Exception e1) {
								try {
									Intent gPlayIntent = new Intent(
											Intent.ACTION_VIEW, Uri.parse("market://details?id="
													+ gplay));
									startActivity(gPlayIntent);
								} catch (ActivityNotFoundException ex) {
								}
							}
						}
					}

				}).show();
	}

	/**
	 * Called from background threads. The bar is updated through the handler and reads the field
	 * when the runnable runs, so several quick calls may show only the latest value.
	 */
	private void updateProgress(final int progress) {
		this.progress = progress;
		handler.post(new Runnable() {
			@Override
			public void run() {
				progressBar.setProgress(RomListView.this.progress);
			}
		});
	}

	/**
	 * Reads the static manifest, so it must only run once manifest is non-null. Sections start
	 * with the three fixed labels, then each new category in manifest order, uppercased; for
	 * example, a category "Kernels" becomes "KERNELS".
	 */
	private void rebuildItems() {
		items.clear();

		List<String> sections = new ArrayList<String>();
		sections.add(getString(R.string.featured));
		sections.add(getString(R.string.roms));
		sections.add(getString(R.string.extras));
		for (RomManifestInfo rom : manifest.getRoms(manifestName)) {
			String section = rom.category.toUpperCase();
			if (!sections.contains(section)) {
				sections.add(section);
			}
		}

		for (String section : sections) {
			// Skips a label that is already a row, so a header cannot appear twice.
			if (items.contains(section)) {
				continue;
			} else {
				// An empty category adds no header. Otherwise the header is followed by its ROMs,
				// sorted by the comparator when a sort key is set.
				List<RomManifestInfo> roms = manifest.getRomsInCategory(manifestName, section);
				if (!roms.isEmpty()) {
					items.add(section);
					if (sortType != -1) {
						Collections.sort(roms, new RomManifestInfo.RomComparator(sortType));
					}
					for (RomManifestInfo rom : roms) {
						items.add(rom);
					}
				}
			}
		}

		// The community section comes last, and only when sponsored sites are enabled and the
		// manifest lists any.
		if (showSponsored && !manifest.websites.isEmpty()) {
			items.add(getString(R.string.community));
			items.addAll(manifest.websites);
		}
	}

	/**
	 * Refreshes the list of ROMs and applies any changes the user has made in preferences, if any.
	 */
	public void refresh() {
		// A different manifest name goes through loadManifest, which only rebuilds rows when a
		// manifest is already cached. Otherwise rows are rebuilt only if the sort key or the
		// sponsored-site flag changed. A sort change is not taken until a manifest has loaded, so
		// a later refresh picks it up.
		String selectedManifest = prefs.getManifestName();
		if (!manifestName.equals(selectedManifest)) {
			manifestName = selectedManifest;
			loadManifest();
		} else {
			boolean showMessage = false;
			int id = prefs.getInt("rom_list_sort_type", sortType);
			if (id != sortType && manifestLoaded) {
				sortType = id;
				showMessage = true;
			}

			boolean value = prefs.getBoolean("show_sponsored_websites", true);
			if (value != showSponsored) {
				showMessage = true;
				showSponsored = value;
			}

			if (manifestLoaded && showMessage) {
				rebuildItems();
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Clears the saved scroll position and releases the ad, if one was created.
	 */
	public void onPause() {
		scrollPosition = 0;
		if (adView != null) {
			adView.destroyAd();
		}
	}

	/**
	 * Finds the views first, then reads preferences and the license. The ad is created only when
	 * policy allows; otherwise its container is hidden.
	 */
	protected void initViews() {
		progressBar = (SquareProgressBar) findViewById(R.id.square_progress);
		listView = (ListView) findViewById(android.R.id.list);
		loadingText = (ShimmerTextView) findViewById(R.id.text);

		prefs = new SettingsStore(getContext());
		manifestName = prefs.getManifestName();
		sortType = prefs.getInt("rom_list_sort_type", -1);
		showSponsored = prefs.getBoolean("show_sponsored_websites", true);

		listView.setOnItemClickListener(this);

		// Any license type not listed here leaves isFreeUser at its default of false.
		switch (AdPolicy.getLicenseType(context)) {
		case Free:
		case Basic:
		case Developer:
			isFreeUser = true;
			break;
		case Gold:
		case Premium:
			isFreeUser = false;
			break;
		}

		if (AdPolicy.shouldShowAds(getContext())) {
			adView = new AdManager(getActivity(),
					(LinearLayout) findViewById(R.id.default_ad), R.drawable.ad);
			adView.loadAd();
		} else {
			findViewById(R.id.default_ad).setVisibility(View.GONE);
		}
	}

	/**
	 * Downloads the manifest from the server if it hasn't been loaded yet, then shows the list
	 */
	public void loadManifest() {

		// With a cached manifest, rows are rebuilt for the current name and the list is shown at
		// once, without the progress animation.
		if (manifest != null) {
			rebuildItems();
			manifestLoaded = true;
			handler.post(showListRunnable);
			return;
		}

		// Hides the list and resets the bar to 0 with a border width of 5, then shows the loading
		// text with one shimmer pass.
		listView.setVisibility(View.GONE);

		progressBar.setImage(R.drawable.square_progress_image);
		progressBar.setColor(getColor(R.color.ics));
		progressBar.setWidth(5);
		progressBar.setProgress(0.0d);
		progressBar.setVisibility(View.VISIBLE);
		manifestLoaded = false;
		progress = 0;

		loadingText.setText(R.string.loading);
		loadingText.setTypeface(TypefaceHelper.getRobotoThin(getAssets()), Typeface.BOLD);
		loadingText.setTextSize(32);
		loadingText.setVisibility(View.VISIBLE);
		
		new ShimmerAnimator().setRepeatCount(0).setDuration(1100L).start(loadingText);

		// Cosmetic ticker that advances the bar from 0 to 97 in 10 ms steps, about one second, and
		// stops as soon as manifestLoaded turns true.
		new Thread() {
			@Override
			public void run() {
				for (int i = 0; i < 98; i++) {
					pause(10);
					if (!manifestLoaded) {
						updateProgress(i);
					} else {
						break;
					}
				}
			}
		}.start();

		// Downloads and parses the manifest, then fills the bar from the current progress to 100
		// in 10 ms steps; for example, starting from 40 takes 61 steps.
		new Thread() {
			@Override
			public void run() {
				try {
					manifest = ManifestParser
							.parseUrl("https://roms.example/android/ROM/manifests/master_rom_manifest.js");
					rebuildItems();
					manifestLoaded = true;
					// Finish loading progress
					for (int i = progress; i <= 100; i++) {
						pause(10);
						updateProgress(i);
					}
					
					// Shrink the progress border before showing the list
					int size = (int) progressBar.getSquareProgressView()
							.getWidthInDp();
					// Per-step delay in milliseconds, so the border shrinks over roughly 100 ms.
					// For example, a width of 5 gives 20 ms for each of six steps, from 5 down to
					// 0.
					int factor = 100 / size;
					for (int i = size; i >= 0; i--) {
						pause(factor);
						final int width = i;
						handler.post(new Runnable() {
							@Override
							public void run() {
								progressBar.setWidth(width);
							}
						});
					}
				} catch (Exception e) {
				}
				// Posted after both success and failure; showListRunnable tells them apart by
				// whether items is empty.
				handler.post(showListRunnable);
			}

		}.start();
	}

	/**
	 * Installs a fresh adapter, then fades out the bar and text and shows the list at the saved
	 * position. When there are no rows, it keeps the loading view and replaces its text with an
	 * error.
	 */
	private Runnable showListRunnable = new Runnable() {
		@Override
		public void run() {
			adapter = new RomListAdapter(getContext());
			listView.setAdapter(adapter);
			listView.setFastScrollEnabled(true);
			if (!items.isEmpty()) {
				scrollToSavedPosition();

				Animation fadeOut = AnimationUtils.loadAnimation(getContext(),
						android.R.anim.fade_out);
				fadeOut.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationEnd(Animation animation) {
						progressBar.setVisibility(View.GONE);
						loadingText.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
					}

					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}
				});
				progressBar.startAnimation(fadeOut);
				loadingText.startAnimation(fadeOut);
			} else { // manifest failed to load
				loadingText.setText(R.string.error_retrieving_rom_list);
				loadingText.setTextSize(24);
			}
		}
	};

	public void scrollToSavedPosition() {
		// Delayed by 100 ms and smooth, so the list animates to the saved row rather than jumping.
		listView.postDelayed(new Runnable() {
			@Override
			public void run() {
				listView.smoothScrollToPosition(scrollPosition);
			}
		}, 100);
	}

	/**
	 * Header rows are strings, so clicking them does nothing. The clicked row's icon, if it has
	 * one, is passed along.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Current item we're looking at
		Object item = adapter.getItem(position);

		ImageView icon = (ImageView) view.findViewById(R.id.rom_icon);
		Drawable icondw = icon != null ? icon.getDrawable() : null;

		if (item instanceof SponsoredWebsite) {
			showSocialLinks((SponsoredWebsite) item, icondw);
		} else if (item instanceof RomManifestInfo) {
			openRomDetails((RomManifestInfo) item, icondw);
		}
	}

	/**
	 * Shows whatever rebuildItems left in the outer items list, using one of two layouts chosen by
	 * item type.
	 */
	private class RomListAdapter extends BaseAdapter {

		protected Context context;
		protected LayoutInflater inflater;
		protected Typeface typefaceBold;
		protected Typeface typefaceRegular;

		public RomListAdapter(Context context) {
			this.context = context;
			this.inflater = LayoutInflater.from(context);

			AssetManager assets = context.getAssets();
			// typefaceBold holds Roboto Regular and typefaceRegular holds Roboto Light.
			typefaceBold = TypefaceHelper.getRobotoRegular(assets);
			typefaceRegular = TypefaceHelper.getRobotoLight(assets);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids come from the item's hashCode.
			return getItem(position).hashCode();
		}

		@Override
		public int getItemViewType(int position) {
			// Type 0 for ROMs and websites, 1 for header strings and 0 for anything else, matching
			// the two types counted by getViewTypeCount.
			return getItem(position) instanceof RomManifestInfo
					|| getItem(position) instanceof SponsoredWebsite ? 0 : (getItem(position) instanceof String
					? 1 : 0);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup p) {
			try {
				Object item = getItem(position);

				// The layout resource id doubles as a type tag. It is stored as the inflated
				// view's id, so a recycled view is reused only when its id matches the layout
				// wanted.
				int type = 0;
				if (item instanceof RomManifestInfo
						|| item instanceof SponsoredWebsite) {
					type = R.layout.list_item_rom_manifest;
				} else if (item instanceof String) {
					type = R.layout.pinned_section_header_holo;
				}

				RomViewHolder romViewHolder = null;
				SectionHeaderHolder sectionHeaderHolder = null;
				View v = convertView;
				if (v == null || v.getId() != type) {
					if (type == R.layout.list_item_rom_manifest) {
						v = inflater.inflate(R.layout.list_item_rom_manifest, null);
						romViewHolder = new RomViewHolder();
						romViewHolder.icon = (ImageView) v
								.findViewById(R.id.rom_icon);
						romViewHolder.name = (TextView) v
								.findViewById(R.id.rom_name);
						romViewHolder.info = (TextView) v
								.findViewById(R.id.rom_info);
						romViewHolder.premiumIndicator = (TextView) v
								.findViewById(R.id.premium_indicator);
						v.setTag(romViewHolder);
					} else if (type == R.layout.pinned_section_header_holo) {
						v = inflater.inflate(R.layout.pinned_section_header_holo, null);
						sectionHeaderHolder = new SectionHeaderHolder();
						sectionHeaderHolder.headerText = (TextView) v
								.findViewById(R.id.section_header_text);
						v.setTag(sectionHeaderHolder);
					} else {
						// Items that are neither entries nor headers get no view.
						return null;
					}
					v.setId(type);
				} else {
					if (type == R.layout.list_item_rom_manifest) {
						romViewHolder = (RomViewHolder) v.getTag();
					} else if (type == R.layout.pinned_section_header_holo) {
						sectionHeaderHolder = (SectionHeaderHolder) v.getTag();
					}
				}

				// The ROM icon loads from its URL through Picasso with a default placeholder.
				// Newlines in the description become <br>, since HTML parsing ignores raw
				// newlines.
				if (item instanceof RomManifestInfo) {

					RomManifestInfo rom = (RomManifestInfo) item;

					if (TextUtils.isEmpty(rom.iconUrl)) {
						romViewHolder.icon.setImageResource(R.drawable.default_rom_icon);
					} else {
						Picasso.with(context).load(rom.iconUrl)
								.placeholder(R.drawable.default_rom_icon).into(romViewHolder.icon);
					}
					
					if (TextUtils.isEmpty(rom.description)) {
						romViewHolder.info.setVisibility(View.GONE);
					} else {
						String html = rom.description.replaceAll("\n", "<br>");
						romViewHolder.info.setText(Html.fromHtml(html));
						romViewHolder.info.setVisibility(View.VISIBLE);
					}
					if (romViewHolder.premiumIndicator != null) {
						// The premium label shows only for premium ROMs seen by users whose
						// license makes isFreeUser true.
						boolean premium = rom.premium && isFreeUser;
						romViewHolder.premiumIndicator
								.setVisibility(premium ? View.VISIBLE : View.GONE);
					}

					romViewHolder.name.setText(rom.name);
					romViewHolder.name.setTypeface(typefaceBold);
					romViewHolder.info.setTypeface(typefaceRegular);

				} else if (item instanceof SponsoredWebsite) {
					
					// Website rows reuse the ROM layout and never show the premium label.
					if (romViewHolder.premiumIndicator != null) {
						romViewHolder.premiumIndicator.setVisibility(View.GONE);
					}

					SponsoredWebsite authorLink = (SponsoredWebsite) item;

					if (TextUtils.isEmpty(authorLink.iconUrl)) {
						romViewHolder.icon.setImageResource(R.drawable.default_rom_icon);
					} else {
						Picasso.with(context).load(authorLink.iconUrl)
								.placeholder(R.drawable.default_rom_icon).into(romViewHolder.icon);
					}
					if (TextUtils.isEmpty(authorLink.description)) {
						romViewHolder.info.setVisibility(View.GONE);
					} else {
						String html = authorLink.description.replaceAll("\n", "<br>");
						romViewHolder.info.setText(Html.fromHtml(html));
						romViewHolder.info.setVisibility(View.VISIBLE);
					}

					romViewHolder.name.setText(authorLink.name);
					romViewHolder.name.setTypeface(typefaceBold);
					romViewHolder.info.setTypeface(typefaceRegular);

				} else if (item instanceof String) {
					// Headers are uppercased here too, so the fixed labels also display in
					// capitals.
					sectionHeaderHolder.headerText.setText(((String) item)
							.toUpperCase());
					sectionHeaderHolder.headerText.setTypeface(typefaceBold);
				}

				return v;

			} catch (Exception e) {
			}

			// Reached when binding throws; the exception is dropped and no view is returned.
			return null;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		/**
		 * Kept in the row's tag so a recycled row skips its findViewById lookups.
		 */
		class RomViewHolder {
			ImageView icon;
			TextView name;
			TextView info;
			TextView premiumIndicator;
		}

		class SectionHeaderHolder {
			TextView headerText;
		}
	}
}
