/*
 * Builds lists of apps and their broadcast receivers from the package manager and from each
 * package's own manifest. loadReceivers parses one package's AndroidManifest.xml into ReceiverInfo
 * entries. loadInstalledApps runs it for every installed package, while queryReceivers asks the
 * system which packages handle an intent and keeps only receivers declaring that action.
 * filterAppsByAction narrows an already loaded list without new lookups. An optional
 * ProgressListener2 gets onStart, onTotal, onItem and onFinish, and app results come back sorted
 * by name ignoring case.
 */
package com.valdaza.apps.autostart.manager.lister;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.valdaza.apps.autostart.manager.model.AppInfo2;
import com.valdaza.apps.autostart.manager.model.ReceiverInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class PackageLister {

	private Context context;
	private PackageManager packageManager;
	/**
	 * Used by loadApps and loadAppsForAction; when null, every progress call is skipped.
	 */
	private ProgressListener2 listener;
	private ActivityManager activityManager;

	public PackageLister(Context context) {
		this.context = context;
		this.packageManager = context.getPackageManager();
		this.activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	}

	public List<ActivityManager.RunningAppProcessInfo> getRunningProcesses() {
		return activityManager.getRunningAppProcesses();
	}

	/**
	 * Resolves the receivers for intent, disabled ones included, and groups them by package. The
	 * first ResolveInfo from a package creates its AppInfo2, with receivers read from its manifest
	 * and filtered to the intent's action. A package with no matching receiver in its manifest is
	 * left out.
	 */
	public List<AppInfo2> queryReceivers(Intent intent, ProgressListener2 progress) {
		if (progress != null) progress.onStart();
		List<AppInfo2> applicationList = new ArrayList<AppInfo2>();
		List<ResolveInfo> receivers = packageManager.queryBroadcastReceivers(intent, PackageManager.GET_DISABLED_COMPONENTS);
		if (progress != null) progress.onTotal(receivers.size());
		for (int i = 0; i < receivers.size(); i++) {
			ResolveInfo ri = receivers.get(i);
			ApplicationInfo ai = ri.activityInfo.applicationInfo;
			String pkgName = ai.packageName;
			Drawable icon = ri.loadIcon(packageManager);
			String name = ri.loadLabel(packageManager).toString();
			// A linear check against apps already added, where setting pkgName to null marks a
			// duplicate. A package skipped for having no matching receivers is not in the list, so
			// its next ResolveInfo parses the manifest again.
			for (AppInfo2 appInfo : applicationList) {
				if (appInfo.getPackageName().equals(pkgName)) {
					pkgName = null;
					break;
				}
			}
			if (pkgName != null) {
				boolean system = (ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
				List<ReceiverInfo> userReceivers = loadReceivers(ai);
				// Matched against intent.getAction() ignoring case; an intent with a null action
				// matches nothing, since equalsIgnoreCase(null) is false.
				userReceivers = filterReceiversByAction(userReceivers, intent.getAction());
				AppInfo2 app = new AppInfo2();
				if (!userReceivers.isEmpty()) {
					app.setIcon(icon);
					app.setName(name);
					app.setPackageName(pkgName);
					app.setSystem(system);
					app.setReceivers(userReceivers);
					applicationList.add(app);
				}
			}
			// onItem fires for every resolved receiver, duplicates and skipped ones included, so
			// the index runs from 0 to total-1 against the onTotal count.
			if (progress != null) progress.onItem(i, icon, name);
		}
		if (progress != null) progress.onFinish();
		// Sorting happens after onFinish, so listeners see items in resolve order.
		Collections.sort(applicationList, new AppInfoComparator());
		return applicationList;
	}

	/**
	 * Reads the package's compiled AndroidManifest.xml through a package context and makes one
	 * ReceiverInfo per receiver element. Each carries the app label, icon and system flag, the
	 * receiver name, a package/name class string, its enabled values and the action names nested
	 * under it. Lookup or parse failures are logged, and whatever receivers were found so far are
	 * returned.
	 */
	public List<ReceiverInfo> loadReceivers(ApplicationInfo ai) {
		List<ReceiverInfo> receivers = new ArrayList<ReceiverInfo>();
		String name = null;
		String className = null;
		String prefix;
		boolean system;
		boolean exported = false;
		boolean enabled = false;
		List<String> actions = new ArrayList<String>();
		Drawable icon;
		system = (ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
		prefix = ai.loadLabel(packageManager).toString();
		icon = ai.loadIcon(packageManager);
		String pkgName = ai.packageName;
		try {
			XmlResourceParser xml = context.createPackageContext(pkgName, 0).getAssets().openXmlResourceParser("AndroidManifest.xml");
			try {
				int eventType = xml.getEventType();
				String tag, action;
				boolean inReceiver = false;
				// A single streaming pass. inReceiver is true only between a receiver's start and
				// end tags, so action tags in other elements, such as activity intent filters, are
				// not collected.
				while (eventType != XmlResourceParser.END_DOCUMENT) {
					switch (eventType) {
					case XmlResourceParser.START_DOCUMENT:
						break;
					case XmlResourceParser.START_TAG:
						tag = xml.getName();
						if (tag.equalsIgnoreCase("receiver")) {
							// A fresh list per receiver, because the previous list now belongs to
							// the ReceiverInfo built at its end tag.
							actions = new ArrayList<String>();
							actions.clear();
							name = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "name");
							// A receiver without android:name breaks out before inReceiver is set,
							// so its nested actions are not collected.
							if (name == null) break;
							// Relative names are expanded. In package com.example, ".Boot" becomes
							// "com.example.Boot" and className becomes
							// "com.example/com.example.Boot"; names without a leading dot are kept
							// as given.
							if (name.startsWith(".")) name = pkgName + name;
							className = pkgName + "/" + name;
							// Reads the android:enabled attribute, which defaults to true when
							// absent, into exported. That value is also the starting point of the
							// effective-state check on the next line.
							exported = xml.getAttributeBooleanValue("http://schemas.android.com/apk/res/android", "enabled", true);
							enabled = ReceiverInfo.isComponentEnabled(packageManager, pkgName, name, exported);
							inReceiver = true;
						} else if (inReceiver && tag.equalsIgnoreCase("action")) {
							action = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "name");
							actions.add(action);
						}
						break;
					case XmlResourceParser.END_TAG:
						tag = xml.getName();
						if (tag.equalsIgnoreCase("receiver")) {
							inReceiver = false;
							ReceiverInfo ri = new ReceiverInfo();
							ri.setIcon(icon);
							ri.setPackageName(prefix);
							ri.setName(name);
							ri.setClassName(className);
							ri.setExported(exported);
							ri.setEnabled(enabled);
							ri.setActions(actions);
							ri.setPackagePrefix(pkgName);
							ri.setSystem(system);
							// packageName receives the app label and packagePrefix the real
							// package name; getDisplayName depends on both.
							receivers.add(ri);
						}
						break;
					default: break;
					}
					// nextToken also returns comments, text and other token types, which fall to
					// the default case.
					eventType = xml.nextToken();
				}
				xml.close();
			} catch (IOException e) {
				Log.e("PackageLister", "Failed parsing AndroidManifest.xml for " + pkgName, e);
				xml.close();
			} catch (XmlPullParserException e) {
				Log.e("PackageLister", "Failed parsing AndroidManifest.xml for " + pkgName, e);
				xml.close();
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("PackageLister", "Failed getting application info for " + pkgName, e);
		} catch (IOException e) {
			Log.e("PackageLister", "Failed opening AndroidManifest.xml for " + pkgName, e);
		}
		// The comparator compares packageName, which here is the same app label for every entry.
		// Because Collections.sort is stable, the receivers stay in manifest order.
		Collections.sort(receivers, new ReceiverInfoComparator());
		return receivers;
	}

	/**
	 * Same as queryReceivers for an intent carrying only this action, reporting to the stored
	 * listener.
	 */
	public List<AppInfo2> loadAppsForAction(String action) {
		return queryReceivers(new Intent(action), listener);
	}

	/**
	 * Keeps each app that has at least one receiver declaring action, ignoring case. Each kept app
	 * is a copy holding only its matching receivers, so the source apps keep their full receiver
	 * lists.
	 */
	public List<AppInfo2> filterAppsByAction(List<AppInfo2> sourceList, String action) {
		List<AppInfo2> resultsList = new ArrayList<AppInfo2>();
		String sa;
		for (AppInfo2 app : sourceList) {
			List<ReceiverInfo> matchedReceivers = new ArrayList<ReceiverInfo>();
			List<ReceiverInfo> sourceReceivers = app.getReceivers();
			for (ReceiverInfo receiver : sourceReceivers) {
				for (String a : receiver.getActions()) {
					sa = a;
					if (sa.equalsIgnoreCase(action)) {
						matchedReceivers.add(receiver);
						break;
					}
				}
			}
			if (!matchedReceivers.isEmpty()) {
				AppInfo2 tmpApp = new AppInfo2(app);
				tmpApp.setReceivers(matchedReceivers);
				resultsList.add(tmpApp);
			}
		}
		return resultsList;
	}

	public void setListener(ProgressListener2 listener) {
		this.listener = listener;
	}

	public List<AppInfo2> loadApps() {
		return loadInstalledApps(listener);
	}

	/**
	 * The break after the first match keeps each receiver at most once, even if it lists the
	 * action twice.
	 */
	public List<ReceiverInfo> filterReceiversByAction(List<ReceiverInfo> receivers, String action) {
		List<ReceiverInfo> filteredReceivers = new ArrayList<ReceiverInfo>();
		for (ReceiverInfo r : receivers) {
			for (String a : r.getActions()) {
				if (a.equalsIgnoreCase(action)) {
					filteredReceivers.add(r);
					break;
				}
			}
		}
		return filteredReceivers;
	}

	/**
	 * Loads every installed package and keeps those whose manifest declares at least one receiver.
	 * An exception for one package is swallowed, so that package is dropped without an onItem call
	 * and the loop moves on.
	 */
	public List<AppInfo2> loadInstalledApps(ProgressListener2 progress) {
		if (progress != null) progress.onStart();
		List<AppInfo2> arrayList = new ArrayList<AppInfo2>();
		// Flags 0 request basic package info only; receivers come from the manifest parse, not
		// from this call.
		List<PackageInfo> packageInfo = packageManager.getInstalledPackages(0);
		if (progress != null) progress.onTotal(packageInfo.size());
		for (int i = 0; i < packageInfo.size(); i++) {
			try {
				PackageInfo pi = packageInfo.get(i);
				AppInfo2 app = new AppInfo2();
				ApplicationInfo ai = pi.applicationInfo;
				Drawable icon = ai.loadIcon(packageManager);
				String name = ai.loadLabel(packageManager).toString();
				String pkgName = pi.packageName;
				boolean system = (ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
				List<ReceiverInfo> userReceivers = loadReceivers(ai);
				if (!userReceivers.isEmpty()) {
					app.setIcon(icon);
					app.setName(name);
					app.setPackageName(pkgName);
					app.setSystem(system);
					app.setReceivers(userReceivers);
					arrayList.add(app);
				}
				if (progress != null) progress.onItem(i, icon, name);
			} catch (Exception e) { }
		}
		if (progress != null) progress.onFinish();
		Collections.sort(arrayList, new AppInfoComparator());
		return arrayList;
	}
}
