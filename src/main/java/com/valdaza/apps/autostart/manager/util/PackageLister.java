/*
 * Lists the broadcast receivers of installed apps in two ways: by asking the PackageManager which
 * receivers match an Intent, or by reading each app's compiled AndroidManifest.xml with a pull
 * parser to get every declared receiver with its action names. Receiver objects are grouped per
 * package into ApplicationPackage entries, and both kinds of list are sorted by lowercased app
 * name. Loading methods report to an OnLoadListener in the order onBegin, OnStart with the item
 * count, OnProgressUpdate per item, then OnFinished. Overloads without a listener argument use the
 * one stored by setOnLoadListener, and a null listener just skips the calls.
 */
package com.valdaza.apps.autostart.manager.util;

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

import com.valdaza.apps.autostart.manager.types.ApplicationPackage;
import com.valdaza.apps.autostart.manager.types.Receiver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Package Lister for retrieving non-intent specific
 * broadcast receivers within installed packages.
 * 
 */
public class PackageLister {
	
	private static final String TAG = "PackageLister";
	
	/**
	 * Path of the manifest asset, which is opened through the asset manager of a context created
	 * for the target package.
	 */
	private static final String ANDROID_MANIFEST = "AndroidManifest.xml";
	
	private static final String RECEIVER_TAG = "receiver";
	private static final String ACTION_TAG = "action";
	private static final String ENABLED_TAG = "enabled";
	private static final String NAME_TAG = "name";
	
	/**
	 * Namespace of the android: attributes, so getAttributeValue reads android:name and
	 * android:enabled rather than unprefixed attributes.
	 */
	private static final String NAMESPACE = "http://schemas.android.com/apk/res/android";
	
	/**
	 * Used to create contexts for other packages, which is how their manifests are reached.
	 */
	private Context mContext;
	
	private PackageManager mPm;
	private ActivityManager mAm;
	
	/**
	 * Listener for the overloads that take none; it may be null.
	 */
	private OnLoadListener mOnLoadListener;
	
	/**
	 * Creates a new instance of PackageLister.
	 * 
	 * @param context The application context.
	 */
	public PackageLister(Context context) {
		
		mContext = context;
		
		// Initialize the package manager for package info
		mPm = context.getPackageManager();
		
		// Initialize the activity manager for process info
		mAm = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		
	}
	
	/**
	 * The interface used for receiving progress update calls while
	 * receivers are being loaded.
	 * 
	 * @see PackageLister#getReceivers(String)
	 * @see #OnStart(int)
	 * @see #OnProgressUpdate(int, Drawable, String)
	 * @see #OnFinished()
	 */
	public static interface OnLoadListener {
		
		/**
		 * Called before anything starts.
		 */
		public void onBegin();
		
		/**
		 * Called right before the loading begins.
		 * 
		 * @param progressMax The number of items to be loaded.
		 */
		public void OnStart(int progressMax);
		
		/**
		 * Called many times while looping though the list of items to be loaded.
		 * 
		 * @param progress An int representing the current progress.
		 * @param appIcon A Drawable containing the icon for the current app/item being loaded.
		 * @param packageName A String containing the name of the current app/item being loaded.
		 */
		public void OnProgressUpdate(int progress, Drawable appIcon, String packageName);
		
		/**
		 * Called after the item loading has finished.
		 */
		public void OnFinished();
		
	}
	
	public void setOnLoadListener(OnLoadListener listener) {
		mOnLoadListener = listener;
	}
	
	/**
	 * Passes through ActivityManager's list of running app processes; this is the only use of mAm.
	 */
	public List<ActivityManager.RunningAppProcessInfo> getRunningApps() {
		return mAm.getRunningAppProcesses();
	}
	
	public List<Receiver> getReceivers(String intentAction) {
		return getReceivers(new Intent(intentAction));
	}
	
	public List<Receiver> getReceivers(Intent intent) {
		return getReceivers(intent, mOnLoadListener);
	}
	
	/**
	 * Builds one Receiver per matching ResolveInfo, so an app with two matching receivers yields
	 * two entries. GET_DISABLED_COMPONENTS keeps disabled receivers in the result, which lets
	 * isEnabled report false for them. Receivers built this way carry no intent filter list.
	 */
	public List<Receiver> getReceivers(Intent intent, OnLoadListener listener) {
		
		// Notify listener that we have started retrieving receivers
		if (listener != null) {
			listener.onBegin();
		}
		
		// Get list of applications that respond to specified intent
		List<ResolveInfo> resolveInfos = mPm.queryBroadcastReceivers(intent, PackageManager.GET_DISABLED_COMPONENTS);
		
		// Notify listener that we are finished retrieving receivers
		if (listener != null) {
			// OnStart gets the match count before any Receiver is built, so a listener can size
			// its progress display first.
			listener.OnStart(resolveInfos.size());
		}
		
		List<Receiver> receivers = new ArrayList<Receiver>();
		
		for (int i = 0; i < resolveInfos.size(); i++) {
			
			ResolveInfo ri = resolveInfos.get(i);
			
			Receiver receiver = new Receiver(mPm, ri);
			
			receivers.add(receiver);
			
			if (listener != null) {
				// The progress index is zero-based: with 5 matches, the last call passes 4.
				listener.OnProgressUpdate(i, receiver.getAppIcon(), receiver.getAppName());
			}
			
		}
		
		if (listener != null) {
			listener.OnFinished();
		}
		
		// Sorting happens after OnFinished. Collections.sort is stable, so receivers sharing an
		// app name keep the order the package manager returned.
		Collections.sort(receivers, new ReceiverComparator());
		
		return receivers;
		
	}
	
	public List<ApplicationPackage> queryBroadcastReceivers(String intentAction) {
		return queryBroadcastReceivers(new Intent(intentAction), mOnLoadListener);
	}
	
	public List<ApplicationPackage> queryBroadcastReceivers(String intentAction, OnLoadListener listener) {
		return queryBroadcastReceivers(new Intent(intentAction), listener);
	}
	
	public List<ApplicationPackage> queryBroadcastReceivers(Intent intent) {
		return queryBroadcastReceivers(intent, mOnLoadListener);
	}
	
	/**
	 * Groups the sorted receivers by package name, using a linear search over the packages built
	 * so far. The first receiver seen for a package supplies the app name, icon and system flag of
	 * the new ApplicationPackage; later ones are appended to its receiver list.
	 */
	public List<ApplicationPackage> queryBroadcastReceivers(Intent intent, OnLoadListener listener) {
		
		List<ApplicationPackage> packages = new ArrayList<ApplicationPackage>();
		
		List<Receiver> receivers = getReceivers(intent, listener);
		
		for (Receiver receiver : receivers) {
			
			ApplicationPackage ap = null;
			
			for (ApplicationPackage pack : packages) {
				if (pack.getPackageName().equals(receiver.getPackageName())) {
					ap = pack;
					break;
				}
			}
			
			if (ap == null) {
				ap = new ApplicationPackage();
				List<Receiver> list = new ArrayList<Receiver>();
				list.add(receiver);
				ap.setAppName(receiver.getAppName());
				ap.setAppIcon(receiver.getAppIcon());
				ap.setPackageName(receiver.getPackageName());
				ap.setReceivers(list);
				ap.setSystemApp(receiver.isSystemApp());
				packages.add(ap);
			} else {
				ap.getReceivers().add(receiver);
			}
			
		}
		
		Collections.sort(packages, new PackageComparator());
		
		return packages;
		
	}
	
	/**
	 * Keeps, in input order, only the packages with at least one receiver listening for
	 * intentAction. Each kept package becomes a new ApplicationPackage built from the old one,
	 * with its receiver list replaced by the matches. Receivers need non-null intent filter lists,
	 * as set by getReceiversFromAndroidManifest.
	 */
	public List<ApplicationPackage> filterPackagesForBroadcastReceivers(List<ApplicationPackage> packages, String intentAction) {
		
		List<ApplicationPackage> packs = new ArrayList<ApplicationPackage>();
		
		for (ApplicationPackage ap : packages) {
			
			List<Receiver> receivers = filterBroadcastReceivers(ap.getReceivers(), intentAction);
			
			if (!receivers.isEmpty()) {
				
				ApplicationPackage newAp = new ApplicationPackage(ap);
				newAp.setReceivers(receivers);
				packs.add(newAp);
			}
			
		}
		
		return packs;
	}
	
	/**
	 * Matches action names case-insensitively; a null intentAction matches nothing, because
	 * equalsIgnoreCase returns false for null.
	 */
	public List<Receiver> filterBroadcastReceivers(List<Receiver> receivers, String intentAction) {
		
		List<Receiver> recvs = new ArrayList<Receiver>();
		
		for (Receiver receiver : receivers) {
			
			List<String> intentFilters = receiver.getIntentFilters();
			
			for (String filter : intentFilters) {
				
				if (filter.equalsIgnoreCase(intentAction)) {
					recvs.add(receiver);
					// Stopping at the first match means a receiver that lists the action twice is
					// added once.
					break;
				}
			}
			
		}
		
		return recvs;
		
	}
	
	public List<ApplicationPackage> getBroadcastReceivers(String actionToRetrieve) {
		return getBroadcastReceivers(new Intent(actionToRetrieve), mOnLoadListener);
	}
	
	public List<ApplicationPackage> getBroadcastReceivers(String actionToRetrieve, OnLoadListener listener) {
		return getBroadcastReceivers(new Intent(actionToRetrieve), listener);
	}
	
	public List<ApplicationPackage> getBroadcastReceivers(Intent actionToRetrieve) {
		return getBroadcastReceivers(actionToRetrieve, mOnLoadListener);
	}
	
	/**
	 * Uses the package manager only to find apps that have a matching receiver. It then parses
	 * each such app's manifest and keeps the receivers whose action names include the Intent's
	 * action, so other receivers of the same app are left out.
	 */
	public List<ApplicationPackage> getBroadcastReceivers(Intent actionToRetrieve, OnLoadListener listener) {
		
		// Notify listener that we have started retrieving receivers
		if (listener != null) {
			listener.onBegin();
		}
		
		List<ApplicationPackage> packages = new ArrayList<ApplicationPackage>();
		
		// Get list of applications that respond to specified intent
		List<ResolveInfo> resolveInfos = mPm.queryBroadcastReceivers(actionToRetrieve, PackageManager.GET_DISABLED_COMPONENTS);
		
		// Notify listener that we are finished retrieving receivers
		if (listener != null) {
			listener.OnStart(resolveInfos.size());
		}
		
		for (int i = 0; i < resolveInfos.size(); i++) {
			
			ResolveInfo ri = resolveInfos.get(i);

			// A package already added is not parsed again. A package whose parsed receivers did
			// not match is never added, so a later ResolveInfo from the same package parses its
			// manifest again.
			boolean containsPackage = false;
			
			ApplicationInfo ai = ri.activityInfo.applicationInfo;
			
			String packageName = ai.packageName;
			
			Drawable appIcon = ri.loadIcon(mPm);
			
			String appName = ri.loadLabel(mPm).toString();
			
			for (ApplicationPackage apackage : packages) {
				if (apackage.getPackageName().equals(packageName)) {
					containsPackage = true;
					break;
				}
			}
			
			if (!containsPackage) {
				
				boolean isSystemApp = (ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
				
				List<Receiver> receivers = getReceiversFromAndroidManifest(ai);
				
				// An Intent with no action gives a null action here, which matches no receiver.
				receivers = filterBroadcastReceivers(receivers, actionToRetrieve.getAction());
				
				ApplicationPackage apackage = new ApplicationPackage();
				
				if (receivers != null && receivers.size() > 0) {
					apackage.setAppIcon(appIcon);
					apackage.setAppName(appName);
					apackage.setPackageName(packageName);
					apackage.setSystemApp(isSystemApp);
					apackage.setReceivers(receivers);
					packages.add(apackage);
				}
				
			}
			
			// Notify listener of load progress update
			if (listener != null) {
				// Progress is reported for each ResolveInfo, including those whose package was
				// skipped or dropped.
				listener.OnProgressUpdate(i, appIcon, appName);
			}
			
		}
		
		if (listener != null) {
			listener.OnFinished();
		}
		
		Collections.sort(packages, new PackageComparator());
		
		return packages;
		
	}
	
	public List<ApplicationPackage> getAllReceivers() {
		return getAllReceivers(mOnLoadListener);
	}
	
	/**
	 * Parses the manifest of every installed package and keeps those declaring at least one
	 * receiver, whatever actions it handles.
	 */
	public List<ApplicationPackage> getAllReceivers(OnLoadListener listener) {
		
		// Notify listener that we are starting to load receivers
		if (listener != null) {
			listener.onBegin();
		}
		
		List<ApplicationPackage> packages = new ArrayList<ApplicationPackage>();
		
		// Get list of all installed packages
		List<PackageInfo> installedPackagesInfo = mPm.getInstalledPackages(0);
		
		// Notify listener that the loading has now started
		if (listener != null) {
			listener.OnStart(installedPackagesInfo.size());
		}
		
		for (int i = 0; i < installedPackagesInfo.size(); i++) {
			
			// An exception on one package skips it, including its OnProgressUpdate call, so the
			// listener can see gaps in the progress index.
			try {
				
				PackageInfo pi = installedPackagesInfo.get(i);
				
				ApplicationPackage apackage = new ApplicationPackage();
				
				ApplicationInfo ai = pi.applicationInfo;
				
				Drawable appIcon = ai.loadIcon(mPm);
				
				String appName = ai.loadLabel(mPm).toString();
				
				String packageName = pi.packageName;
				
				boolean isSystemApp = (ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
				
				List<Receiver> receivers = getReceiversFromAndroidManifest(ai);
				
				// Packages without declared receivers are dropped here but were still counted in
				// OnStart.
				if (receivers != null && receivers.size() > 0) {
					apackage.setAppIcon(appIcon);
					apackage.setAppName(appName);
					apackage.setPackageName(packageName);
					apackage.setSystemApp(isSystemApp);
					apackage.setReceivers(receivers);
					packages.add(apackage);
				}
				
				// Notify listener of load progress update
				if (listener != null) {
					listener.OnProgressUpdate(i, appIcon, appName);
				}
				
			} catch (Exception e) {
				// Skip over erroneous package
			}
			
		}
		
		if (listener != null) {
			listener.OnFinished();
		}
		
		Collections.sort(packages, new PackageComparator());
		
		return packages;
		
	}
	
	/**
	 * Returns null when the package cannot be found or any other exception is thrown. The
	 * ApplicationInfo overload instead returns a list, which may be empty.
	 */
	public List<Receiver> getReceiversFromAndroidManifest(String packageName) {
		
		try {
			
			ApplicationInfo ai = mContext.getPackageManager().getApplicationInfo(packageName, 0);
			
			return getReceiversFromAndroidManifest(ai);
			
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "Failed getting application info for " + packageName, e);
			return null;
		} catch (Exception e) {
			Log.e(TAG, "Failed getting application info for " + packageName, e);
			return null;
		}
		
	}
	
	/**
	 * Walks the target app's binary manifest as a small state machine. A receiver start tag begins
	 * a new filter list and reads the class name and enabled flag. Action tags met while
	 * insideReceiver is set add their names, and the receiver end tag emits a Receiver. Parse
	 * failures are logged and the receivers completed so far are returned; a failure to create the
	 * package context or open the file returns an empty list.
	 */
	public List<Receiver> getReceiversFromAndroidManifest(ApplicationInfo ai) {
		
		List<Receiver> receivers = new ArrayList<Receiver>();
		List<String> intentFilters = new ArrayList<String>();
		
		boolean isSystemApp = (ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
		
		String appName = ai.loadLabel(mPm).toString();
		
		Drawable appIcon = ai.loadIcon(mPm);
		
		String packageName = ai.packageName;
		
		try {
			
			Context packageContext = mContext.createPackageContext(packageName, 0);
			
			XmlResourceParser xmlParser = packageContext.getAssets().openXmlResourceParser(ANDROID_MANIFEST);
			
			boolean insideReceiver = false;
			boolean defaultEnabledState = false;
			boolean enabledState = false;
			String className = null;
			String classPath = null;
			
			try {
				
				int eventType = xmlParser.getEventType();
				
				while (eventType != XmlPullParser.END_DOCUMENT) {
					
					switch (eventType) {
					case XmlPullParser.START_TAG:
						if (xmlParser.getName().equalsIgnoreCase(RECEIVER_TAG)) {
							// A fresh list is needed for each receiver because each Receiver keeps
							// a reference to it; reusing one list would give every receiver the
							// same filters.
							intentFilters = new ArrayList<String>();
							intentFilters.clear();
							className = xmlParser.getAttributeValue(NAMESPACE, NAME_TAG);
							if (className != null) {
								// Relative class names are resolved against the package name
								if (className.startsWith(".")) {
									// Example: package "com.a" and name ".Boot" give "com.a.Boot";
									// names without a leading dot are kept as written.
									className = packageName + className;
								}
								classPath = packageName + '/' + className;
								// When the manifest omits android:enabled, the receiver counts as
								// enabled by default; an explicit package manager setting then
								// overrides this.
								defaultEnabledState = xmlParser.getAttributeBooleanValue(NAMESPACE, ENABLED_TAG, true);
								enabledState = Receiver.isComponentEnabled(mPm, packageName, className, defaultEnabledState);
								insideReceiver = true;
							}
						} else if (insideReceiver && xmlParser.getName().equalsIgnoreCase(ACTION_TAG)) {
							// insideReceiver limits collection to actions inside a receiver
							// element, so the actions of activities or services are ignored.
							intentFilters.add(xmlParser.getAttributeValue(NAMESPACE, NAME_TAG));
						}
						break;
					case XmlPullParser.END_TAG:
						if (xmlParser.getName().equalsIgnoreCase(RECEIVER_TAG)) {
							insideReceiver = false;
							// The Receiver is built from the state gathered since its start tag.
							Receiver receiver = new Receiver();
							receiver.setAppIcon(appIcon);
							receiver.setAppName(appName);
							receiver.setCls(className);
							receiver.setClsPath(classPath);
							receiver.setDefaultEnabledState(defaultEnabledState);
							receiver.setEnabled(enabledState);
							receiver.setIntentFilters(intentFilters);
							receiver.setPackageName(packageName);
							receiver.setSystemApp(isSystemApp);
							receivers.add(receiver);
						}
						break;
					default:
						break;
					}
					
					// nextToken also returns comments, text and other tokens, which fall through
					// to the default branch.
					eventType = xmlParser.nextToken();
					
				}
				
			} catch (IOException e) {
				Log.e(TAG, "Failed parsing AndroidManifest.xml for " + packageName, e);
			} catch (XmlPullParserException e) {
				Log.e(TAG, "Failed parsing AndroidManifest.xml for " + packageName, e);
			}
			
			xmlParser.close();
			
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "Failed getting application info for " + packageName, e);
		} catch (IOException e) {
			Log.e(TAG, "Failed opening AndroidManifest.xml for " + packageName, e);
		}
		
		// Every receiver here shares one app name, so the stable sort keeps them in manifest
		// order.
		Collections.sort(receivers, new ReceiverComparator());
		
		return receivers;
		
	}
	
	/**
	 * Comparator class to sort {@link Receiver} objects in the returned list.
	 */
	public static class ReceiverComparator implements Comparator<Receiver> {
		
		/**
		 * Orders by app name lowercased in the default locale; both names must be non-null.
		 */
		@Override
		public int compare(final Receiver object1, final Receiver object2) {
			return object1.getAppName().toLowerCase().compareTo(object2.getAppName().toLowerCase());
		}
		
	}
	
	/**
	 * Comparator class to sort {@link ApplicationPackage} objects in the returned list.
	 */
	public static class PackageComparator implements Comparator<ApplicationPackage> {
		
		/**
		 * Orders packages by app name lowercased in the default locale; both names must be
		 * non-null.
		 */
		@Override
		public int compare(final ApplicationPackage object1, final ApplicationPackage object2) {
			return object1.getAppName().toLowerCase().compareTo(object2.getAppName().toLowerCase());
		}
		
	}

}
