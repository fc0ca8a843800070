/*
 * Builds the details screen for one ROM entry and fills it from network data. init stores the
 * summary info, finds the views, sets up the action bar, shows any screenshots already known, and
 * starts background loads for the description and the full ROM manifest. Worker threads fetch the
 * manifest (merging in addons and choices from a separate addon manifest), the description and the
 * action bar icon, then post their results back to the UI thread through mHandler or
 * runOnUiThread. The loaded manifest drives the grouped download list, whose rows open a menu to
 * download or install, view details, screenshots or a changelog, or delete a file. It also drives
 * the developer link icons, which prefer manifest URLs over the summary info. init must run before
 * any other method, since it sets the fields the rest of the class reads.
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

import androidx.appcompat.app.ActionBar;

import com.devspark.appmsg.AppMsg;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.quickaction.ActionItem;
import com.valdaza.apps.quickaction.QuickAction;
import com.valdaza.apps.quickaction.QuickAction3D;
import com.valdaza.apps.rom.installer.activities.RomDetailsActivity;
import com.valdaza.apps.rom.installer.activities.RomInstallerActivity;
import com.valdaza.apps.rom.installer.installer.RomDownloadHelper;
import com.valdaza.apps.rom.installer.manifests.parser.RomParser;
import com.valdaza.apps.rom.installer.manifests.types.ApplicationAddon;
import com.valdaza.apps.rom.installer.manifests.types.RomAddon;
import com.valdaza.apps.rom.installer.manifests.types.RomChoice;
import com.valdaza.apps.rom.installer.manifests.types.RomInfo;
import com.valdaza.apps.rom.installer.manifests.types.RomManifest;
import com.valdaza.apps.rom.installer.manifests.types.RomManifestInfo;
import com.valdaza.apps.rom.installer.util.RomPrefs;
import com.valdaza.apps.screenshots.ScreenshotViewer;
import com.valdaza.apps.util.download.NetworkUtil;
import com.valdaza.apps.util.file.FileUtil;
import com.valdaza.apps.util.main.Util;
import com.valdaza.apps.util.ui.Font;
import com.valdaza.apps.views.AndroidView;
import com.jrummyapps.rominstaller.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RomDetails extends AndroidContent {

  /**
   * Static, so it is shared by every instance. Once set, setActionBar reuses it instead of
   * downloading the icon again, until onDestroy clears it.
   */
  public static Drawable sActionBarIcon;

  private LayoutInflater mInflater;

  private RomPrefs mPrefs;
  /**
   * The summary entry passed to init. Its screenshotUrls list may be replaced by loadRomManifest
   * when it starts out empty.
   */
  private RomManifestInfo mRomManifestInfo;
  /**
   * Full manifest loaded on a worker thread. It stays null until that load succeeds, and loadRoms
   * and the URL getters rely on that.
   */
  private RomManifest mRomManifest;
  /**
   * Optional second manifest. When present, its addons and choices overwrite those of
   * mRomManifest.
   */
  private RomManifest mAddonsManifest;

  /**
   * Device name from preferences. loadRoms uses it to keep only ROMs that support this device.
   */
  private String mBuildDevice;

  private HorizontalScrollView mScreenshotScroller;

  private LinearLayout mScreenshotsLayout;
  private LinearLayout mDownloadContainer;

  private ProgressBar mScreenshotsProgress;

  private static final String SOCIAL_IMAGES_BASE_URL = "https://rom-manifests.example/android/ROM/manifests/images/";

  /**
   * The %s is filled with the ROM id. The response is read as the URL of the real description
   * text.
   */
  private static final String PHP_SCRIPT_GET_DESCRIPTION_URL = "https://rom-manifests.example/android/ROM/manifests/get_description_url.php?id=%s";

  /**
   * This order sets the order of the link icons in loadWebsites. Each entry must match a branch in
   * getWebsiteUrls, or it yields null and is skipped.
   */
  private static final String[] DEVELOPER_WEBSITE_TITLES = new String[] {
      "Homepage", "Facebook", "Twitter", "Google+", "Github", "Donate"
  };

  public RomDetails(Activity activity) {
    // Reuses the activity's existing root view as this content's root.
    this(activity, AndroidView.getRootView(activity));
  }

  public RomDetails(Activity activity, LayoutInflater inflater, ViewGroup root) {
    // Inflates rom_details without attaching it to root, so the caller must add the returned view
    // itself.
    this(activity, (ViewGroup) inflater.inflate(R.layout.rom_details, root, false));
  }

  public RomDetails(Context context, ViewGroup rootView) {
    super(context, rootView);
  }

  public void onDestroy() {
    // Clearing the shared icon makes the next details screen fetch its own icon instead of showing
    // this ROM's.
    sActionBarIcon = null;
  }

  /**
   * Must run before loadScreenshots and loadRoms, because both dereference these fields.
   */
  private void findViews() {
    mScreenshotScroller = (HorizontalScrollView) findViewById(R.id.hsv_screenshots);
    mScreenshotsProgress = (ProgressBar) findViewById(R.id.pbar_screenshots);
    mScreenshotsLayout = (LinearLayout) findViewById(R.id.screenshots);
    mDownloadContainer = (LinearLayout) findViewById(R.id.ll_roms);
  }

  public void init(RomManifestInfo romManifestInfo) {
    this.mRomManifestInfo = romManifestInfo;
    mInflater = LayoutInflater.from(getContext());
    mPrefs = new RomPrefs(getContext());
    // mPrefs must exist before the build device is read, and mBuildDevice must be set before
    // loadRoms filters ROMs.
    mBuildDevice = mPrefs.getBuildDevice();
    findViews();
    setActionBar();
    // This first pass shows only the screenshots in the summary info. loadRomManifest calls it
    // again if it finds screenshots elsewhere.
    loadScreenshots();
    loadDescription();
    loadRomManifest();
    Font.setTypeface((ViewGroup) getRootView(), Font.getRobotoLight(getAssets()), R.id.description_title, R.id.downloads_title, R.id.developer_websites_title);
  }

  protected void loadRomManifest() {
    // Network parsing runs on a plain thread. Fields written here are read later on the UI thread
    // through the posted runnables.
    new Thread() {
      @Override public void run() {
        try {
          // An addon URL in the summary info takes priority. The manifest's own addonsUrl is used
          // only when no addon manifest was loaded from it.
          if (!TextUtils.isEmpty(mRomManifestInfo.addonUrl))
            mAddonsManifest = RomParser.getRomManifest(mRomManifestInfo.addonUrl);
          // With no manifest URL, mRomManifest stays null and the UI step below reports a failure.
          if (!TextUtils.isEmpty(mRomManifestInfo.manifestUrl)) {
            mRomManifest = RomParser.getRomManifest(mRomManifestInfo.manifestUrl);
            if (mAddonsManifest == null && !TextUtils.isEmpty(mRomManifest.addonsUrl))
              mAddonsManifest = RomParser.getRomManifest(mRomManifest.addonsUrl);
            // Addons and choices from the addon manifest replace the manifest's own lists whenever
            // they are non-null.
            if (mAddonsManifest != null) {
              if (mAddonsManifest.getRomAddons() != null)
                mRomManifest.setRomAddons(mAddonsManifest.getRomAddons());
              if (mAddonsManifest.getRomChoices() != null)
                mRomManifest.setRomChoices(mAddonsManifest.getRomChoices());
            }

            // Screenshots are filled in only when the summary info had none. The manifest-level
            // list wins, and per-ROM lists are collected only as a fallback.
            if (mRomManifestInfo.screenshotUrls == null || mRomManifestInfo.screenshotUrls.isEmpty()) {
              if (mRomManifest.screenshotUrls == null || mRomManifest.screenshotUrls.isEmpty()) {
                mRomManifestInfo.screenshotUrls = new ArrayList<String>();
                for (RomInfo romInfo : mRomManifest.roms) {
                  if (romInfo.getScreenshotUrls() != null && !romInfo.getScreenshotUrls().isEmpty())
                    mRomManifestInfo.screenshotUrls.addAll(romInfo.getScreenshotUrls());

                  // The limit is checked after each ROM's whole list is added, so the total can
                  // pass 8. With three ROMs of 3 screenshots each: 3, then 6, then 9, and then the
                  // loop stops.
                  if (mRomManifestInfo.screenshotUrls.size() >= 8)
                    break;
                }
              } else {
                // Shares the manifest's list object rather than copying it.
                mRomManifestInfo.screenshotUrls = mRomManifest.screenshotUrls;
              }

              if (mRomManifestInfo.screenshotUrls != null || !mRomManifestInfo.screenshotUrls.isEmpty()) {
                // The views can only be rebuilt on the UI thread, so the reload is posted to the
                // handler.
                mHandler.post(new Runnable() {
                  @Override public void run() {
                    loadScreenshots();
                  }
                });
              }
            }
          }
        } catch (IOException e) {

        } catch (JSONException e) {
        }

        // Reached after success and after an IOException or JSONException alike. If the manifest
        // is still null, the spinner is hidden and a toast is shown. Website links load either
        // way, falling back to summary-info URLs.
        runOnUiThread(new Runnable() {
          @Override public void run() {
            if (mRomManifest != null) {
              loadRoms();
            } else {
              findViewById(R.id.pbar_roms).setVisibility(View.GONE);
              showShortToast("Failed loading the ROM list.");
            }
            loadWebsites();
          }
        });
      }
    }.start();
  }

  /**
   * Flattens apps and device-supported ROMs into one list and collects distinct labels in
   * first-seen order, with app labels before ROM labels. It then emits one section per label: a
   * header followed by that label's rows.
   */
  private void loadRoms() {
    List<Object> list = new ArrayList<Object>();
    List<String> labels = new ArrayList<String>();
    final HashMap<String, Integer> sizes = new HashMap<String, Integer>();
    final Typeface robotoLight = Font.getRobotoLight(getAssets());
    final Typeface robotoRegular = Font.getRobotoRegular(getAssets());
    if (mRomManifest.apps != null) {
      for (ApplicationAddon app : mRomManifest.apps) {
        // Entries whose package is this app's own package are never listed.
        if (!app.packagename.equals(getContext().getPackageName())) {
          list.add(app);
          if (!labels.contains(app.label))
            labels.add(app.label);
        }
      }
    }
    for (RomInfo download : mRomManifest.roms) {
      if (download.isDeviceSupported(mBuildDevice)) {
        list.add(download);
        if (!labels.contains(download.label))
          labels.add(download.label);
      }
    }
    // Counts the items per label. For example, labels A and B with items A, A, B give A=2 and B=1.
    // The count later decides whether a "more" button is needed.
    for (String label : labels) {
      int size = 0;
      for (Object item : list) {
        if (item instanceof RomInfo) {
          if (((RomInfo) item).label.equals(label)) {
            size++;
          }
        } else if (item instanceof ApplicationAddon) {
          if (((ApplicationAddon) item).label.equals(label)) {
            size++;
          }
        }
      }
      sizes.put(label, size);
    }

    for (String label : labels) {
      addSectionHeader(label);
      int count = 0;
      // The whole list is scanned once per label, and items with another label are skipped at the
      // equals check below.
      for (int i = 0; i < list.size(); i++) {
        final Object item = list.get(i);
        String objectLabel = null;
        String name = null;
        String summary = null;
        String iconUrl = null;
        int size = sizes.get(label);
        if (item instanceof RomInfo) {
          final RomInfo romInfo = (RomInfo) item;
          objectLabel = romInfo.label;
          name = romInfo.name;
          summary = romInfo.summary;
          iconUrl = romInfo.iconUrl;
        } else if (item instanceof ApplicationAddon) {
          final ApplicationAddon app = (ApplicationAddon) item;
          objectLabel = app.label;
          name = app.name;
          summary = app.summary;
          iconUrl = app.iconUrl;
        }

        if (label.equals(objectLabel)) {

          // Each row is inflated against the container for its layout params but added explicitly
          // further down.
          final View romItemView = mInflater.inflate(R.layout.list_item_rom_file, mDownloadContainer, false);
          RelativeLayout installButtonLayout = (RelativeLayout) romItemView.findViewById(R.id.button);
          LinearLayout overflowLayout = (LinearLayout) romItemView.findViewById(R.id.rom_overflow);
          final TextView titleText = (TextView) romItemView.findViewById(R.id.rom_name);
          TextView summaryText = (TextView) romItemView.findViewById(R.id.rom_info);
          ImageView icon = (ImageView) romItemView.findViewById(R.id.icon);
          titleText.setText(name);
          // Newlines become <br> before HTML parsing, because Html.fromHtml collapses raw line
          // breaks.
          summaryText.setText(Html.fromHtml(summary.replaceAll("\n", "<br>")));

          if (!TextUtils.isEmpty(iconUrl)) {
            // Picasso loads the icon asynchronously, showing the default ROM icon until it
            // arrives. Rows without an icon URL leave the icon's layout visibility unchanged.
            Picasso.with(getContext()).load(iconUrl).placeholder(R.drawable.default_rom_icon).into(icon);
            icon.setVisibility(View.VISIBLE);
          }

          titleText.setTypeface(robotoLight);
          summaryText.setTypeface(robotoRegular);

          // The overflow area is always hidden. The row's button instead opens the quick action
          // menu for ROMs or handles app addons directly.
          overflowLayout.setVisibility(View.GONE);
          installButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
              if (item instanceof RomInfo) {
                final RomInfo romInfo = (RomInfo) item;
                showQuickAction(romInfo, titleText);
              } else if (item instanceof ApplicationAddon) {
                final ApplicationAddon app = (ApplicationAddon) item;
                handleApplicationAddon(app);
              }
            }
          });

          // Shading alternates by position within the section, so each section starts with the
          // darker color.
          romItemView.setBackgroundColor(count % 2 == 0 ? 0xFF191919 : 0xFF1D1D1D);
          mDownloadContainer.addView(romItemView);

          // Only the first five items of a section are shown until "more" is pressed
          if (count == 4 && size > 5) {
            addMoreButton();
          }

          // Rows after the fifth are added hidden, right after the "more" button. The button's
          // handler relies on them directly following it. For a section of 7, rows 6 and 7 (count
          // 5 and 6) are hidden. A section of exactly 5 gets no button and no hidden rows.
          if (count > 4) {
            romItemView.setVisibility(View.GONE);
          }
          count++;
        }
      }
    }
    // Runs after all sections are added, so the spinner disappears only once the list is complete.
    findViewById(R.id.pbar_roms).setVisibility(View.GONE);
  }

  /**
   * Chooses the intent in order: the app's launch intent, then its first URL (which overrides the
   * launch intent), and finally a market details link when neither exists.
   */
  private void handleApplicationAddon(ApplicationAddon app) {
    Intent intent = null;
    try {
      // Lookup failures are ignored and treated like a package with no launch intent.
      intent = mContext.getPackageManager().getLaunchIntentForPackage(app.packagename);
    } catch (Exception e) {
    }
    if (app.urls != null && !app.urls.isEmpty())
      intent = new Intent(Intent.ACTION_VIEW, Uri.parse(app.urls.get(0)));  // Overrule any launch intent
    if (intent == null) {
      String tok = app.packagename;
      intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + tok)); // no activity, go get it from market:
    }
    try {
      startActivity(intent);
    } catch (ActivityNotFoundException e) {
      // If no activity can handle the intent, an alert is shown over the root view for 5000 ms.
      AppMsg msg = AppMsg.makeText(getActivity(), "Error launching any activity for " + app.name, AppMsg.STYLE_ALERT);
      msg.setParent((ViewGroup) getRootView());
      msg.setDuration(5000);
      msg.show();
    }
  }

  private void addSectionHeader(String label) {
    View sectionView = mInflater.inflate(R.layout.pinned_section_header_holo, mDownloadContainer, false);
    TextView sectionText = (TextView) sectionView.findViewById(R.id.section_header_text);
    // Headers show the label in upper case in semi-transparent grey, with a divider in the same
    // color.
    sectionText.setText(label.toUpperCase());
    sectionText.setTextColor(0x888A8A8A);
    sectionView.findViewById(R.id.section_header_divider).setBackgroundColor(0x888A8A8A);
    mDownloadContainer.addView(sectionView);
  }

  /**
   * Creates a full-width centered "more" button. Its height and bottom margin are converted from
   * dp, and it is appended at the current end of the container.
   */
  private void addMoreButton() {
    TextView moreButton = new TextView(mContext);
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    lp.setMargins(0, 0, 0, convertDpToPx(4));
    moreButton.setLayoutParams(lp);
    moreButton.setMinHeight(convertDpToPx(45));
    moreButton.setGravity(Gravity.CENTER);
    moreButton.setTextSize(24f);
    moreButton.setTypeface(Font.getRobotoLight(getAssets()));
    moreButton.setClickable(true);
    moreButton.setText(R.string.more);
    moreButton.setBackgroundResource(R.drawable.list_selector_holo_dark);
    mDownloadContainer.addView(moreButton);
    moreButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Reveal the hidden items that follow this button, up to the next visible view
        boolean hidden = false;
        // Walks the container's children. Once it reaches this button, it makes each following
        // GONE child visible and stops at the first child that is not GONE, usually the next
        // section header. So only this section expands.
        for (int i = 0; i < mDownloadContainer.getChildCount(); i++) {
          View child = mDownloadContainer.getChildAt(i);
          if (child == v) {
            hidden = true;
          } else if (child.getVisibility() == View.GONE && hidden) {
            child.setVisibility(View.VISIBLE);
          } else if (hidden) {
            break;
          }
        }
        // The button removes itself after expanding, so each section can be expanded only once.
        mDownloadContainer.removeView(v);
      }
    });
  }

  private void showRomInfoDetailsDialog(final RomInfo romInfo) {
    // The progress dialog is shown at once. Building the text needs a network request, so that
    // work runs on a worker thread, and the dialog is dismissed on the UI thread afterwards.
    final EasyDialog progressDialog = new EasyDialog.Builder(getContext(), EasyDialog.THEME_ICS)//
        .setIndeterminateHorizontalProgress(getString(R.string.please_wait))//
        .show();
    new Thread() {
      @Override public void run() {
        final StringBuilder builder = new StringBuilder();
        final String url = romInfo.getUrl();

        builder.append("<font color=\"#0099CC\"><big>Description:</big></font><br>");
        builder.append("<small>" + romInfo.summary.replaceAll("\n", "<br>") + "</small><br><br>");

        // The URL block is left out for URLs containing the host string checked here. Every other
        // URL is shown in plain text.
        if (!url.contains("carbonrom.org")) {
          builder.append("<font color=\"#0099CC\"><big>URL:</big></font><br>");
          builder.append("<small>" + url + "</small><br><br>");
        }

        try {
          // setFollowRedirects is a static setting, so it affects every HttpURLConnection in the
          // process, not just this one.
          HttpURLConnection.setFollowRedirects(true);
          HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
          long lastModified = conn.getLastModified();
          long size = conn.getContentLength();
          // Reading the last-modified date and the length connects to the server. An unknown
          // length is -1, so it fails this test just as a body of 1 KB or less does. The thrown
          // exception then only jumps to the empty catch, leaving out the date and size lines.
          if (size > 1024) {
            String uploadDate = DateFormat.getLongDateFormat(getContext()).format(lastModified) + " " + DateFormat.getTimeFormat(mContext).format(lastModified);
            String fileSize = FileUtil.formatFileSize(size);
            builder.append("<font color=\"#0099CC\"><big>Upload Date:</big></font><br><small>" + uploadDate + "</small><br><br>");
            builder.append("<font color=\"#0099CC\"><big>File Size:</big></font><br><small>" + fileSize + "</small><br><br>");
          } else {
            conn.disconnect();
            throw new Exception("");
          }

          conn.disconnect();

        } catch (Exception e) {
        }

        // Each choice group shows its name and then its options as links numbered from 1, so the
        // dialog can open them through LinkMovementMethod.
        if (romInfo.getChoices() != null && !romInfo.getChoices().isEmpty()) {
          builder.append("<font color=\"#0099CC\"><big>ROM Choices:</big></font><br>");
          for (RomChoice choice : romInfo.getChoices()) {
            builder.append("Name: " + choice.name + "<br>");
            for (int i = 0; i < choice.choices.size(); i++) {
              RomAddon choiceAddon = choice.choices.get(i);
              builder.append((i + 1) + ") " + "<a href=\"" + choiceAddon.getUrl() + "\">" + choiceAddon.name + "</a><br>");
            }
            builder.append("<br>");
          }
          builder.append("<br>");
        }

        if (romInfo.getAddons() != null && !romInfo.getAddons().isEmpty()) {
          builder.append("<font color=\"#0099CC\"><big>ROM Addons:</big></font><br>");
          for (int i = 0; i < romInfo.getAddons().size(); i++) {
            RomAddon addon = romInfo.getAddons().get(i);
            builder.append((i + 1) + ") " + "<a href=\"" + addon.getUrl() + "\">" + addon.name + "</a><br>");
          }
          builder.append("<br>");
        }

        // Dialog views may only be touched on the UI thread. The message is made selectable and
        // given a link movement method so the addon and choice links respond to taps.
        runOnUiThread(new Runnable() {
          @Override public void run() {
            progressDialog.dismiss();
            EasyDialog dialog = new EasyDialog.Builder(getContext(), EasyDialog.THEME_ICS)//
                .setTitle(romInfo.name)//
                .setMessageFromHtml(builder.toString()) //
                .setPositiveButton(R.string.db_close, EasyDialog.DIALOG_DISMISS_LISTENER)//
                .create();
            dialog.getMessageText().setTypeface(Font.getRobotoLight(getAssets()));
            dialog.getMessageText().setEnabled(true);
            dialog.getMessageText().setTextIsSelectable(true);
            dialog.getPositiveButton().setTextColor(getColor(R.color.holo));
            dialog.getTitleText().setTextSize(16f);
            dialog.getMessageText().setMovementMethod(LinkMovementMethod.getInstance());
            dialog.show();
          }
        });
      }
    }.start();
  }

  private void showQuickAction(final RomInfo romInfo, View anchor) {
    // The local download path comes from the ROM URL. Whether that file exists decides the
    // install/download label and whether a delete item is offered.
    final File downloadedFile = new File(romInfo.getDownloadPath(romInfo.getUrl()));
    // Items are added in a fixed order: install or download, screenshots, details, delete, then
    // changelog. Optional items shift the positions of the ones after them.
    QuickAction quickAction = new QuickAction3D(mContext, 0);
    ActionItem installItem = new ActionItem();
    installItem.setIcon(R.drawable.ic_slide_download_rom);
    installItem.setTitle(downloadedFile.exists() ? R.string.install : R.string.download);
    quickAction.addActionItem(installItem);

    if (romInfo.getScreenshotUrls().size() > 0) {
      ActionItem screenshotsItem = new ActionItem();
      screenshotsItem.setIcon(R.drawable.ic_action_picture_blue);
      screenshotsItem.setTitle(R.string.screenshots);
      quickAction.addActionItem(screenshotsItem);
    }

    ActionItem detailsItem = new ActionItem();
    detailsItem.setIcon(R.drawable.ic_action_info_blue);
    detailsItem.setTitle(R.string.details);
    quickAction.addActionItem(detailsItem);

    if (downloadedFile.exists()) {
      ActionItem deleteItem = new ActionItem();
      deleteItem.setIcon(R.drawable.ic_action_trash_blue);
      deleteItem.setTitle(R.string.delete);
      quickAction.addActionItem(deleteItem);
    }

    if (!TextUtils.isEmpty(romInfo.changelog)) {
      ActionItem changelogItem = new ActionItem();
      changelogItem.setIcon(R.drawable.ic_action_info);
      changelogItem.setIconColorFilter(getColor(R.color.ics));
      changelogItem.setTitle(R.string.changelog);
      quickAction.addActionItem(changelogItem);
    }

    quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
      @Override public void onItemClick(QuickAction source, int pos, int actionId) {
        ActionItem item = source.getActionItem(pos);
        // Dispatches on the item's title string id rather than its position, because positions
        // vary with the optional items.
        final int id = item.getStringId();
        if (id == R.string.install || id == R.string.download) {
          // Both labels lead to the same helper, so an existing file is handled by
          // RomDownloadHelper, not here.
          new RomDownloadHelper(getContext()).start(romInfo);
        } else if (id == R.string.details) {
          showRomInfoDetailsDialog(romInfo);
        } else if (id == R.string.delete) {
          // The menu is rebuilt on each tap, so after a delete the next menu shows "download" and
          // no delete item.
          downloadedFile.delete();
        } else if (id == R.string.screenshots) {
          Intent intent = new Intent(mContext, ScreenshotViewer.class);
          // Uses the same extras as loadScreenshots, starting the viewer at the first image.
          intent.putExtra("screenshot_urls", romInfo.getScreenshotUrls().toArray(new String[0]));
          intent.putExtra("screenshot_position", 0);
          startActivity(intent);
        } else if (id == R.string.changelog) {
          try {
            Intent launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(romInfo.changelog));
            startActivity(launchIntent);
          } catch(ActivityNotFoundException e) {
            showShortToast("Failed loading the changelog.");
          }
        }
      }
    });

    quickAction.show(anchor);
  }

  protected void setActionBar() {
    // Inside RomInstallerActivity the bar shows the ROM name and the sliding menu is disabled
    // while details are shown. Inside RomDetailsActivity only up navigation is enabled. Any other
    // host activity is left unchanged.
    if (getActivity() instanceof RomInstallerActivity) {
      RomInstallerActivity activity = (RomInstallerActivity) getActivity();
      final ActionBar ab = activity.getSupportActionBar();
      ab.setDisplayUseLogoEnabled(false);
      ab.setDisplayShowTitleEnabled(true);
      ab.setTitle(mRomManifestInfo.name);
      ab.setHomeButtonEnabled(true);
      ab.setDisplayHomeAsUpEnabled(false);
      activity.getSlidingMenu().setSlidingEnabled(false);
      // The cached static icon is used if present. Otherwise Picasso's blocking get fetches it on
      // a worker thread, and any failure, including a missing icon URL, falls back to the default
      // ROM icon.
      if (sActionBarIcon != null) {
        ab.setIcon(sActionBarIcon);
      } else {
        new Thread() {
          @Override public void run() {
            try {
              Bitmap bitmap = Picasso.with(getContext()).load(mRomManifestInfo.iconUrl).get();
              sActionBarIcon = new BitmapDrawable(getResources(), bitmap);
            } catch (Exception e) {
              sActionBarIcon = getDrawable(R.drawable.default_rom_icon);
            }

            runOnUiThread(new Runnable() {
              @Override public void run() {
                ab.setIcon(sActionBarIcon);
              }
            });
          }
        }.start();
      }
    } else if (getActivity() instanceof RomDetailsActivity) {
      // Same icon caching and fallback as above, but the title and sliding menu are not touched
      // here.
      final ActionBar ab = ((RomDetailsActivity) getActivity()).getSupportActionBar();
      ab.setDisplayHomeAsUpEnabled(true);
      ab.setHomeButtonEnabled(true);
      if (sActionBarIcon != null) {
        ab.setIcon(sActionBarIcon);
      } else {
        new Thread() {
          @Override public void run() {
            try {
              Bitmap bitmap = Picasso.with(getContext()).load(mRomManifestInfo.iconUrl).get();
              sActionBarIcon = new BitmapDrawable(getResources(), bitmap);
            } catch (Exception e) {
              sActionBarIcon = getDrawable(R.drawable.default_rom_icon);
            }

            runOnUiThread(new Runnable() {
              @Override public void run() {
                ab.setIcon(sActionBarIcon);
              }
            });
          }
        }.start();
      }
    }
  }

  protected void loadScreenshots() {
    // With no screenshots, the whole strip is hidden and nothing else runs.
    if (mRomManifestInfo.screenshotUrls == null || mRomManifestInfo.screenshotUrls.isEmpty()) {
      mScreenshotScroller.setVisibility(View.GONE);
      return;
    } else {
      mScreenshotScroller.setVisibility(View.VISIBLE);
      mScreenshotsProgress.setVisibility(View.VISIBLE);
    }

    // Old views are cleared first, since this runs again after loadRomManifest finds screenshots.
    mScreenshotsLayout.removeAllViews();

    final int rightPadding = (int) AndroidView.convertDpToPixel(3, getContext());
    final int topAndBottomPadding = (int) AndroidView.convertDpToPixel(1, getContext());
    // Padding leaves a 3 dp gap on inner edges only. The first image has no left padding and the
    // last none on the right. A single screenshot takes the i == 0 branch, so it keeps right
    // padding only.
    final int size = mRomManifestInfo.screenshotUrls.size();

    for (int i = 0; i < size; i++) {
      ImageView screenshotView = new ImageView(getContext());
      screenshotView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
      screenshotView.setAdjustViewBounds(true);

      LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      if (i == 0) {
        screenshotView.setPadding(0, topAndBottomPadding, rightPadding, topAndBottomPadding);
      } else if (i == size - 1) {
        screenshotView.setPadding(rightPadding, topAndBottomPadding, 0, topAndBottomPadding);
      } else {
        screenshotView.setPadding(rightPadding, topAndBottomPadding, rightPadding, topAndBottomPadding);
      }

      lp.gravity = Gravity.CENTER_VERTICAL;
      screenshotView.setLayoutParams(lp);
      screenshotView.setBackgroundResource(R.drawable.list_selector_holo_dark);
      screenshotView.setClickable(true);
      mScreenshotsLayout.addView(screenshotView);

      // The index is captured so a tap opens the viewer at this image.
      final int position = i;
      screenshotView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          Intent intent = new Intent(getActivity(), ScreenshotViewer.class);
          // The list is read at tap time, so a reload by loadRomManifest is reflected without new
          // listeners.
          intent.putExtra("screenshot_urls", mRomManifestInfo.screenshotUrls.toArray(new String[0]));
          intent.putExtra("screenshot_position", position);
          startActivity(intent);
        }
      });

      // Each image loads asynchronously, so the progress bar below is hidden after a fixed 250 ms
      // whether or not the images have arrived.
      Picasso.with(getContext()).load(mRomManifestInfo.screenshotUrls.get(i)).into(screenshotView);
    }

    mScreenshotsProgress.postDelayed(new Runnable() {
      @Override public void run() {
        mScreenshotsProgress.setVisibility(View.GONE);
      }
    }, 250);
  }

  protected void loadDescription() {
    new Thread() {
      @Override public void run() {
        final StringBuilder sb = new StringBuilder();
        // Two requests: the script URL, formatted with the ROM id, returns the address of the
        // description text, which is then read. An empty or null first answer falls back to the
        // summary from the manifest info.
        final String getDescriptionUrlPhp = String.format(PHP_SCRIPT_GET_DESCRIPTION_URL, mRomManifestInfo.id);
        String descriptionUrl = NetworkUtil.readFromUrl(getDescriptionUrlPhp);
        if (!TextUtils.isEmpty(descriptionUrl)) {
          sb.append(NetworkUtil.readFromUrl(descriptionUrl));
        } else {
          sb.append(mRomManifestInfo.summary);
        }

        mHandler.post(new Runnable() {
          @Override public void run() {
            final LinearLayout descriptionLayout = (LinearLayout) findViewById(R.id.ll_description);
            final TextView descriptionText = (TextView) findViewById(R.id.description);
            final ImageView expadedButton = (ImageView) findViewById(R.id.expand_description);
            // The length is measured after newline conversion, so added <br> tags count. Up to 50
            // characters hides the section. From 51 to 185 the text is shown without the expand
            // arrow. Over 185 the arrow stays visible.
            final String description = sb.toString().replaceAll("\n", "<br>");
            descriptionText.setText(Html.fromHtml(description));
            descriptionText.setTypeface(Font.getRobotoLight(getAssets()));

            final int length = description.length();

            if (length <= 50) {
              descriptionLayout.setVisibility(View.GONE);
            } else if (length > 50) {
              if (descriptionLayout.getVisibility() != View.VISIBLE)
                descriptionLayout.setVisibility(View.VISIBLE);

              if (length <= 185)
                expadedButton.setVisibility(View.GONE);

              // The tag holds a toggle flag that starts false. The first tap therefore sets 5
              // lines with the collapsed icon and flips the tag to true, and the next tap sets
              // 1000 lines with the expanded icon.
              expadedButton.setTag(Boolean.valueOf(false));
              descriptionLayout.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                  boolean expanded = Boolean.valueOf(expadedButton.getTag().toString());
                  if (expanded) {
                    descriptionText.setMaxLines(1000);
                    expadedButton.setImageResource(R.drawable.expanded);
                  } else {
                    descriptionText.setMaxLines(5);
                    expadedButton.setImageResource(R.drawable.collapsed);
                  }
                  expadedButton.setTag(Boolean.valueOf(!expanded));
                }
              });
            }
          }
        });
      }
    }.start();
  }

  private void openWebsite(final String url) {
    if (url.contains("facebook") && Util.isPackageInstalled(mContext, "com.facebook.katana")) {
      new Thread() {
        @Override public void run() {
          String id = null;
          try {
            JSONObject json = new JSONObject(NetworkUtil.readFromUrl(url.replaceFirst("www.", "graph.")));
            id = json.getString("id");
          } catch (Exception e) {
          }

          final String link = id == null ? url : "fb://page/" + id;

          mHandler.post(new Runnable() {
            @Override public void run() {
              try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
              } catch (Exception e) {
              }
            }
          });
        }
      }.start();
    } else {
      // Other URLs open directly. A failure to start an activity is ignored without telling the
      // user.
      try {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
      } catch (Exception e) {
      }
    }
  }

  /**
   * Called on the UI thread after the manifest load finishes or fails, so URLs come from
   * mRomManifest when loaded and from the summary info otherwise.
   */
  protected void loadWebsites() {
    final LinearLayout socialSitesLayout = (LinearLayout) findViewById(R.id.ll_social_sites);
    final LinearLayout devSitesIcons = (LinearLayout) findViewById(R.id.ll_dev_sites);
    // Existing icons are cleared first, so calling this again does not duplicate links.
    devSitesIcons.removeAllViews();
    final int iconPadding = AndroidView.convertDpToPx(getContext(), 4);
    final int iconSize = AndroidView.convertDpToPx(getContext(), 48);
    int count = 0;

    for (String title : DEVELOPER_WEBSITE_TITLES) {
      final String[] data = getWebsiteUrls(title);
      // Titles whose site URL or icon URL is empty produce no icon and do not add to the count.
      if (data == null)
        continue;

      final String url = data[0], iconUrl = data[1];

      final LinearLayout link = new LinearLayout(getContext());
      final ImageView icon = new ImageView(getContext());
      icon.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
      link.setOrientation(LinearLayout.HORIZONTAL);
      link.setBackgroundResource(R.drawable.list_selector_holo_dark);
      link.setClickable(true);
      link.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          openWebsite(url);
        }
      });
      link.addView(icon);
      devSitesIcons.addView(link);
      // Icons load asynchronously, scaled to a 48 dp square and center-cropped, with 4 dp padding.
      Picasso.with(getContext()).load(iconUrl).resize(iconSize, iconSize).centerCrop().into(icon);
      count++;
    }

    // With at least one link, the section becomes visible unless it was INVISIBLE. With no links,
    // or when it was INVISIBLE, it becomes GONE.
    if (count > 0 && socialSitesLayout.getVisibility() != View.INVISIBLE) {
      socialSitesLayout.setVisibility(View.VISIBLE);
    } else if (socialSitesLayout.getVisibility() != View.GONE) {
      socialSitesLayout.setVisibility(View.GONE);
    }
  }

  /** Returns the site url and its icon url, or null if either is missing. */
  public String[] getWebsiteUrls(String title) {
    // The homepage uses the ROM's own icon. Every other title uses a PNG named after the title
    // under the social images base URL. An unrecognized title leaves urls null, so the result is
    // null.
    String[] data = null, urls = null;
    if (title.equals("Homepage")) {
      urls = new String[] { getHomepageUrl(), mRomManifestInfo.iconUrl };
    } else if (title.equals("Facebook")) {
      urls = new String[] { getFacebookUrl(), SOCIAL_IMAGES_BASE_URL + title + ".png" };
    } else if (title.equals("Twitter")) {
      urls = new String[] { getTwitterUrl(), SOCIAL_IMAGES_BASE_URL + title + ".png" };
    } else if (title.equals("Google+")) {
      urls = new String[] { getGooglePlusUrl(), SOCIAL_IMAGES_BASE_URL + title + ".png" };
    } else if (title.equals("Github")) {
      urls = new String[] { getGithubUrl(), SOCIAL_IMAGES_BASE_URL + title + ".png" };
    } else if (title.equals("Donate")) {
      urls = new String[] { getDonateUrl(), SOCIAL_IMAGES_BASE_URL + title + ".png" };
    }
    // Both entries must be non-empty. For example, a Twitter title with no Twitter URL in either
    // source returns null, and loadWebsites skips it.
    if (urls != null && !TextUtils.isEmpty(urls[0]) && !TextUtils.isEmpty(urls[1]))
      data = urls;
    return data;
  }

  public String getHomepageUrl() {
    // The manifest's value wins. While mRomManifest is null, before the load succeeds or after it
    // fails, only the summary-info value can be returned.
    if (mRomManifest != null && !TextUtils.isEmpty(mRomManifest.homepageUrl)) {
      return mRomManifest.homepageUrl;
    } else if (mRomManifestInfo != null && !TextUtils.isEmpty(mRomManifestInfo.homepageUrl)) {
      return mRomManifestInfo.homepageUrl;
    }
    return null;
  }

  public String getFacebookUrl() {
    // Same precedence as the homepage: manifest, then summary info, then null.
    if (mRomManifest != null && !TextUtils.isEmpty(mRomManifest.facebookUrl)) {
      return mRomManifest.facebookUrl;
    } else if (mRomManifestInfo != null && !TextUtils.isEmpty(mRomManifestInfo.facebookUrl)) {
      return mRomManifestInfo.facebookUrl;
    }
    return null;
  }

  public String getTwitterUrl() {
    if (mRomManifest != null && !TextUtils.isEmpty(mRomManifest.twitterUrl)) {
      return mRomManifest.twitterUrl;
    } else if (mRomManifestInfo != null && !TextUtils.isEmpty(mRomManifestInfo.twitterUrl)) {
      return mRomManifestInfo.twitterUrl;
    }
    return null;
  }

  public String getGooglePlusUrl() {
    // A null result here drops the Google+ icon from the link row.
    if (mRomManifest != null && !TextUtils.isEmpty(mRomManifest.googlePlusUrl)) {
      return mRomManifest.googlePlusUrl;
    } else if (mRomManifestInfo != null && !TextUtils.isEmpty(mRomManifestInfo.googlePlusUrl)) {
      return mRomManifestInfo.googlePlusUrl;
    }
    return null;
  }

  public String getGithubUrl() {
    if (mRomManifest != null && !TextUtils.isEmpty(mRomManifest.githubUrl)) {
      return mRomManifest.githubUrl;
    } else if (mRomManifestInfo != null && !TextUtils.isEmpty(mRomManifestInfo.githubUrl)) {
      return mRomManifestInfo.githubUrl;
    }
    return null;
  }

  public String getDonateUrl() {
    // Same manifest-first lookup. A non-empty result makes the Donate icon appear last in the link
    // row.
    if (mRomManifest != null && !TextUtils.isEmpty(mRomManifest.donateUrl)) {
      return mRomManifest.donateUrl;
    } else if (mRomManifestInfo != null && !TextUtils.isEmpty(mRomManifestInfo.donateUrl)) {
      return mRomManifestInfo.donateUrl;
    }
    return null;
  }
}
