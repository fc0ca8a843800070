/*
 * Builds and drives the home panel inside a given root view. The constructor finds the views and
 * attaches listeners, then fills the settings list, the extra-tools list of installed apps and the
 * quick-action list, and finally writes the app name and version. Settings rows come from three
 * parallel static arrays, while extra tools come from package-manager lookups sorted by label. The
 * panel also answers clicks on four link rows and turns wireless adb on or off through root shell
 * commands. Its activity and context fields are read by the small listener classes it creates.
 */
package com.valdaza.apps.rom.toolbox.helpers;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.valdaza.apps.ad.blocker.activities.AdBlockerPrefs;
import com.valdaza.apps.app.manager.activities.AppManagerPreferences;
import com.valdaza.apps.cpu.control.activities.CpuControlPrefs;
import com.valdaza.apps.icon.changer.activities.StatusbarIconPrefs;
import com.valdaza.apps.rom.installer.activities.RomInstallerActivity;
import com.valdaza.apps.rom.toolbox.RomToolboxActivity;
import com.valdaza.apps.root.shell.Shell;
import com.valdaza.apps.task.manager.activities.TaskManagerPrefs;
import com.valdaza.apps.views.ViewContextHelper;
import com.valdaza.bootanimations.activities.BootAnimationPrefs;
import com.valdaza.file.manager.RootBrowserPrefs;
import com.valdaza.font.manager.activities.FontInstallerPrefs;
import com.valdaza.liberty.toolbox.R;
import com.valdaza.liberty.toolboxpro.MainPreferences;
import com.valdaza.scripter.activities.ScripterPrefs;

import jackpal.androidterm.TermPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ToolboxHomePanel implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	
	/**
	 * The title, icon and activity arrays are read together by index, so row i uses entry i of
	 * each. populateSettings loops over this array's length, so the other two must be at least as
	 * long and must be reordered in step.
	 */
	private static final int[] settingTitles = new int[] {
		R.string.prefs_title_main, R.string.prefs_title_app_manager,
		R.string.prefs_title_boot_animations, R.string.prefs_title_cpu_control,
		R.string.title_dns_changer, R.string.prefs_title_font_installer,
		R.string.prefs_title_icon_changer, R.string.prefs_title_memory_manager,
		R.string.prefs_title_rom_manager, R.string.prefs_title_root_browser,
		R.string.prefs_title_scripter, R.string.prefs_title_terminal_emulator
	};

	/**
	 * Icon for the title at the same index; the DNS-changer row uses the ad-blocker icon.
	 */
	private static final int[] settingIcons = new int[] {
		R.drawable.ic_action_settings, R.drawable.ic_launcher_app_manager,
		R.drawable.ic_launcher_boot_animations, R.drawable.ic_launcher_cpu_control,
		R.drawable.ic_launcher_ad_blocker, R.drawable.ic_launcher_font_installer,
		R.drawable.ic_launcher_icon_changer, R.drawable.ic_launcher_task_manager,
		R.drawable.ic_launcher_rom_installer, R.drawable.ic_launcher_root_browser,
		R.drawable.ic_launcher_scripter, R.drawable.ic_launcher_terminal
	};

	/**
	 * Screen opened by each row, matched by index; the DNS-changer row opens AdBlockerPrefs.
	 */
	private static final Class[] settingActivities = new Class[] {
		MainPreferences.class, AppManagerPreferences.class,
		BootAnimationPrefs.class, CpuControlPrefs.class,
		AdBlockerPrefs.class, FontInstallerPrefs.class,
		StatusbarIconPrefs.class, TaskManagerPrefs.class,
		RomInstallerActivity.class, RootBrowserPrefs.class,
		ScripterPrefs.class, TermPreferences.class
	};
	
	private LinearLayout likeUsLayout, followUsLayout, emailUsLayout,
			rateAppLayout, settingsLayout, extraToolsLayout;
	/**
	 * Only one of adbToggle and adbSwitch is set, chosen by API level in findViews; the other
	 * stays null.
	 */
	private ToggleButton adbToggle;
	private Switch adbSwitch;
	private TextView adbCommand;
	
	/**
	 * appInfoLayout receives the quick-action rows, while appInfoView receives the name and
	 * version text.
	 */
	private LinearLayout appInfoLayout;
	private TextView appInfoView;

	/**
	 * Both fields hold the same activity object; they are package-private because the listener
	 * classes read them.
	 */
	RomToolboxActivity activity;
	Context context;

	private View rootView;

	/**
	 * findViews must run first, because every later step dereferences the fields it sets.
	 */
	public ToolboxHomePanel(RomToolboxActivity activity, View rootView) {
		this.activity = activity;
		this.context = activity;
		this.rootView = rootView;

		findViews();
		setListeners();
		populateSettings();
		showExtraTools();
		populateQuickActions();
		showAppInfo();
	}
	
	// The Wi-Fi address is a little-endian int; print it as dotted quad
	private static String getIpAddress(Context context) {
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		int ip = wifiInfo.getIpAddress();
		// The shift sign-extends, but masking with 0xff keeps each part in 0..255, so a top byte
		// of 200 still prints as 200.
		String ipString = String.valueOf(ip & 0xff) + "."
				+ String.valueOf(ip >> 8 & 0xff) + "."
				+ String.valueOf(ip >> 16 & 0xff) + "."
				+ String.valueOf(ip >> 24 & 0xff);
		return ipString;
	}

	private void findViews() {
		likeUsLayout = (LinearLayout) rootView.findViewById(R.id.like_us);
		followUsLayout = (LinearLayout) rootView.findViewById(R.id.follow_us);
		emailUsLayout = (LinearLayout) rootView.findViewById(R.id.email_us);
		rateAppLayout = (LinearLayout) rootView.findViewById(R.id.rate_app);
		settingsLayout = (LinearLayout) rootView
				.findViewById(R.id.settings_layout);
		extraToolsLayout = (LinearLayout) rootView
				.findViewById(R.id.extra_tools_layout);
		// Switch exists from API 14, so the same id is cast to Switch there and to ToggleButton
		// below it; the layout for each level must hold the matching widget.
		if (Build.VERSION.SDK_INT >= 14) {
			adbSwitch = (Switch) rootView.findViewById(R.id.adb_wireless_switch);
		} else {
			adbToggle = (ToggleButton) rootView.findViewById(R.id.adb_wireless_switch);
		}
		adbCommand = (TextView) rootView.findViewById(R.id.adb_command);
		appInfoLayout = (LinearLayout) rootView
				.findViewById(R.id.app_info_layout);
		appInfoView = (TextView) rootView.findViewById(R.id.app_info);
	}
	
	/**
	 * Appends a one-pixel-high, full-width grey line with an 8dp left margin and a 10dp right
	 * margin. Each call adds a new view, so rows and dividers alternate only in the order the
	 * callers add them.
	 */
	private void addDivider(LinearLayout linearLayout) {
		LinearLayout divider = new LinearLayout(context);
		LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 1);
		dividerParams.setMargins((int) ViewContextHelper.dpToPx(8, context), 0,
				(int) ViewContextHelper.dpToPx(10, context), 0);
		divider.setLayoutParams(dividerParams);
		divider.setBackgroundColor(0xFF4D4D4D);
		linearLayout.addView(divider);
	}
	
	private void setListeners() {
		likeUsLayout.setOnClickListener(this);
		followUsLayout.setOnClickListener(this);
		emailUsLayout.setOnClickListener(this);
		rateAppLayout.setOnClickListener(this);
		// Uses the same API test as findViews, so only the field that was set is dereferenced.
		if (Build.VERSION.SDK_INT >= 14) {
			adbSwitch.setOnCheckedChangeListener(this);
		} else {
			adbToggle.setOnCheckedChangeListener(this);
		}
	}
	
	private void populateSettings() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Clearing first keeps a repeated call from adding a second copy of every row.
		settingsLayout.removeAllViews();

		for(int i = 0; i < settingTitles.length; i++) {
			// Inflating with attachToRoot false applies the parent's layout params without adding
			// the view; addView below adds it.
			View childView = inflater.inflate(R.layout.slide_item, settingsLayout, false);
			TextView name = (TextView) childView.findViewById(R.id.name);
			ImageView icon = (ImageView) childView.findViewById(R.id.icon);

			String label = context.getString(settingTitles[i]);
			Class settingsActivity = settingActivities[i];
			name.setText(label);
			icon.setImageResource(settingIcons[i]);

			settingsLayout.addView(childView);
			childView.setOnClickListener(new ActivityLaunchListener(this, settingsActivity));

			// Besides its normal click, the DNS-changer row also opens the ad-blocker screen on a
			// long press.
			if (settingTitles[i] == R.string.title_dns_changer) {
				childView.setOnLongClickListener(new AdBlockerLongClickListener(this));
			}

			// Every row except the terminal-emulator row is followed by a divider; since that row
			// is last, twelve rows give eleven dividers and no divider trails.
			if (settingTitles[i] != R.string.prefs_title_terminal_emulator)
				addDivider(settingsLayout);
		}
	}
	
	/**
	 * Builds the extra-tools rows from installed packages, counting a null lookup result as not
	 * installed. Each of the two package pairs contributes at most one row, and the first found in
	 * a pair wins. The busybox slot falls back to a store page when neither of its packages is
	 * present, so the list always has at least one item.
	 */
	private List<ToolboxListItem> buildExtraToolsList() {
		List<ToolboxListItem> tools = new ArrayList<ToolboxListItem>();
		PackageManager pm = context.getPackageManager();
		PackageInfo aokp = RomToolboxHelper.getPackageInfo2(pm, "com.aokp.romcontrol");
		PackageInfo cmparts = RomToolboxHelper.getPackageInfo2(pm, "com.cyanogenmod.cmparts");
		PackageInfo superuser = RomToolboxHelper.getPackageInfo2(pm, "com.noshufou.android.su");
		PackageInfo supersu = RomToolboxHelper.getPackageInfo2(pm, "eu.chainfire.supersu");
		PackageInfo busyboxFree = RomToolboxHelper.getPackageInfo2(pm,
				"com.valdaza.busybox.installer");
		PackageInfo busyboxPro = RomToolboxHelper.getPackageInfo2(pm,
				"com.valdaza.busybox.installer.pro");
		PackageInfo themechooser = RomToolboxHelper.getPackageInfo2(pm,
				"com.tmobile.themechooser");

		// A store-page row for the other package, using a market intent, is added only under this
		// package name.
		if (context.getPackageName().equals("com.valdaza.liberty.toolbox")) {
			ToolboxListItem toolbox = new ToolboxListItem();
			toolbox.icon = context.getResources().getDrawable(R.drawable.appicon);
			toolbox.label = context.getString(R.string.rtp);
			toolbox.intent = new Intent(Intent.ACTION_VIEW, Uri
					.parse("market://details?id=com.valdaza.liberty.toolboxpro"));
			tools.add(toolbox);
		}

		// Superuser
		if (superuser != null)
			tools.add(new ToolboxListItem(pm, superuser));
		else if (supersu != null)
			tools.add(new ToolboxListItem(pm, supersu));

		// AOKP
		if (aokp != null) {
			// These rows use an explicit component intent instead of the package's launch intent,
			// so the named activity class must exist in that package or the click is ignored.
			ToolboxListItem romCtl = new ToolboxListItem();
			ApplicationInfo aokpApp = aokp.applicationInfo;
			romCtl.icon = aokpApp.loadIcon(pm);
			romCtl.label = aokpApp.loadLabel(pm).toString();
			romCtl.intent = new Intent("android.intent.action.MAIN");
			romCtl.intent.setClassName("com.aokp.romcontrol",
					"com.aokp.romcontrol.ROMControlActivity");
			tools.add(romCtl);
		}

		// CMParts
		if (cmparts != null) {
			ToolboxListItem app = new ToolboxListItem();
			ApplicationInfo cmpartsApp = cmparts.applicationInfo;
			app.icon = cmpartsApp.loadIcon(pm);
			app.label = cmpartsApp.loadLabel(pm).toString();
			app.intent = new Intent("android.intent.action.MAIN");
			app.intent.setClassName("com.cyanogenmod.cmparts",
					"com.cyanogenmod.cmparts.activities.MainActivity");
			tools.add(app);
		}

		// BusyBox
		if (busyboxFree != null)
			tools.add(new ToolboxListItem(pm, busyboxFree));
		else if (busyboxPro != null)
			tools.add(new ToolboxListItem(pm, busyboxPro));
		else {
			// Neither busybox package is installed, so this row opens the store page instead.
			ToolboxListItem bootstrap = new ToolboxListItem();
			bootstrap.icon = context.getResources().getDrawable(
					R.drawable.ic_launcher_busybox_installer);
			bootstrap.label = context.getString(R.string.title_busybox_installer);
			bootstrap.intent = new Intent(Intent.ACTION_VIEW, Uri
					.parse("market://details?id=com.valdaza.busybox.installer"));
			tools.add(bootstrap);
		}

		// Theme Chooser
		if (themechooser != null) {
			ToolboxListItem app = new ToolboxListItem();
			ApplicationInfo themechooserApp = themechooser.applicationInfo;
			app.icon = themechooserApp.loadIcon(pm);
			app.label = themechooserApp.loadLabel(pm).toString();
			app.intent = new Intent("android.intent.action.MAIN");
			app.intent.setClassName("com.tmobile.themechooser",
					"com.tmobile.themechooser.ThemeChooser");
			tools.add(app);
		}

		// Sorting by label, ignoring case, means the insertion order above does not affect what
		// the user sees.
		Collections.sort(tools, new LabelComparator(this));

		return tools;
	}

	private void showExtraTools() {
		List<ToolboxListItem> list = buildExtraToolsList();
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// size is read once because the divider test below needs it to skip the line after the
		// last row.
		final int size = list.size();

		extraToolsLayout.removeAllViews();
		for (int i = 0; i < size; i++) {
			View view = inflater.inflate(R.layout.slide_item, extraToolsLayout, false);
			TextView name = (TextView) view.findViewById(R.id.name);
			ImageView icon = (ImageView) view.findViewById(R.id.icon);
			ToolboxListItem listItem = list.get(i);

			name.setText(listItem.label);
			icon.setImageDrawable(listItem.icon);

			extraToolsLayout.addView(view);
			view.setOnClickListener(new ListItemClickListener(this, listItem));

			// Dividers go only between rows, so three tools give two dividers.
			if (i < size - 1)
				addDivider(extraToolsLayout);
		}
	}

	private void enableAdbWireless() {
		String[] cmds = new String[] {
				"setprop service.adb.tcp.port 5555",
				"stop adbd",
				"start adbd"
		};
		Shell root = new Shell("su");
		root.run(cmds);
		adbCommand.setText("adb connect " + getIpAddress(context) + ":5555");
	}

	/**
	 * A port of -1 turns TCP listening off, and adbd is restarted so it drops the port; the hint
	 * then shows the disabled message.
	 */
	private void disableAdbWireless() {
		String[] cmds = new String[] {
				"setprop service.adb.tcp.port -1",
				"stop adbd",
				"start adbd"
		};
		Shell root = new Shell("su");
		root.run(cmds);
		adbCommand.setText(context.getString(R.string.adb_wireless_is_disabled));
	}
	
	/**
	 * Adds seven quick-action rows, each preceded by a divider, so the list starts with a line and
	 * ends without one. One shared listener serves all seven rows by view identity, and the
	 * changelog row also gets a long-press listener.
	 */
	private void populateQuickActions() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		appInfoLayout.removeAllViews();

		// What's New on Version
		final View changelog = inflater.inflate(R.layout.slide_item,
				appInfoLayout, false);
		final View report = inflater.inflate(R.layout.slide_item, appInfoLayout, false);
		final View translate = inflater.inflate(R.layout.slide_item, appInfoLayout, false);
		final View thanks = inflater.inflate(R.layout.slide_item, appInfoLayout, false);
		final View moreApps = inflater.inflate(R.layout.slide_item, appInfoLayout, false);
		final View share = inflater.inflate(R.layout.slide_item, appInfoLayout, false);
		final View donate = inflater.inflate(R.layout.slide_item, appInfoLayout, false);

		// Arguments follow the listener's parameter order, not the display order below; swapping
		// two of them would swap their actions.
		QuickActionClickListener listener = new QuickActionClickListener(this, changelog, thanks, moreApps,
				share, donate, translate, report);
		changelog.setOnClickListener(listener);
		translate.setOnClickListener(listener);
		thanks.setOnClickListener(listener);
		moreApps.setOnClickListener(listener);
		share.setOnClickListener(listener);
		donate.setOnClickListener(listener);
		report.setOnClickListener(listener);
		changelog.setOnLongClickListener(new ChangelogLongClickListener(this));

		addDivider(appInfoLayout);
		((TextView) changelog.findViewById(R.id.name)).setText(R.string.qa_changelog);
		((ImageView) changelog.findViewById(R.id.icon))
				.setImageResource(R.drawable.ic_action_list);
		appInfoLayout.addView(changelog);

		addDivider(appInfoLayout);
		((TextView) report.findViewById(R.id.name)).setText("Report Bug");
		((ImageView) report.findViewById(R.id.icon))
				.setImageResource(R.drawable.ic_action_send);
		appInfoLayout.addView(report);

		addDivider(appInfoLayout);
		((TextView) translate.findViewById(R.id.name)).setText("Help Translate");
		((ImageView) translate.findViewById(R.id.icon))
				.setImageResource(R.drawable.ic_action_globe);
		appInfoLayout.addView(translate);

		addDivider(appInfoLayout);
		((TextView) thanks.findViewById(R.id.name)).setText(R.string.qa_thanks);
		((ImageView) thanks.findViewById(R.id.icon))
				.setImageResource(R.drawable.ic_action_android);
		appInfoLayout.addView(thanks);

		addDivider(appInfoLayout);
		((TextView) moreApps.findViewById(R.id.name)).setText(R.string.qa_more_apps);
		((ImageView) moreApps.findViewById(R.id.icon))
				.setImageResource(R.drawable.ic_action_google_play);
		appInfoLayout.addView(moreApps);

		addDivider(appInfoLayout);
		((TextView) share.findViewById(R.id.name)).setText(R.string.btn_share_app);
		((ImageView) share.findViewById(R.id.icon))
				.setImageResource(R.drawable.ic_action_share);
		appInfoLayout.addView(share);

		addDivider(appInfoLayout);
		((TextView) donate.findViewById(R.id.name)).setText(R.string.btn_donate);
		((ImageView) donate.findViewById(R.id.icon))
				.setImageResource(R.drawable.ic_action_favorite_dark);
		appInfoLayout.addView(donate);
	}
	
	/**
	 * Shows the running package's name and version; a null versionName falls back to versionCode,
	 * so code 42 reads as version 42. If the lookup returns null, the text is left as the layout
	 * set it.
	 */
	private void showAppInfo() {
		PackageManager pm = context.getPackageManager();
		PackageInfo pi = RomToolboxHelper.getPackageInfo2(pm, context.getPackageName());
		if (pi != null) {
			String name = pi.applicationInfo.loadLabel(pm).toString();
			String ver = pi.versionName;
			ver = (ver == null) ? String.valueOf(pi.versionCode) : ver;
			String nameVer = name + " version " + ver;
			appInfoView.setText(nameVer + "\n"
					+ "Written by Jane Doe (@janedoe)\n"
					+ "Published by Example Apps Inc.");
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only one of the two fields is non-null, and a real button never equals null, so this
		// test matches whichever widget the API level chose.
		if (buttonView == adbToggle || buttonView == adbSwitch) {
			if (isChecked)
				enableAdbWireless();
			else
				disableAdbWireless();
		}
	}

	@Override
	public void onClick(View v) {
		// Compares the view against the four link rows by identity; any other view is ignored.
		if (v == likeUsLayout) {
			RomToolboxHelper.openFacebookPage(context);
		} else if (v == followUsLayout) {
			RomToolboxHelper.openTwitterPage(context);
		} else if (v == emailUsLayout) {
			RomToolboxHelper.promptIncludeDebug(context);
		} else if (v == rateAppLayout) {
			RomToolboxHelper.openGooglePlay(context);
		}
	}
}
