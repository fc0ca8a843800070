/*
 * Builds and fills the ROM details screen: the action bar, a screenshot strip, a sectioned list of
 * ROM files and linked apps, and a row of developer site icons. setRomInfo must be called first.
 * It stores the ROM info, sets up the inflater and device id, finds the views, and starts the
 * background loaders. ManifestLoader writes romManifest and mirrorManifest into package-private
 * fields, then posts RomListUpdater. RomListUpdater calls populateRomList, or startLoading when no
 * manifest was parsed, and then populateDevSites. The static cachedIcon outlives any one instance,
 * so a later screen reuses it until clearCachedIcon resets it.
 */
package com.valdaza.apps.rom.installer.content;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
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
import com.gallenor.model.GooFile;
import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.listdialog.ListDialog;
import com.valdaza.apps.listdialog.ListDialogItem;
import com.valdaza.apps.listdialog.ThemedListDialog;
import com.valdaza.apps.rom.installer.ColorIds;
import com.valdaza.apps.rom.installer.DrawableResourceIds;
import com.valdaza.apps.rom.installer.LayoutIds;
import com.valdaza.apps.rom.installer.StringIds;
import com.valdaza.apps.rom.installer.ViewIds;
import com.valdaza.apps.rom.installer.activities.RomDetailsActivity;
import com.valdaza.apps.rom.installer.activities.RomInstallerActivity;
import com.valdaza.apps.rom.installer.manifests.types.MarketApp;
import com.valdaza.apps.rom.installer.manifests.types.RomManifest;
import com.valdaza.apps.rom.installer.manifests.types.RomManifestEntry;
import com.valdaza.apps.rom.installer.manifests.types.RomManifestInfo;
import com.valdaza.apps.rom.installer.mirror.RomInstaller;
import com.valdaza.apps.rom.installer.recovery2.RecoverySettings;
import com.valdaza.apps.rom.installer.recovery2.RomUtils;
import com.valdaza.apps.util.fonts.FontLoader;
import com.valdaza.apps.util.io.AssetCopier;
import com.valdaza.apps.views.ViewContextHelper;
import com.notice.popup.PopupNotice;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RomDetailsContent extends ContentBase {

    /**
     * populateDevSites adds icons in this order. Each name must match a branch in getSocialLink,
     * or it yields null and is skipped.
     */
    private static final String[] socialSiteNames = { "Homepage", "Facebook", "Twitter", "Google+", "Github", "Donate" };
    /**
     * Shared across all instances and written from loader threads. setupActionBar uses it to skip
     * fetching the icon again.
     */
    public static Drawable cachedIcon = null;

    private LinearLayout screenshotsLayout;
    private HorizontalScrollView screenshotScroll;

    private RecoverySettings deviceHelper;

    /**
     * Package-private so ManifestLoader and the Runnables in this package can read and write them.
     * romManifest stays null until a manifest is parsed.
     */
    RomManifestInfo romInfo;
    RomManifest romManifest, mirrorManifest;
    LinearLayout romsLayout;
    LayoutInflater inflater;
    /**
     * Set in setRomInfo from RecoverySettings.getDeviceName. populateRomList shows only entries
     * whose supportsTarget accepts it.
     */
    String deviceId;
    ProgressBar screenshotProgress;

    public RomDetailsContent(Activity activity) {
        // Uses the activity's root view from ViewContextHelper.getRootView2 as the content view.
        this(activity, ViewContextHelper.getRootView2(activity));
    }

    public RomDetailsContent(Activity activity, LayoutInflater inflater, ViewGroup container) {
        // Inflates rom_details without attaching it to container, so the caller must add the
        // returned view itself.
        this(activity, (ViewGroup) inflater.inflate(LayoutIds.rom_details, container, false));
    }
    
    public RomDetailsContent(Context context, ViewGroup contentView) {
        super(context, contentView);
    }

    /**
     * Menu for a single GooFile. The first item reads install when the file already exists at its
     * download path and download otherwise, and Delete is added only in that existing case.
     */
    private void showFileMenu(final GooFile file, final View v) {
        final File downloadPath = new File(RomUtils.getDownloadPath(file.getUrl()));
        ListDialog menu = new ThemedListDialog(context, 0);
        // Install
        ListDialogItem item_install = new ListDialogItem();
        item_install.setIcon(DrawableResourceIds.ic_slide_download_rom);
        item_install.setTitle(downloadPath.exists() ? StringIds.install : StringIds.download);
        menu.addItem(item_install);
        // Details
        ListDialogItem item_details = new ListDialogItem();
        item_details.setIcon(DrawableResourceIds.ic_action_info_blue);
        item_details.setTitle(StringIds.details);
        menu.addItem(item_details);
        // Delete
        if (downloadPath.exists()) {
            ListDialogItem item_delete = new ListDialogItem();
            item_delete.setIcon(DrawableResourceIds.ic_action_trash_blue);
            item_delete.setTitle(StringIds.delete);
            menu.addItem(item_delete);
        }
        menu.setOnItemClickListener(new RomDetailsMenuListener(this, file, v, downloadPath) );
        // The menu is anchored on the row's rom_name view rather than on the row itself.
        menu.show( v.findViewById(ViewIds.rom_name) );
    }

    private void loadRelatedRoms(final GooFile file, final ViewGroup romsLayout) {
        // The file is wrapped as an entry tied to mirrorManifest, so it should be called after
        // ManifestLoader has run.
        RomManifestEntry entry = new RomManifestEntry(file.getDisplayName(), file.getUrl(), mirrorManifest);
        RomInstaller installer = new RomInstaller(getContext());
        installer.setListener(new GooDownloadListener(this, romsLayout)).install(entry);
    }

    /**
     * Picks the intent in rising priority. The launch intent of the installed package is replaced
     * by the first entry of app.links when there is one. If both are missing, it uses a Play Store
     * details page built from packageName.
     */
    private void openLinkedApp(MarketApp app) {
        Intent intent = null;
        try {
            // A failing package lookup leaves intent null, so the link or store fallbacks below
            // still apply.
            intent = context.getPackageManager().getLaunchIntentForPackage(app.packageName);
        } catch (Exception e) {
        }
        if (app.links != null && !app.links.isEmpty()) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(app.links.get(0)));
        }
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.packageName));
        }

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no activity handles the chosen intent, an alert naming the app shows in this
            // content's view for 5000 ms.
            PopupNotice notice = PopupNotice.make(getActivity(), "Error launching any activity for " + app.name, PopupNotice.STYLE_ALERT);
            notice.setViewGroup((ViewGroup) getView());
            notice.setDuration(5000);
            notice.show();
        }

    }

    private void startDownload(final RomManifestEntry entry) {
        // The please-wait dialog is handed to DescriptionBuilderThread, so that thread controls
        // what happens to it after the work.
        CustomDialog msgDialog = new DialogBuilder(getContext(), CustomDialog.themeDialogIcs)
            .setInputText(getString(StringIds.please_wait))
            .show();
        new DescriptionBuilderThread(this, entry, msgDialog).start();
    }

    /**
     * Same shape as showFileMenu, but for manifest entries. Screenshots appears only when the
     * entry has tags, and Changelog only when fileName is non-empty, so the item count ranges from
     * two to five.
     */
    private void showRomMenu(final RomManifestEntry entry, final View v) {
        // The local path comes from the entry resolving its own mirror; whether that file exists
        // picks install or download and adds Delete.
        final File downloadPath = new File(entry.resolvePath(entry.getMirror()));
        ListDialog menu = new ThemedListDialog(context, 0);
        // Install
        ListDialogItem item_install = new ListDialogItem();
        item_install.setIcon(DrawableResourceIds.ic_slide_download_rom);
        item_install.setTitle(downloadPath.exists() ? StringIds.install : StringIds.download);
        menu.addItem(item_install);
        // Screenshots
        if (entry.getTags().size() > 0) {
            ListDialogItem item_screenshots = new ListDialogItem();
            item_screenshots.setIcon(DrawableResourceIds.ic_action_picture_blue);
            item_screenshots.setTitle(StringIds.screenshots);
            menu.addItem(item_screenshots);
        }
        // Details
        ListDialogItem item_details = new ListDialogItem();
        item_details.setIcon(DrawableResourceIds.ic_action_info_blue);
        item_details.setTitle(StringIds.details);
        menu.addItem(item_details);
        // Delete
        if (downloadPath.exists()) {
            ListDialogItem item_delete = new ListDialogItem();
            item_delete.setIcon(DrawableResourceIds.ic_action_trash_blue);
            item_delete.setTitle(StringIds.delete);
            menu.addItem(item_delete);
        }
        // Changelogs
        if (!TextUtils.isEmpty(entry.fileName)) {
            ListDialogItem item_changelog = new ListDialogItem();
            item_changelog.setIcon(DrawableResourceIds.ic_action_info);
            item_changelog.setColor(getColor(ColorIds.ics));
            item_changelog.setTitle(StringIds.changelog);
            menu.addItem(item_changelog);
        }
        menu.setOnItemClickListener(new RomActionMenuListener(this, entry, downloadPath) );
        menu.show(v);
    }

    private void addSectionHeader(String text) {
        View headerView = inflater.inflate(LayoutIds.pinned_section_header_holo, romsLayout, false);
        TextView header = (TextView) headerView.findViewById(ViewIds.section_header_text);
        // Section names are upper-cased for display. 0x888A8A8A is an ARGB gray at about half
        // alpha, used for both the text and the divider.
        header.setText(text.toUpperCase());
        header.setTextColor(0x888A8A8A);
        headerView.findViewById(ViewIds.section_header_divider).setBackgroundColor(0x888A8A8A);
        romsLayout.addView(headerView);
    }

    /**
     * Facebook URLs go to FacebookPageThread when the Facebook app package is installed. Every
     * other URL opens with ACTION_VIEW, and any exception from starting it is dropped.
     */
    private void openUrl(String url) {
        // try facebook app first
        if (url.contains("facebook") && AssetCopier.isInstalled(context, "com.facebook.katana")) {
            new FacebookPageThread(this, url).start();
        } else {
            try {
                Intent openUrl = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(openUrl);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Must run before populateScreenshots, populateRomList and addMoreButton, which all use these
     * fields.
     */
    private void findViews() {
        screenshotScroll = (HorizontalScrollView) findView(ViewIds.hsv_screenshots);
        screenshotProgress = (ProgressBar) findView(ViewIds.pbar_screenshots);
        screenshotsLayout = (LinearLayout) findView(ViewIds.screenshots);
        romsLayout = (LinearLayout) findView(ViewIds.ll_roms);
    }

    /**
     * RomListUpdater calls this when no manifest was parsed; RomFileLoaderThread then loads the
     * list another way.
     */
    final void startLoading() {
        new RomFileLoaderThread(this).start();
    }

    /**
     * Merges attachments (MarketApp) and device-supported ROM entries into one list and collects
     * section names in first-seen order. It counts the items in each section, then renders every
     * section as a header followed by its rows. Each section shows at most five rows, with a More
     * button after the fifth when there are more.
     */
    final void populateRomList() {
        List<Object> romList = new ArrayList<Object>();
        List<String> sections = new ArrayList<String>();
        Map<String, Integer> counts = new HashMap<String, Integer>();
        Typeface title_font = FontLoader.getTitleTypeface(getAssets());
        Typeface body_font = FontLoader.getBodyTypeface(getAssets());

        if (romManifest.attachments != null) {
            for (MarketApp app : romManifest.attachments) {
                // skip this app itself
                if (!app.packageName.equals(getContext().getPackageName())) {
                    romList.add(app);
                    if (!sections.contains(app.category))
                        sections.add(app.category);
                }
            }
        }

        for (RomManifestEntry rom : romManifest.roms) {
            if (rom.supportsTarget(deviceId)) {
                romList.add(rom);
                // Entries are grouped by their hash field and apps by category, and both share one
                // set of section names.
                if (!sections.contains(rom.hash))
                    sections.add(rom.hash);
            }
        }

        // Counts are computed ahead of time because the More button is added partway through a
        // section, before the rest of its rows are known.
        for (String s : sections) {
            int count = 0;
            for (Object o : romList) {
                if (o instanceof RomManifestEntry) {
                    if (((RomManifestEntry) o).hash.equals(s))
                        count++;
                } else if (o instanceof MarketApp) {
                    if (((MarketApp) o).category.equals(s))
                        count++;
                }
            }

            counts.put(s, count);
        }

        for (String s : sections) {
            addSectionHeader(s);

            // i walks the whole combined list for every section, while o counts only the rows
            // added to the current section and restarts at 0 each time.
            for (int i = 0, o = 0; i < romList.size(); i++) {
                Object item = romList.get(i);
                int count = counts.get(s);

                String itemSection = null;
                String itemName = null;
                String itemDesc = null;
                String itemIconUrl = null;

                if (item instanceof RomManifestEntry) {
                    RomManifestEntry rom = (RomManifestEntry) item;
                    itemSection = rom.hash;
                    itemName = rom.name;
                    itemDesc = rom.version;
                    // For entries, version becomes the description line and author is loaded as
                    // the icon URL.
                    itemIconUrl = rom.author;
                } else if (item instanceof MarketApp) {
                    MarketApp app = (MarketApp) item;
                    itemSection = app.category;
                    itemName = app.name;
                    itemDesc = app.description;
                    itemIconUrl = app.iconUrl;
                }

                if (s.equals(itemSection)) {
                    View view = inflater.inflate(LayoutIds.list_item_rom_file, romsLayout, false);
                    RelativeLayout rom_list_item_button = (RelativeLayout) view.findViewById(ViewIds.button);
                    LinearLayout rom_overflow = (LinearLayout) view.findViewById(ViewIds.rom_overflow);
                    TextView rom_name = (TextView) view.findViewById(ViewIds.rom_name);
                    TextView rom_info = (TextView) view.findViewById(ViewIds.rom_info);
                    ImageView rom_icon = (ImageView) view.findViewById(ViewIds.icon);

                    rom_name.setText(itemName);
                    // Newlines become br tags so Html.fromHtml keeps the line breaks.
                    rom_info.setText(Html.fromHtml(itemDesc.replaceAll("\n", "<br>")));
                    // Without an icon URL, the icon view keeps the visibility the layout gives it.
                    if (!TextUtils.isEmpty(itemIconUrl)) {
                        Picasso.with(context)
                                .load(itemIconUrl)
                                .placeholder(DrawableResourceIds.default_rom_icon)
                                .into(rom_icon);
                        rom_icon.setVisibility(View.VISIBLE);
                    }
                    rom_name.setTypeface(title_font);
                    rom_info.setTypeface(body_font);
                    rom_overflow.setVisibility(View.GONE);

                    rom_list_item_button.setOnClickListener( new ItemClickListener(this, item, rom_name) );

                    // Backgrounds alternate between two dark shades by row position within the
                    // section.
                    view.setBackgroundColor(o % 2 == 0 ? 0xFF191919 : 0xFF1D1D1D);
                    romsLayout.addView(view);
                    // Example: a section of 7 rows shows rows 0 to 4, adds More right after row 4,
                    // then adds rows 5 and 6 hidden. A section of exactly 5 gets no button.
                    if (o == 4 && count > 5)
                        addMoreButton();
                    if (o > 4)
                        view.setVisibility(View.GONE);
                    o++;
                }
            }

        }
        // The list progress bar is hidden only after every section has been added.
        findView(ViewIds.pbar_roms).setVisibility(View.GONE);
    }


    
    /**
     * Appends a full-width clickable More label with a minimum height of 45 and a bottom margin of
     * 4, both converted with toPixels. RemoveViewClickListener handles the click.
     */
    final void addMoreButton() {
        TextView more = new TextView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, toPixels(4));
        more.setLayoutParams(params);
        more.setMinHeight(toPixels(45));
        more.setGravity(Gravity.CENTER);
        more.setTextSize(24);
        more.setTypeface(FontLoader.getTitleTypeface(getAssets()));
        more.setClickable(true);
        more.setText(StringIds.more);
        more.setBackgroundResource(DrawableResourceIds.list_selector_holo_dark);
        romsLayout.addView(more);
        more.setOnClickListener(new RemoveViewClickListener(this));
    }
    
    /**
     * Entry point after construction. The order matters: the inflater, deviceId and views must
     * exist before setupActionBar and populateScreenshots run, and before the background threads
     * post updates that use them.
     */
    public void setRomInfo(RomManifestInfo info) {
        this.romInfo = info;
        // setup objects
        this.inflater = LayoutInflater.from(getContext());
        this.deviceHelper = new RecoverySettings(getContext());
        this.deviceId = this.deviceHelper.getDeviceName();
        findViews();
        setupActionBar();
        populateScreenshots();
        startBackgroundLoad();
        loadManifestAsync();
        SocializeContainer social = new SocializeContainer(getContext(), getView());
        // Social data is keyed by the ROM's entity key and name from romInfo.
        social.loadEntity(romInfo.getEntityKey(), romInfo.getEntityName());
        // apply fonts
        FontLoader.applyFonts((ViewGroup) getView(), FontLoader.getTitleTypeface(getAssets()),
                ViewIds.description_title, ViewIds.downloads_title, ViewIds.developer_websites_title);
    }

    /**
     * Returns the url of the specified metadata type
     * 
     * returns social[] 0 = url 1 = icon, or null if either is missing
     */
    public String[] getSocialLink(String what) {
        String url = null;
        String icon = null;
        // Homepage uses the ROM's own icon URL, and each other name uses a fixed image path built
        // from the name itself.
        if (what.equals("Homepage")) {
            url = getHomepage();
            icon = romInfo.homepageIconUrl;
        } else if (what.equals("Facebook")) {
            url = getFacebook();
            icon = "http://manifests.example/android/ROM/manifests/images/" + what + ".png";
        } else if (what.equals("Twitter")) {
            url = getTwitter();
            icon = "http://manifests.example/android/ROM/manifests/images/" + what + ".png";
        } else if (what.equals("Google+")) {
            url = getGooglePlus();
            icon = "http://manifests.example/android/ROM/manifests/images/" + what + ".png";
        } else if (what.equals("Github")) {
            url = getGithub();
            icon = "http://manifests.example/android/ROM/manifests/images/" + what + ".png";
        } else if (what.equals("Donate")) {
            url = getDonate();
            icon = "http://manifests.example/android/ROM/manifests/images/" + what + ".png";
        }

        // The result is null unless both url and icon are non-empty. An unknown name leaves both
        // null, and Homepage with no icon URL also returns null.
        String[] social = null;
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(icon)) {
            social = new String[] { url, icon };
        }
        return social;
    }

    /**
     * Clearing the shared icon makes the next setupActionBar start a new icon load.
     */
    public void clearCachedIcon() {
        cachedIcon = null;
    }

    protected void loadManifestAsync() {
        new ManifestLoader(this).start();
    }

    /**
     * Configures the bar for two hosts. In RomInstallerActivity it sets the title from romInfo,
     * disables the sliding menu and loads the icon with IconLoaderThread. In RomDetailsActivity it
     * enables Up navigation and loads with IconLoader. Any other activity leaves the bar
     * untouched, and a cached icon skips loading in both cases.
     */
    protected void setupActionBar() {
        if (getActivity() instanceof RomInstallerActivity) {
            RomInstallerActivity mainActivity = (RomInstallerActivity) getActivity();
            ActionBar bar = mainActivity.getSupportActionBar();
            bar.setDisplayUseLogoEnabled(false);
            bar.setDisplayShowTitleEnabled(true);
            bar.setTitle(romInfo.title);
            bar.setHomeButtonEnabled(true);
            bar.setDisplayHomeAsUpEnabled(false);
            mainActivity.getSlidingMenu().setSlidingEnabled(false);
            if (cachedIcon != null) {
                bar.setIcon(cachedIcon);
            } else {
                new IconLoaderThread(this, bar).start();
            }
        } else if (getActivity() instanceof RomDetailsActivity) {
            ActionBar bar = ((RomDetailsActivity) getActivity()).getSupportActionBar();
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setHomeButtonEnabled(true);
            if (cachedIcon != null) {
                bar.setIcon(cachedIcon);
            } else {
                new IconLoader(this, bar).start();
            }
        }
    }

    /**
     * Called from setRomInfo and again by ScreenshotsUpdater once ManifestLoader has filled the
     * screenshots. removeAllViews keeps that second call from duplicating images.
     */
    protected void populateScreenshots() {
        if (romInfo.screenshots == null || romInfo.screenshots.isEmpty()) {
            screenshotScroll.setVisibility(View.GONE);
        } else {
            screenshotScroll.setVisibility(View.VISIBLE);
            screenshotProgress.setVisibility(View.VISIBLE);
            screenshotsLayout.removeAllViews();
            // Spacing between images is 3dp horizontally and 1dp vertically.
            final int left = (int) ViewContextHelper.dpToPx(3, getContext());
            final int top = (int) ViewContextHelper.dpToPx(1, getContext());
            final int size = romInfo.screenshots.size();
            for (int i = 0; i < size; i++) {
                ImageView screenshot = new ImageView(getContext());
                screenshot.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                screenshot.setAdjustViewBounds(true);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // The first image gets no left padding and the last no right padding. With a
                // single image (size 1) only the first branch runs, so that image keeps its right
                // padding.
                if (i == 0) {
                    screenshot.setPadding(0, top, left, top);
                } else if (i == size - 1) {
                    screenshot.setPadding(left, top, 0, top);
                } else {
                    screenshot.setPadding(left, top, left, top);
                }
                params.gravity = Gravity.CENTER_VERTICAL;
                screenshot.setLayoutParams(params);
                screenshot.setBackgroundResource(DrawableResourceIds.list_selector_holo_dark);
                screenshot.setClickable(true);
                screenshotsLayout.addView(screenshot);
                screenshot.setOnClickListener(new ScreenshotClickListener(this, i));
                Picasso.with(getContext()).load(romInfo.screenshots.get(i)).into(screenshot);
            }
            // The progress bar is hidden 250 ms later by HideViewRunnable; the Picasso loads are
            // not waited for.
            screenshotProgress.postDelayed(new HideViewRunnable(this), 250L);
        }
    }

    protected void startBackgroundLoad() {
        new DescriptionFetchThread(this).start();
    }
    
    /**
     * Adds one clickable icon for each name in socialSiteNames whose link is non-null, in that
     * order, each opening its URL through StringClickListener.
     */
    protected void populateDevSites() {
        LinearLayout sitesContainerLayout = (LinearLayout) findView(ViewIds.ll_social_sites);
        LinearLayout layout = (LinearLayout) findView(ViewIds.ll_dev_sites);
        layout.removeAllViews();
        int paddingPx = ViewContextHelper.dpToPxInt(getContext(), 4);
        int sizePx = ViewContextHelper.dpToPxInt(getContext(), 48);
        int socialSiteAdded = 0;
        for (String social : socialSiteNames) {
            String[] value = getSocialLink(social);
            if (value != null) {
                socialSiteAdded++;
                final String url = value[0];
                String icon = value[1];
                LinearLayout siteLayout = new LinearLayout(getContext());
                ImageView siteLogo = new ImageView(getContext());
                siteLogo.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
                siteLayout.setOrientation(LinearLayout.HORIZONTAL);
                siteLayout.setBackgroundResource(DrawableResourceIds.list_selector_holo_dark);
                siteLayout.setClickable(true);
                siteLayout.setOnClickListener( new StringClickListener(this, url) );

                siteLayout.addView(siteLogo);
                layout.addView(siteLayout);
                Picasso picasso = Picasso.with(getContext());
                // Icons are resized and center-cropped to a 48dp square, and the 4dp padding is
                // applied inside the view.
                picasso.load(icon).resize(sizePx, sizePx).centerCrop().into(siteLogo);
            }
        }
        // The container becomes VISIBLE only when sites were added and it is not INVISIBLE.
        // Otherwise it is set GONE, including an INVISIBLE container that has sites.
        if (socialSiteAdded > 0 && sitesContainerLayout.getVisibility() != View.INVISIBLE) {
            sitesContainerLayout.setVisibility(View.VISIBLE);
        } else if (sitesContainerLayout.getVisibility() != View.GONE) {
            sitesContainerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Each link getter first takes a non-empty field of the loaded romManifest, then the matching
     * romInfo URL, else null. Before ManifestLoader finishes, only romInfo applies.
     */
    public String getHomepage() {
        if (romManifest != null && !TextUtils.isEmpty(romManifest.author))
            return romManifest.author;
        if (romInfo != null && !TextUtils.isEmpty(romInfo.homepageUrl))
            return romInfo.homepageUrl;
        return null;
    }

    public String getFacebook() {
        if (romManifest != null && !TextUtils.isEmpty(romManifest.description))
            return romManifest.description;
        if (romInfo != null && !TextUtils.isEmpty(romInfo.facebookUrl))
            return romInfo.facebookUrl;
        return null;
    }

    public String getTwitter() {
        if (romManifest != null && !TextUtils.isEmpty(romManifest.url))
            return romManifest.url;
        if (romInfo != null && !TextUtils.isEmpty(romInfo.twitterUrl))
            return romInfo.twitterUrl;
        return null;
    }

    public String getGooglePlus() {
        if (romManifest != null && !TextUtils.isEmpty(romManifest.date))
            return romManifest.date;
        if (romInfo != null && !TextUtils.isEmpty(romInfo.googlePlusUrl))
            return romInfo.googlePlusUrl;
        return null;
    }

    public String getGithub() {
        if (romManifest != null && !TextUtils.isEmpty(romManifest.minVersion))
            return romManifest.minVersion;
        if (romInfo != null && !TextUtils.isEmpty(romInfo.githubUrl))
            return romInfo.githubUrl;
        return null;
    }

    public String getDonate() {
        if (romManifest != null && !TextUtils.isEmpty(romManifest.maxVersion))
            return romManifest.maxVersion;
        if (romInfo != null && !TextUtils.isEmpty(romInfo.donateUrl))
            return romInfo.donateUrl;
        return null;
    }

}
