/*
 * Builds a store-style details page for one app package: header, open or price button,
 * screenshots, rating, what's new, description, developer links, permissions, comments and similar
 * apps. Data arrives by one of two paths. When the market API package is installed and
 * authenticated, the view sends broadcasts and responseReceiver fills each section according to
 * the response's request code. Otherwise MarketLookup runs on a worker thread and its result is
 * posted back through the static handler. Callers build the view, call loadPackage, and forward
 * onResume, onActivityResult and onDestroy. While the first authentication check is pending,
 * loading waits for its result. marketInfo and packageInfo are the shared state that the show
 * methods read.
 */
package com.valdaza.apps.app.manager.appinfo;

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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.valdaza.apps.app.manager.activities.AppInfoActivity;
import com.valdaza.apps.app.manager.activities.MarketDetailsActivity;
import com.valdaza.apps.app.manager.share.MarketLookup;
import com.valdaza.apps.app.manager.support.AppPermissions;
import com.valdaza.apps.app.manager.support.AppUtils;
import com.valdaza.apps.app.manager.types.AppDetails;
import com.valdaza.apps.filepicker.Dialog2;
import com.valdaza.apps.quickaction.ActionItem;
import com.valdaza.apps.quickaction.ActionList;
import com.valdaza.apps.quickaction.QuickActionMenu;
import com.valdaza.apps.screenshots.ScreenshotViewer;
import com.valdaza.apps.util.typeface.TypefaceHelper;
import com.valdaza.apps.views.BaseView;
import com.jrummyapps.android.resources.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * marketInfo, packageInfo and permissions are assigned on worker threads and read by view code
 * after a handler post. Views are found once in the constructor and reused by every later show
 * call.
 */
public class MarketDetailsView extends BaseView {

    /**
     * Static, so it binds to the Looper of the thread that first initialises this class. Worker
     * threads post Runnables here to touch views, and this is how every asynchronous result
     * reaches the screen.
     */
    private final static Handler handler = new Handler();
    /**
     * Universal Image Loader singleton. The constructor configures it, and loadScreenshots uses it
     * to fetch screenshot URLs on the non-API path.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Default preferences, used for these flags: showed_api_info_dialog,
     * is_market_api_authenticated, checked_for_authentication, use_appaware_api and
     * open_similar_apps_in_market.
     */
    private SharedPreferences prefs;
    /**
     * Created by requestScreenshots. addScreenshot then stores each screenshot's bytes in it as an
     * extra keyed by its sender id, so the viewer gets both the keys and the data in one Intent.
     * It must exist before the first code 4 response arrives.
     */
    private Intent screenshotIntent;
    /**
     * True when the market API package resolves on this device. Decides whether the receiver is
     * registered and which load path loadPackage takes.
     */
    private boolean apiAvailable;
    /**
     * Starts as the stored is_market_api_authenticated flag, then gets the result from
     * onActivityResult.
     */
    private boolean authenticated;
    /**
     * Guards registration so that onResume does not register twice and onDestroy unregisters only
     * what was registered.
     */
    private boolean receiverRegistered;
    /**
     * Replaced wholesale by loadPermissions and never appended to. An empty list hides the
     * permissions section.
     */
    private List<AppPermissions.AppPermission> permissions;
    /**
     * Similar apps keyed by their app id. Case 7 fills it up to eight entries, and case 6 looks
     * entries up by the sender id of an icon response.
     */
    private HashMap<String, AppDetails> similarApps;
    /**
     * Keys of decoded screenshots, in the order their responses arrived. This order defines the
     * positions the viewer is opened at.
     */
    private List<String> screenshotUrls;
    private Typeface bodyFont;
    private Typeface titleFont;
    private Typeface detailFont;
    /**
     * Null until details load. Most show methods dereference it without a check, so they run only
     * after it has been set.
     */
    private AppDetails marketInfo;
    /**
     * Null when the package is not installed. This switches the button between open and price, and
     * the overflow menu between shown and hidden.
     */
    private PackageInfo packageInfo;
    /**
     * The package being shown. When nothing is found it may hold the this_app string instead of a
     * real package name.
     */
    private String packageName;
    private LayoutInflater inflater;
    /**
     * Per-section toggle state for the what's new and description panels. Each click flips the
     * flag and the panel's line limit together.
     */
    private boolean whatsNewExpanded;
    private boolean descriptionExpanded;
    /**
     * Shared animation instances. fadeOut gets a new listener each time screenshot loading starts
     * to hide the progress bar.
     */
    private Animation fadeIn;
    private Animation fadeOut;
    private ImageView marketIcon;
    private TextView appTitle;
    private TextView developerName;
    private Button installButton;
    private ImageButton overflowButton;
    private ProgressBar screenshotsProgress;
    private LinearLayout screenshotsLayout;
    private RatingBar ratingBar;
    private TextView numRatings;
    private TextView numDownloads;
    private TextView lastUpdated;
    private TextView appSize;
    private TextView whatsNewText;
    private RelativeLayout whatsNewLayout;
    private ImageView expandWhatsNew;
    private TextView descriptionText;
    private RelativeLayout descriptionLayout;
    private ImageView expandDescription;
    private LinearLayout commentsContainer;
    private RelativeLayout developerWebsiteLayout;
    private RelativeLayout developerEmail;
    private RelativeLayout promoVideoLayout;
    private LinearLayout permissionListLayout;
    private LinearLayout similarAppsLayout;
    private LinearLayout similarAppsContainer;
    /**
     * Display options passed to every imageLoader.displayImage call in loadScreenshots.
     */
    private DisplayImageOptions imageOptions;

    /**
     * The main button opens the app when it is installed and opens its store listing otherwise.
     * This matches the label set in updateInstallButton.
     */
    private View.OnClickListener installClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // packageInfo is refreshed in onResume, so an install or uninstall done elsewhere
            // changes this choice on return.
            if (packageInfo != null) {
                AppUtils.openApp(MarketDetailsView.this.context, packageName);
            } else {
                AppUtils.openGooglePlay(MarketDetailsView.this.context, packageName);
            }
        }
    };

    /**
     * Builds a fresh three-item quick action menu on each tap. The overflow button is only visible
     * for installed packages.
     */
    private View.OnClickListener overflowClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View buttonView) {
            QuickActionMenu menu = new QuickActionMenu(MarketDetailsView.this.context);
            ActionItem item1 = new ActionItem();
            item1.setIcon(getDrawable(R.drawable.ic_action_android));
            item1.setTitle(getString(R.string.google_play));
            menu.addActionItem(item1);
            ActionItem item2 = new ActionItem();
            item2.setIcon(getDrawable(R.drawable.ic_action_delete));
            item2.setTitle(getString(R.string.btn_uninstall));
            menu.addActionItem(item2);
            ActionItem item3 = new ActionItem();
            item3.setIcon(getDrawable(R.drawable.ic_action_settings));
            item3.setTitle(getString(R.string.app_details));
            menu.addActionItem(item3);
            menu.setOnActionItemClickListener(new ActionList.ActionListener() {

                @Override
                public void onItemClick(ActionList parent, int position, int actionId) {
                    // Positions follow the order the items were added: 0 store page, 1 uninstall,
                    // 2 app details screen with the package_name extra.
                    switch (position) {
                        case 0:
                            AppUtils.openGooglePlay(MarketDetailsView.this.context, packageName);
                            break;
                        case 1:
                            AppUtils.uninstall(MarketDetailsView.this.context, packageName);
                            break;
                        case 2:
                            Intent intent = new Intent(MarketDetailsView.this.context, AppInfoActivity.class);
                            intent.putExtra("package_name", packageName);
                            MarketDetailsView.this.context.startActivity(intent);
                            break;
                    }
                }
            });
            // Anchors the popup to the overflow button.
            menu.show(overflowButton);
        }
    };

    /**
     * Convenience constructor that uses the root of the activity's content view as the container.
     */
    public MarketDetailsView(Activity activity) {
        this(activity, (ViewGroup) activity.findViewById(android.R.id.content).getRootView());
    }

    /**
     * Sets up fonts, animations, view references, the image loader and click listeners, then runs
     * setupApi last. setupApi may show a dialog or register the receiver, and both need the views
     * above to be ready.
     */
    @SuppressWarnings("deprecation")
    public MarketDetailsView(Context context, ViewGroup rootView) {
        super(context, rootView);
        prefs = PreferenceManager.getDefaultSharedPreferences(context);

        // Collections start empty, not null, so permissions.isEmpty() and similarApps.size() are
        // safe before any data arrives.
        permissions = new ArrayList<AppPermissions.AppPermission>();
        screenshotUrls = new ArrayList<String>();
        similarApps = new HashMap<String, AppDetails>();

        // Three typefaces come from the app assets: titleFont for headings and counts, bodyFont
        // for long text, detailFont for small detail lines.
        AssetManager am = context.getAssets();
        titleFont = TypefaceHelper.getRobotoRegular(am);
        bodyFont = TypefaceHelper.getRobotoLight(am);
        detailFont = TypefaceHelper.getRobotoThin(am);

        // Used to inflate comment, permission and similar-app rows. Rows are inflated without
        // attaching and then added by hand.
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        fadeIn = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
        fadeOut = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);

        marketIcon = (ImageView) findViewById(R.id.market_icon);
        appTitle = (TextView) findViewById(R.id.app_title);
        developerName = (TextView) findViewById(R.id.developer_name);

        installButton = (Button) findViewById(R.id.btn_install);
        overflowButton = (ImageButton) findViewById(R.id.overflow_menu);

        screenshotsProgress = (ProgressBar) findViewById(R.id.pbar_screenshots);
        screenshotsLayout = (LinearLayout) findViewById(R.id.screenshots);
        ratingBar = (RatingBar) findViewById(R.id.rating);
        numRatings = (TextView) findViewById(R.id.num_ratings);
        numDownloads = (TextView) findViewById(R.id.num_downloads);
        lastUpdated = (TextView) findViewById(R.id.last_updated);
        appSize = (TextView) findViewById(R.id.app_size);

        whatsNewText = (TextView) findViewById(R.id.whats_new_text);
        whatsNewLayout = (RelativeLayout) findViewById(R.id.layout_whats_new);
        expandWhatsNew = (ImageView) findViewById(R.id.expand_whats_new);

        descriptionText = (TextView) findViewById(R.id.description_text);
        descriptionLayout = (RelativeLayout) findViewById(R.id.layout_description);
        expandDescription = (ImageView) findViewById(R.id.expand_description);

        commentsContainer = (LinearLayout) findViewById(R.id.comments_container);

        developerWebsiteLayout = (RelativeLayout) findViewById(R.id.developer_website);
        developerEmail = (RelativeLayout) findViewById(R.id.developer_email);
        promoVideoLayout = (RelativeLayout) findViewById(R.id.layout_promo_video);

        permissionListLayout = (LinearLayout) findViewById(R.id.permission_list_layout);
        similarAppsLayout = (LinearLayout) findViewById(R.id.layout_similar_apps);
        similarAppsContainer = (LinearLayout) findViewById(R.id.similar_apps);

        // Applies fonts to fields held directly here, then to heading and detail views found by id
        // under contentView.
        TypefaceHelper.applyTypeface(titleFont, appTitle, developerName, installButton, numRatings, numDownloads, appSize);
        TypefaceHelper.applyTypefaceById(contentView, titleFont, R.id.title_whats_new, R.id.title_description,
                R.id.title_comments, R.id.title_developer, R.id.visit_webpage, R.id.email_dev, R.id.promo_video_title);
        TypefaceHelper.applyTypefaceById(contentView, detailFont, R.id.email_name, R.id.site_url, R.id.video_url);
        TypefaceHelper.applyTypeface(bodyFont, whatsNewText, descriptionText);

        // Configures the shared loader with default settings from this context before
        // loadScreenshots can use it.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        // Shared options for screenshot loads.
        imageOptions = new DisplayImageOptions.Builder()
                .a()
                .b()
                .c();

        // Listeners are attached once. They read packageInfo and packageName at click time, so
        // they always act on the current package.
        installButton.setOnClickListener(installClickListener);
        overflowButton.setOnClickListener(overflowClickListener);

        // Decides the data path and may start authentication. It must run before loadPackage,
        // which reads apiAvailable and authenticated.
        setupApi();
    }

    /**
     * Resolves permission details on a worker thread, then renders them on the handler thread.
     * Store-reported permissions are preferred. The installed package's requested permissions are
     * used only when that gives an empty list.
     */
    private void loadPermissions() {
        Thread loadingThread = new Thread() {

            @Override
            public void run() {
                // Gives this worker thread a Looper. Results are still delivered through handler,
                // not through this thread's own loop.
                Looper.prepare();
                // The store list is used when details supplied one. Otherwise permissions keeps
                // its previous contents, which start out empty.
                if (marketInfo != null && marketInfo.permissions != null) {
                    permissions = AppPermissions.getPermissions(getPackageManager(), marketInfo.permissions);
                }
                // Fallback for apps the store gave no permissions for. This needs an installed
                // package that declares requested permissions.
                if (permissions.isEmpty() && packageInfo != null && packageInfo.requestedPermissions != null) {
                    permissions = AppPermissions.getRequestedPermissions(getPackageManager(), packageInfo);
                }
                // Sorts whichever list was chosen before it is displayed, so the three-row preview
                // shows the first entries in sorted order.
                permissions = AppPermissions.sortPermissions(getPackageManager(), permissions);
                // View work is posted to handler. This first render is collapsed, showing at most
                // three rows and a show more entry.
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        showPermissions(false);
                    }
                });
            }
        };
        loadingThread.start();
    }

    /**
     * Opens the details activity for a package. The package name goes in the package_name extra.
     */
    public static void startDetails(Context context, String packageName) {
        Intent intent = new Intent(context, MarketDetailsActivity.class);
        intent.putExtra("package_name", packageName);
        context.startActivity(intent);
    }

    /**
     * Renders the comment list. When showAll is false, only the first three comments appear,
     * followed by a show more row. texts, ratings, authors and dates are read as parallel lists
     * indexed by the same i, so they must have equal length.
     */
    private void showComments(boolean showAll) {
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.layout_comments);
        // No comment list means the whole comments section is hidden.
        if (marketInfo.comments != null) {
            // The fade runs only on the first reveal. Later calls, such as after more comments
            // arrive or show more is tapped, just rebuild the rows.
            if (layout.getVisibility() != View.VISIBLE) {
                layout.setVisibility(View.VISIBLE);
                layout.startAnimation(fadeIn);
            }
            // The container is cleared first, so a second call with showAll true replaces the
            // preview instead of adding to it.
            commentsContainer.removeAllViews();
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
            for (int i = 0; i < marketInfo.comments.texts.size(); i++) {
                View view = inflater.inflate(R.layout.app_comment, commentsContainer, false);
                TextView username = (TextView) view.findViewById(R.id.username);
                RatingBar rating = (RatingBar) view.findViewById(R.id.rating);
                TextView date = (TextView) view.findViewById(R.id.date);
                TextView comment = (TextView) view.findViewById(R.id.comment);
                comment.setText(marketInfo.comments.texts.get(i));
                // The rating is truncated to a whole number of stars, so 4.7 shows as 4.
                rating.setRating(marketInfo.comments.ratings.get(i).intValue());
                username.setText(marketInfo.comments.authors.get(i));
                date.setText(sdf.format(marketInfo.comments.dates.get(i)));
                TypefaceHelper.applyTypeface(titleFont, username, date);
                TypefaceHelper.applyTypeface(bodyFont, comment);
                commentsContainer.addView(view);
                // This breaks after adding index 2, which gives exactly three rows. With 10
                // comments, rows 0, 1 and 2 appear. With 2 comments, the loop ends naturally.
                if (!showAll && i >= 2)
                    break;
            }
            // More than three comments adds a tappable show more row. Exactly three shows all of
            // them with no such row.
            if (!showAll && marketInfo.comments.texts.size() > 3) {
                TextView showMore = new TextView(context);
                showMore.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                showMore.setGravity(Gravity.CENTER);
                showMore.setTextSize(24);
                showMore.setTypeface(titleFont);
                showMore.setClickable(true);
                showMore.setText(R.string.show_more);
                showMore.setBackgroundResource(R.drawable.list_selector_holo_dark);
                commentsContainer.addView(showMore);

                // A one-pixel rule with 1 dp side margins, placed under the show more row.
                LinearLayout separator = new LinearLayout(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT, 1);
                int margins = dpToPx(1);
                layoutParams.setMargins(margins, 0, margins, 0);
                separator.setLayoutParams(layoutParams);
                separator.setBackgroundColor(0xff4d4d4d);
                commentsContainer.addView(separator);

                // Tapping calls this method again with showAll true, which clears the container
                // and lists every comment.
                showMore.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showComments(true);
                    }
                });
            }
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * Decodes the store icon bytes into the header image. A null array leaves the icon loaded by
     * showAppHeader in place, and decode failures are only logged.
     */
    private void setIcon(byte[] appIcon) {
        if (appIcon != null) {
            try {
                // Decodes at full size (sample size 1) using a 12 KB scratch buffer. The same
                // options are repeated for screenshots and similar-app icons.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                options.inPurgeable = true;
                options.inDither = false;
                options.inInputShareable = true;
                options.inTempStorage = new byte[12 * 1024];
                Bitmap bitmap = BitmapFactory.decodeByteArray(appIcon, 0, appIcon.length, options);
                marketIcon.setImageBitmap(bitmap);
            } catch (OutOfMemoryError e) {
                Log.e("MarketDetails", "Failed loading app icon", e);
            } catch (Exception e) {
                Log.e("MarketDetails", "Failed loading app icon", e);
            }
        }
    }

    /**
     * Adds one screenshot received from the API. The url argument is the response's sender id,
     * used both as the key for the stored bytes and as this image's identity in screenshotUrls.
     */
    private void addScreenshot(byte[] bytes, final String url) {
        if (bytes != null) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                options.inPurgeable = true;
                options.inDither = false;
                options.inInputShareable = true;
                options.inTempStorage = new byte[12 * 1024];
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                // Boxes are 100 dp wide and 177 dp high for portrait images, with 2 dp of padding
                // on each side.
                int height = (int) convertDpToPixel(177, context);
                int width = (int) convertDpToPixel(100, context);
                int margins = (int) convertDpToPixel(2, context);

                // An image wider than tall gets a 283 dp wide box at the same 177 dp height.
                if (bitmap.getHeight() < bitmap.getWidth())
                    width = (int) convertDpToPixel(283, context);

                // Stores the bytes in the shared viewer Intent under the key, then records the
                // key's arrival order.
                screenshotIntent.putExtra(url, bytes);
                screenshotUrls.add(url);
                ImageView screenshot = new ImageView(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
                screenshot.setPadding(margins, 0, margins, 0);
                screenshot.setLayoutParams(layoutParams);
                screenshot.setImageBitmap(bitmap);
                screenshotsLayout.addView(screenshot);
                screenshot.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Builds the key array at click time, so it includes every screenshot
                        // received so far. The tapped one's index becomes the start position. For
                        // keys [a, b, c] and a tap on b, pos is 1.
                        String[] urls = new String[screenshotUrls.size()];
                        int pos = 0;
                        for (int i = 0; i < screenshotUrls.size(); i++) {
                            urls[i] = screenshotUrls.get(i);
                            if (urls[i].equals(url))
                                pos = i;
                        }
                        screenshotIntent.putExtra("screenshot_urls", urls);
                        screenshotIntent.putExtra("screenshot_position", pos);
                        MarketDetailsView.this.context.startActivity(screenshotIntent);
                    }
                });
                // The first screenshot to arrive fades the spinner out. The listener sets GONE at
                // the end because the animation by itself leaves the view VISIBLE.
                if (screenshotsProgress.getVisibility() == View.VISIBLE) {
                    fadeOut.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            screenshotsProgress.setVisibility(View.GONE);
                        }
                    });
                    screenshotsProgress.startAnimation(fadeOut);
                }
            } catch (OutOfMemoryError e) {
                Log.e("MarketDetails", "Failed setting screenshot", e);
            } catch (Exception e) {
                Log.e("MarketDetails", "Failed setting screenshot", e);
            }
        }
    }

    /**
     * Reports whether the market API package is installed. getPackageInfo throws
     * NameNotFoundException for an absent package, which becomes false.
     */
    public final static boolean isMarketApiInstalled(PackageManager pm) {
        try {
            return pm.getPackageInfo("com.valdaza.apps.google.play.api", 0) != null;
        } catch (PackageManager.NameNotFoundException ignored) {
            return false;
        }
    }

    /**
     * Renders permission rows, each with a coloured strip for its protection level, a capitalised
     * label and a description. When more is false, three rows are shown, plus show more if there
     * are over three. The list is cleared first, so expanding replaces the preview.
     */
    private void showPermissions(boolean more) {
        LinearLayout layout = (LinearLayout) findViewById(R.id.permissions_layout);
        if (!permissions.isEmpty()) {
            if (layout.getVisibility() != View.VISIBLE) {
                layout.setVisibility(View.VISIBLE);
                layout.startAnimation(fadeIn);
            }
            permissionListLayout.removeAllViews();
            int num = 0;
            for (AppPermissions.AppPermission permission : permissions) {
                final View row = inflater.inflate(R.layout.permission_row, permissionListLayout, false);
                View protectionColor = row.findViewById(R.id.protection_color);
                TextView permissionLabel = (TextView) row.findViewById(R.id.permission_label);
                TextView permissionDetails = (TextView) row.findViewById(R.id.permission_details);
                // Dangerous is red and signature is blue. Normal and any other value are green.
                switch (permission.info.protectionLevel) {
                    case android.content.pm.PermissionInfo.PROTECTION_DANGEROUS: {
                        protectionColor.setBackgroundResource(R.drawable.bg_repeat_red);
                        break;
                    }
                    case android.content.pm.PermissionInfo.PROTECTION_SIGNATURE: {
                        protectionColor.setBackgroundResource(R.drawable.bg_repeat_blue);
                        break;
                    }
                    case android.content.pm.PermissionInfo.PROTECTION_NORMAL: {
                        protectionColor.setBackgroundResource(R.drawable.bg_repeat_green);
                        break;
                    }
                    default: {
                        protectionColor.setBackgroundResource(R.drawable.bg_repeat_green);
                    }
                }
                // Upper-cases only the first character, so "read contacts" becomes "Read
                // contacts".
                String capitalizedStr = permission.getLabel(getPackageManager());
                capitalizedStr = capitalizedStr.substring(0, 1).toUpperCase() + capitalizedStr.substring(1);
                permissionLabel.setText(capitalizedStr);
                permissionDetails.setText(permission.getDescription(getPackageManager()));
                permissionListLayout.addView(row);
                permissionLabel.setTypeface(bodyFont);
                permissionDetails.setTypeface(detailFont);
                if (num <= permissions.size() - 1) {
                }
                // Every row, the last one included, is followed by a one-pixel separator.
                LinearLayout separator = new LinearLayout(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT, 1);
                int margins = dpToPx(1);
                layoutParams.setMargins(margins, 0, margins, 0);
                separator.setLayoutParams(layoutParams);
                separator.setBackgroundColor(0xff4d4d4d);
                permissionListLayout.addView(separator);
                num++;
                // num counts the rows added, so the preview stops after the third row.
                if (!more && num >= 3)
                    break;
            }
            // The show more row appears only when rows were actually left out. With four
            // permissions, three rows plus show more are displayed.
            if (!more && permissions.size() > 3) {
                TextView showMore = new TextView(context);
                showMore.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                showMore.setGravity(Gravity.CENTER);
                showMore.setTextSize(24);
                showMore.setTypeface(titleFont);
                showMore.setClickable(true);
                showMore.setText(R.string.show_more);
                showMore.setBackgroundResource(R.drawable.list_selector_holo_dark);
                permissionListLayout.addView(showMore);

                LinearLayout separator = new LinearLayout(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT, 1);
                int margins = dpToPx(1);
                layoutParams.setMargins(margins, 0, margins, 0);
                separator.setLayoutParams(layoutParams);
                separator.setBackgroundColor(0xff4d4d4d);
                permissionListLayout.addView(separator);

                // Re-renders with more true, which lists every permission.
                showMore.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showPermissions(true);
                    }
                });
            }
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the API for an app's icon with request code 6. The sender id is the bare app id, which
     * lets case 6 tell the main app's icon from a similar app's icon.
     */
    private void requestAppIcon(String appId) {
        Intent getAppIcon = new Intent();
        getAppIcon.setAction("com.valdaza.apps.google.play.api.ACTION_GET_APP_ICON");
        getAppIcon.putExtra("request_code", 6);
        getAppIcon.putExtra("appid", appId);
        getAppIcon.putExtra("sender_id", appId);
        context.sendBroadcast(getAppIcon);
    }

    /**
     * Broadcasts a store search for the given text, with sender id "QUERY:" plus the text. It is
     * sent with the app title once details arrive.
     */
    private void queryMarket(String query) {
        Intent queryMarket = new Intent();
        String senderId = "QUERY:" + query;
        queryMarket.setAction("com.valdaza.apps.google.play.api.ACTION_QUERY_MARKET");
        queryMarket.putExtra("query", query);
        queryMarket.putExtra("sender_id", senderId);
        context.sendBroadcast(queryMarket);
    }

    /**
     * Picks the data path at startup. Without the API package, an explanatory dialog is shown once
     * per install of this app. With the package present, the receiver is registered, and
     * authentication starts if it has never been checked or the last check failed.
     */
    private void setupApi() {
        apiAvailable = isMarketApiInstalled(getPackageManager());
        if (!apiAvailable) {
            // Explain the Google Play API only once
            if (!prefs.getBoolean("showed_api_info_dialog", false)) {
                showApiInfoDialog();
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("showed_api_info_dialog", true);
                editor.commit();
            }
        } else {
            // Registered here so that responses to requests sent during loadPackage are not
            // missed.
            registerResponseReceiver();
            receiverRegistered = true;
            Activity activity = getActivity();
            authenticated = prefs.getBoolean("is_market_api_authenticated", false);
            // A device already authenticated and checked skips the authentication screen. Any
            // other state launches it again.
            if (!prefs.getBoolean("checked_for_authentication", false) || !authenticated) {
                authenticate(activity);
            }
        }
    }

    /**
     * Listens for the API's response, failure and finished actions. onReceive acts on the first
     * two.
     */
    private void registerResponseReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.valdaza.apps.google.play.api.ACTION_SEND_RESPONSE");
        filter.addAction("com.valdaza.apps.google.play.api.ACTION_RESPONSE_FAILED");
        filter.addAction("com.valdaza.apps.google.play.api.ACTION_FINISHED");
        context.registerReceiver(responseReceiver, filter);
    }

    /**
     * Launches the API package's own activity explicitly by component with request code 3, which
     * onActivityResult handles. A null activity launches nothing, so no result arrives.
     */
    public void authenticate(Activity activity) {
        if (activity != null) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setComponent(new ComponentName("com.valdaza.apps.google.play.api",
                    "com.valdaza.apps.google.play.api.MarketApiActivity"));
            intent.putExtra("request_code", 3);
            activity.startActivityForResult(intent, 3);
        }
    }

    /**
     * Entry point for an installed package, or for null. Null shows the not-found dialog under a
     * generic name. Otherwise the header fills at once from local data. While the API is present
     * but unchecked, loading stops here and onActivityResult calls back once the check completes.
     */
    public void loadPackage(PackageInfo packageInfo) {
        if (packageInfo == null) {
            packageName = getString(R.string.this_app);
            showNotFound();
        } else {
            this.packageInfo = packageInfo;
            packageName = packageInfo.packageName;
            showAppHeader();
            final boolean notCheckedAuth = !prefs.getBoolean("checked_for_authentication", false);
            boolean useAppAwareApi = prefs.getBoolean("use_appaware_api", false);
            // Deferral case. The first authentication result re-enters loadPackage from
            // onActivityResult.
            if (apiAvailable && notCheckedAuth) {
                Log.i("MarketDetails", "Waiting for authentication check before loading.");
                // Wait for response
            } else {
                // The API path needs the package present, the user authenticated and the
                // use_appaware_api preference off. Every other combination uses MarketLookup.
                if (authenticated && apiAvailable && !useAppAwareApi) {
                    Log.i("MarketDetails", "Loading market data with Google Play API");
                    requestAppInfo();
                } else {
                    Log.i("MarketDetails", "Loading market data with AppAware API");
                    loadMarketData(packageInfo);
                }
            }
        }
    }

    /**
     * Entry point by name. An installed package is handed to the PackageInfo overload. An unknown
     * one keeps the name and loads store data only, with no local header.
     */
    public void loadPackage(String packageName) {
        if (packageName == null) {
            this.packageName = getString(R.string.this_app);
            showNotFound();
        } else {
            final boolean notCheckedAuth = !prefs.getBoolean("checked_for_authentication", false);
            boolean useAppAwareApi = prefs.getBoolean("use_appaware_api", false);
            if (apiAvailable && notCheckedAuth) {
                Log.i("MarketDetails", "Waiting for authentication check before loading.");
                // Wait for response
            } else {
                // GET_PERMISSIONS fills requestedPermissions, which loadPermissions uses as its
                // fallback.
                try {
                    PackageInfo packageInfo = getPackageManager().getPackageInfo(packageName,
                            PackageManager.GET_PERMISSIONS);
                    loadPackage(packageInfo);
                } catch (PackageManager.NameNotFoundException e) {
                    this.packageName = packageName;
                    if (authenticated && apiAvailable && !useAppAwareApi) {
                        Log.i("MarketDetails", "Loading market data with Google Play API");
                        requestAppInfo();
                    } else {
                        Log.i("MarketDetails", "Loading market data with AppAware API");
                        loadMarketData(packageName);
                    }
                }
            }
        }
    }

    /**
     * Loads screenshot URLs from the lookup path through the image loader. A null or empty array
     * hides the screenshot strip. Each image view is added first and stays GONE until its bitmap
     * arrives. Tapping one opens the viewer at its index in urls.
     */
    public void loadScreenshots(final String[] urls) {
        if (urls != null && !(urls.length == 0)) {
            int height = (int) convertDpToPixel(177, context);
            int width = (int) convertDpToPixel(100, context);
            int margins = (int) convertDpToPixel(2, context);

            // The spinner is faded out as soon as loading starts, not when the first image
            // completes.
            if (screenshotsProgress.getVisibility() == View.VISIBLE) {
                fadeOut.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        screenshotsProgress.setVisibility(View.GONE);
                    }
                });
                screenshotsProgress.startAnimation(fadeOut);
            }
            for (int i = 0; i < urls.length; i++) {
                final String url = urls[i];
                final ImageView screenshot = new ImageView(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
                screenshot.setPadding(margins, 0, margins, 0);
                screenshot.setLayoutParams(layoutParams);
                // A final copy of i that the click listener can capture.
                final int position = i;
                screenshot.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MarketDetailsView.this.context, ScreenshotViewer.class);
                        intent.putExtra("screenshot_urls", urls);
                        intent.putExtra("screenshot_position", position);
                        MarketDetailsView.this.context.startActivity(intent);
                    }
                });
                screenshotsLayout.addView(screenshot);
                imageLoader.displayImage(url, screenshot, imageOptions, new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        // Hidden during download so empty boxes do not take up space in the strip.
                        screenshot.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // Landscape images are widened to 283 dp after loading, because the
                        // orientation is only known once the bitmap exists.
                        if (loadedImage.getHeight() < loadedImage.getWidth())
                            screenshot.getLayoutParams().width = (int) BaseView.convertDpToPixel(283,
                                    MarketDetailsView.this.context);
                        screenshot.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        // Failed or cancelled images stay hidden, and the failure is logged with
                        // its URL.
                        screenshot.setVisibility(View.GONE);
                        Log.i("MarketDetails", "Failed loading " + url + " (" + failReason + ")");
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        screenshot.setVisibility(View.GONE);
                        Log.i("MarketDetails", "Cancelled loading " + url);
                    }
                });
            }
        } else {
            Log.i("MarketDetails", "No screenshots for this app");
            findViewById(R.id.hsv_screenshots).setVisibility(View.GONE);
        }
    }

    /**
     * Runs when the host resumes. It registers the receiver if the API is present but not yet
     * registered, then re-reads install state so the button and overflow menu reflect any install
     * or uninstall done while away.
     */
    @Override
    public void onResume() {
        if (!receiverRegistered && apiAvailable) {
            registerResponseReceiver();
            receiverRegistered = true;
        }

        try {
            // A NameNotFoundException here means the package is not installed, which clears
            // packageInfo.
            packageInfo = getPackageManager().getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
        }

        updateInstallButton();
    }

    /**
     * Lookup path for an installed package. The header fills immediately, then the store data is
     * fetched on a worker thread. A null or empty result map shows not found. Otherwise details,
     * screenshots and the extra link are built on the handler thread.
     */
    public void loadMarketData(PackageInfo packageInfo) {
        this.packageInfo = packageInfo;
        packageName = packageInfo.packageName;
        showAppHeader();
        Thread loadingThread = new Thread() {

            @Override
            public void run() {
                Looper.prepare();
                HashMap<String, Object> info = MarketLookup.lookup(packageName);
                // Both a missing map and an empty one count as not found.
                marketInfo = (info == null || info.isEmpty()) ? null : new AppDetails(info);
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        if (marketInfo == null) {
                            showNotFound();
                        } else {
                            showDetails();
                            loadScreenshots(marketInfo.screenshots);
                            onDataLoaded();
                            addAppAwareLink();
                        }
                    }
                });
            }
        };
        loadingThread.start();
    }

    /**
     * Lookup path by name. The worker first checks for a local install and posts the header if one
     * exists. The store fetch then runs either way and follows the same not-found or show-details
     * flow.
     */
    public void loadMarketData(String packageName) {
        this.packageName = packageName;
        Thread loadingThread = new Thread() {

            @Override
            public void run() {
                Looper.prepare();
                try {
                    // Run on the worker thread. A missing package is ignored, and only the remote
                    // result matters.
                    packageInfo = getPackageManager().getPackageInfo(MarketDetailsView.this.packageName,
                            PackageManager.GET_PERMISSIONS);
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            showAppHeader();
                        }
                    });
                } catch (PackageManager.NameNotFoundException ignored) {
                }
                HashMap<String, Object> info = MarketLookup.lookup(MarketDetailsView.this.packageName);
                marketInfo = (info == null || info.isEmpty()) ? null : new AppDetails(info);
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        if (marketInfo == null) {
                            showNotFound();
                        } else {
                            showDetails();
                            loadScreenshots(marketInfo.screenshots);
                            onDataLoaded();
                            addAppAwareLink();
                        }
                    }
                });
            }
        };
        loadingThread.start();
    }

    /**
     * Handles all API responses on the main thread, branching by action and then by request_code.
     */
    private BroadcastReceiver responseReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent response) {
            String action = response.getAction();
            Bundle responseExtras = response.getExtras();
            // Only a failure whose sender id matches this page's app-info request ("get_appinfo:"
            // plus packageName) shows not found. Failures of screenshots, comments or icons are
            // ignored.
            if (action.equals("com.valdaza.apps.google.play.api.ACTION_RESPONSE_FAILED") &&
                    responseExtras.getString("sender_id").equals("get_appinfo:" + packageName)) {
                showNotFound();
            } else if (action.equals("com.valdaza.apps.google.play.api.ACTION_SEND_RESPONSE")) {
                final int requestCode = responseExtras.getInt("request_code");
                switch (requestCode) {
                    // Code 1 delivers app details. The handler sets marketInfo and renders
                    // details, then sends the follow-up requests that need marketInfo.id:
                    // screenshots, comments, the icon, and a search by title. requestScreenshots
                    // runs before any code 4 response can arrive, because it creates
                    // screenshotIntent.
                    case 1:
                        marketInfo = new AppDetails(response);
                        showDetails();
                        requestScreenshots();
                        requestComments();
                        requestAppIcon(marketInfo.id);
                        queryMarket(marketInfo.title);
                        break;
                    // Code 4 is one screenshot's bytes. The sender id, "get_screenshot:" plus id
                    // plus number, becomes its key.
                    case 4:
                        byte[] bytes = response.getExtras().getByteArray("screenshot");
                        String sender = responseExtras.getString("sender_id");
                        addScreenshot(bytes, sender);
                        break;
                    // Code 5 creates the comment list on the first response and appends on later
                    // ones, then re-renders the three-item preview.
                    case 5:
                        if (marketInfo.comments == null) {
                            marketInfo.comments = new AppDetails.CommentList(response);
                        } else {
                            marketInfo.comments.addComments(response);
                        }
                        showComments(false);
                        break;
                    // Code 6 is an icon. A sender id equal to the main app's id sets the header
                    // icon. Any other sender id is treated as a similar-app id.
                    case 6:
                        String id = responseExtras.getString("sender_id");
                        if (id.equals(marketInfo.id)) {
                            byte[] icon = response.getExtras().getByteArray("appicon");
                            setIcon(icon);
                        } else {
                            // Builds one row for a similar app whose icon arrived. A row is still
                            // added when the bitmap fails to decode, just without an icon. Any
                            // exception while building it is caught below.
                            try {
                                final AppDetails similar = similarApps.get(id);
                                byte[] icon = response.getExtras().getByteArray("appicon");
                                if (icon != null) {
                                    Bitmap bitmap = null;
                                    try {
                                        BitmapFactory.Options options = new BitmapFactory.Options();
                                        options.inSampleSize = 1;
                                        options.inPurgeable = true;
                                        options.inDither = false;
                                        options.inInputShareable = true;
                                        options.inTempStorage = new byte[12 * 1024];
                                        bitmap = BitmapFactory.decodeByteArray(icon, 0, icon.length, options);
                                    } catch (OutOfMemoryError ignored) {
                                    } catch (Exception ignored) {
                                    }
                                    // The similar apps section fades in with its first row.
                                    if (similarAppsLayout.getVisibility() != View.VISIBLE) {
                                        similarAppsLayout.setVisibility(View.VISIBLE);
                                        similarAppsLayout.startAnimation(fadeIn);
                                    }

                                    final View view = inflater.inflate(R.layout.small_app, similarAppsContainer, false);
                                    ImageView appIcon = (ImageView) view.findViewById(R.id.icon);
                                    TextView appName = (TextView) view.findViewById(R.id.app_name);
                                    appName.setText(similar.title);
                                    if (bitmap != null) {
                                        appIcon.setImageBitmap(bitmap);
                                    }
                                    similarAppsContainer.addView(view);

                                    view.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            // The tap destination is read at click time, so
                                            // changing the preference takes effect without
                                            // reloading the page.
                                            boolean openInMarket = prefs.getBoolean("open_similar_apps_in_market", false);
                                            if (openInMarket) {
                                                AppUtils.openGooglePlay(MarketDetailsView.this.context,
                                                        similar.packageName);
                                            } else {
                                                Intent intent = new Intent(MarketDetailsView.this.context,
                                                        MarketDetailsActivity.class);
                                                intent.putExtra("package_name", similar.packageName);
                                                MarketDetailsView.this.context.startActivity(intent);
                                            }
                                        }
                                    });
                                }
                            } catch (Exception ignored) {
                                // The section is hidden only while it has no rows. Rows added
                                // earlier keep it visible.
                                if (similarAppsContainer.getChildCount() == 0) {
                                    similarAppsLayout.setVisibility(View.GONE);
                                }
                            }
                        }
                        break;
                    // Handles a response that carries a packages array. It queues an icon request
                    // for each new similar app, skipping the app on this page and ids already
                    // held. The check runs after every entry, so at most eight are kept.
                    case 7:
                        String[] packages = response.getExtras().getStringArray("packages");
                        for (int i = 0; i < packages.length; i++) {
                            Bundle details = response.getExtras().getBundle(packages[i]);
                            if (details != null) {
                                AppDetails app = new AppDetails(details);
                                if (!app.packageName.equals(packageName) && !similarApps.containsKey(app.id)) {
                                    similarApps.put(app.id, app);
                                    requestAppIcon(app.id);
                                }
                            }
                            // The cap is checked after each package, including skipped ones. Once
                            // the map holds eight, the rest of the array is not read.
                            if (similarApps.size() == 8)
                                break;
                        }
                        break;
                }
            }
        }
    };

    /**
     * Shows a dialog saying no store data was found. It offers to open the store page of the
     * market API package, or to leave by finishing the host activity.
     */
    public void showNotFound() {
        // An installed package is named by its label. Otherwise the raw packageName is used, which
        // may be the this_app string set by loadPackage.
        String appName = (packageInfo == null ? packageName
                : packageInfo.applicationInfo.loadLabel(getPackageManager()).toString());
        String message = getFormattedString(R.string.dm_no_market_info, new Object[]{appName});
        new Dialog2.DialogBuilder(context).setTitle(R.string.dm_item_not_found).setMessageText(message)
                .setPositiveButton(R.string.db_market_api, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppUtils.openGooglePlay(context, "com.valdaza.apps.google.play.api");
                    }
                })
                .setNegativeButton(R.string.db_exit, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The host is finished only when the context is an Activity, so a
                        // non-activity context just dismisses the dialog.
                        if (context instanceof Activity) {
                            getActivity().finish();
                        }
                    }
                })
                .show();
    }

    /**
     * Appends a 360 by 48 dp tappable image to the extra layout. Tapping it opens the store
     * listing of the fixed package named below.
     */
    private void addAppAwareLink() {
        int height = (int) convertDpToPixel(48, context);
        int width = (int) convertDpToPixel(360, context);
        ImageView adView = new ImageView(context);
        adView.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        LinearLayout layout = (LinearLayout) findViewById(R.id.extra_layout);
        layout.addView(adView);
        adView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppUtils.openGooglePlay(MarketDetailsView.this.context, "com.appaware");
            }
        });
    }

    private void onDataLoaded() {
    }

    /**
     * Non-cancelable first-run dialog. The positive button opens the market API package's store
     * page. OK just dismisses it.
     */
    private void showApiInfoDialog() {
        new Dialog2.DialogBuilder(context).setCancelable(false).setCanceledOnTouchOutside(false)
                .setTitle(R.string.dt_google_play_api)
                .setMessage(R.string.dm_market_details_first_load)
                .setPositiveButton(R.string.db_market_api, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface di, int num) {
                        di.dismiss();
                        AppUtils.openGooglePlay(context, "com.valdaza.apps.google.play.api");
                    }
                })
                .setNegativeButton(R.string.db_ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface di, int num) {
                        di.dismiss();
                    }
                })
                .show();
    }

    /**
     * Shown when authentication failed. Exit finishes the host if it is an Activity, and OK
     * dismisses the dialog and leaves the page on the lookup path.
     */
    private void showAuthenticationDialog() {
        new Dialog2.DialogBuilder(context).setCancelable(false).setCanceledOnTouchOutside(false)
                .setTitle(R.string.dt_authenticate)
                .setMessage(R.string.dm_authenticate_google_play_api)
                .setPositiveButton(R.string.db_exit, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface di, int num) {
                        di.dismiss();
                        if (context instanceof Activity) {
                            getActivity().finish();
                        }
                    }
                })
                .setNegativeButton(R.string.db_ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface di, int num) {
                        di.dismiss();
                    }
                })
                .show();
    }

    /**
     * Renders every section from marketInfo. updateInstallButton follows showBasicInfo so the
     * price is available. Permissions load asynchronously, and showContent reveals the page.
     */
    private void showDetails() {
        showBasicInfo();
        updateInstallButton();
        showDownloadSize();
        showRating();
        showWhatsNew();
        showDescription();
        showDeveloperInfo();
        loadPermissions();
        showContent();
    }

    /**
     * Fills icon, title and on-disk size from the installed package. The size is the APK plus its
     * OBB file when getObbFile returns one. Any failure, memory included, leaves the header partly
     * filled.
     */
    private void showAppHeader() {
        if (packageInfo != null) {
            Drawable logo;
            try {
                logo = packageInfo.applicationInfo.loadIcon(getPackageManager());
                marketIcon.setImageDrawable(logo);
                String title = packageInfo.applicationInfo.loadLabel(getPackageManager()).toString();
                appTitle.setText(title);
                appTitle.setSelected(true);

                File sourceFile = new File(packageInfo.applicationInfo.sourceDir);
                File obbFile = AppUtils.getObbFile(packageInfo.applicationInfo.sourceDir);
                // Example: a 20 MB APK with an 80 MB OBB displays 100 MB, formatted in the device
                // locale's units.
                long totalSize = sourceFile.length();
                if (obbFile != null) {
                    totalSize += obbFile.length();
                }

                appSize.setText(Formatter.formatFileSize(context, totalSize));

            } catch (OutOfMemoryError ignored) {
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Store-supplied header text. It overwrites any local title from showAppHeader.
     */
    private void showBasicInfo() {
        appTitle.setText(marketInfo.title);
        appTitle.setSelected(true);
        developerName.setText(marketInfo.developer);
        lastUpdated.setText("Version " + marketInfo.version);
        numDownloads.setText(marketInfo.downloadText);
    }

    /**
     * Sets the button to open when installed, or to the store price otherwise. If neither is
     * known, the label is left unchanged. The button fades in only on its first reveal. The
     * overflow menu is shown only for installed packages.
     */
    @SuppressWarnings("deprecation")
    private void updateInstallButton() {
        if (installButton != null) {
            if (packageInfo != null) {
                installButton.setText(R.string.btn_open);
            } else if (marketInfo != null) {
                installButton.setText(marketInfo.price);
            }
            if (installButton.getVisibility() != View.VISIBLE) {
                installButton.setVisibility(View.VISIBLE);
                installButton.startAnimation(fadeIn);
            }
            if (packageInfo != null) {
                if (overflowButton.getVisibility() != View.VISIBLE) {
                    overflowButton.setVisibility(View.VISIBLE);
                    overflowButton.startAnimation(fadeIn);
                }
            } else if (overflowButton.getVisibility() == View.VISIBLE) {
                overflowButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A store size of zero leaves appSize untouched, so a local size shown by showAppHeader stays
     * in place.
     */
    private void showDownloadSize() {
        if (marketInfo.size != 0) {
            appSize.setVisibility(View.VISIBLE);
            appSize.setText(Formatter.formatFileSize(context, marketInfo.size));
        }
    }

    /**
     * Parses the store rating text. A parse failure, null included, hides the rating bar and skips
     * the count. The count is grouped per the default locale, so 12345 becomes 12,345 under US
     * formatting.
     */
    private void showRating() {
        float rating;
        try {
            rating = Float.parseFloat(marketInfo.rating);
        } catch (Exception e) {
            ratingBar.setVisibility(View.GONE);
            return;
        }
        ratingBar.setVisibility(View.VISIBLE);
        ratingBar.setRating(rating);
        numRatings.setText(NumberFormat.getInstance().format((double) marketInfo.ratingsCount));
    }

    /**
     * Shows recent changes with line breaks kept. If there are more than six source lines, the
     * expand arrow appears. The panel then toggles between 6 and 10000 visible lines on each tap.
     */
    private void showWhatsNew() {
        if (marketInfo.recentChanges != null && !marketInfo.recentChanges.equals("")) {
            // The count comes from the raw text before HTML conversion. Trailing empty lines are
            // dropped by split, so "a\nb\n" counts as 2.
            int whatsNewLines = marketInfo.recentChanges.split("\n").length;
            // Html.fromHtml collapses plain newlines, so each one becomes <br> to keep the
            // paragraph layout.
            String whatsnew = marketInfo.recentChanges.replaceAll("\n", "<br>");
            whatsNewText.setText(Html.fromHtml(whatsnew));

            if (whatsNewLines > 6) {
                expandWhatsNew.setVisibility(View.VISIBLE);
            }

            whatsNewLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (whatsNewExpanded) {
                        whatsNewExpanded = false;
                        whatsNewText.setMaxLines(6);
                        expandWhatsNew.setImageResource(R.drawable.collapsed);
                    } else {
                        whatsNewExpanded = true;
                        whatsNewText.setMaxLines(10000);
                        expandWhatsNew.setImageResource(R.drawable.expanded);
                    }
                }
            });
        } else {
            whatsNewLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Same expand and collapse scheme as showWhatsNew, applied to the description text.
     */
    private void showDescription() {
        if (marketInfo.description != null && !marketInfo.description.equals("")) {
            int descriptionLines = marketInfo.description.split("\n").length;
            String description = marketInfo.description.replaceAll("\n", "<br>");
            descriptionText.setText(Html.fromHtml(description));

            if (descriptionLines > 6) {
                expandDescription.setVisibility(View.VISIBLE);
            }

            descriptionLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (descriptionExpanded) {
                        descriptionExpanded = false;
                        descriptionText.setMaxLines(6);
                        expandDescription.setImageResource(R.drawable.collapsed);
                    } else {
                        descriptionExpanded = true;
                        descriptionText.setMaxLines(10000);
                        expandDescription.setImageResource(R.drawable.expanded);
                    }
                }
            });
        } else {
            descriptionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reveals the developer section, then fills or hides its three rows. Each empty row also hides
     * its divider.
     */
    private void showDeveloperInfo() {
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.layout_developer);
        layout.setVisibility(View.VISIBLE);
        layout.startAnimation(fadeIn);
        showDeveloperWebsite();
        showDeveloperEmail();
        showPromoVideo();
    }

    /**
     * An email row is shown only for a non-empty address. Tapping it starts a send intent with the
     * address and app title.
     */
    private void showDeveloperEmail() {
        if (marketInfo.developerEmail != null && !marketInfo.developerEmail.equals("")) {
            TextView email = (TextView) findViewById(R.id.email_name);
            email.setText(marketInfo.developerEmail);
            developerEmail.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                    emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{marketInfo.developerEmail});
                    emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, marketInfo.title);
                    emailIntent.setType("plain/text");
                    // Removes the first handler from one specific excluded package, if present.
                    // Exactly one remaining handler gets the intent pinned to it, which skips the
                    // chooser.
                    List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(emailIntent, 0);
                    Iterator<ResolveInfo> iter = resInfo.iterator();
                    while (iter.hasNext()) {
                        if (iter.next().activityInfo.packageName.equals("com.google.android.apps.docs")) {
                            iter.remove();
                            break;
                        }
                    }
                    if (resInfo.size() == 1) {
                        emailIntent.setPackage(resInfo.get(0).activityInfo.packageName);
                    }
                    try {
                        // A failure to start, such as no handler, is swallowed.
                        context.startActivity(emailIntent);
                    } catch (Exception ignored) {
                    }
                }
            });
        } else {
            developerEmail.setVisibility(View.GONE);
            findViewById(R.id.div_email).setVisibility(View.GONE);
        }
    }

    /**
     * Shows the website row for a non-empty address, and a tap opens it with ACTION_VIEW. An empty
     * address hides the row and its divider.
     */
    private void showDeveloperWebsite() {
        if (marketInfo.website != null && !marketInfo.website.equals("")) {
            TextView site = (TextView) findViewById(R.id.site_url);
            site.setText(marketInfo.website);
            developerWebsiteLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(marketInfo.website)));
                    } catch (ActivityNotFoundException ignored) {
                    }
                }
            });
        } else {
            developerWebsiteLayout.setVisibility(View.GONE);
            findViewById(R.id.div_website).setVisibility(View.GONE);
        }
    }

    /**
     * Shows the promo video row for a non-empty URL. Only URLs containing both "youtube" and
     * "watch?v=" also fetch a thumbnail, but every non-empty URL can be opened with ACTION_VIEW.
     */
    private void showPromoVideo() {
        if (marketInfo.promoVideo != null && !marketInfo.promoVideo.equals("")) {
            if (marketInfo.promoVideo.contains("youtube")) {
                if (marketInfo.promoVideo.contains("watch?v=")) {
                    loadVideoThumbnail();
                }
            }
            TextView url = (TextView) findViewById(R.id.video_url);
            url.setText(marketInfo.promoVideo);
            promoVideoLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(marketInfo.promoVideo)));
                    } catch (ActivityNotFoundException ignored) {
                    }
                }
            });
        } else {
            promoVideoLayout.setVisibility(View.GONE);
            findViewById(R.id.div_video).setVisibility(View.GONE);
        }
    }

    /**
     * Downloads the thumbnail for the promo video on a worker thread and posts it to the video
     * image view. Any failure is printed and leaves the thumbnail hidden.
     */
    private void loadVideoThumbnail() {
        Thread loadingThread = new Thread() {

            public void run() {
                Looper.prepare();
                try {
                    // Takes the 11 characters after the last "watch?v=". For
                    // ".../watch?v=abcdefghijk&t=5" the id is "abcdefghijk". A shorter tail throws
                    // inside substring, which lands in the general catch.
                    int index = marketInfo.promoVideo.lastIndexOf("watch?v=");
                    int startVideoId = index + "watch?v=".length();
                    int endVideoId = startVideoId + 11;
                    String videoId = marketInfo.promoVideo.substring(startVideoId, endVideoId);
                    // Thumbnail address built from the video id.
                    String thumbnailUrl = "http://img.youtube.com/vi/" + videoId + "/default.jpg";
                    URLConnection connection = new URL(thumbnailUrl).openConnection();
                    InputStream in = null;
                    final Bitmap thumbBitmap;
                    try {
                        in = connection.getInputStream();
                        thumbBitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        if (in != null) {
                            in.close();
                        }
                        if (connection instanceof HttpURLConnection) {
                            ((HttpURLConnection) connection).disconnect();
                        }
                    }
                    // decodeStream returns null for data it cannot decode, and then nothing is
                    // posted.
                    if (thumbBitmap != null) {
                        handler.post(new Runnable() {

                            public void run() {
                                ImageView videoThumb = (ImageView) findViewById(R.id.video_thumbnail);
                                videoThumb.setImageBitmap(thumbBitmap);
                                videoThumb.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        loadingThread.start();
    }

    /**
     * Sends one screenshot request per image, numbered 1 to screenshotCount, with request code 4.
     * A count of zero sends none, and screenshotIntent is still reset.
     */
    private void requestScreenshots() {
        screenshotIntent = new Intent(context, ScreenshotViewer.class);
        for (int i = 1; i <= marketInfo.screenshotCount; i++) {
            // Appends the number directly to the id, so for id "x" and image 2 the sender is
            // "get_screenshot:x2". This value comes back as the screenshot's key.
            String senderId = "get_screenshot:" + marketInfo.id + i;
            Intent requestScreenshot = new Intent();
            requestScreenshot.setAction("com.valdaza.apps.google.play.api.ACTION_GET_SCREENSHOT");
            requestScreenshot.putExtra("request_code", 4);
            requestScreenshot.putExtra("appid", marketInfo.id);
            requestScreenshot.putExtra("sender_id", senderId);
            requestScreenshot.putExtra("screenshot_number", String.valueOf(i));
            context.sendBroadcast(requestScreenshot);
        }
    }

    /**
     * Requests app details with code 1. The sender id "get_appinfo:" plus packageName is what the
     * failure branch of responseReceiver matches.
     */
    private void requestAppInfo() {
        Intent requestAppInfo = new Intent();
        requestAppInfo.setAction("com.valdaza.apps.google.play.api.ACTION_QUERY_PACKAGE");
        requestAppInfo.putExtra("request_code", 1);
        requestAppInfo.putExtra("package", packageName);
        requestAppInfo.putExtra("sender_id", "get_appinfo:" + packageName);
        context.sendBroadcast(requestAppInfo);
    }

    /**
     * Requests the first 10 comments from index 0 with code 5. Responses are merged in case 5.
     */
    private void requestComments() {
        Intent requestComments = new Intent();
        requestComments.setAction("com.valdaza.apps.google.play.api.ACTION_GET_COMMENTS");
        requestComments.putExtra("appid", marketInfo.id);
        requestComments.putExtra("sender_id", "get_comments:" + marketInfo.id);
        requestComments.putExtra("entries_count", 10);
        requestComments.putExtra("start_index", 0);
        requestComments.putExtra("request_code", 5);
        context.sendBroadcast(requestComments);
    }

    /**
     * Unregisters the receiver only if it was registered, because unregistering an unregistered
     * receiver throws.
     */
    public void onDestroy() {
        if (receiverRegistered) {
            context.unregisterReceiver(responseReceiver);
        }
    }

    /**
     * Receives the result of authenticate. The outcome is stored and marked as checked. If this
     * was the first check ever, the deferred loadPackage is repeated so the page actually loads.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 3:
                // Any result code other than 0 (RESULT_CANCELED) counts as authenticated.
                authenticated = (resultCode != 0);
                // Read before checked_for_authentication is written below, so it tells whether
                // loadPackage deferred on an earlier call.
                boolean firstCheck = prefs.getBoolean("checked_for_authentication", false);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("is_market_api_authenticated", authenticated);
                editor.putBoolean("checked_for_authentication", true);
                editor.commit();
                // The dialog is shown on failure, but loading still continues on the lookup path.
                if (!authenticated) {
                    showAuthenticationDialog();
                }
                // Retries with packageInfo when known, and by name otherwise. Both routes now see
                // the flag as checked and proceed.
                if (!firstCheck) {
                    if (packageInfo != null) {
                        loadPackage(packageInfo);
                    } else if (packageName != null) {
                        loadPackage(packageName);
                    }
                }
                break;
        }

    }
}
