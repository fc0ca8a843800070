/*
 * Builds the ROM details screen for one manifest summary: action bar, screenshot strip,
 * description, a category-grouped list of ROMs and addons, and developer site icons. bindManifest
 * is the entry point; it caches views, fills what the summary already holds, and starts background
 * threads for the icon, the description and the full manifests, each posting its results back to
 * the UI thread. The parsed manifest in romManifest is shared state that the site getters prefer
 * over the summary, which is why populateSocialSites runs only after manifest loading ends.
 * Tapping a ROM opens a quick-action menu (install or download, screenshots, details, delete,
 * changelog); tapping an addon launches it or opens a link.
 */
package com.valdaza.apps.rom.installer.content;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.alert.widget.Alert;
import com.image.loader.ImageLoader;
import com.valdaza.apps.filepicker.Dialog2;
import com.valdaza.apps.quickaction.ActionItem;
import com.valdaza.apps.quickaction.ActionList;
import com.valdaza.apps.quickaction.QuickActionMenu;
import com.valdaza.apps.rom.installer.activities.RomDetailsActivity;
import com.valdaza.apps.rom.installer.activities.RomInstallerActivity;
import com.valdaza.apps.rom.installer.install.InstallWizard;
import com.valdaza.apps.rom.installer.manifests.parser.ManifestParser;
import com.valdaza.apps.rom.installer.manifests.types.ManifestExtras;
import com.valdaza.apps.rom.installer.manifests.types.RomAddon;
import com.valdaza.apps.rom.installer.manifests.types.RomChoice;
import com.valdaza.apps.rom.installer.manifests.types.RomEntry;
import com.valdaza.apps.rom.installer.manifests.types.RomFile;
import com.valdaza.apps.rom.installer.manifests.types.RomManifestInfo;
import com.valdaza.apps.rom.installer.utils.SettingsStore;
import com.valdaza.apps.screenshots.ScreenshotViewer;
import com.valdaza.apps.util.download.Downloader2;
import com.valdaza.apps.util.file.FileCopier;
import com.valdaza.apps.util.helper.CommonUtils;
import com.valdaza.apps.util.typeface.TypefaceHelper;
import com.valdaza.apps.views.BaseView;
import com.jrummyapps.app.R;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RomDetailsView extends ContentPanel {

	/**
	 * Display order of the developer links; getSiteInfo matches these labels by exact string
	 * comparison, so a renamed label must change in both places.
	 */
	private static final String[] siteLabels = new String[] { "Homepage",
			"Facebook", "Twitter", "Google+", "Github", "Donate" };

	/**
	 * Static so a fetched icon is reused by later instances; setupActionBar loads it only while
	 * null, and clearCachedIcon resets it. It is assigned from background threads.
	 */
	public static Drawable romIcon;

	private LayoutInflater inflater;

	/**
	 * Full manifest parsed by loadManifests; null until that thread finishes, and stays null when
	 * parsing fails.
	 */
	private ManifestExtras romManifest;
	/**
	 * Optional extras manifest whose non-null ROM and addon lists replace those of romManifest.
	 */
	private ManifestExtras extraManifest;

	/**
	 * Summary passed to bindManifest; loadManifests may replace its screenshots list.
	 */
	private RomManifestInfo manifestInfo;

	/**
	 * Device name each RomEntry is checked against in populateRomList.
	 */
	private String deviceName;

	private SettingsStore deviceHelper;

	private HorizontalScrollView screenshotScroll;
	private ProgressBar screenshotProgress;
	private LinearLayout screenshotsLayout;
	private LinearLayout romsLayout;

	/**
	 * Uses the activity's root view as this panel's view.
	 */
	public RomDetailsView(Activity context) {
		this(context, BaseView.getRootView(context));
	}

	/**
	 * Inflates rom_details without attaching it to root, so the caller must add the returned
	 * panel's view itself.
	 */
	public RomDetailsView(Activity context, LayoutInflater inflater,
			ViewGroup root) {
		this(context, (ViewGroup) inflater.inflate(R.layout.rom_details, root, false));
	}

	public RomDetailsView(Context context, ViewGroup view) {
		super(context, view);
	}

	/**
	 * Call once the view exists; findViews must come before populateScreenshots, which uses the
	 * cached fields. Screenshots from the summary are shown at once, and loadManifests may rebuild
	 * the strip later with screenshots it gathers.
	 */
	public void bindManifest(RomManifestInfo manifestInfo) {
		this.manifestInfo = manifestInfo;
		inflater = LayoutInflater.from(getContext());
		deviceHelper = new SettingsStore(getContext());
		deviceName = deviceHelper.getDeviceName();

		findViews();
		setupActionBar();
		populateScreenshots();
		loadDescription();
		loadManifests();

		SocializeContainer socialContainer = new SocializeContainer(getContext(), getView());
		socialContainer.loadEntity(this.manifestInfo.getEntityKey(), this.manifestInfo.getEntityName());

		// Only the three section titles get the light typeface here; list rows and the description
		// set theirs separately.
		TypefaceHelper.applyTypefaceById(((ViewGroup) getView()),
				TypefaceHelper.getRobotoLight(getAssets()), R.id.description_title,
				R.id.downloads_title, R.id.developer_websites_title);
	}

	/**
	 * Returns {website, icon URL} for a label, or null when either is empty or the label is
	 * unknown, which makes populateSocialSites skip that site. Homepage uses the ROM's own icon;
	 * the others build the icon URL from the label, so "Github" ends in "Github.png".
	 */
	public String[] getSiteInfo(String label) {
		String website = null;
		String iconurl = null;
		if (label.equals("Homepage")) {
			website = getHomepage();
			iconurl = manifestInfo.iconUrl;
		} else if (label.equals("Facebook")) {
			website = getFacebook();
			iconurl = "http://roms.example/android/ROM/manifests/images/"
					+ label + ".png";
		} else if (label.equals("Twitter")) {
			website = getTwitter();
			iconurl = "http://roms.example/android/ROM/manifests/images/"
					+ label + ".png";
		} else if (label.equals("Google+")) {
			website = getGooglePlus();
			iconurl = "http://roms.example/android/ROM/manifests/images/"
					+ label + ".png";
		} else if (label.equals("Github")) {
			website = getGithub();
			iconurl = "http://roms.example/android/ROM/manifests/images/"
					+ label + ".png";
		} else if (label.equals("Donate")) {
			website = getDonate();
			iconurl = "http://roms.example/android/ROM/manifests/images/"
					+ label + ".png";
		}

		if (!TextUtils.isEmpty(website) && !TextUtils.isEmpty(iconurl))
			return new String[] { website, iconurl };

		return null;
	}

	/**
	 * The next setupActionBar call will fetch the icon again.
	 */
	public void clearCachedIcon() {
		romIcon = null;
	}

	/**
	 * Runs off the UI thread because parsing downloads. The summary's extras URL is tried first;
	 * the main manifest's extras URL is used only when the summary gave none. IOException and
	 * JSONException are swallowed, and the UI step below then reports the failure.
	 */
	protected void loadManifests() {
		new Thread() {
			@Override
			public void run() {
				try {
					if (!TextUtils.isEmpty(manifestInfo.extrasUrl)) {
						extraManifest = ManifestParser.parse(manifestInfo.extrasUrl);
					}
					if (!TextUtils.isEmpty(manifestInfo.manifestUrl)) {
						romManifest = ManifestParser.parse(manifestInfo.manifestUrl);
						// Consulted only when the summary produced no extras manifest, so summary
						// extras take precedence.
						if (extraManifest == null
								&& !TextUtils.isEmpty(romManifest.extrasUrl))
							extraManifest = ManifestParser
									.parse(romManifest.extrasUrl);

						// Each extras list replaces the ROM manifest's list only when it is
						// non-null, so extras may override ROMs, addons or both.
						if (extraManifest != null) {
							if (extraManifest.getRomList() != null)
								romManifest.setRomList(extraManifest.getRomList());
							if (extraManifest.getAddonList() != null)
								romManifest.setAddonList(extraManifest.getAddonList());
						}

						// Screenshots are gathered only when the summary has none: the
						// manifest-level list wins, otherwise entries are collected per ROM. The
						// limit is checked after each addAll, so two ROMs with 5 screenshots each
						// yield 10, not 8.
						if (manifestInfo.screenshots == null
								|| manifestInfo.screenshots.isEmpty()) {
							if (romManifest.screenshots == null
									|| romManifest.screenshots.isEmpty()) {
								manifestInfo.screenshots = new ArrayList<String>();
								for (RomEntry romEntry : romManifest.roms) {
									if (romEntry.getScreenshots() != null
											&& !romEntry.getScreenshots().isEmpty()) {
										manifestInfo.screenshots.addAll(romEntry.getScreenshots());
										if (manifestInfo.screenshots.size() >= 8) {
											break;
										}
									}
								}
							} else {
								manifestInfo.screenshots = romManifest.screenshots;
							}

							if (manifestInfo.screenshots != null
									|| manifestInfo.screenshots.isEmpty()) {
								// populateScreenshots touches views, so it is posted to the UI
								// thread.
								handler.post(new Runnable() {
									public void run() {
										populateScreenshots();
									}
								});
							}
						}
					}
				} catch (IOException e) {
				} catch (JSONException e) {
				}
				// Runs on the UI thread whether or not loading succeeded; social sites are
				// populated in both cases because the getters fall back to manifestInfo when
				// romManifest is null.
				runOnUiThread(new Runnable() {
					public void run() {
						if (romManifest != null) {
							populateRomList();
						} else {
							// No list is built on failure, so the spinner must be hidden here
							// instead of at the end of populateRomList.
							findViewById(R.id.pbar_roms).setVisibility(View.GONE);
							showToast("Failed loading the ROM list.");
						}
						populateSocialSites();
					}
				});
			}
		}.start();
	}

	/**
	 * Only the two known host activities are handled; any other host leaves the action bar
	 * untouched. The installer host also gets the ROM title and has its sliding menu disabled
	 * while this panel shows.
	 */
	protected void setupActionBar() {
		final ActionBar actionBar;
		if (getActivity() instanceof RomInstallerActivity) {
			RomInstallerActivity activity = (RomInstallerActivity) getActivity();
			actionBar = activity.getSupportActionBar();

			actionBar.setDisplayUseLogoEnabled(false);
			actionBar.setDisplayShowTitleEnabled(true);
			actionBar.setTitle(manifestInfo.title);
			actionBar.setHomeButtonEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(false);
			activity.getSlidingMenu().setSlidingEnabled(false);

			if (romIcon != null) {
				actionBar.setIcon(romIcon);
			} else {
				// ImageLoader's get() blocks, hence the thread; any failure falls back to the
				// bundled default icon, and setIcon is posted back to the UI thread.
				new Thread() {
					@Override
					public void run() {
						try {
							Bitmap icon = ImageLoader.with(getContext())
									.load(manifestInfo.iconUrl).get();
							romIcon = new BitmapDrawable(getResources(), icon);
						} catch (Exception e) {
							romIcon = getDrawable(R.drawable.default_rom_icon);
						}

						runOnUiThread(new Runnable() {
							public void run() {
								actionBar.setIcon(romIcon);
							}
						});
					}
				}.start();
			}
		} else if (getActivity() instanceof RomDetailsActivity) {
			// The details host shows up navigation but keeps its own title.
			actionBar = ((RomDetailsActivity) getActivity()).getSupportActionBar();

			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeButtonEnabled(true);

			if (romIcon != null) {
				actionBar.setIcon(romIcon);
			} else {
				new Thread() {
					@Override
					public void run() {
						try {
							Bitmap icon = ImageLoader.with(getContext())
									.load(manifestInfo.iconUrl).get();
							romIcon = new BitmapDrawable(getResources(), icon);
						} catch (Exception e) {
							romIcon = getDrawable(R.drawable.default_rom_icon);
						}

						runOnUiThread(new Runnable() {
							public void run() {
								actionBar.setIcon(romIcon);
							}
						});
					}
				}.start();
			}
		}
	}

	/**
	 * Clears and rebuilds the strip, so it can run twice: once on bind and again after
	 * loadManifests finds screenshots. With no screenshots the whole scroll view is hidden.
	 */
	protected void populateScreenshots() {
		if (manifestInfo.screenshots != null && !manifestInfo.screenshots.isEmpty()) {
			screenshotScroll.setVisibility(View.VISIBLE);
			screenshotProgress.setVisibility(View.VISIBLE);
			screenshotsLayout.removeAllViews();

			int imagePadH = (int) BaseView.dipToPixels(3f, getContext());
			int imagePadV = (int) BaseView.dipToPixels(1f, getContext());
			int screenshotsSize = manifestInfo.screenshots.size();
			for (int i = 0; i < screenshotsSize; i++) {
				final ImageView iv = new ImageView(getContext());
				iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				iv.setAdjustViewBounds(true);

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// Outer edges get no padding: with three images, index 0 has padding only on the
				// right, 1 on both sides, 2 only on the left. A single image takes the first
				// branch and keeps its right padding.
				if (i == 0) {
					iv.setPadding(0, imagePadV, imagePadH, imagePadV);
				} else if (i == screenshotsSize - 1) {
					iv.setPadding(imagePadH, imagePadV, 0, imagePadV);
				} else {
					iv.setPadding(imagePadH, imagePadV, imagePadH, imagePadV);
				}

				params.gravity = Gravity.CENTER_VERTICAL;
				iv.setLayoutParams(params);
				iv.setBackgroundResource(R.drawable.list_selector_holo_dark);
				iv.setClickable(true);
				screenshotsLayout.addView(iv);

				// Copied to a final local for the listener; the viewer receives the full URL list
				// and opens at the tapped index.
				final int position = i;
				iv.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						Intent openScreenshot = new Intent(getActivity(),
								ScreenshotViewer.class);
						openScreenshot.putExtra("screenshot_urls",
								manifestInfo.screenshots
										.toArray(new String[] {}));
						openScreenshot.putExtra("screenshot_position", position);
						startActivity(openScreenshot);
					}
				});
				ImageLoader.with(getContext()).load(manifestInfo.screenshots.get(i))
						.into(iv);
			}

			// The spinner is hidden after a fixed 250 ms, not when the images finish loading.
			screenshotProgress.postDelayed(new Runnable() {
				public void run() {
					screenshotProgress.setVisibility(View.GONE);
				}
			}, 250);
		} else {
			screenshotScroll.setVisibility(View.GONE);
		}
	}

	/**
	 * Asks the server for a full-description URL by manifest id; if one comes back, that text is
	 * downloaded, otherwise the summary's short description is used.
	 */
	protected void loadDescription() {
		new Thread() {
			@Override
			public void run() {
				String fullDescriptionUrl = Downloader2
						.downloadAsString(String
								.format("http://roms.example/android/ROM/manifests/get_description_url.php?id=%s",
										manifestInfo.id));
				final StringBuilder description = new StringBuilder();
				if (!TextUtils.isEmpty(fullDescriptionUrl)) {
					description.append(Downloader2
							.downloadAsString(fullDescriptionUrl));
				} else {
					description.append(manifestInfo.description);
				}

				handler.post(new Runnable() {
					public void run() {
						LinearLayout descriptionLayout = (LinearLayout) findViewById(R.id.ll_description);
						final TextView descriptionView = (TextView) findViewById(R.id.description);
						final ImageView expandDescriptionIcon = (ImageView) findViewById(R.id.expand_description);

						// Newlines become <br> because Html.fromHtml ignores plain line breaks.
						// The length checks below measure this markup string, so each newline adds
						// three characters: 48 characters with one newline count as 51 and the
						// section is shown.
						String description_text = description.toString().replaceAll(
								"\n", "<br>");
						descriptionView.setText(Html.fromHtml(description_text));
						descriptionView.setTypeface(TypefaceHelper
								.getRobotoLight(getAssets()));
						int descriptionLength = description_text.length();
						// Up to 50 characters hides the section; 51 to 185 shows it without the
						// expand icon; above 185 shows the icon. The click listener is set in both
						// visible cases.
						if (descriptionLength <= 50) {
							descriptionLayout.setVisibility(View.GONE);
						} else {
							if (descriptionLayout.getVisibility() != View.VISIBLE)
								descriptionLayout.setVisibility(View.VISIBLE);
							if (descriptionLength <= 185)
								expandDescriptionIcon.setVisibility(View.GONE);

							// The tag holds the toggle state. Starting from false, the first tap
							// limits the text to 5 lines with the collapsed icon and sets true;
							// the next tap allows 1000 lines with the expanded icon.
							expandDescriptionIcon.setTag(false);
							descriptionLayout
									.setOnClickListener(new View.OnClickListener() {
										public void onClick(View v) {
											boolean isExpanded = (Boolean) expandDescriptionIcon
													.getTag();

											if (isExpanded) {
												descriptionView
														.setMaxLines(1000);
												expandDescriptionIcon
														.setImageResource(R.drawable.expanded);
											} else {
												descriptionView.setMaxLines(5);
												expandDescriptionIcon
														.setImageResource(R.drawable.collapsed);
											}

											expandDescriptionIcon
													.setTag(!isExpanded);
										}
									});
						}
					}
				});
			}
		}.start();
	}

	/**
	 * Rebuilds the icons in siteLabels order, skipping labels getSiteInfo rejects; it touches
	 * views and must run on the UI thread.
	 */
	protected void populateSocialSites() {
		LinearLayout container = (LinearLayout) findViewById(R.id.ll_social_sites);
		LinearLayout sitesLayout = (LinearLayout) findViewById(R.id.ll_dev_sites);
		sitesLayout.removeAllViews();

		int pad = BaseView.dpToPx(getContext(), 4);
		int iconSize = BaseView.dpToPx(getContext(), 48);
		int count = 0;
		for (String label : siteLabels) {
			String[] siteInfo = getSiteInfo(label);
			if (siteInfo == null) {
				continue;
			}

			final String website = siteInfo[0];
			String iconurl = siteInfo[1];

			LinearLayout iconContainer = new LinearLayout(getContext());
			ImageView iv = new ImageView(getContext());
			iv.setPadding(pad, pad, pad, pad);
			iconContainer.setOrientation(LinearLayout.HORIZONTAL);
			iconContainer.setBackgroundResource(R.drawable.list_selector_holo_dark);
			iconContainer.setClickable(true);
			iconContainer.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					openLink(website);
				}
			});
			iconContainer.addView(iv);

			sitesLayout.addView(iconContainer);
			ImageLoader.with(getContext()).load(iconurl)
					.resize(iconSize, iconSize).centerCrop().into(iv);
			count++;
		}

		// The container is shown only when at least one icon was added and it is not INVISIBLE;
		// zero icons, or an INVISIBLE container, end in GONE.
		if (count > 0 && container.getVisibility() != View.INVISIBLE) {
			container.setVisibility(View.VISIBLE);
		} else if (container.getVisibility() != View.GONE) {
			container.setVisibility(View.GONE);
		}
	}

	/**
	 * Addons come first (the running app's own package is left out), then ROM entries that support
	 * the device. Categories are kept in first-seen order without duplicates, so an addon category
	 * seen first heads the list even if ROMs share it.
	 */
	private void populateRomList() {
		List<Object> roms = new ArrayList<Object>();
		List<String> headers = new ArrayList<String>();
		HashMap<String, Integer> categoriesHash = new HashMap<String, Integer>();
		Typeface light = TypefaceHelper.getRobotoLight(getAssets());
		Typeface regular = TypefaceHelper.getRobotoRegular(getAssets());

		if (romManifest.addons != null) {
			for (RomAddon addon : romManifest.addons) {
				if (!addon.packageName.equals(getContext().getPackageName())) {
					roms.add(addon);
					if (!headers.contains(addon.category)) {
						headers.add(addon.category);
					}
				}
			}
		}

		for (RomEntry entry : romManifest.roms) {
			if (entry.supportsDevice(deviceName)) {
				roms.add(entry);
				if (!headers.contains(entry.category)) {
					headers.add(entry.category);
				}
			}
		}

		// Per-category totals decide below whether a category gets a More button.
		for (String header : headers) {
			int categoryCount = 0;
			for (Object object : roms) {
				if (object instanceof RomEntry) {
					RomEntry entry = (RomEntry) object;
					if (entry.category.equals(header)) {
						categoryCount++;
					}
				} else if (object instanceof RomAddon) {
					RomAddon entry = (RomAddon) object;
					if (entry.category.equals(header)) {
						categoryCount++;
					}
				}
			}
			categoriesHash.put(header, categoryCount);
		}

		// Each header rescans the whole mixed list and keeps only matching items, so items appear
		// under their category in the order they were added.
		for (String header : headers) {
			addSectionHeader(header);
			int shownCount = 0;

			for (int position = 0; position < roms.size(); position++) {
				Object object = roms.get(position);
				int categorySize = categoriesHash.get(header);

				String category = null;
				String name = null;
				String description = null;
				String iconurl = null;

				if (object instanceof RomEntry) {
					RomEntry row = (RomEntry) object;
					category = row.category;
					name = row.name;
					description = row.description;
					iconurl = row.iconUrl;
				} else if (object instanceof RomAddon) {
					RomAddon addOn = (RomAddon) object;
					category = addOn.category;
					name = addOn.name;
					description = addOn.description;
					iconurl = addOn.iconUrl;
				}

				if (header.equals(category)) {
					View listItem = inflater.inflate(R.layout.list_item_rom_file,
							romsLayout, false);
					final RelativeLayout button = (RelativeLayout) listItem
							.findViewById(R.id.button);
					LinearLayout overflow = (LinearLayout) listItem
							.findViewById(R.id.rom_overflow);
					TextView title = (TextView) listItem
							.findViewById(R.id.rom_name);
					TextView subtitle = (TextView) listItem
							.findViewById(R.id.rom_info);
					ImageView logo = (ImageView) listItem
							.findViewById(R.id.icon);

					title.setText(name);
					subtitle.setText(Html.fromHtml(description.replaceAll("\n",
							"<br>")));

					if (!TextUtils.isEmpty(iconurl)) {
						ImageLoader.with(context).load(iconurl).placeholder(R.drawable.default_rom_icon)
								.into(logo);
						logo.setVisibility(View.VISIBLE);
					}

					title.setTypeface(light);
					subtitle.setTypeface(regular);
					overflow.setVisibility(View.GONE);

					button.setOnClickListener(new View.OnClickListener() {
						public void onClick(View view) {
							if (object instanceof RomEntry) {
								RomEntry romEntry = (RomEntry) object;
								showRomActions(romEntry, title);
							} else if (object instanceof RomAddon) {
								RomAddon romAddon = (RomAddon) object;
								launchEntry(romAddon);
							}
						}
					});

					// Background alternates between two shades by position within the category.
					int zebraStripeColor = shownCount % 2 == 0 ? 0xFF191919
							: 0xFF1D1D1D;
					listItem.setBackgroundColor(zebraStripeColor);
					romsLayout.addView(listItem);

					// Items 0 to 4 stay visible; after the fifth, a More button is added only when
					// the category holds more than five, and later items are added as GONE. A
					// category of 7 shows five rows, the button, then two hidden rows; exactly 5
					// gets no button.
					if (shownCount == 4 && categorySize > 5) {
						addMoreButton();
					}
					if (shownCount > 4) {
						listItem.setVisibility(View.GONE);
					}
					shownCount++;
				}
			}
		}

		// Hidden once every category is built.
		findViewById(R.id.pbar_roms).setVisibility(View.GONE);
	}

	/**
	 * Caches views used by populateScreenshots and populateRomList; both fail if this has not run.
	 */
	private void findViews() {
		screenshotScroll = (HorizontalScrollView) findViewById(R.id.hsv_screenshots);
		screenshotProgress = (ProgressBar) findViewById(R.id.pbar_screenshots);
		screenshotsLayout = (LinearLayout) findViewById(R.id.screenshots);
		romsLayout = (LinearLayout) findViewById(R.id.ll_roms);
	}

	/**
	 * Headers are added to romsLayout in sequence with the rows, which is what lets the More
	 * button find the end of its category.
	 */
	private void addSectionHeader(String category) {
		View listItem = inflater.inflate(R.layout.pinned_section_header_holo,
				romsLayout, false);
		TextView title = (TextView) listItem.findViewById(R.id.section_header_text);
		title.setText(category.toUpperCase());
		title.setTextColor(0x888A8A8A);
		listItem.findViewById(R.id.section_header_divider).setBackgroundColor(
				0x888A8A8A);
		romsLayout.addView(listItem);
	}

	/**
	 * Added right after the fifth row of a category. On tap it walks romsLayout from itself,
	 * reveals each following GONE child and stops at the first visible one (the next header), so
	 * only its own category expands; then it removes itself.
	 */
	private void addMoreButton() {
		TextView moreBtn = new TextView(context);
		LinearLayout.LayoutParams moreBtnParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		moreBtnParams.setMargins(0, 0, 0, toPixels(4));
		moreBtn.setLayoutParams(moreBtnParams);
		moreBtn.setMinHeight(toPixels(45));
		moreBtn.setGravity(Gravity.CENTER);
		moreBtn.setTextSize(24f);
		moreBtn.setTypeface(TypefaceHelper.getRobotoLight(getAssets()));
		moreBtn.setClickable(true);
		moreBtn.setText(R.string.more);
		moreBtn.setBackgroundResource(R.drawable.list_selector_holo_dark);
		romsLayout.addView(moreBtn);

		moreBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				boolean reachedThisEntry = false;
				for (int i = 0; i < romsLayout.getChildCount(); i++) {
					View v = romsLayout.getChildAt(i);
					if (v == view) {
						reachedThisEntry = true;
						continue;
					}
					if (v.getVisibility() == View.GONE && reachedThisEntry) {
						v.setVisibility(View.VISIBLE);
					} else if (reachedThisEntry) {
						break;
					}
				}
				romsLayout.removeView(view);
			}
		});
	}

	/**
	 * A package-manager exception leaves the intent null. The first entry of addon.links overrides
	 * any launch intent; with neither, a market URI for the package is used. If nothing handles
	 * the intent, an alert shows for 5000 ms attached to this panel's view.
	 */
	private void launchEntry(RomAddon addon) {
		Intent intent = null;
		try {
			intent = context.getPackageManager()
					.getLaunchIntentForPackage(addon.packageName);
		} catch (Exception e) {
		}

		if (addon.links != null && !addon.links.isEmpty())
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(addon.links.get(0)));

		if (intent == null)
			intent = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + addon.packageName));
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Alert alert = Alert.makeText(getActivity(),
					"Error launching any activity for " + addon.name,
					Alert.STYLE_ALERT);
			alert.setParent((ViewGroup) getView());
			alert.setDuration(5000);
			alert.show();
		}
	}

	/**
	 * Shows a progress dialog, builds HTML on a background thread, then replaces it with a dialog
	 * whose text is selectable and whose links are clickable.
	 */
	private void showRomDetails(final RomEntry entry) {
		final Dialog2 loadingDialog = new Dialog2.DialogBuilder(getContext(),
				Dialog2.DEFAULT_THEME)
				.setProgressMessage(getString(R.string.please_wait)).show();

		new Thread() {
			@Override
			public void run() {
				final StringBuilder builder = new StringBuilder();
				String url = entry.getUrl();

				builder.append("<font color=\"#0099CC\"><big>Description:</big></font><br>");
				builder.append("<small>" + entry.description.replaceAll("\n", "<br>")
						+ "</small><br><br>");

				// The URL line is left out for URLs containing one hard-coded host.
				if (!url.contains("carbonrom.org")) {
					builder.append("<font color=\"#0099CC\"><big>URL:</big></font><br>");
					builder.append("<small>" + url + "</small><br><br>");
				}

				HttpURLConnection con = null;
				// setFollowRedirects is static and applies to every HttpURLConnection in the
				// process. A length of 1024 or less, including -1 for an unknown length, throws so
				// upload date and size are skipped; network errors skip them the same way.
				try {
					HttpURLConnection.setFollowRedirects(true);
					con = (HttpURLConnection) new URL(url)
							.openConnection();
					long lastModifiedLong = con.getLastModified();
					long fileSizeLong = con.getContentLength();
					if (fileSizeLong <= 1024) {
						throw new Exception("");
					}

					// Date and time follow the device's locale and 12/24-hour settings.
					String lastModified = DateFormat.getLongDateFormat(getContext())
							.format(lastModifiedLong)
							+ " "
							+ DateFormat.getTimeFormat(context).format(lastModifiedLong);
					String fileSize = FileCopier.formatSize(fileSizeLong);

					builder.append("<font color=\"#0099CC\"><big>Upload Date:</big></font><br>"
							+ "<small>"
							+ lastModified
							+ "</small><br><br>");
					builder.append("<font color=\"#0099CC\"><big>File Size:</big></font><br>"
							+ "<small>"
							+ fileSize
							+ "</small><br><br>");
				} catch (Exception e) {
				} finally {
					if (con != null)
						con.disconnect();
				}

				// Each choice lists its files numbered from 1 as links to their download URLs.
				if (entry.getChoices() != null
						&& !entry.getChoices().isEmpty()) {
					builder.append("<font color=\"#0099CC\"><big>ROM Choices:</big></font><br>");
					for (RomChoice mm : entry.getChoices()) {
						builder.append("Name: " + mm.name + "<br>");
						for (int i = 0; i < mm.files.size(); i++) {
							RomFile thing = mm.files.get(i);
							builder.append((i + 1) + ") <a href=\""
									+ thing.getDownloadUrl() + "\">"
									+ thing.name + "</a><br>");
						}
						builder.append("<br>");
					}
					builder.append("<br>");
				}

				if (entry.getAddons() != null
						&& !entry.getAddons().isEmpty()) {
					builder.append("<font color=\"#0099CC\"><big>ROM Addons:</big></font><br>");
					for (int i = 0; i < entry
							.getAddons().size(); i++) {
						// Addons are cast to RomFile and listed with the same numbered-link format
						// as choice files.
						RomFile thing = (RomFile) entry.getAddons().get(
								i);
						builder.append((i + 1) + ") <a href=\""
								+ thing.getDownloadUrl() + "\">"
								+ thing.name + "</a><br>");
					}
					builder.append("<br>");
				}

				// now build the dialog
				runOnUiThread(new Runnable() {
					public void run() {
						loadingDialog.dismiss();

						Dialog2 dialog = new Dialog2.DialogBuilder(
								getContext(), Dialog2.DEFAULT_THEME).setTitle(entry.name)
								.setMessage(builder.toString())
								.setNeutralButton(R.string.db_close,
										Dialog2.DISMISS_LISTENER).create();
						dialog.getMessageView().setTypeface(TypefaceHelper
								.getRobotoLight(getAssets()));
						// Enabling the view and setting LinkMovementMethod makes the anchors in
						// the message tappable; selectable text needs API 11 or later.
						dialog.getMessageView().setEnabled(true);
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
							dialog.getMessageView().setTextIsSelectable(true);
						}
						dialog.getTitleView().setTextColor(getColor(R.color.holo));
						dialog.getNeutralButton().setTextSize(16f);
						dialog.getMessageView().setMovementMethod(
								LinkMovementMethod.getInstance());
						dialog.show();
					}
				});
			}
		}.start();
	}

	/**
	 * This will show the action menu for the specified ROM
	 */
	private void showRomActions(final RomEntry entry, final View view) {
		// Local path derived from the download URL; whether it exists picks the Install or
		// Download label and adds Delete. It is checked once, when the menu opens.
		final File file = new File(entry.getDownloadPath(entry.getUrl()));

		final ActionList actionList = new QuickActionMenu(context, 0);
		ActionItem addAction = new ActionItem();
		addAction.setIconResource(R.drawable.ic_slide_download_rom);
		addAction.setTitleResource(file.exists() ? R.string.install
				: R.string.download);
		actionList.addActionItem(addAction);

		if (entry.getScreenshots().size() > 0) {
			ActionItem screenshotAction = new ActionItem();
			screenshotAction.setIconResource(R.drawable.ic_action_picture_blue);
			screenshotAction.setTitleResource(R.string.screenshots);
			actionList.addActionItem(screenshotAction);
		}

		ActionItem infoAction = new ActionItem();
		infoAction.setIconResource(R.drawable.ic_action_info_blue);
		infoAction.setTitleResource(R.string.details);
		actionList.addActionItem(infoAction);

		if (file.exists()) {
			ActionItem deleteatcion = new ActionItem();
			deleteatcion.setIconResource(R.drawable.ic_action_trash_blue);
			deleteatcion.setTitleResource(R.string.delete);
			actionList.addActionItem(deleteatcion);
		}

		if (!TextUtils.isEmpty(entry.changelogUrl)) {
			ActionItem changelogAction = new ActionItem();
			changelogAction.setIconResource(R.drawable.ic_action_info);
			changelogAction.setTextColor(getColor(R.color.ics));
			changelogAction.setTitleResource(R.string.changelog);
			actionList.addActionItem(changelogAction);
		}

		// Actions are told apart by title resource because the item set varies per entry, so every
		// action needs a distinct title resource. Install and Download both start the wizard.
		actionList.setOnActionItemClickListener(new ActionList.ActionListener() {
			@Override
			public void onItemClick(ActionList source, int pos, int actionId) {
				ActionItem action = source.getActionItem(pos);
				int youClickedThisWhat = action.getTitleResource();
				if (youClickedThisWhat == R.string.install
						|| youClickedThisWhat == R.string.download) { // install
																// or
																// download
					InstallWizard installWizard = new InstallWizard(getContext());
					installWizard.start(entry);
				} else if (youClickedThisWhat == R.string.details) {
					showRomDetails(entry);
				} else if (youClickedThisWhat == R.string.delete) {
					// delete
					file.delete();
				} else if (youClickedThisWhat == R.string.screenshots) {
					// open screenshot viewer
					Intent viewScreenshots = new Intent(context,
							ScreenshotViewer.class);
					viewScreenshots.putExtra("screenshot_urls", entry.getScreenshots()
							.toArray(new String[] {}));
					viewScreenshots.putExtra("screenshot_position", 0);
					startActivity(viewScreenshots);
				} else if (youClickedThisWhat == R.string.changelog) {
					// open changelog
					try {
						startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse(entry.changelogUrl)));
					} catch (ActivityNotFoundException e) {
						showToast("Failed loading the changelog.");
					}
				}
			}
		});
		actionList.show(view);
	}

	private void openLink(String website) {
		if (website.contains("facebook")
				&& CommonUtils.isPackageInstalled(context,
						"com.facebook.katana")) {
			new Thread(new Runnable() {
				public void run() {
					String facebookId = null;
					try {
						JSONObject idResponse = new JSONObject(
								Downloader2
										.downloadAsString(website
												.replaceFirst(
														"www.",
														"graph.")));
						facebookId = idResponse.getString("id");
					} catch (Exception e) {
					}
					final String fbLink = facebookId == null ? website
							: "fb://page/" + facebookId;
					handler.post(new Runnable() {
						public void run() {
							try {
								startActivity(new Intent(Intent.ACTION_VIEW, Uri
										.parse(fbLink)));
							} catch (Exception e) {
							}
						}
					});
				}
			}).start();
		} else {
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(website)));
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Each site getter returns romManifest's value when non-empty, otherwise the summary's,
	 * otherwise null; before loadManifests finishes only summary values are available.
	 */
	public String getHomepage() {
		if (romManifest != null && !TextUtils.isEmpty(romManifest.homepage)) {
			return romManifest.homepage;
		}
		return manifestInfo != null
				&& !TextUtils.isEmpty(manifestInfo.homepage) ? manifestInfo.homepage
				: null;
	}

	public String getFacebook() {
		if (romManifest != null && !TextUtils.isEmpty(romManifest.facebook)) {
			return romManifest.facebook;
		}
		return manifestInfo != null
				&& !TextUtils.isEmpty(manifestInfo.facebook) ? manifestInfo.facebook
				: null;
	}

	public String getTwitter() {
		if (romManifest != null && !TextUtils.isEmpty(romManifest.twitter)) {
			return romManifest.twitter;
		}
		return manifestInfo != null
				&& !TextUtils.isEmpty(manifestInfo.twitter) ? manifestInfo.twitter
				: null;
	}

	public String getGooglePlus() {
		if (romManifest != null && !TextUtils.isEmpty(romManifest.googlePlus)) {
			return romManifest.googlePlus;
		}
		return manifestInfo != null
				&& !TextUtils.isEmpty(manifestInfo.googlePlus) ? manifestInfo.googlePlus
				: null;
	}

	public String getGithub() {
		if (romManifest != null && !TextUtils.isEmpty(romManifest.github)) {
			return romManifest.github;
		}
		return manifestInfo != null
				&& !TextUtils.isEmpty(manifestInfo.github) ? manifestInfo.github
				: null;
	}

	public String getDonate() {
		if (romManifest != null && !TextUtils.isEmpty(romManifest.donate)) {
			return romManifest.donate;
		}
		return manifestInfo != null
				&& !TextUtils.isEmpty(manifestInfo.donate) ? manifestInfo.donate
				: null;
	}
}
