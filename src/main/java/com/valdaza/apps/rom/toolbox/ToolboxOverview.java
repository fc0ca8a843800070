/*
 * Builds one tab of the toolbox home screen: a header plus a row per feature, each row holding an
 * icon, a description and one or two buttons that open that feature. createItems picks the rows by
 * comparing tabName with localized tab titles, and populate inflates each row into the section
 * layout and registers this object as every button's click listener. onClick maps a tapped button
 * back to its feature by comparing the button's visible text with the same title strings. The
 * constructor binds the header views before populating, because populate writes to them.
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

import com.a.a.a.k;
import com.valdaza.apps.ad.blocker.activities.AdBlockerLite;
import com.valdaza.apps.sdcard.InstallLocationHelper;
import com.valdaza.apps.autostart.manager.activities.AutoStartMainActivity;
import com.valdaza.apps.bootanimations.BootAnimationsLite;
import com.valdaza.apps.cpu.control.activities.CpuControlLite;
import com.valdaza.apps.cpu.control.activities.KernelTweaksLite;
import com.valdaza.apps.rom.installer.activities.RomInstallerActivity;
import com.valdaza.apps.sdboost.SdBoosterLite;
import com.valdaza.apps.task.manager.activities.TaskManagerActivity;
import com.valdaza.apps.theme.chooser.activities.ThemeChooserLite;
import com.valdaza.apps.util.typeface.TypefaceHelper;
import com.valdaza.apps.views.BaseView;
import com.valdaza.boot.logos.activities.BootLogoActivity;
import com.valdaza.boot.logos.utils.BootLogoUtils;
import com.valdaza.build.prop.editor.lite.BuildPropertiesLite;
import com.valdaza.file.manager.lite.RootBrowserLite;
import com.valdaza.font.installer.lite.FontInstallerLite;
import com.valdaza.icon.changer.lite.StatusBarIconsLite;
import com.valdaza.icon.changer.lite.ThemeManagerLite;
import com.valdaza.liberty.toolbox.R;
import com.valdaza.rebooter.RebootDialogHelper;
import com.valdaza.scripter.activities.ScripterLite;

import jackpal.androidterm.Term;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the shared click listener for every row button it creates, so one instance handles all
 * buttons of its tab.
 */
public class ToolboxOverview implements View.OnClickListener {
	
	/**
	 * Read from settings on each populate call; when false the screen collapses to buttons only,
	 * with no header, descriptions, icons or dividers.
	 */
	private boolean showInfo;
	
	private Context context;
	private ViewGroup container;
	/**
	 * Compared with the localized tab title strings, so it must be one of those exact strings for
	 * any rows or header text to appear.
	 */
	private String tabName;
	
	private LinearLayout sectionLayout;
	private TextView titleView;
	private TextView overviewView;
	
	/**
	 * bindViews must run before populate, since populate sets text and typefaces on titleView and
	 * overviewView and adds rows to sectionLayout.
	 */
	public ToolboxOverview(Context c, ViewGroup container, String tabName) {
		container.setBackgroundColor(0xff1d1d1d);
		context = c;
		this.container = container;
		this.tabName = tabName;

		bindViews();
		
		populate();
	}
	
	/**
	 * All three views are looked up inside the given container, so its layout must contain these
	 * ids or later calls fail on null.
	 */
	private void bindViews() {
		sectionLayout = (LinearLayout) container.findViewById(R.id.main);
		titleView = (TextView) container.findViewById(R.id.main_overview_title);
		overviewView = (TextView) container.findViewById(R.id.main_overview_text);
	}
	
	/**
	 * Returns an empty list when tabName matches none of the three tab titles, in which case
	 * populate adds no rows, only its spacers.
	 */
	private List<OverviewItem> createItems() {
		List<OverviewItem> items = new ArrayList<>();
		if (tabName.equals(context.getString(R.string.tab_tools))) {
			items.add(new OverviewItem(
					R.string.overview_rom_manager, R.string.prefs_title_rom_manager,
					R.drawable.ic_launcher_rom_installer));
			items.add(new OverviewItem(
					R.string.overview_root_browser, R.string.title_rootbrowser,
					R.drawable.ic_launcher_root_browser_classic));
			// Uses the four-argument constructor, so this row gets a second button whose title is
			// matched in onClick to open the terminal.
			items.add(new OverviewItem(
					R.string.overview_scripter, R.string.title_scripter, R.string.application_terminal,
					R.drawable.ic_launcher_scripter));
			items.add(new OverviewItem(
					R.string.overview_ad_blocker, R.string.title_dns_changer,
					R.drawable.ic_launcher_ad_blocker));
			items.add(new OverviewItem(
					R.string.overview_auto_start_manager, R.string.title_auto_start_manager,
					R.drawable.ic_launcher_auto_start_manager));
			items.add(new OverviewItem(
					R.string.overview_apps2sd, R.string.title_config_apps2sd,
					R.drawable.fb_sdcard));
			items.add(new OverviewItem(
					R.string.overview_rebooter, R.string.title_rebooter,
					R.drawable.ic_launcher_rebooter));
		} else if (tabName.equals(context.getString(R.string.tab_performance))) {
			// The second title here gives the row a kernel tweaks button next to the CPU control
			// button.
			items.add(new OverviewItem(
					R.string.overview_cpu_sliders, R.string.title_cpu_control, R.string.title_kernel_tweaks,
					R.drawable.ic_launcher_cpu_control));
			items.add(new OverviewItem(
					R.string.overview_build_prop_tweaks, R.string.title_build_prop_editor,
					R.drawable.ic_launcher_build_prop));
			items.add(new OverviewItem(
					R.string.overview_auto_memory_manager, R.string.title_task_manager,
					R.drawable.ic_launcher_task_manager));
			items.add(new OverviewItem(
					R.string.overview_sd_booster, R.string.title_sdcard_booster,
					R.drawable.ic_launcher_sd_boost));
		} else if (tabName.equals(context.getString(R.string.tab_interface))) {
			items.add(new OverviewItem(
					R.string.overview_font_changer, R.string.title_font_installer,
					R.drawable.ic_launcher_fontfix));
			items.add(new OverviewItem(
					R.string.overview_boot_animation_changer, R.string.title_bootanimations,
					R.drawable.ic_launcher_boot_animations));
			// Two buttons: theme manager and status bar icons, each matched separately in onClick.
			items.add(new OverviewItem(
					R.string.overview_theme_manager, R.string.title_theme_manager, R.string.title_statusbar_icons,
					R.drawable.ic_launcher_icon_changer));
			// The boot logo row is added only when the helper reports the device as supported, so
			// the interface tab shows four or five rows.
			if (BootLogoUtils.hasSupportedDevice(context)) {
				items.add(new OverviewItem(
						R.string.overview_boot_logo_changer, R.string.title_bootlogo_changer,
						R.drawable.ic_launcher_boot_logo_changer));
			}
			items.add(new OverviewItem(
					R.string.overview_theme_chooser, R.string.title_theme_chooser,
					R.drawable.ic_launcher_theme_chooser_themes));
		}
		return items;
	}
	
	/**
	 * Appends views to sectionLayout without clearing it first, so each call adds a full new set
	 * of rows after any already present.
	 */
	public void populate() {
		List<OverviewItem> items = createItems();
		
		// The inflater is used once per item below to build each row from the section layout
		// resource.
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		
		// Display feature info
		showInfo = RomToolboxActivity.settings.getBoolean("show_feature_info", true);

		// Setup fonts
		final AssetManager assets = context.getAssets();
		final Typeface typefaceRegular = TypefaceHelper.getRobotoRegular(assets);
		final Typeface typefaceLight = TypefaceHelper.getRobotoLight(assets);
		
		// The header text follows the same tab matching as createItems; for an unmatched tab the
		// header keeps whatever text the layout gave it.
		if (tabName.equals(context.getString(R.string.tab_tools))) {
			titleView.setText(R.string.tools_overview);
			overviewView.setText(R.string.overview_tools);
		} else if (tabName.equals(context.getString(R.string.tab_performance))) {
			titleView.setText(R.string.performance_overview);
			overviewView.setText(R.string.overview_performance);
		} else if (tabName.equals(context.getString(R.string.tab_interface))) {
			titleView.setText(R.string.interface_overview);
			overviewView.setText(R.string.overview_interface_layout);
		}

		titleView.setTypeface(typefaceRegular);
		overviewView.setTypeface(typefaceLight);
		
		// With info hidden, the header is removed and a 15 dp blank view is added instead so the
		// first row does not touch the top edge.
		if (!showInfo) {
			titleView.setVisibility(View.GONE);
			overviewView.setVisibility(View.GONE);
			
			View space = new View(context);
			// dpToPx scales by screen density; on a device where 1 dp is 2 px this gives a 30 px
			// tall spacer.
			int padding = (int) BaseView.dpToPx(15, context);
			space.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, padding));
			sectionLayout.addView(space);
		}
		
		for (OverviewItem item : items) {
			// Inflating with the parent but attachToRoot false applies the parent's layout params;
			// the row is attached later by addView, after it is filled in.
			View layout = inflater.inflate(R.layout.toolbox_section, sectionLayout, false);
			
			Button btn1 = (Button) layout.findViewById(R.id.btn1);
			Button btn2 = (Button) layout.findViewById(R.id.btn2);
			// This local overviewView shadows the header field of the same name, so the calls
			// below touch only the row's description.
			TextView overviewView = (TextView) layout.findViewById(R.id.overview);
			ImageView iconView = (ImageView) layout.findViewById(R.id.icon);
			
			overviewView.setText(item.overviewRes);
			iconView.setImageResource(item.iconRes);
			
			btn1.setText(item.titleRes);
			btn1.setOnClickListener(this);
			
			// -1 is the marker OverviewItem leaves when no second title was given; only then is
			// btn2 given text, a listener and made visible.
			if (item.secondTitleRes != -1) {
				btn2.setText(item.secondTitleRes);
				btn2.setOnClickListener(this);
				btn2.setVisibility(View.VISIBLE);
			}
			
			if (!showInfo) {
				overviewView.setVisibility(View.GONE);
				iconView.setVisibility(View.GONE);
				layout.findViewById(R.id.divider).setVisibility(View.GONE);
			}

			btn1.setTypeface(typefaceRegular);
			// btn2 gets the typeface even when it stays hidden, which has no visible effect.
			btn2.setTypeface(typefaceRegular);
			overviewView.setTypeface(typefaceLight);
			
			sectionLayout.addView(layout);
		}
		
		// Trailing spacer after the last row; its 45 is in raw pixels, unlike the dp-scaled top
		// spacer.
		View space1 = new View(context);
		space1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 45));
		
		sectionLayout.addView(space1);
	}

	/**
	 * Dispatch relies on button text equalling a title string from createItems, so a title
	 * resource that changes in one place but not the other leaves that button doing nothing.
	 */
	@Override
	public void onClick(View v) {
		// Only Button views carry the text used for matching; any other view passed in is ignored.
		if (v != null && v instanceof Button) {
			String buttonText = ((Button)v).getText().toString();
			com.a.a.a.a_2.c().a(new k("Clicked Button").a("name", buttonText));
			// Checks run in order and the first matching title wins; for example tapping the
			// second button on the scripter row skips the scripter test and starts Term.
			if (buttonText.equals(context.getString(R.string.prefs_title_rom_manager))) {
				context.startActivity(new Intent(context, RomInstallerActivity.class));
			} else if (buttonText.equals(context.getString(R.string.title_rootbrowser))) {
				// Prefers a separately installed root browser app, tries a second package if the
				// first is absent, and falls back to the bundled lite activity only when neither
				// has a launch intent.
				Intent i = context.getPackageManager().getLaunchIntentForPackage("com.valdaza.root.browser");
				if (i == null) {
					i = context.getPackageManager().getLaunchIntentForPackage("com.jrummyapps.rootbrowser.classic");
				}
				if (i == null) {
					context.startActivity(new Intent(context, RootBrowserLite.class));
				} else {
					context.startActivity(i);
				}
			} else if (buttonText.equals(context.getString(R.string.title_scripter))) {
				context.startActivity(new Intent(context, ScripterLite.class));
			} else if (buttonText.equals(context.getString(R.string.application_terminal))) {
				context.startActivity(new Intent(context, Term.class));
			} else if (buttonText.equals(context.getString(R.string.title_dns_changer))) {
				context.startActivity(new Intent(context, AdBlockerLite.class));
			} else if (buttonText.equals(context.getString(R.string.title_auto_start_manager))) {
				context.startActivity(new Intent(context, AutoStartMainActivity.class));
			} else if (buttonText.equals(context.getString(R.string.title_config_apps2sd))) {
				// Apps2SD and the rebooter open dialogs in this context instead of starting an
				// activity.
				InstallLocationHelper.showInstallLocationDialog(context);
			} else if (buttonText.equals(context.getString(R.string.title_rebooter))) {
				new RebootDialogHelper(context).showDialog();
			} else if (buttonText.equals(context.getString(R.string.title_cpu_control))) {
				context.startActivity(new Intent(context, CpuControlLite.class));
			} else if (buttonText.equals(context.getString(R.string.title_kernel_tweaks))) {
				context.startActivity(new Intent(context, KernelTweaksLite.class));
			} else if (buttonText.equals(context.getString(R.string.title_build_prop_editor))) {
				// Same pattern as the root browser: a launch intent for the standalone editor is
				// used when that package is installed, else the bundled lite screen.
				Intent i = context.getPackageManager().getLaunchIntentForPackage("com.valdaza.apps.build.prop.editor");
				if (i != null) {
					context.startActivity(i);
				} else {
					context.startActivity(new Intent(context, BuildPropertiesLite.class));
				}
			} else if (buttonText.equals(context.getString(R.string.title_task_manager))) {
				context.startActivity(new Intent(context, TaskManagerActivity.class));
			} else if (buttonText.equals(context.getString(R.string.title_sdcard_booster))) {
				context.startActivity(new Intent(context, SdBoosterLite.class));
			} else if (buttonText.equals(context.getString(R.string.title_font_installer))) {
				// A standalone font installer app takes precedence over the bundled lite activity.
				Intent i = context.getPackageManager().getLaunchIntentForPackage("com.valdaza.font.installer");
				if (i != null) {
					context.startActivity(i);
				} else {
					context.startActivity(new Intent(context, FontInstallerLite.class));
				}
			} else if (buttonText.equals(context.getString(R.string.title_bootanimations))) {
				context.startActivity(new Intent(context, BootAnimationsLite.class));
			} else if (buttonText.equals(context.getString(R.string.title_theme_manager))) {
				context.startActivity(new Intent(context, ThemeManagerLite.class));
			} else if (buttonText.equals(context.getString(R.string.title_statusbar_icons))) {
				context.startActivity(new Intent(context, StatusBarIconsLite.class));
			} else if (buttonText.equals(context.getString(R.string.title_bootlogo_changer))) {
				context.startActivity(new Intent(context, BootLogoActivity.class));
			} else if (buttonText.equals(context.getString(R.string.title_theme_chooser))) {
				context.startActivity(new Intent(context, ThemeChooserLite.class));
			}
		}
	}

	/**
	 * Holds resource ids for one row; every field starts at -1, and the three-argument constructor
	 * leaves secondTitleRes at -1 to mean the row has a single button.
	 */
	public static class OverviewItem {
		
		public int overviewRes = -1;
		public int titleRes = -1;
		public int secondTitleRes = -1;
		public int iconRes = -1;
		
		public OverviewItem(int overviewRes, int titleRes, int iconRes) {
			this.overviewRes = overviewRes;
			this.titleRes = titleRes;
			this.iconRes = iconRes;
		}
		
		/**
		 * Used for rows with two buttons; secondTitleRes must be a real string id, since populate
		 * treats any value other than -1 as a button title.
		 */
		public OverviewItem(int overviewRes, int titleRes, int secondTitleRes, int iconRes) {
			this.overviewRes = overviewRes;
			this.titleRes = titleRes;
			this.secondTitleRes = secondTitleRes;
			this.iconRes = iconRes;
		}
		
	}
	
}
