/*
 * Fills a store-style details screen for one package from one of two sources and tracks whether
 * that package is installed on the device. When the companion app named by MARKET_API_PNAME is
 * installed and has reported a successful authentication, details arrive as broadcasts that
 * mMarketInfoReceiver dispatches by request code; otherwise a worker thread fetches them through
 * FourtyTwoMattersApi and posts the UI work back through mHandler. mPackageInfo (set only while
 * the package is installed), mPackageName and mMarketInfo are shared by every path. The host
 * screen must forward onActivityResult, onResume, onPause and the options-menu callbacks, and then
 * call load.
 */
package com.valdaza.apps.app.manager.info;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.format.Formatter;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdaza.apps.app.manager.activities.AppInfoActivity;
import com.valdaza.apps.app.manager.activities.MarketDetailsActivity;
import com.valdaza.apps.app.manager.types.MarketInfo;
import com.valdaza.apps.app.manager.util.AppPermissions;
import com.valdaza.apps.app.manager.util.AppUtils;
import com.valdaza.apps.app.manager.utils.FourtyTwoMattersApi;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.quickaction.ActionItem;
import com.valdaza.apps.quickaction.QuickAction;
import com.valdaza.apps.quickaction.QuickAction3D;
import com.valdaza.apps.screenshots.ScreenshotViewer;
import com.valdaza.apps.util.ui.Font;
import com.valdaza.apps.views.AndroidView;
import com.jrummyapps.appmanager.details.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Builds on AndroidView, whose mContext, mRootView, findViewById, getString and size-conversion
 * helpers are used throughout. Worker threads in this class hand view updates to mHandler instead
 * of touching views themselves.
 */
public class MarketDetails extends AndroidView {

	/**
	 * Process-wide loader instance, initialized in the constructor before loadScreenshots can
	 * display through it.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Cache screenshots in memory and on disk so that repeat visits do not download them again.
	 */
	private DisplayImageOptions options;

	private ImageView mAppIcon;
	private TextView mAppName, mDeveloperName;
	private Button mInstallButton;
	private ImageButton mOverflowMenu;
	/**
	 * Prefixes for sender_id extras, which the companion app echoes back. The receiver compares a
	 * failure's sender_id with ID_GET_APP_INFO + mPackageName to decide whether it belongs to the
	 * current package.
	 */
	private static final String ID_GET_APP_INFO = "get_appinfo:";
	/**
	 * Screenshot ids are this prefix plus the appId plus the screenshot number. They also serve as
	 * extra keys in mScreenshotViewerIntent.
	 */
	private static final String ID_GET_SCREENSHOT = "get_screenshot:";
	private static final String ID_GET_COMMENTS = "get_comments:";
	/**
	 * Shared by all instances. Because new Handler() binds to the looper of the current thread,
	 * this one binds to the thread that first loads the class, and every background thread here
	 * posts its UI work through it.
	 */
	private static final Handler mHandler = new Handler();
	/**
	 * Item ids for the action-bar menu. They must stay distinct, because onOptionsItemSelected
	 * dispatches on them.
	 */
	private static final int MENU_OPEN_MARKET = 1;
	private static final int MENU_OPEN_APP = 2;
	private static final int MENU_UNINSTALL_APP = 3;
	private static final int MENU_APP_INFO = 4;
	/**
	 * Created in requestScreenshots and filled in loadScreenshot with each screenshot's raw bytes
	 * under its id. loadScreenshot therefore relies on requestScreenshots having run first.
	 */
	private Intent mScreenshotViewerIntent;
	/**
	 * Screenshot ids in the order their responses arrived. A tapped screenshot's position in the
	 * viewer is looked up here.
	 */
	private List<String> mScreenshotIds;
	/**
	 * Expand state of the What's New and description blocks. Both start false, which is collapsed.
	 */
	private boolean mExpandedWhatsNew, mExpandedDescription;
	/**
	 * Similar apps keyed by appId. The key blocks duplicate entries and lets the case 6 icon
	 * response find its entry, because requestAppIcon sends the appId as its sender_id.
	 */
	private HashMap<String, MarketInfo> mSimilarApps;

	/**
	 * Used as the explicit target package of every broadcast sent here, as the package of the
	 * authentication activity, and for the installed check in hasGooglePlayApi.
	 */
	public static final String MARKET_API_PNAME = "com.valdaza.apps.google.play.api";
	/**
	 * When true, tapping a similar app opens its store page instead of another
	 * MarketDetailsActivity.
	 */
	public static final String PREF_OPEN_SIMILAR_APPS_IN_MARKET = "open_similar_apps_in_market";
	/**
	 * When true, load always takes the loadFromAppaware path, even with an authenticated companion
	 * app.
	 */
	public static final String PREF_USE_APPAWARE_API = "use_appaware_api";
	/**
	 * Set after the first-run dialog in initializeGooglePlayApi is shown, so that the dialog
	 * appears only once.
	 */
	public static final String PREF_SHOWED_API_INFO_DIALOG = "showed_api_info_dialog";

	private static final String TAG = "MarketDetails";

	/**
	 * True only when the constructor registered mMarketInfoReceiver. onPause and onResume check it
	 * so that unregister and register calls stay paired.
	 */
	private boolean mInitializedGooglePlayApi;
	private boolean mHasGooglePlayApi;
	/**
	 * Loaded from KEY_MARKET_API_AUTHENTICATED at construction and updated in onActivityResult. It
	 * is one of the three conditions that send load down the broadcast path.
	 */
	private boolean mMarketApiIsAuthenticated;
	/**
	 * Stays false until the first authentication result arrives. While it is false and the
	 * companion app is present, both load methods return without loading.
	 */
	public static final String KEY_CHECKED_FOR_AUTHENTICATION = "checked_for_authentication";
	public static final String KEY_MARKET_API_AUTHENTICATED = "is_market_api_authenticated";

	private ProgressBar mScreenshotsProgress;
	private LinearLayout mScreenshotsLayout;
	private RatingBar mRatingBar;
	private TextView mRatingCountText, mDownloadCountText;
	private TextView mVersionText, mAppSizeText;
	private TextView mWhatsNewText;
	private RelativeLayout mWhatsNewLayout;
	private ImageView mIconExpandWhatsNew;
	private TextView mDescriptionText;
	private RelativeLayout mDescriptionLayout;
	private ImageView mIconExpandDescription;
	private LinearLayout mCommentsContainer;
	private RelativeLayout mVisitWebpage, mEmailDeveloper, mPromotionalVideo;
	private LinearLayout mPermissionsLayout;
	private LinearLayout mSimilarAppsLayout, mAppsLayout;

	private Animation fadeIn, fadeOut;
	private LayoutInflater mInflater;
	private Typeface mRobotoRegular;
	private Typeface mRobotoLight;
	private Typeface mRobotoThin;

	private SharedPreferences mSharedPrefs;
	private PackageInfo mPackageInfo;
	private MarketInfo mMarketInfo;
	private String mPackageName;

	/**
	 * Starts as an empty list. loadPermissions replaces it on a worker thread, and
	 * loadPermissionsLayout reads it on the main thread.
	 */
	private List<AppPermissions.PermInfo> mKnownPermissions;

	/**
	 * Order matters here: preferences, fonts and views must all be in place before
	 * initializeGooglePlayApi runs last. That call may register the receiver, start the
	 * authentication activity or show a dialog, and each of these reads fields set above.
	 */
	public MarketDetails(Context context, ViewGroup root) {
		super(context, root);

		mSharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		mKnownPermissions = new ArrayList<AppPermissions.PermInfo>();
		mScreenshotIds = new ArrayList<String>();
		mSimilarApps = new HashMap<String, MarketInfo>();

		AssetManager am = context.getAssets();
		mRobotoRegular = Font.getRobotoRegular(am);
		mRobotoLight = Font.getRobotoLight(am);
		mRobotoThin = Font.getRobotoThin(am);

		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		fadeIn = AnimationUtils.loadAnimation(context,
				android.R.anim.fade_in);
		fadeOut = AnimationUtils.loadAnimation(context,
				android.R.anim.fade_out);

		mAppIcon = (ImageView) findViewById(R.id.market_icon);
		mAppName = (TextView) findViewById(R.id.app_title);
		mDeveloperName = (TextView) findViewById(R.id.developer_name);
		mInstallButton = (Button) findViewById(R.id.btn_install);
		mOverflowMenu = (ImageButton) findViewById(R.id.overflow_menu);
		mScreenshotsProgress = (ProgressBar) findViewById(R.id.pbar_screenshots);
		mScreenshotsLayout = (LinearLayout) findViewById(R.id.screenshots);
		mRatingBar = (RatingBar) findViewById(R.id.rating);
		mRatingCountText = (TextView) findViewById(R.id.num_ratings);
		mDownloadCountText = (TextView) findViewById(R.id.num_downloads);
		mVersionText = (TextView) findViewById(R.id.last_updated);
		mAppSizeText = (TextView) findViewById(R.id.app_size);
		mWhatsNewText = (TextView) findViewById(R.id.whats_new_text);
		mWhatsNewLayout = (RelativeLayout) findViewById(R.id.layout_whats_new);
		mIconExpandWhatsNew = (ImageView) findViewById(R.id.expand_whats_new);
		mDescriptionText = (TextView) findViewById(R.id.description_text);
		mDescriptionLayout = (RelativeLayout) findViewById(R.id.layout_description);
		mIconExpandDescription = (ImageView) findViewById(R.id.expand_description);
		mCommentsContainer = (LinearLayout) findViewById(R.id.comments_container);
		mVisitWebpage = (RelativeLayout) findViewById(R.id.developer_website);
		mEmailDeveloper = (RelativeLayout) findViewById(R.id.developer_email);
		mPromotionalVideo = (RelativeLayout) findViewById(R.id.layout_promo_video);
		mPermissionsLayout = (LinearLayout) findViewById(R.id.permission_list_layout);
		mSimilarAppsLayout = (LinearLayout) findViewById(R.id.layout_similar_apps);
		mAppsLayout = (LinearLayout) findViewById(R.id.similar_apps);

		// The first call takes the views directly, while the second and third take view ids that
		// are looked up under mRootView.
		Font.setTypeface(mRobotoRegular, mAppName, mDeveloperName,
				mInstallButton, mRatingCountText, mDownloadCountText,
				mAppSizeText);
		Font.setTypeface(mRootView, mRobotoRegular, R.id.title_whats_new,
				R.id.title_description, R.id.title_comments,
				R.id.title_developer, R.id.visit_webpage, R.id.email_dev,
				R.id.promo_video_title);
		Font.setTypeface(mRootView, mRobotoThin, R.id.email_name,
				R.id.site_url, R.id.video_url);
		Font.setTypeface(mRobotoLight, mWhatsNewText, mDescriptionText);

		// Must run before any displayImage call in loadScreenshots.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		options = new DisplayImageOptions.Builder().cacheInMemory()
				.cacheOnDisc().build();

		// The install button doubles as Open for installed apps and as the price button otherwise;
		// setHeaderButtons sets its text.
		mInstallButton.setOnClickListener(mOnInstallListener);
		mOverflowMenu.setOnClickListener(mOnOverflowMenuClickListener);

		// Comes last, because it may launch the authentication activity and relies on every field
		// above.
		initializeGooglePlayApi();
	}

	/**
	 * Uses the root view of the activity's content view as the root that findViewById searches.
	 */
	public MarketDetails(Activity activity) {
		this(activity, (ViewGroup) activity.findViewById(android.R.id.content)
				.getRootView());
	}

	/**
	 * mPackageInfo is non-null only when getPackageInfo found the package on the device. So an
	 * installed app is launched, and any other package opens its store page.
	 */
	private View.OnClickListener mOnInstallListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (mPackageInfo != null)
				AppUtils.launchApp(mContext, mPackageName);
			else
				AppUtils.openAppDetailsInGooglePlay(mContext, mPackageName);
		}
	};

	/**
	 * Builds a new popup on every tap. The listener switches on pos, the item's index, so the
	 * order of the addActionItem calls must match cases 0, 1 and 2.
	 */
	private View.OnClickListener mOnOverflowMenuClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			final QuickAction3D quickAction = new QuickAction3D(mContext);
			ActionItem action;

			action = new ActionItem();
			action.setIcon(getDrawable(R.drawable.ic_action_android));
			action.setTitle(getString(R.string.google_play));
			quickAction.addActionItem(action);

			action = new ActionItem();
			action.setIcon(getDrawable(R.drawable.ic_action_delete));
			action.setTitle(getString(R.string.btn_uninstall));
			quickAction.addActionItem(action);

			action = new ActionItem();
			action.setIcon(getDrawable(R.drawable.ic_action_settings));
			action.setTitle(getString(R.string.app_details));
			quickAction.addActionItem(action);

			quickAction
					.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {

						@Override
						public void onItemClick(QuickAction source, int pos,
								int actionId) {
							// The items carry no explicit ids, so the position in the popup
							// selects the action.
							switch (pos) {
							case 0:
								AppUtils.openAppDetailsInGooglePlay(mContext,
										mPackageName);
								break;
							case 1:
								AppUtils.uninstallAppByIntent(mContext,
										mPackageName);
								break;
							// Opens the in-app AppInfoActivity, whereas the options menu's
							// MENU_APP_INFO opens the system settings page.
							case 2:
								Intent i = new Intent(mContext,
										AppInfoActivity.class);
								i.putExtra("package_name", mPackageName);
								mContext.startActivity(i);
								break;

							}
						}
					});
			quickAction.show(mOverflowMenu);
		}
	};

	/**
	 * The host activity must forward its results here. Request code 3 matches the one passed to
	 * startActivityForResult in checkForAuthentication.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 3) {
			// RESULT_CANCELED is 0, so any other result code counts as authenticated; for example,
			// RESULT_OK (-1) sets the flag to true.
			mMarketApiIsAuthenticated = resultCode != 0;
			
			// Read before the flag is written below, so that it records whether this is the first
			// check. A load that returned early while waiting is replayed only in that case.
			boolean runInitialLoad = !mSharedPrefs.getBoolean(KEY_CHECKED_FOR_AUTHENTICATION, false);

			SharedPreferences.Editor shPref = mSharedPrefs.edit();
			shPref.putBoolean(KEY_MARKET_API_AUTHENTICATED, mMarketApiIsAuthenticated);
			shPref.putBoolean(KEY_CHECKED_FOR_AUTHENTICATION, true);
			// The flag is stored before load runs below, because load keeps returning early while
			// it reads false.
			shPref.commit();
			
			// The dialog does not stop loading. With the flag false, the replay below takes the
			// loadFromAppaware route.
			if (!mMarketApiIsAuthenticated)
				showAuthenticationDialog();

			if (runInitialLoad) {
				// Replays with whichever identity was recorded before the deferral: mPackageInfo
				// if set, otherwise mPackageName.
				if (mPackageInfo != null) {
					load(mPackageInfo);
				} else if (mPackageName != null) {
					load(mPackageName);
				}
			}
		}
	}

	/**
	 * Installed packages get Open (only when a launch intent exists), Uninstall and App details.
	 * The store item is added once market data exists.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		if (mPackageInfo != null) {
			if (getPackageManager().getLaunchIntentForPackage(mPackageName) != null)
				menu.add(Menu.NONE, MENU_OPEN_APP, Menu.NONE, R.string.btn_open)
						.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM
								| MenuItem.SHOW_AS_ACTION_WITH_TEXT);
			menu.add(Menu.NONE, MENU_UNINSTALL_APP, Menu.NONE,
					R.string.btn_uninstall).setShowAsAction(
							MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
			menu.add(Menu.NONE, MENU_APP_INFO, Menu.NONE,
					R.string.btn_app_details).setShowAsAction(
							MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		}
		if (mMarketInfo != null) {
			// For an app that is not installed, the store item is labelled with the price and
			// shown in the bar. For an installed app it reads Google Play and stays in the
			// overflow.
			menu.add(
					Menu.NONE,
					MENU_OPEN_MARKET,
					Menu.NONE,
					mPackageInfo == null ? mMarketInfo.price
							: getString(R.string.google_play))
					.setShowAsAction(
							mPackageInfo == null ? MenuItem.SHOW_AS_ACTION_IF_ROOM
									| MenuItem.SHOW_AS_ACTION_WITH_TEXT
									: MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		}
		// Returning true is what makes the host display the menu.
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_OPEN_MARKET:
			AppUtils.openAppDetailsInGooglePlay(mContext, mPackageName);
			return true;
		case MENU_OPEN_APP:
			AppUtils.launchApp(mContext, mPackageName);
			return true;
		case MENU_UNINSTALL_APP:
			AppUtils.uninstallAppByIntent(mContext, mPackageName);
			return true;
		case MENU_APP_INFO:
			AppUtils.openAppDetailsInSettings(mContext, mPackageName);
			return true;
		}
		// Unknown ids return false, so that other handlers can still process the item.
		return false;
	}

	/**
	 * Unregistering a receiver that was never registered throws IllegalArgumentException. The flag
	 * limits this call to instances that registered in the constructor.
	 */
	public void onPause() {
		if (mInitializedGooglePlayApi)
			mContext.unregisterReceiver(mMarketInfoReceiver);
	}

	/**
	 * The package info is refreshed because the app may have been installed or removed while
	 * paused. setHeaderButtons then switches between Open and the price and shows or hides the
	 * overflow button.
	 */
	public void onResume() {
		if (mInitializedGooglePlayApi)
			registerMarketApiReceiver();
		try {
			mPackageInfo = getPackageManager().getPackageInfo(mPackageName,
					PackageManager.GET_PERMISSIONS);
		} catch (PackageManager.NameNotFoundException e) {
			mPackageInfo = null;
		}
		setHeaderButtons();
	}

	/**
	 * A null PackageInfo shows the not-found dialog with the this_app string as the name.
	 * Otherwise the local icon, label and size appear at once, before any market data arrives.
	 */
	public void load(PackageInfo packageInfo) {
		if (packageInfo == null) {
			mPackageName = getString(R.string.this_app);
			showNoMarketInfoDialog();
			return;
		}

		mPackageInfo = packageInfo;
		mPackageName = packageInfo.packageName;
		loadPackageInfo();

		boolean checkedForAuthentication = mSharedPrefs.getBoolean(KEY_CHECKED_FOR_AUTHENTICATION, false);
		// With the companion app present but no authentication result yet, loading waits.
		// onActivityResult replays it once the first result arrives.
		if (mHasGooglePlayApi && !checkedForAuthentication) {
			Log.i(TAG, "Waiting for authentication check before loading.");
			return;
		}

		// All three conditions are needed for the broadcast route: companion app installed,
		// authenticated, and PREF_USE_APPAWARE_API unset. For example, an authenticated companion
		// app with the pref set to true still ends up in loadFromAppaware.
		if (mMarketApiIsAuthenticated && mHasGooglePlayApi
				&& !mSharedPrefs.getBoolean(PREF_USE_APPAWARE_API, false)) {
			Log.i(TAG, "Loading market data with Google Play API");
			requestMarketInfoFromApi();
		} else {
			Log.i(TAG, "Loading market data with AppAware API");
			loadFromAppaware(packageInfo);
		}
	}

	/**
	 * An installed package is routed through load(PackageInfo), so both paths behave the same. A
	 * package that is not installed continues with its name only.
	 */
	public void load(String packageName) {
		if (packageName == null) {
			mPackageName = getString(R.string.this_app);
			showNoMarketInfoDialog();
			return;
		}

		boolean checkedForAuthentication = mSharedPrefs.getBoolean(KEY_CHECKED_FOR_AUTHENTICATION, false);
		if (mHasGooglePlayApi && !checkedForAuthentication) {
			Log.i(TAG, "Waiting for authentication check before loading.");
			return;
		}
		
		PackageInfo packageInfo = null;
		try {
			packageInfo = getPackageManager().getPackageInfo(packageName,
					PackageManager.GET_PERMISSIONS);
			load(packageInfo);
		} catch (PackageManager.NameNotFoundException e) {
			// Set here because load(PackageInfo) was not reached, and the request methods read
			// mPackageName.
			mPackageName = packageName;

			if (mMarketApiIsAuthenticated && mHasGooglePlayApi
					&& !mSharedPrefs.getBoolean(PREF_USE_APPAWARE_API, false)) {
				Log.i(TAG, "Loading market data with Google Play API");
				requestMarketInfoFromApi();
			} else {
				Log.i(TAG, "Loading market data with AppAware API");
				loadFromAppaware(packageName);
			}
		}
	}

	public void hideHeader() {
		findViewById(R.id.market_header).setVisibility(View.GONE);
	}

	public void showHeader() {
		findViewById(R.id.market_header).setVisibility(View.VISIBLE);
	}

	/**
	 * The request code goes both into an extra and into startActivityForResult; onActivityResult
	 * matches it against 3. With a null activity nothing is launched, so no result arrives to
	 * clear the deferral in load.
	 */
	public void checkForAuthentication(Activity activity) {
		if (activity != null) {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.setComponent(new ComponentName(MARKET_API_PNAME,
					"com.valdaza.apps.google.play.api.MarketApiActivity"));
			intent.putExtra("request_code", 3);
			activity.startActivityForResult(intent, 3);
		}
	}

	/**
	 * Flags of 0 are enough, since only the package's presence matters. NameNotFoundException
	 * leaves the result false.
	 */
	public static final boolean hasGooglePlayApi(PackageManager pm) {
		boolean hasGooglePlayApi = false;
		try {
			PackageInfo pi = pm.getPackageInfo(MARKET_API_PNAME, 0);
			if (pi != null)
				hasGooglePlayApi = true;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return hasGooglePlayApi;
	}

	/**
	 * With the companion app present, the receiver is registered and flagged for onPause, and the
	 * cached authentication state is loaded. Without it, an explanatory dialog is shown on first
	 * use only.
	 */
	private void initializeGooglePlayApi() {
		mHasGooglePlayApi = hasGooglePlayApi(getPackageManager());
		if (mHasGooglePlayApi) {
			registerMarketApiReceiver();
			mInitializedGooglePlayApi = true;

			// Ask the Google Play API to authenticate if it hasn't been checked or isn't authenticated
			Activity activity = getActivity();
			mMarketApiIsAuthenticated = mSharedPrefs.getBoolean(
					KEY_MARKET_API_AUTHENTICATED, false);
			// The check is relaunched on every construction until authentication succeeds. For
			// example, checked = true with authenticated = false still launches it.
			if (!mSharedPrefs.getBoolean(KEY_CHECKED_FOR_AUTHENTICATION, false)
					|| !mMarketApiIsAuthenticated) {
				checkForAuthentication(activity);
			}

		} else {
			if (!mSharedPrefs.getBoolean(PREF_SHOWED_API_INFO_DIALOG, false)) {
				showFirstDialogMessage();
				SharedPreferences.Editor shPref = mSharedPrefs.edit();
				shPref.putBoolean(PREF_SHOWED_API_INFO_DIALOG, true);
				shPref.commit();
			}
		}
	}

	/**
	 * Receives the companion app's responses and failures. The filter must be registered before
	 * any request is broadcast, or the replies are missed.
	 */
	private void registerMarketApiReceiver() {
		IntentFilter infoFilter = new IntentFilter();
		infoFilter.addAction("com.valdaza.apps.google.play.api.ACTION_SEND_RESPONSE");
		infoFilter.addAction("com.valdaza.apps.google.play.api.ACTION_RESPONSE_FAILED");
		infoFilter.addAction("com.valdaza.apps.google.play.api.ACTION_FINISHED");
		mContext.registerReceiver(mMarketInfoReceiver, infoFilter);
	}

	/**
	 * Request code 1 tags the reply for case 1 in the receiver. The sender_id lets a failure be
	 * matched to this package.
	 */
	private void requestMarketInfoFromApi() {
		Intent intent = new Intent();
		intent.setAction("com.valdaza.apps.google.play.api.ACTION_QUERY_PACKAGE");
		intent.setPackage(MARKET_API_PNAME);
		intent.putExtra("request_code", 1);
		intent.putExtra("package", mPackageName);
		intent.putExtra("sender_id", ID_GET_APP_INFO + mPackageName);
		mContext.sendBroadcast(intent);
	}

	/**
	 * Failures are acted on only for the main info request. Successful responses are dispatched on
	 * their request_code extra: 1 for app details, 4 for a screenshot, 5 for a page of comments, 6
	 * for an icon, and 7 for a list of packages.
	 */
	private BroadcastReceiver mMarketInfoReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String iAction = intent.getAction();
			Bundle b = intent.getExtras();
			if (iAction.equals("com.valdaza.apps.google.play.api.ACTION_RESPONSE_FAILED")) {
				String senderId = b.getString("sender_id");
				// Failures for screenshots, comments or icons carry other sender_ids and are
				// ignored here.
				if (senderId.equals(ID_GET_APP_INFO + mPackageName)) {
					showNoMarketInfoDialog();
				}
			} else if (iAction.equals("com.valdaza.apps.google.play.api.ACTION_SEND_RESPONSE")) {
				int requestCode = b.getInt("request_code");
				switch (requestCode) {
				// mMarketInfo must be assigned before the follow-up requests, because they read
				// its appId and title. The UI is filled first, and then screenshots, comments, the
				// store icon and similar apps are requested.
				case 1:
					mMarketInfo = new MarketInfo(intent);
					loadAppDetails();
					requestScreenshots();
					requestComments();
					requestAppIcon(mMarketInfo.appId);
					requestMarketQuery(mMarketInfo.appTitle);
					break;
				case 4:
					byte[] screenshot = intent.getExtras().getByteArray(
							"screenshot");
					String senderId = b.getString("sender_id");
					loadScreenshot(screenshot, senderId);
					break;
				// The first page creates the comment list and later pages append to it. Each time,
				// the whole list is redrawn collapsed.
				case 5:
					if (mMarketInfo.marketComments == null)
						mMarketInfo.marketComments = new MarketInfo.MarketComments(
								intent);
					else
						mMarketInfo.marketComments.addComments(intent);
					loadComments(false);
					break;
				// The sender_id equals the requested appId. The main app's appId replaces the
				// header icon, and any other appId adds a row for a similar app.
				case 6:
					String senderID = b.getString("sender_id");
					if (senderID.equals(mMarketInfo.appId)) {
						byte[] appicon = intent.getExtras().getByteArray(
								"appicon");
						loadAppIcon(appicon);
					} else {
						// Any failure while building the row, including an icon for an appId not
						// in mSimilarApps, lands in the catch below.
						try {
							final MarketInfo marketInfo = mSimilarApps.get(senderID);
							byte[] appicon = intent.getExtras().getByteArray("appicon");
							if (appicon == null) return;

							Bitmap bm = null;
							try {
								BitmapFactory.Options opts = new BitmapFactory.Options();
								// inSampleSize 1 decodes at full size, and inTempStorage provides
								// a 12 KB scratch buffer for decoding.
								opts.inSampleSize = 1;
								opts.inPurgeable = true;
								opts.inDither = false;
								opts.inInputShareable = true;
								opts.inTempStorage = new byte[12 * 1024];
								bm = BitmapFactory.decodeByteArray(appicon, 0, appicon.length, opts);
							} catch (OutOfMemoryError e) {
							} catch (Exception e) {
							}
							// The section stays hidden until the first similar app row is ready.
							if (mSimilarAppsLayout.getVisibility() != View.VISIBLE) {
								mSimilarAppsLayout.setVisibility(View.VISIBLE);
								mSimilarAppsLayout.startAnimation(fadeIn);
							}
							View similarAppRoot = mInflater
									.inflate(R.layout.small_app, mAppsLayout, false);
							TextView appName = (TextView) similarAppRoot.findViewById(R.id.app_name);
							appName.setText(marketInfo.appTitle);
							ImageView mAppIcon = (ImageView) similarAppRoot.findViewById(R.id.icon);
							// A failed decode leaves bm null. The row is still added, showing the
							// name only.
							if (bm != null)
								mAppIcon.setImageBitmap(bm);
							mAppsLayout.addView(similarAppRoot);
							similarAppRoot.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// The pref chooses between the store page and another instance
									// of this details screen for the tapped package.
									if (mSharedPrefs.getBoolean(PREF_OPEN_SIMILAR_APPS_IN_MARKET, false))
										AppUtils.openAppDetailsInGooglePlay(mContext, marketInfo.packageName);
									else {
										Intent i = new Intent(mContext, MarketDetailsActivity.class);
										i.putExtra("package_name", marketInfo.packageName);
										mContext.startActivity(i);
									}
								}
							});
						} catch (Exception e) {
							// The section is hidden again only if no row was ever added.
							if (mAppsLayout.getChildCount() == 0)
								mSimilarAppsLayout.setVisibility(View.GONE);
						}
					}
					break;
				// Each named package with a bundle becomes a MarketInfo. The current package and
				// appIds already held are skipped, and an icon is requested for each new one; its
				// row appears only when case 6 receives that icon.
				case 7:
					String[] packages = intent.getExtras().getStringArray("packages");
					for (String pkg : packages) {
						Bundle bundle = intent.getExtras().getBundle(pkg);
						if (bundle != null) {
							final MarketInfo marketInfo = new MarketInfo(bundle);
							if (!marketInfo.packageName.equals(mPackageName) &&
									!mSimilarApps.containsKey(marketInfo.appId)) {
								mSimilarApps.put(marketInfo.appId, marketInfo);
								requestAppIcon(marketInfo.appId);
							}
						}
						// Checked after every package, skipped ones included, so the loop stops as
						// soon as the map holds eight entries.
						if (mSimilarApps.size() == 8) {
							break;
						}
					}
					break;
				}
			}
		}
	};

	/**
	 * Sends one request per screenshot, numbered from 1. For appId "X" with screenshotCount 3, the
	 * ids are get_screenshot:X1, get_screenshot:X2 and get_screenshot:X3. A count of 0 sends
	 * nothing.
	 */
	private void requestScreenshots() {
		mScreenshotViewerIntent = new Intent(mContext, ScreenshotViewer.class);
		for (int s = 1; s <= mMarketInfo.screenshotCount; s++) {
			String id = ID_GET_SCREENSHOT + mMarketInfo.appId + s;
			Intent iScreenshot = new Intent();
			iScreenshot
					.setAction("com.valdaza.apps.google.play.api.ACTION_GET_SCREENSHOT");
			iScreenshot.setPackage(MARKET_API_PNAME);
			// The screenshot number is sent as a String.
			iScreenshot.putExtra("request_code", 4); // identify response
			iScreenshot.putExtra("appid", mMarketInfo.appId);
			iScreenshot.putExtra("sender_id", id); // to identify which
			// screenshot we are
			// receiving
			iScreenshot.putExtra("screenshot_number", String.valueOf(s));
			mContext.sendBroadcast(iScreenshot);
		}

	}

	/**
	 * Requests the first page of comments: 10 entries from index 0, tagged with request code 5 for
	 * the receiver.
	 */
	private void requestComments() {
		Intent I = new Intent();
		I.setAction("com.valdaza.apps.google.play.api.ACTION_GET_COMMENTS");
		I.setPackage(MARKET_API_PNAME);
		I.putExtra("appid", mMarketInfo.appId);
		I.putExtra("sender_id", ID_GET_COMMENTS + mMarketInfo.appId);
		I.putExtra("entries_count", 10);
		I.putExtra("start_index", 0);
		I.putExtra("request_code", 5);
		mContext.sendBroadcast(I);
	}

	/**
	 * Callers pass an appId. Using it as the sender_id too lets case 6 tell the main icon apart
	 * from similar-app icons.
	 */
	private void requestAppIcon(String packageName) {
		Intent I = new Intent();
		I.setAction("com.valdaza.apps.google.play.api.ACTION_GET_APP_ICON");
		I.setPackage(MARKET_API_PNAME);
		I.putExtra("request_code", 6);
		I.putExtra("appid", packageName);
		I.putExtra("sender_id", packageName);
		mContext.sendBroadcast(I);
	}

	/**
	 * Sends the app title as a search, with a QUERY: sender_id. No request_code extra is added
	 * here.
	 */
	private void requestMarketQuery(String query) {
		Intent I = new Intent();
		String id = "QUERY:" + query;
		I.setAction("com.valdaza.apps.google.play.api.ACTION_QUERY_MARKET");
		I.setPackage(MARKET_API_PNAME);
		I.putExtra("query", query);
		I.putExtra("sender_id", id);
		mContext.sendBroadcast(I);
	}

	/**
	 * Used when the package is known only by name. The worker thread checks again whether it is
	 * installed, fetches the details over the network, and posts all view work to mHandler.
	 */
	public void loadFromAppaware(String packageName) {
		mPackageName = packageName;

		new Thread() {
			public void run() {
				// Gives the worker thread a Looper, so code run on it that creates a Handler does
				// not throw.
				Looper.prepare();

				try {
					mPackageInfo = getPackageManager().getPackageInfo(
							mPackageName, PackageManager.GET_PERMISSIONS);
					// The local header is filled on the main thread as soon as the package is
					// found installed. A NameNotFoundException leaves the header empty.
					mHandler.post(new Runnable() {

						@Override
						public void run() {
							loadPackageInfo();
						}
					});
				} catch (PackageManager.NameNotFoundException e) {
				}

				HashMap<String, Object> appawareResult = FourtyTwoMattersApi
						.getPackageDetails(mPackageName);
				// A null or empty result leaves mMarketInfo null, which the posted task turns into
				// the not-found dialog.
				mMarketInfo = appawareResult == null || appawareResult.isEmpty() ? null
						: new MarketInfo(appawareResult);

				mHandler.post(new Runnable() {

					@Override
					public void run() {
						if (mMarketInfo == null) {
							showNoMarketInfoDialog();
							return;
						}

						// Screenshots here come as URLs and go through loadScreenshots, not
						// through the per-screenshot broadcasts of the API path.
						loadAppDetails();
						loadScreenshots(mMarketInfo.screenshotUrls);
						loadSimilarAppsFromAppaware();
						loadAppAwareBanner();
					}
				});
			}
		}.start();
	}

	/**
	 * The installed case fills the local header synchronously, before the thread starts. The
	 * thread only fetches and posts.
	 */
	public void loadFromAppaware(PackageInfo packageInfo) {
		mPackageInfo = packageInfo;
		mPackageName = packageInfo.packageName;
		loadPackageInfo();

		new Thread() {
			public void run() {
				Looper.prepare();

				HashMap<String, Object> appawareResult = FourtyTwoMattersApi
						.getPackageDetails(mPackageName);
				mMarketInfo = appawareResult == null || appawareResult.isEmpty() ? null
						: new MarketInfo(appawareResult);

				mHandler.post(new Runnable() {

					@Override
					public void run() {
						if (mMarketInfo == null) {
							showNoMarketInfoDialog();
							return;
						}

						loadAppDetails();
						loadScreenshots(mMarketInfo.screenshotUrls);
						loadSimilarAppsFromAppaware();
						loadAppAwareBanner();
					}
				});
			}
		}.start();
	}

	/**
	 * Appends a 360 by 48 dp ImageView to extra_layout. Tapping it opens a fixed package's store
	 * page, and each call adds another view.
	 */
	private void loadAppAwareBanner() {
		int height = (int) convertDpToPixel(48, mContext);
		int width = (int) convertDpToPixel(360, mContext);
		ImageView banner = new ImageView(mContext);
		LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
				width, height);
		banner.setLayoutParams(lparams);
		LinearLayout rootLayout = (LinearLayout) findViewById(R.id.extra_layout);
		rootLayout.addView(banner);
		banner.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AppUtils.openAppDetailsInGooglePlay(mContext, "com.appaware");
			}
		});
	}

	/**
	 * Requires a non-null mMarketInfo. Every step except loadPermissions runs synchronously; that
	 * one finishes later on a worker thread.
	 */
	private void loadAppDetails() {
		setAppInfo();
		setHeaderButtons();
		setInstallSize();
		setRating();
		setRecentChanges();
		setDescription();
		setDeveloperLayout();
		loadPermissions();
	}

	/**
	 * Does nothing for packages that are not installed. The size is the APK length plus the dex
	 * file's length when AppUtils.getDexFile returns one; for example, 4,000,000 + 1,500,000 =
	 * 5,500,000 bytes, formatted by Formatter.formatFileSize.
	 */
	private void loadPackageInfo() {
		if (mPackageInfo == null)
			return;

		try {
			Drawable appIcon = mPackageInfo.applicationInfo
					.loadIcon(getPackageManager());
			mAppIcon.setImageDrawable(appIcon);
			String appName = mPackageInfo.applicationInfo.loadLabel(
					getPackageManager()).toString();
			mAppName.setText(appName);
			mAppName.setSelected(true);
			File apk = new File(mPackageInfo.applicationInfo.sourceDir);
			File dex = AppUtils.getDexFile(mPackageInfo.applicationInfo.sourceDir);
			long appSize = apk.length();
			// setInstallSize later overwrites this text whenever the market data has a non-zero
			// installSize.
			if (dex != null) appSize += dex.length();
			mAppSizeText.setText(Formatter.formatFileSize(mContext, appSize));
		} catch (OutOfMemoryError e) {
		} catch (Exception e) {
		}
	}

	/**
	 * Replaces the locally loaded icon with the store icon. A null array leaves the current icon
	 * in place, and decode errors are only logged.
	 */
	private void loadAppIcon(byte[] appicon) {
		if (appicon == null)
			return;

		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inSampleSize = 1;
			opts.inPurgeable = true;
			opts.inDither = false;
			opts.inInputShareable = true;
			opts.inTempStorage = new byte[12 * 1024];
			Bitmap bmp = BitmapFactory.decodeByteArray(appicon, 0, appicon.length, opts);
			mAppIcon.setImageBitmap(bmp);
		} catch (OutOfMemoryError e) {
			Log.e(TAG, "Failed loading app icon", e);
		} catch (Exception e) {
			Log.e(TAG, "Failed loading app icon", e);
		}
	}

	/**
	 * Builds the screenshot strip from URLs, hiding it when there are none. Each slot is 100 by
	 * 177 dp with 2 dp side padding and stays hidden until its image loads.
	 */
	public void loadScreenshots(String[] screenshotURLs) {
		if (screenshotURLs == null || screenshotURLs.length == 0) {
			Log.i(TAG, "No screenshots for this app");
			findViewById(R.id.hsv_screenshots).setVisibility(View.GONE);
			return;
		}

		final int height = (int) convertDpToPixel(177, mContext);
		final int widthNormal = (int) convertDpToPixel(100, mContext);
		final int margin = (int) convertDpToPixel(2, mContext);

		// A view animation does not change visibility, so the listener sets GONE when the fade
		// ends; without it the spinner would reappear.
		if (mScreenshotsProgress.getVisibility() == View.VISIBLE) {
			fadeOut.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					mScreenshotsProgress.setVisibility(View.GONE);
				}
			});
			mScreenshotsProgress.startAnimation(fadeOut);
		}

		int position = 0;
		for (final String url : screenshotURLs) {
			final ImageView screenshot = new ImageView(mContext);
			LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(widthNormal, height);
			screenshot.setPadding(margin, 0, margin, 0);
			screenshot.setLayoutParams(lparams);
			mScreenshotsLayout.addView(screenshot);
			final int screenshotPosition = position;
			screenshot.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, ScreenshotViewer.class);
					intent.putExtra("screenshot_urls", screenshotURLs);
					// Each view gets its own index. Tapping the third URL opens the viewer at
					// position 2, with the full URL array.
					intent.putExtra("screenshot_position", screenshotPosition);
					mContext.startActivity(intent);
				}
			});

			imageLoader.displayImage(url, screenshot, options,
					new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, View view) {
							screenshot.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							screenshot.setVisibility(View.GONE);
							Log.i(TAG, "Failed loading " + url + " (" + failReason + ")");
						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							// Wider-than-tall images get a 283 dp slot. For example, 1280 by 720
							// is landscape and gets 283 dp, while 720 by 1280 keeps 100 dp.
							if (loadedImage.getHeight() < loadedImage.getWidth()) {
								screenshot.getLayoutParams().width = (int) convertDpToPixel(283, mContext);
							}
							screenshot.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingCancelled(String imageUri,
								View view) {
							screenshot.setVisibility(View.GONE);
							Log.i(TAG, "Cancelled loading " + url);
						}
					});
			position++;
		}
	}

	/**
	 * Adds one screenshot from raw bytes on the broadcast path. The bytes go into
	 * mScreenshotViewerIntent under their id, and the id is appended to mScreenshotIds in arrival
	 * order.
	 */
	private void loadScreenshot(byte[] screenshot, final String screenshotId) {
		if (screenshot == null)
			return;

		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inSampleSize = 1;
			opts.inPurgeable = true;
			opts.inDither = false;
			opts.inInputShareable = true;
			opts.inTempStorage = new byte[12 * 1024];
			Bitmap bm = BitmapFactory.decodeByteArray(screenshot, 0, screenshot.length, opts);
			final int height = (int) convertDpToPixel(177, mContext);
			final int widthNormal = (int) convertDpToPixel(100, mContext);
			final int margin = (int) convertDpToPixel(2, mContext);

			int width = widthNormal;
			// Width follows the same rule as in loadScreenshots: 283 dp for landscape, 100 dp
			// otherwise.
			if (bm.getHeight() < bm.getWidth())
				width = (int) convertDpToPixel(283, mContext);
			mScreenshotViewerIntent.putExtra(screenshotId, screenshot);
			mScreenshotIds.add(screenshotId);
			ImageView screenshotView = new ImageView(mContext);
			LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
					width, height);
			screenshotView.setPadding(margin, 0, margin, 0);
			screenshotView.setLayoutParams(lparams);
			screenshotView.setImageBitmap(bm);
			mScreenshotsLayout.addView(screenshotView);
			screenshotView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Responses may arrive out of order, so the position is found by searching the
					// ids. With the list [X1, X3, X2], tapping X3 opens at position 1.
					String[] screenshotIds = new String[mScreenshotIds.size()];
					int position = 0;
					for (int i = 0; i < mScreenshotIds.size(); i++) {
						screenshotIds[i] = mScreenshotIds.get(i);
						if (screenshotIds[i].equals(screenshotId))
							position = i;
					}
					mScreenshotViewerIntent.putExtra("screenshot_urls", screenshotIds);
					mScreenshotViewerIntent.putExtra("screenshot_position", position);
					mContext.startActivity(mScreenshotViewerIntent);
				}
			});
			if (mScreenshotsProgress.getVisibility() == View.VISIBLE) {
				fadeOut.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						mScreenshotsProgress.setVisibility(View.GONE);
					}
				});
				mScreenshotsProgress.startAnimation(fadeOut);
			}
		} catch (OutOfMemoryError e) {
			Log.e(TAG, "Failed setting screenshot", e);
		} catch (Exception e) {
			Log.e(TAG, "Failed setting screenshot", e);
		}
	}

	/**
	 * The container is cleared before every redraw, so calling this again never duplicates rows.
	 * Collapsed mode shows the first three comments and a Show more row; tapping it redraws with
	 * every comment.
	 */
	private void loadComments(boolean displayAll) {
		final RelativeLayout mRatingAndReviewsLayout = (RelativeLayout) findViewById(R.id.layout_comments);
		if (mMarketInfo.marketComments == null) {
			mRatingAndReviewsLayout.setVisibility(View.GONE);
			return;
		}

		if (mRatingAndReviewsLayout.getVisibility() != View.VISIBLE) {
			mRatingAndReviewsLayout.setVisibility(View.VISIBLE);
			mRatingAndReviewsLayout.startAnimation(fadeIn);
		}

		mCommentsContainer.removeAllViews();

		// Formats each time as month/day/year.
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
		for (int i = 0; i < mMarketInfo.marketComments.comments.size(); i++) {
			View child = mInflater.inflate(R.layout.app_comment, mCommentsContainer, false);
			TextView commentUserName = (TextView) child.findViewById(R.id.username);
			RatingBar commentRatingBar = (RatingBar) child.findViewById(R.id.rating);
			TextView commentDate = (TextView) child.findViewById(R.id.date);
			TextView comment = (TextView) child.findViewById(R.id.comment);
			comment.setText(mMarketInfo.marketComments.comments.get(i));
			// intValue drops any fraction, so a rating of 4.5 shows as 4 stars.
			commentRatingBar.setRating(mMarketInfo.marketComments.ratings
					.get(i).intValue());
			commentUserName.setText(mMarketInfo.marketComments.authors.get(i));
			commentDate
					.setText(sdf
							.format(mMarketInfo.marketComments.times.get(i)));
			Font.setTypeface(mRobotoRegular, commentUserName, commentDate);
			Font.setTypeface(mRobotoLight, comment);
			mCommentsContainer.addView(child);
			// The break comes after the add, so i values 0, 1 and 2 are shown before stopping.
			if (!displayAll && i >= 2)
				break;
		}

		// With exactly three comments, no button is added. With ten, three rows plus Show more and
		// a one-pixel divider appear.
		if (!displayAll && mMarketInfo.marketComments.comments.size() > 3) {
			TextView show_more = new TextView(mContext);
			show_more.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			show_more.setGravity(Gravity.CENTER);
			show_more.setTextSize(24);
			show_more.setTypeface(mRobotoRegular);
			show_more.setClickable(true);
			show_more.setText(R.string.show_more);
			show_more
					.setBackgroundResource(R.drawable.list_selector_holo_dark);
			mCommentsContainer.addView(show_more);
			LinearLayout div = new LinearLayout(mContext);
			LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 1);
			lparams.setMargins(convertDpToPx(1), 0, convertDpToPx(1), 0);
			div.setLayoutParams(lparams);
			div.setBackgroundColor(0xFF4D4D4D);
			mCommentsContainer.addView(div);
			show_more.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					loadComments(true);
				}
			});
		}
	}

	/**
	 * Overwrites the label from loadPackageInfo with the store title. setSelected(true) lets the
	 * title scroll if the layout gives it marquee ellipsizing.
	 */
	private void setAppInfo() {
		mAppName.setText(mMarketInfo.appTitle);
		mAppName.setSelected(true);
		mDeveloperName.setText(mMarketInfo.creator);
		mVersionText.setText("Version " + mMarketInfo.version);
		mDownloadCountText.setText(mMarketInfo.downloadText);
	}

	/**
	 * Installed apps get Open. Otherwise the button shows the price once market data exists, and
	 * keeps its old text while neither is known. The overflow button appears only for installed
	 * apps.
	 */
	private void setHeaderButtons() {
		if (mInstallButton == null) {
			return;
		}

		if (mPackageInfo != null) {
			mInstallButton.setText(R.string.btn_open);
		} else if (mMarketInfo != null) {
			mInstallButton.setText(mMarketInfo.price);
		}
		if (mInstallButton.getVisibility() != View.VISIBLE) {
			mInstallButton.setVisibility(View.VISIBLE);
			mInstallButton.startAnimation(fadeIn);
		}

		if (mPackageInfo != null) {
			if (mOverflowMenu.getVisibility() != View.VISIBLE) {
				mOverflowMenu.setVisibility(View.VISIBLE);
				mOverflowMenu.startAnimation(fadeIn);
			}
		} else if (mOverflowMenu.getVisibility() == View.VISIBLE) {
			mOverflowMenu.setVisibility(View.GONE);
		}
	}

	private void setInstallSize() {
		// Zero is treated as unknown and leaves the local size from loadPackageInfo in place.
		if (mMarketInfo.installSize != 0) {
			mAppSizeText.setVisibility(View.VISIBLE);
			mAppSizeText.setText(Formatter.formatFileSize(mContext, mMarketInfo.installSize));
		}
	}

	/**
	 * A null or non-numeric rating string makes Float.parseFloat throw, and the bar is hidden. The
	 * count is formatted for the default locale, so 12345 reads 12,345 in a US locale.
	 */
	private void setRating() {
		float rating;
		try {
			rating = Float.parseFloat(mMarketInfo.rating);
		} catch (Exception e) {
			Log.w(TAG, "Failed parsing rating", e);
			mRatingBar.setVisibility(View.GONE);
			return;
		}

		mRatingBar.setVisibility(View.VISIBLE);
		mRatingBar.setRating(rating);
		mRatingCountText.setText(NumberFormat.getInstance().format(
				(double) mMarketInfo.ratingCount));
	}

	private void setRecentChanges() {
		if (mMarketInfo.recentChanges == null
				|| mMarketInfo.recentChanges.equals("")) {
			mWhatsNewLayout.setVisibility(View.GONE);
			return;
		}

		// String.split drops trailing empty strings, so "a\nb\n" counts as 2 lines. The icon
		// appears only above 6 lines.
		int lines = mMarketInfo.recentChanges.split("\n").length;
		// Html.fromHtml treats newlines as whitespace, so they become <br> tags to keep the line
		// breaks.
		String whats_new = mMarketInfo.recentChanges.replaceAll("\n", "<br>");
		mWhatsNewText.setText(Html.fromHtml(whats_new));
		if (lines > 6)
			mIconExpandWhatsNew.setVisibility(View.VISIBLE);
		// Toggles between 6 lines and an effectively unlimited 10000 lines, swapping the icon to
		// match. The listener is attached even when the text is short.
		mWhatsNewLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mExpandedWhatsNew) {
					mExpandedWhatsNew = false;
					mWhatsNewText.setMaxLines(6);
					mIconExpandWhatsNew
							.setImageResource(R.drawable.collapsed);
				} else {
					mExpandedWhatsNew = true;
					mWhatsNewText.setMaxLines(10000);
					mIconExpandWhatsNew
							.setImageResource(R.drawable.expanded);
				}
			}
		});
	}

	/**
	 * Follows the same rules as setRecentChanges: empty text hides the block, the icon appears
	 * above 6 lines, and a tap toggles between 6 and 10000 lines.
	 */
	private void setDescription() {
		if (mMarketInfo.description == null
				|| mMarketInfo.description.equals("")) {
			mDescriptionLayout.setVisibility(View.GONE);
			return;
		}

		int lines = mMarketInfo.description.split("\n").length;
		String description = mMarketInfo.description.replaceAll("\n", "<br>");
		mDescriptionText.setText(Html.fromHtml(description));
		if (lines > 6)
			mIconExpandDescription.setVisibility(View.VISIBLE);
		mDescriptionLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mExpandedDescription) {
					mExpandedDescription = false;
					mDescriptionText.setMaxLines(6);
					mIconExpandDescription
							.setImageResource(R.drawable.collapsed);
				} else {
					mExpandedDescription = true;
					mDescriptionText.setMaxLines(10000);
					mIconExpandDescription
							.setImageResource(R.drawable.expanded);
				}
			}
		});
	}

	/**
	 * The section is always shown. Each of the three rows hides itself and its divider when its
	 * value is null or empty.
	 */
	private void setDeveloperLayout() {
		final RelativeLayout mDeveloperInfoLayout = (RelativeLayout) findViewById(R.id.layout_developer);
		mDeveloperInfoLayout.setVisibility(View.VISIBLE);
		mDeveloperInfoLayout.startAnimation(fadeIn);
		setDeveloperWebsite();
		setDeveloperEmail();
		setPromotionalVideo();
	}

	/**
	 * Each tap filters one hard-coded package out of the matching send apps, stopping at the first
	 * match. If exactly one app remains, the intent targets it directly so that no chooser
	 * appears.
	 */
	private void setDeveloperEmail() {
		if (mMarketInfo.developerEmail == null
				|| mMarketInfo.developerEmail.equals("")) {
			mEmailDeveloper.setVisibility(View.GONE);
			findViewById(R.id.div_email).setVisibility(View.GONE);
			return;
		}

		((TextView) findViewById(R.id.email_name))
				.setText(mMarketInfo.developerEmail);
		mEmailDeveloper.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent iEmail = new Intent(Intent.ACTION_SEND);
				iEmail.putExtra(Intent.EXTRA_EMAIL,
						new String[] { mMarketInfo.developerEmail });
				iEmail.putExtra(Intent.EXTRA_SUBJECT, mMarketInfo.appTitle);
				// The MIME type set here decides which apps queryIntentActivities returns below.
				iEmail.setType("plain/text");
				List<ResolveInfo> emailApps = mContext.getPackageManager()
						.queryIntentActivities(iEmail, 0);
				Iterator<ResolveInfo> it = emailApps.iterator();
				while (it.hasNext()) {
					ResolveInfo ri = it.next();
					String packageName = ri.activityInfo.packageName;
					if (packageName.equals("com.google.android.apps.docs")) {
						it.remove();
						break;
					}
				}
				if (emailApps.size() == 1) {
					iEmail.setPackage(emailApps.get(0).activityInfo.packageName);
				}
				// A failure to start the activity is ignored, so the tap simply does nothing.
				try {
					mContext.startActivity(iEmail);
				} catch (Exception e) {
				}
			}
		});
	}

	/**
	 * The row appears only with a non-empty website. A URL with no handling app is ignored through
	 * ActivityNotFoundException.
	 */
	private void setDeveloperWebsite() {
		if (mMarketInfo.developerWebsite == null
				|| mMarketInfo.developerWebsite.equals("")) {
			mVisitWebpage.setVisibility(View.GONE);
			findViewById(R.id.div_website).setVisibility(View.GONE);
			return;
		}

		((TextView) findViewById(R.id.site_url))
				.setText(mMarketInfo.developerWebsite);
		mVisitWebpage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					mContext.startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse(mMarketInfo.developerWebsite)));
				} catch (ActivityNotFoundException e) {
				}
			}
		});
	}

	/**
	 * A thumbnail is fetched only when the URL contains both youtube and watch?v=. Any other
	 * non-empty URL still gets a row and a click handler.
	 */
	private void setPromotionalVideo() {
		if (mMarketInfo.promoVideo == null
				|| mMarketInfo.promoVideo.equals("")) {
			mPromotionalVideo.setVisibility(View.GONE);
			findViewById(R.id.div_video).setVisibility(View.GONE);
			return;
		}

		if (mMarketInfo.promoVideo.contains("youtube")) {
			if (mMarketInfo.promoVideo.contains("watch?v="))
				loadYouTubeThumbnail();
		}

		((TextView) findViewById(R.id.video_url)).setText(mMarketInfo.promoVideo);
		mPromotionalVideo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					mContext.startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse(mMarketInfo.promoVideo)));
				} catch (ActivityNotFoundException e) {
				}
			}
		});
	}

	private void loadYouTubeThumbnail() {
		new Thread() {
			public void run() {
				Looper.prepare();

				try {
					int watchIndex = mMarketInfo.promoVideo.lastIndexOf("watch?v=");
					int idStart = watchIndex + 8;
					String id = mMarketInfo.promoVideo.substring(idStart, idStart + 11);
					URL url = new URL("http://img.youtube.com/vi/" + id + "/default.jpg");
					InputStream in = url.openConnection().getInputStream();
					final Bitmap bmp;
					try {
						bmp = BitmapFactory.decodeStream(in);
					} finally {
						// Closes the stream even if decoding throws.
						in.close();
					}
					// A null bitmap leaves the thumbnail view unchanged.
					if (bmp != null) {
						mHandler.post(new Runnable() {

							@Override
							public void run() {
								ImageView thumb = (ImageView) findViewById(R.id.video_thumbnail);
								thumb.setImageBitmap(bmp);
								thumb.setVisibility(View.VISIBLE);
							}
						});
					}

				} catch (MalformedURLException e1) {
					e1.printStackTrace();
				} catch (IOException e1) {
					e1.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Store-listed permissions come first. If they yield nothing and the package is installed with
	 * requested permissions, the installed package's list is used instead. The result is then
	 * ordered by protection level before being drawn on the main thread.
	 */
	private void loadPermissions() {
		new Thread() {
			public void run() {
				Looper.prepare();

				if (mMarketInfo != null
						&& mMarketInfo.permissions != null) {
					mKnownPermissions = AppPermissions.getKnownPermissions(
							getPackageManager(), mMarketInfo.permissions);
				}
				if (mKnownPermissions.isEmpty()
						&& (mPackageInfo != null && mPackageInfo.requestedPermissions != null)) {
					mKnownPermissions = AppPermissions.getKnownPermissions(
							getPackageManager(), mPackageInfo);

				}
				mKnownPermissions = AppPermissions.arrangeByProtectionLevel(
						getPackageManager(), mKnownPermissions);
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						loadPermissionsLayout(false);
					}
				});
			}
		}.start();
	}

	/**
	 * An empty list hides the section. Every row is followed by a one-pixel divider. Collapsed
	 * mode stops after three rows and adds Show more when there are more than three, and tapping
	 * it redraws everything.
	 */
	private void loadPermissionsLayout(boolean show_all) {
		final LinearLayout mPermissionsRootLayout = (LinearLayout) findViewById(R.id.permissions_layout);
		if (mKnownPermissions.isEmpty()) {
			mPermissionsRootLayout.setVisibility(View.GONE);
			return;
		}
		if (mPermissionsRootLayout.getVisibility() != View.VISIBLE) {
			mPermissionsRootLayout.setVisibility(View.VISIBLE);
			mPermissionsRootLayout.startAnimation(fadeIn);
		}

		mPermissionsLayout.removeAllViews();
		int pi = 0;
		for (AppPermissions.PermInfo ri : mKnownPermissions) {
			View child = mInflater.inflate(R.layout.permission_row, mPermissionsLayout, false);
			View protectionLevel = child.findViewById(R.id.protection_color);
			TextView permName = (TextView) child.findViewById(R.id.permission_label);
			TextView permDesc = (TextView) child.findViewById(R.id.permission_details);

			
			// Any protectionLevel other than signature or dangerous takes the default branch,
			// which shares the green case with normal.
			switch (ri.permissionInfo.protectionLevel) {
				default: 
				case PermissionInfo.PROTECTION_NORMAL:
					protectionLevel.setBackgroundResource(R.drawable.bg_repeat_green);
					break;
				case PermissionInfo.PROTECTION_SIGNATURE:
					protectionLevel.setBackgroundResource(R.drawable.bg_repeat_blue);
					break;
				case PermissionInfo.PROTECTION_DANGEROUS:
					protectionLevel.setBackgroundResource(R.drawable.bg_repeat_red);
					break;
			}

			String label = ri.getLabel(getPackageManager());
			// Capitalizes only the first character, so "read contacts" becomes "Read contacts".
			permName.setText(label.substring(0, 1).toUpperCase() + label.substring(1));
			permDesc.setText(ri.getDescription(getPackageManager()));

			mPermissionsLayout.addView(child);
			permName.setTypeface(mRobotoLight);
			permDesc.setTypeface(mRobotoThin);
			pi++;
			LinearLayout div = new LinearLayout(mContext);
			LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
			lparams.setMargins(convertDpToPx(1), 0, convertDpToPx(1), 0);
			div.setLayoutParams(lparams);
			div.setBackgroundColor(0xFF4D4D4D);
			mPermissionsLayout.addView(div);
			// pi is counted after the row is added, so exactly three rows appear before the break.
			if (!show_all && (pi >= 3))
				break;
		}

		if (!show_all && mKnownPermissions.size() > 3) {
			TextView show_more = new TextView(mContext);
			show_more.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			show_more.setGravity(Gravity.CENTER);
			show_more.setTextSize(24);
			show_more.setTypeface(mRobotoRegular);
			show_more.setClickable(true);
			show_more.setText(R.string.show_more);
			show_more
					.setBackgroundResource(R.drawable.list_selector_holo_dark);
			mPermissionsLayout.addView(show_more);
			LinearLayout div = new LinearLayout(mContext);
			LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
			lparams.setMargins(convertDpToPx(1), 0, convertDpToPx(1), 0);
			div.setLayoutParams(lparams);
			div.setBackgroundColor(0xFF4D4D4D);
			mPermissionsLayout.addView(div);
			show_more.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					loadPermissionsLayout(true);
				}
			});
		}
	}

	/**
	 * The dialog cannot be cancelled. One button opens the companion app's store page, and the
	 * other just dismisses.
	 */
	private void showFirstDialogMessage() {
		new EasyDialog.Builder(mContext).setCancelable(false).setCanceledOnTouchOutside(false)
				.setTitle(R.string.dt_google_play_api)
				.setMessage(R.string.dm_market_details_first_load).setNegativeButton(R.string.db_market_api, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						AppUtils.openAppDetailsInGooglePlay(mContext, "com.valdaza.apps.google.play.api");
					}
				}).setPositiveButton(R.string.db_ok, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}
	
	/**
	 * Exit finishes the host activity when mContext is one. OK only dismisses, and loading then
	 * goes on through loadFromAppaware.
	 */
	private void showAuthenticationDialog() {
		new EasyDialog.Builder(mContext).setCancelable(false).setCanceledOnTouchOutside(false)
				.setTitle(R.string.dt_authenticate)
				.setMessage(R.string.dm_authenticate_google_play_api).setNegativeButton(R.string.db_exit, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (mContext instanceof Activity) {
							getActivity().finish();
						}
					}
				}).setPositiveButton(R.string.db_ok, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}

	/**
	 * The message names the installed app's label, or else mPackageName; after a null load, that
	 * is the this_app string. The market-API button opens the companion app's store page without
	 * dismissing, and Exit finishes the host activity.
	 */
	public void showNoMarketInfoDialog() {
		String title = getString(R.string.dm_no_market_info, mPackageInfo == null ? mPackageName : mPackageInfo.applicationInfo.loadLabel(getPackageManager()));
		new EasyDialog.Builder(mContext).setTitle(R.string.dm_item_not_found).setMessage(title)
				.setNegativeButton(R.string.db_market_api, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						AppUtils.openAppDetailsInGooglePlay(mContext, "com.valdaza.apps.google.play.api");
					}
				}).setPositiveButton(R.string.db_exit, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (mContext instanceof Activity) {
							getActivity().finish();
						}
					}
				}).show();
	}

	/**
	 * Uses the same package_name extra key as the similar-app rows and the overflow popup.
	 */
	public static void openMarketDetails(Context context, String packageName) {
		Intent intent = new Intent(context, MarketDetailsActivity.class);
		intent.putExtra("package_name", packageName);
		context.startActivity(intent);
	}

	private void loadSimilarAppsFromAppaware() {
	}
}
