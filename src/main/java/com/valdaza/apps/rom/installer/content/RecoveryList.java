/*
 * Shows the recoveries available for the device name stored in RomPrefs as a sectioned list, and
 * each tapped row starts an install through RecoveryInstaller with the registered flash listener.
 * load() hides the list, shows a square progress view, builds the rows on a background thread with
 * loadListItems(), steps the progress up on the UI thread and then calls loadListView().
 * loadListView() either shows a no-recoveries message with a running rainbow animation, or fades
 * the progress out and the list in. Rows are kept in the static sListItems, which every
 * RecoveryListAdapter reads directly, so the load that finished last decides what any attached
 * adapter shows. onResume() repeats the load only when the stored device name has changed.
 */
package com.valdaza.apps.rom.installer.content;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valdaza.ads.BannerAdView;
import com.valdaza.apps.rom.installer.recovery.RecoveryInstaller;
import com.valdaza.apps.rom.installer.recovery.RecoveryParser;
import com.valdaza.apps.rom.installer.recovery.RecoveryParser.Recovery;
import com.valdaza.apps.rom.installer.util.RomPrefs;
import com.valdaza.apps.util.ui.Font;
import com.valdaza.apps.views.AndroidView;
import com.valdaza.apps.views.SquareProgressBar;
import com.valdaza.apps.views.SquareProgressRainbow;
import com.valdaza.premium.PremiumVersion;
import com.jrummyapps.rominstaller.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class RecoveryList extends AndroidContent {

    private static final String TAG = RecoveryList.class.getName();

    private RecoveryInstaller.FlashListener mFlashListener;

    private RomPrefs mRomPrefs = new RomPrefs(getContext());
    /**
     * Snapshot of the device name that the manifest is read for; onResume compares it with the
     * current preference value to detect a change.
     */
    private String mBuildDevice = mRomPrefs.getBuildDevice();

    /**
     * Field initializers run right after the super constructor call and before the rest of the
     * constructor body, so these lookups happen once AndroidContent has been given its view.
     */
    private ListView mListView = (ListView) findViewById(android.R.id.list);
    private SquareProgressBar mSquareProgress = (SquareProgressBar) findViewById(R.id.square_progress);
    private TextView mTextEmpty = (TextView) findViewById(R.id.text);

    /**
     * Animates the progress view when the list comes back empty; onDestroy stops it.
     */
    private SquareProgressRainbow mMagicalRainbow = new SquareProgressRainbow(mSquareProgress, mHandler);

    public RecoveryList(Activity activity) {
        this(activity, AndroidView.getRootView(activity));
    }

    public RecoveryList(Activity activity, LayoutInflater inflater, ViewGroup parent) {
        // Inflated with attachToRoot false, so parent only supplies layout parameters and the
        // caller must add the view itself.
        this(activity, (ViewGroup) inflater.inflate(R.layout.recovery_list, parent, false));
    }

    public RecoveryList(Context context, int layoutResource) {
        // With a null root the layout parameters declared on the XML root element are not applied.
        this(context, (ViewGroup) LayoutInflater.from(context).inflate(layoutResource, null, false));
    }

    public RecoveryList(Context context, ViewGroup parent) {
        super(context, parent);

        // The banner is set up only when ads are enabled; otherwise its view is removed from
        // layout with GONE so it takes no space.
        if (PremiumVersion.showAds(getContext())) {
            BannerAdView mBanner = (BannerAdView) findViewById(R.id.default_ad);
            mBanner.setup();
        } else {
            findViewById(R.id.default_ad).setVisibility(View.GONE);
        }
    }

    /**
     * Returns this for chaining; the listener is read at click time, so it may be set after
     * load(), and it is null until set.
     */
    public RecoveryList setFlashListener(RecoveryInstaller.FlashListener listener) {
        mFlashListener = listener;
        return this;
    }

    public void onResume() {
        // Only a changed device name triggers a reload; the first fill of the list still needs an
        // explicit load() call.
        String deviceName = mRomPrefs.getBuildDevice();
        if (!mBuildDevice.equals(deviceName)) {
            mBuildDevice = deviceName;
            load();
        }
    }

    public void onDestroy() {
        if (mMagicalRainbow != null)
            mMagicalRainbow.stop();
    }

    /**
     * Work is split between threads: the manifest is read on a new background thread, and every
     * view change is posted back to the UI thread. Returns at once, before any rows exist.
     */
    public RecoveryList load() {
        mListView.setVisibility(View.GONE);
        mSquareProgress.setImage(R.drawable.square_progress_image);
        mSquareProgress.setVisibility(View.VISIBLE);
        mSquareProgress.setColor(getColor(R.color.ics));
        mSquareProgress.setWidth(5);
        mSquareProgress.setProgress(0);

        Thread thread = new Thread() {
            @Override
            public void run() {
                setSquareProgress(5);
                // Written from the background thread and read later by adapters on the UI thread.
                sListItems = loadListItems();
                setSquareProgress(10);
                // Ten steps from 10 to 100, each after a 50 ms sleep, so the progress takes at
                // least about half a second after the rows are ready; interrupts are ignored, so
                // the steps always complete.
                for (int i = 10; i <= 100; i += 10) {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException ignore) {
                    }
                    setSquareProgress(i);
                }
                // The rows are shown only after the progress reaches 100.
                runOnUiThread(new Runnable() {
                    public void run() {
                        loadListView();
                    }
                });
            }
        };
        thread.start();

        return this;
    }

    /**
     * Posts the update because the progress view may only be touched on the UI thread, and this is
     * called from the loader thread.
     */
    private void setSquareProgress(final int progress) {
        runOnUiThread(new Runnable() {
            public void run() {
                mSquareProgress.setProgress(progress);
            }
        });
    }

    /**
     * Rebinds the current sListItems to a fresh adapter and shows the list at once, without
     * re-reading the manifest or animating.
     */
    public void reload() {

        final RecoveryListAdapter adapter = new RecoveryListAdapter();
        final ListView list = (ListView) findViewById(android.R.id.list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
                RecoveryInstaller installer = new RecoveryInstaller(mContext);
                installer.requestInstall(adapter.getItem(pos).recovery, mFlashListener);
            }
        });

        list.setVisibility(View.VISIBLE);
        mTextEmpty.setVisibility(View.GONE);
        mSquareProgress.setVisibility(View.GONE);
    }

    public void loadListView() {

        // Empty result: no adapter is set and the list stays hidden; the message names the build's
        // manufacturer, model and device.
        if (sListItems.isEmpty()) {
            mMagicalRainbow.setColorFilter = false;
            mMagicalRainbow.start();
            String buildInfo = "<big>No Available Recoveries</big>"
                    + "<br><small><strong><font color=\"#797979\">" + Build.MANUFACTURER.toUpperCase()
                    + "</font></strong> " + Build.MODEL + " <small><font color=\"#797979\">(" + Build.DEVICE + ")</font></small></small>";
            mTextEmpty.setText(Html.fromHtml(buildInfo));
            mTextEmpty.setVisibility(View.VISIBLE);
            return;
        }

        final RecoveryListAdapter adapter = new RecoveryListAdapter();
        // One Animation instance is started on both the progress view and the empty text.
        final Animation fadeOut = AnimationUtils.loadAnimation(getBaseContext(), android.R.anim.fade_out);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // The listener is cleared on the first end callback, so the hide and fade-in below
                // run only once even though two views share the animation.
                fadeOut.setAnimationListener(null);
                mTextEmpty.setVisibility(View.GONE);
                mSquareProgress.setVisibility(View.GONE);
                // The visibility check keeps the fade-in from replaying if the list is already
                // showing.
                if (mListView.getVisibility() != View.VISIBLE) {
                    Animation fadeIn = AnimationUtils.loadAnimation(getBaseContext(), android.R.anim.fade_in);
                    mListView.setVisibility(View.VISIBLE);
                    mListView.startAnimation(fadeIn);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }
        });
        mSquareProgress.startAnimation(fadeOut);
        mTextEmpty.startAnimation(fadeOut);

        // The adapter is attached while the list is still hidden; it becomes visible when the
        // fade-out ends.
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
                RecoveryInstaller installer = new RecoveryInstaller(mContext);
                installer.requestInstall(adapter.getItem(pos).recovery, mFlashListener);
            }
        });
    }

    /**
     * Static, so it is shared by every RecoveryList and every adapter; it stays null until a load
     * finishes.
     */
    public static List<ItemHolder> sListItems;

    /**
     * Builds the flat row list of headers and recoveries for mBuildDevice, and stores the row
     * count in preferences.
     */
    private List<ItemHolder> loadListItems() {

        List<ItemHolder> mListItems = new ArrayList<>();

        try {

            List<Recovery> recoveries = RecoveryParser.readManifest(mBuildDevice);

            List<Recovery> mLatestRecoveries = new ArrayList<>();
            List<Recovery> mTwrpRecoveries = new ArrayList<>();
            List<Recovery> mCwmRecoveries = new ArrayList<>();
            List<Recovery> mStockRecoveries = new ArrayList<>();
            List<Recovery> mUnknownRecoveries = new ArrayList<>();

            // The first recovery of each known type goes to the latest recoveries
            boolean latestTWRP = true;
            boolean latestCWM = true;
            boolean latestCWMTOUCH = true;
            boolean latestCWMUNOFFICIAL = true;
            boolean latestStockRecovery = true;

            // Manifest order decides which entry counts as the latest per type. For types [3, 3,
            // 1, 7] the latest group is [3, 1], the second 3 goes to its own group and 7 goes to
            // the unknown group. Types 1, 2 and 4 each keep their own first entry in the latest
            // group, but they share one later group.
            for (Recovery recovery : recoveries) {
                if (recovery.recoveryType == 3) {
                    if (latestTWRP) {
                        mLatestRecoveries.add(recovery);
                        latestTWRP = false;
                    } else {
                        mTwrpRecoveries.add(recovery);
                    }
                } else if (recovery.recoveryType == 1) {
                    if (latestCWM) {
                        mLatestRecoveries.add(recovery);
                        latestCWM = false;
                    } else {
                        mCwmRecoveries.add(recovery);
                    }
                } else if (recovery.recoveryType == 2) {
                    if (latestCWMTOUCH) {
                        mLatestRecoveries.add(recovery);
                        latestCWMTOUCH = false;
                    } else {
                        mCwmRecoveries.add(recovery);
                    }
                } else if (recovery.recoveryType == 4) {
                    if (latestCWMUNOFFICIAL) {
                        mLatestRecoveries.add(recovery);
                        latestCWMUNOFFICIAL = false;
                    } else {
                        mCwmRecoveries.add(recovery);
                    }
                } else if (recovery.recoveryType == 5) {
                    if (latestStockRecovery) {
                        mLatestRecoveries.add(recovery);
                        latestStockRecovery = false;
                    } else {
                        mStockRecoveries.add(recovery);
                    }
                } else {
                    mUnknownRecoveries.add(recovery);
                }
            }

            // Each header is added only when its group has entries, so empty sections leave no
            // header. In the example above this yields 7 rows: header, 3, 1, header, 3, header, 7.
            if (!mLatestRecoveries.isEmpty()) {
                mListItems.add(new ItemHolder("LATEST RECOVERIES"));
            }
            for (Recovery recovery : mLatestRecoveries) {
                mListItems.add(new ItemHolder(recovery));
            }

            if (!mTwrpRecoveries.isEmpty()) {
                mListItems.add(new ItemHolder("TEAMWIN RECOVERY PROJECT"));
            }
            for (Recovery recovery : mTwrpRecoveries) {
                mListItems.add(new ItemHolder(recovery));
            }

            if (!mCwmRecoveries.isEmpty()) {
                mListItems.add(new ItemHolder("CLOCKWORKMOD RECOVERY"));
            }
            for (Recovery recovery : mCwmRecoveries) {
                mListItems.add(new ItemHolder(recovery));
            }

            if (!mStockRecoveries.isEmpty()) {
                mListItems.add(new ItemHolder("STOCK RECOVERIES"));
            }
            for (Recovery recovery : mStockRecoveries) {
                mListItems.add(new ItemHolder(recovery));
            }

            if (!mUnknownRecoveries.isEmpty()) {
                mListItems.add(new ItemHolder("UNKNOWN RECOVERY"));
            }
            for (Recovery recovery : mUnknownRecoveries) {
                mListItems.add(new ItemHolder(recovery));
            }

            RomPrefs mRomPrefs = new RomPrefs(mContext);
            // The stored count includes header rows, so in the example it is 7, not 4.
            mRomPrefs.setInt("number_of_recoveries", mListItems.size());

        } catch (Exception e) {
            // On failure the method returns the rows built so far, which may be empty and then
            // leads to the no-recoveries message.
            Log.e(TAG, "Failed listing recoveries for " + Build.DEVICE, e);
        }
        return mListItems;
    }

    /**
     * One row of the list: either a header carrying only a title, or a recovery with its display
     * name and icon address; viewType tells the two apart.
     */
    private class ItemHolder {

        public final static int HEADER = 1;
        public final static int NORMAL = 2;

        public int viewType;
        public String title;
        public Recovery recovery;
        public String imageUrl;

        public ItemHolder(String header) {
            viewType = HEADER;
            title = header;
        }

        /**
         * Icon address by type: 1 and 4 share one image, 2 and 3 have their own, and every other
         * type, 5 included, gets the generic icon.
         */
        public ItemHolder(Recovery recovery) {
            viewType = NORMAL;
            title = recovery.displayName;
            this.recovery = recovery;
            int recoveryType = recovery.recoveryType;
            switch (recoveryType) {
                case 1:
                case 4:
                    imageUrl = "https://downloads.example/android/recoveries/images/clockworkmod.png";
                    break;
                case 2:
                    imageUrl = "https://downloads.example/android/recoveries/images/clockworkmodtouch.png";
                    break;
                case 3:
                    imageUrl = "https://downloads.example/android/recoveries/images/twrp.png";
                    break;
                default:
                    imageUrl = "https://downloads.example/android/ROM/manifests/images/android_icon_1.png";
            }
        }

    }

    /**
     * Reads sListItems on every call instead of holding its own copy, so it reflects whatever list
     * is currently in that static field.
     */
    class RecoveryListAdapter extends BaseAdapter {

        protected LayoutInflater mInflater = LayoutInflater.from(RecoveryList.this.mContext);
        protected Typeface mTitleFont;
        protected Typeface mRegFont;
        /**
         * The 150 default is replaced in the constructor by 65 dp in pixels; Picasso resizes icons
         * to this square.
         */
        private int mImageSize = 150;

        public RecoveryListAdapter() {
            AssetManager mAssets = mContext.getAssets();
            mTitleFont = Font.getRobotoRegular(mAssets);
            mRegFont = Font.getRobotoLight(mAssets);
            mImageSize = (int) AndroidView.convertDpToPixel(65, mContext);
        }

        @Override
        public int getCount() {
            return sListItems.size();
        }

        @Override
        public ItemHolder getItem(int position) {
            return sListItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // ItemHolder does not override hashCode, so the id is the object's identity hash.
            return getItem(position).hashCode();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Object viewHolder;

            final ItemHolder item = getItem(position);

            // The row's view type is stored as the view's id, so a recycled header view is never
            // reused for a recovery row and the reverse; a mismatch inflates a new view.
            if (convertView == null || convertView.getId() != item.viewType) {
                switch (item.viewType) {
                    case ItemHolder.NORMAL:
                        convertView = mInflater.inflate(R.layout.list_item_rom_manifest, null);
                        ViewHolder holder = new ViewHolder();
                        holder.imageView = (ImageView) convertView.findViewById(R.id.rom_icon);
                        holder.titleText = (TextView) convertView.findViewById(R.id.rom_name);
                        holder.summaryText = (TextView) convertView.findViewById(R.id.rom_info);
                        viewHolder = holder;
                        break;

                    case ItemHolder.HEADER:
                        convertView = mInflater.inflate(R.layout.pinned_section_header_holo, null);
                        SectionHolder sh = new SectionHolder();
                        sh.headerText = (TextView) convertView.findViewById(R.id.section_header_text);
                        viewHolder = sh;
                        break;
                    default:
                        // Only HEADER and NORMAL are ever assigned by ItemHolder's constructors.
                        return null;

                }
                convertView.setId(item.viewType);
                // The holder is kept in the tag so recycled views skip the findViewById lookups.
                convertView.setTag(viewHolder);

            } else {
                viewHolder = convertView.getTag();
            }

            if (viewHolder instanceof ViewHolder) {
                ViewHolder vh = (ViewHolder) viewHolder;

                // Icon chosen by display-name prefix, upper-cased first; the longer prefix is
                // tested before the shorter one it begins with, otherwise both would match the
                // shorter test. Only the last two branches download from imageUrl, showing a
                // bundled placeholder until the download completes.
                if (item.recovery.displayName.toUpperCase().startsWith("TWRP")) {
                    vh.imageView.setImageResource(R.drawable.teamwinrecoveryproject);
                } else if (item.recovery.displayName.toUpperCase().startsWith("CWR TOUCH")) {
                    vh.imageView.setImageResource(R.drawable.clockworkmod);
                } else if (item.recovery.displayName.toUpperCase().startsWith("CWR")) {
                    Picasso.with(getContext())
                            .load(item.imageUrl)
                            .resize(mImageSize, mImageSize)
                            .centerCrop()
                            .placeholder(R.drawable.clockworkmod)
                            .into(vh.imageView);
                } else {
                    Picasso.with(getContext())
                            .load(item.imageUrl)
                            .resize(mImageSize, mImageSize)
                            .centerCrop()
                            .placeholder(R.drawable.default_rom_icon)
                            .into(vh.imageView);
                }

                // Wraps the version part in grey small text: a title of "Name v. 2" becomes "Name
                // <font color=...><small>v. 2</small></font>".
                String title = item.title.replace("v. ", "<font color=\"#919191\"><small>v. " + "") + "</small></font>";

                switch (item.recovery.recoveryType) {
                    case 1:
                        vh.summaryText.setText(Html.fromHtml("<font color=\"#919191\"><strong>CLOCKWORKMOD</strong></font>"));
                        break;

                    case 2:
                        vh.summaryText.setText(Html.fromHtml("<font color=\"#919191\"><strong>CLOCKWORKMOD TOUCH</strong></font>"));
                        break;

                    case 4:
                        String R_app_name = getString(R.string.app_name);
                        vh.summaryText.setText(Html.fromHtml("<font color=\"#919191\"><strong>CLOCKWORKMOD FOR "
                                + R_app_name.toUpperCase() + "</strong></font>"));
                        // For type 4 this replaces the version markup above, greying from the word
                        // unofficial onward instead.
                        title = item.title.replace("unofficial", "<font color=\"#919191\"><small>unofficial") + "</small></font>";
                        break;

                    case 3:
                        vh.summaryText.setText(Html.fromHtml("<strong>"
                                + "<font color=\"#919191\">TEAM</font><font color=\"#0099CC\">WIN</font> "
                                + "<font color=\"#919191\">RECOVERY PROJECT</font></strong>"));
                        break;

                    case 5:
                        vh.summaryText.setText(Html.fromHtml("<font color=\"#919191\"><strong>STOCK</strong></font>"));
                        break;

                    default:
                        vh.summaryText.setText(Html.fromHtml("<font color=\"#919191\"><strong>UNKNOWN RECOVERY</strong></font>"));
                        break;
                }

                vh.titleText.setText(Html.fromHtml(title));
                vh.titleText.setTypeface(mTitleFont);
                vh.summaryText.setTypeface(mRegFont);

            } else if (viewHolder instanceof SectionHolder) {
                SectionHolder sh = (SectionHolder) viewHolder;
                // Headers are shown upper-cased in the title font.
                sh.headerText.setText(item.title.toUpperCase());
                sh.headerText.setTypeface(mTitleFont);

            }

            return convertView;
        }

        class ViewHolder {
            ImageView imageView;
            TextView titleText;
            TextView summaryText;
        }

        class SectionHolder {
            TextView headerText;
        }
    }

}
