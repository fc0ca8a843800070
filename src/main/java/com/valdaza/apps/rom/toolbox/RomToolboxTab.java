/*
 * Builds the scrolling content of one toolbox tab and routes its button taps to the matching
 * tools. The constructor stores the context, root view and title, finds the inner LinearLayout,
 * then calls setLayout. setLayout asks getSections for the list that matches the title and
 * inflates one section card per entry into that layout. Every button registers this object as its
 * listener; onClick passes the tap through AdsManager, and onButtonClicked then identifies the
 * button by its displayed text. It then starts an activity, runs a helper or opens an app or store
 * page, with safeStartActivity shared by the launches.
 */
package com.valdaza.apps.rom.toolbox;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdaza.ads.AdsManager;
import com.valdaza.apps.ad.blocker.activities.AdBlockerLite;
import com.valdaza.apps.apps2sd.Apps2SDHelper;
import com.valdaza.apps.autostart.manager.activities.AutoStartMainActivity;
import com.valdaza.apps.bootanimations.BootAnimationsLite;
import com.valdaza.apps.cpu.control.activities.CpuControlLite;
import com.valdaza.apps.cpu.control.activities.KernelTweaksActivity;
import com.valdaza.apps.rom.toolbox.utils.Intents;
import com.valdaza.apps.sdboost.SdBoosterLite;
import com.valdaza.apps.task.manager.activities.TaskManagerActivity;
import com.valdaza.apps.theme.chooser.activities.ThemeChooserLite;
import com.valdaza.apps.util.ui.Font;
import com.valdaza.apps.views.AndroidView;
import com.valdaza.boot.logos.activities.BootLogoActivity;
import com.valdaza.boot.logos.util.BootLogoUtils;
import com.valdaza.build.prop.editor.lite.BuildPropertiesLite;
import com.valdaza.font.installer.lite.FontInstallerLite;
import com.valdaza.icon.changer.lite.StatusBarIconsLite;
import com.valdaza.icon.changer.lite.ThemeManagerLite;
import com.valdaza.liberty.toolbox.R;
import com.valdaza.rebooter.RebootHelper;
import com.valdaza.scripter.activities.ScripterLite;
import com.safedk.android.utils.Logger;

import jackpal.androidterm.Term;

import java.util.ArrayList;
import java.util.List;

public class RomToolboxTab implements View.OnClickListener {

    /**
     * Resource IDs for one card: overview text, first button label, optional second button label
     * and icon. btn2Text defaults to -1, which setLayout reads as no second button; the
     * three-argument constructor leaves it at that value.
     */
    public static class RomToolboxSection {
        public int sectionOverview;
        public int btn1Text;
        public int btn2Text = -1;
        public int drawableId;

        public RomToolboxSection(int sectionOverview, int btn1Text, int drawableId) {
            this.sectionOverview = sectionOverview;
            this.btn1Text = btn1Text;
            this.drawableId = drawableId;
        }

        public RomToolboxSection(int sectionOverview, int btn1Text, int btn2Text, int drawableId) {
            this.sectionOverview = sectionOverview;
            this.btn1Text = btn1Text;
            this.btn2Text = btn2Text;
            this.drawableId = drawableId;
        }
    }

    private Context mContext;

    private ViewGroup mRootView;
    private LinearLayout mMainLayout;

    private String mTitle;
    /**
     * Read from preferences in setLayout; when false, the top spacer is added and each card's
     * overview, icon and divider are hidden.
     */
    private boolean mShowOverview;

    public RomToolboxTab(Context context, ViewGroup rootView, String title) {
        // Set on the root passed in, so the whole tab gets this one fixed color in place of any
        // background the inflated layout had.
        rootView.setBackgroundColor(0xff1d1d1d);

        mContext = context;
        mRootView = rootView;
        mTitle = title;
        // findViews must run before setLayout, since setLayout adds every view to mMainLayout and
        // would throw on a null layout.
        findViews();

        setLayout();
    }

    private void findViews() {
        // The ID comes from com.jrummyapps.ui.R rather than this app's R; the toolbox_tab layout
        // must hold a LinearLayout with that ID, or the cast throws.
        mMainLayout = ((LinearLayout) mRootView.findViewById(com.jrummyapps.ui.R.id.main));
    }

    private List<RomToolboxSection> getSections() {

        // Define sections
        List<RomToolboxSection> sections = new ArrayList<RomToolboxSection>();
        // The tab is chosen by exact equality between the title and the localized tab_tools,
        // tab_performance or tab_interface strings, so the title must come from those same
        // resources. A title matching none of them yields an empty list, and the tab shows only
        // spacer views. List order is the on-screen order of the cards.
        if (mTitle.equals(mContext.getString(R.string.tab_tools))) {
            // Four-argument form: this card gets a second button, here the terminal next to
            // Scripter.
            sections.add(new RomToolboxSection(R.string.overview_scripter,
                    com.jrummyapps.scripter.R.string.title_scripter,
                    R.string.application_terminal,
                    R.drawable.ic_launcher_scripter));
            sections.add(new RomToolboxSection(R.string.overview_ad_blocker,
                    R.string.title_dns_changer,
                    R.drawable.ic_launcher_ad_blocker));
            sections.add(new RomToolboxSection(R.string.overview_auto_start_manager,
                    R.string.title_auto_start_manager, R.drawable.ic_launcher_auto_start_manager));
            sections.add(new RomToolboxSection(R.string.overview_apps2sd,
                    R.string.title_config_apps2sd, com.jrummyapps.scripter.R.drawable.fb_sdcard));
            sections.add(new RomToolboxSection(R.string.overview_rebooter,
                    com.jrummyapps.adblocker.R.string.title_rebooter, com.jrummyapps.adblocker.R.drawable.ic_launcher_rebooter));
            sections.add(new RomToolboxSection(R.string.overview_fm,
                    R.string.title_fm, R.drawable.ic_fm));
        } else if (mTitle.equals(mContext.getString(R.string.tab_performance))) {
            sections.add(new RomToolboxSection(R.string.overview_cpu_sliders,
                    com.jrummyapps.cpucontrol.R.string.title_cpu_control,
                    R.string.title_kernel_tweaks, R.drawable.ic_launcher_cpu_control));
            sections.add(new RomToolboxSection(R.string.overview_build_prop_tweaks,
                    R.string.title_build_prop_editor, R.drawable.ic_launcher_build_prop));
            sections.add(new RomToolboxSection(R.string.overview_auto_memory_manager,
                    com.jrummyapps.appmanager.R.string.title_task_manager, com.jrummyapps.appmanager.R.drawable.ic_launcher_task_manager));
            sections.add(new RomToolboxSection(R.string.overview_sd_booster,
                    com.jrummyapps.sdbooster.R.string.title_sdcard_booster, com.jrummyapps.sdbooster.R.drawable.ic_launcher_sd_boost));
        } else if (mTitle.equals(mContext.getString(R.string.tab_interface))) {
            sections.add(new RomToolboxSection(R.string.overview_font_changer,
                    R.string.title_font_installer, R.drawable.ic_launcher_fontfix));
            sections.add(new RomToolboxSection(R.string.overview_boot_animation_changer,
                    R.string.title_bootanimations, R.drawable.ic_launcher_boot_animations));
            sections.add(new RomToolboxSection(R.string.overview_theme_manager,
                    R.string.title_theme_manager, R.string.title_statusbar_icons,
                    R.drawable.ic_launcher_icon_changer));

            // The boot logo card is added only on devices BootLogoUtils reports as supported, so
            // the Interface tab has either four or five cards.
            if (BootLogoUtils.isDeviceSupported(mContext)) {
                sections.add(new RomToolboxSection(R.string.overview_boot_logo_changer,
                        R.string.title_bootlogo_changer, R.drawable.ic_launcher_boot_logo_changer));
            }

            sections.add(new RomToolboxSection(R.string.overview_theme_chooser,
                    R.string.title_theme_chooser, R.drawable.ic_launcher_theme_chooser_themes));
        }

        return sections;
    }

    /**
     * Appends to mMainLayout without clearing it, so a call after the constructor adds a second
     * full set of cards and spacers. Children are added as: optional top spacer, one
     * toolbox_section card per section, then the bottom spacer.
     */
    public void setLayout() {
        List<RomToolboxSection> sections = getSections();

        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // RomToolboxActivity.mPrefs is read through a static field and must already be set when a
        // tab is built; a missing key counts as true, so feature info shows by default.
        mShowOverview = RomToolboxActivity.mPrefs.getBoolean("show_feature_info", true);

        AssetManager am = mContext.getAssets();
        Typeface rBold = Font.getRobotoRegular(am);
        Typeface rLight = Font.getRobotoLight(am);

        // Add padding views to top
        if (!mShowOverview) {
            View v = new View(mContext);
            // Added only when feature info is hidden, as the first child. Its height comes from
            // AndroidView.convertDpToPixel with 15f, unlike the bottom spacer's fixed 45.
            int paddingTop = (int) AndroidView.convertDpToPixel(15f, mContext);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    paddingTop);
            v.setLayoutParams(params);

            mMainLayout.addView(v);
        }

        // Add each section
        for (RomToolboxSection s : sections) {

            // Inflated with mMainLayout as parent but not attached, so the layout params from
            // toolbox_section apply; addView at the end of the loop attaches it.
            View v = inflater.inflate(R.layout.toolbox_section, mMainLayout, false);
            Button btn1 = (Button) v.findViewById(R.id.btn1);
            Button btn2 = (Button) v.findViewById(R.id.btn2);
            TextView overview = (TextView) v.findViewById(R.id.overview);
            ImageView imageView = (ImageView) v.findViewById(R.id.icon);

            overview.setText(s.sectionOverview);
            imageView.setImageResource(s.drawableId);
            btn1.setText(s.btn1Text);
            // First and second buttons all share this one listener; onButtonClicked tells them
            // apart by label text, not by view ID.
            btn1.setOnClickListener(this);

            // With btn2Text at -1, the second button gets no text or listener and keeps the
            // visibility it was inflated with.
            if (s.btn2Text != -1) {
                btn2.setText(s.btn2Text);
                btn2.setOnClickListener(this);
                btn2.setVisibility(View.VISIBLE);
            }

            // Hide the overview, icon and divider when feature info is turned off
            if (!mShowOverview) {
                overview.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
                // The divider ID comes from com.jrummyapps.easyads.R; toolbox_section must contain
                // a view with it, or findViewById returns null and this call throws.
                v.findViewById(com.jrummyapps.easyads.R.id.divider).setVisibility(View.GONE);
            }

            // Personalize views
            btn1.setTypeface(rBold);
            // btn2 gets the typeface even when it stays unused.
            btn2.setTypeface(rBold);
            overview.setTypeface(rLight);

            // Add section to main layout
            mMainLayout.addView(v);
        }

        // Add padding at very bottom of layout for scrolling
        View bottomPadding = new View(mContext);
        // 45 is passed directly as pixels rather than converted from dp like the top spacer, so
        // its physical height varies with screen density.
        LinearLayout.LayoutParams bottomPaddingParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 45);
        bottomPadding.setLayoutParams(bottomPaddingParams);

        mMainLayout.addView(bottomPadding);
    }

	@Override
    public void onClick(View v) {
		// The click is handed to AdsManager as a callback; the tool opens only when AdsManager
		// runs that callback, so nothing launches directly here. The clicked view v is captured
		// and passed through unchanged.
		AdsManager.onMainScreenButtonClicked(() -> onButtonClicked(v));
    }

	private void onButtonClicked(View view) {
            // Only Button views are handled; anything else is ignored. The label is compared with
            // each resource string in turn and the first match wins, so two tools sharing a label
            // would both open the earlier one. Example: on the Tools tab the first card's second
            // button shows the application_terminal text, fails the Scripter test, matches the
            // next one and starts Term.
            if (view instanceof Button) {

                String btnText = ((Button) view).getText().toString();

                if (btnText.equals(mContext.getString(com.jrummyapps.scripter.R.string.title_scripter))) {
                    safeStartActivity(mContext,
                            new Intent(mContext, ScripterLite.class));
                } else if (btnText.equals(mContext
                        .getString(R.string.application_terminal))) {
                    safeStartActivity(mContext,
                            new Intent(mContext, Term.class));
                } else if (btnText.equals(mContext.getString(R.string.title_dns_changer))) {
                    safeStartActivity(mContext,
                            new Intent(mContext,
                                    AdBlockerLite.class));
                } else if (btnText.equals(mContext.getString(R.string.title_auto_start_manager))) {
                    safeStartActivity(mContext,
                            new Intent(mContext, AutoStartMainActivity.class));
                } else if (btnText.equals(mContext.getString(R.string.title_config_apps2sd))) {
                    // This branch and the next two start no activity here: Apps2SDHelper,
                    // RebootHelper and Intents handle the action themselves, the last given the
                    // package name fm.clean.
                    Apps2SDHelper.pickInstallLocation(mContext);
                } else if (btnText.equals(mContext.getString(
                        com.jrummyapps.adblocker.R.string.title_rebooter))) {
                    new RebootHelper(mContext).showOptions();
                } else if (btnText.equals(mContext.getString(R.string.title_fm))) {
                    Intents.openAppOrMarket(mContext, "fm.clean");
                } else if (btnText.equals(mContext.getString(com.jrummyapps.cpucontrol.R.string.title_cpu_control))) {
                    safeStartActivity(mContext,
                            new Intent(mContext,
                                    CpuControlLite.class));
                } else if (btnText.equals(mContext.getString(R.string.title_kernel_tweaks))) {
                    safeStartActivity(mContext,
                            new Intent(mContext,
                                    KernelTweaksActivity.class));
                } else if (btnText.equals(mContext.getString(R.string.title_build_prop_editor))) {
                    // getLaunchIntentForPackage returns null when that package is not installed or
                    // has no launcher entry, so the installed app is preferred and the bundled
                    // BuildPropertiesLite screen is the fallback.
                    Intent pro = mContext.getPackageManager()
                            .getLaunchIntentForPackage(
                                    "com.valdaza.apps.build.prop.editor");
                    if (pro != null) {
                        safeStartActivity(mContext, pro);
                    } else {
                        safeStartActivity(mContext,
                                new Intent(mContext, BuildPropertiesLite.class));
                    }
                } else if (btnText.equals(mContext.getString(com.jrummyapps.appmanager.R.string.title_task_manager))) {
                    safeStartActivity(mContext,
                            new Intent(mContext, TaskManagerActivity.class));
                } else if (btnText.equals(mContext.getString(
                        com.jrummyapps.sdbooster.R.string.title_sdcard_booster))) {
                    safeStartActivity(mContext,
                            new Intent(mContext,
                                    SdBoosterLite.class));
                } else if (btnText.equals(mContext.getString(R.string.title_font_installer))) {
                    // Same pattern as the build.prop editor: the separately installed font
                    // installer wins if present, else FontInstallerLite opens.
                    Intent pro = mContext.getPackageManager().getLaunchIntentForPackage("com.valdaza.font.installer");
                    if (pro != null) {
                       safeStartActivity(mContext, pro);
                    } else {
                        safeStartActivity(mContext,
                                new Intent(mContext, FontInstallerLite.class));
                    }
                } else if (btnText.equals(mContext.getString(R.string.title_bootanimations))) {
                    safeStartActivity(mContext,
                            new Intent(mContext, BootAnimationsLite.class));
                } else if (btnText.equals(mContext.getString(R.string.title_theme_manager))) {
                    safeStartActivity(mContext,
                            new Intent(mContext, ThemeManagerLite.class));
                } else if (btnText.equals(mContext.getString(R.string.title_statusbar_icons))) {
                    safeStartActivity(mContext,
                            new Intent(mContext, StatusBarIconsLite.class));
                } else if (btnText.equals(mContext.getString(R.string.title_bootlogo_changer))) {
                    safeStartActivity(mContext,
                            new Intent(mContext,
                                    BootLogoActivity.class));
                } else if (btnText.equals(mContext.getString(R.string.title_theme_chooser))) {
                    safeStartActivity(mContext,
                            new Intent(mContext,
                                    ThemeChooserLite.class));
                }
            }
	}

    // Logs the call and starts the activity, ignoring a null intent
    public static void safeStartActivity(Context context, Intent intent) {
        // The log line is written before the null check, so a null intent is still logged, then
        // skipped.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
