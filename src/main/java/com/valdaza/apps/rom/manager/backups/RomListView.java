/*
 * Shows the ROM developer manifests for the device, loaded off the UI thread by ListLoader from
 * the URL held in manifestUrl. reload shows a loading state and starts the loader.
 * reloadIfManifestChanged reloads only when the device preference differs from the value recorded
 * before. A row click opens that developer's ROM list at once. When premium ROMs are disabled, the
 * manifest is not free and the user has not suppressed it, a premium notice dialog is shown first.
 */
package com.valdaza.apps.rom.manager.backups;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.valdaza.apps.StringIds;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.rom.manager.activities.RomListActivity;
import com.valdaza.apps.rom.manager.core.Constants;
import com.valdaza.apps.rom.manager.core.Preferences;
import com.valdaza.apps.rom.manager.model.RomManifest;
import com.valdaza.apps.views.ResultsView;

import java.util.ArrayList;
import java.util.List;

public final class RomListView extends ResultsView implements OnItemClickListener {

	/**
	 * Created when the class is first loaded, so posts through it run on that thread's looper.
	 */
	static Handler handler = new Handler();
	Runnable refreshRunnable = new RefreshRunnable(this);
	Preferences prefs;
	String manifestUrl, currentManifest;
	List roms;
	AppListAdapter adapter;

	public RomListView (Context context, ViewGroup root) {
		super(context, root);
		prefs = new Preferences(context);
		// The device value is recorded so reloadIfManifestChanged can tell when it changes.
		currentManifest = prefs.getDevice();
		// The URL comes from the "main_rom_list_manifest" preference, with a built-in default when
		// it is unset.
		manifestUrl = prefs.getString("main_rom_list_manifest", "https://manifests.example/romtoolbox/rommananger/manifests/manifest.js");
		roms = new ArrayList();
		adapter = new AppListAdapter(context);
		adapter.setItems(roms);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	void openRom (RomManifest manifest) {
		Intent intent;
		// With debug logging on or premium ROMs disabled, the lite list activity is started by
		// class name; otherwise RomListActivity is started.
		if (Constants.debugLogging || !Constants.enablePremiumRoms) {
			intent = new Intent();
			intent.setClassName(context.getPackageName(), "com.valdaza.apps.rom.manager.activities.RomListLite");
		} else {
			intent = new Intent(context, RomListActivity.class);
		}
		intent.putExtra("rom_manifest", manifest.getManifestUrl());
		intent.putExtra("developer_name", manifest.getName());
		intent.putExtra("developer_summary", manifest.getSummary());
		intent.putExtra("is_premium_rom", !manifest.isFree());
		// The icon is handed over through a static field set just before the activity starts.
		RomListActivity.defaultIcon = manifest.getIconDrawable();
		context.startActivity(intent);
	}

	public final void reloadIfManifestChanged () {
		// The new device value is recorded even when manifestUrl is null and no reload happens.
		if (!prefs.getDevice().equals(currentManifest)) {
			currentManifest = prefs.getDevice();
			if (manifestUrl != null) reload();
		}
	}

	public final void setManifestUrl (String url) {
		manifestUrl = url;
		// Setting the URL reloads at once, with no check for an unchanged value.
		reload();
	}

	public final String getManifestUrl () {
		return manifestUrl;
	}

	public final void reload () {
		hideCurrentView();
		showLoadingState();
		new ListLoader(this).start();
	}

	@Override
	public final void onItemClick (AdapterView<?> parent, View view, int position, long id) {
		final RomManifest manifest = adapter.getItemAt(position);
		// Opens directly when premium ROMs are enabled, the manifest is free, or the user ticked
		// "never show" before. Otherwise the dialog offers proceed, upgrade and a
		// do-not-show-again checkbox.
		if (Constants.enablePremiumRoms || manifest.isFree() || prefs.getBoolean("never_show_premium_rom_dialog")) {
			openRom(manifest);
		} else {
			new DialogBuilder(context)
					.setTitle(StringIds.premium_rom_title)
					.setMessage(StringIds.premium_rom_message)
					.setCheckBox(StringIds.do_not_show_again, false, new PremiumDialogCheckListener(this))
					.setPositiveButton(StringIds.proceed, new ConfirmClickListener(this, manifest))
					.setNeutralButton(StringIds.upgrade, new MarketLinkClickListener(this))
					.show();
		}
	}

}
