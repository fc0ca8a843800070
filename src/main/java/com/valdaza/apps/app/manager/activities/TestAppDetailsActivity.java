/*
 * Shows every installed package as a grid cell with its icon and label, sorted by label. onCreate
 * builds the grid and shows a non-cancelable progress dialog. A worker thread then fetches and
 * sorts the packages, caching labels in mAppCache, and posts back through mHandler to attach the
 * adapter and dismiss the dialog. Icons load on separate threads per cell. A tap opens
 * AppInfoActivity and a long press opens MarketDetailsActivity, each receiving the package name in
 * the "package_name" extra.
 */
package com.valdaza.apps.app.manager.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valdaza.apps.views.AndroidView;
import com.jrummyapps.appmanager.details.R;
import com.safedk.android.utils.Logger;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class TestAppDetailsActivity extends AppCompatActivity implements
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private static final Handler mHandler = new Handler();

    private GridView mGridView;
    private ListAdapter mAdapter;
    private List<PackageInfo> mPackages;
    private ProgressDialog pbarDialog;
    private LayoutInflater mInflater;
    private PackageManager mPackageManager;
    private Drawable defaultIcon;
    /**
     * Holds labels (String, key "name::" plus package name) and icons (Drawable, key "icon::" plus
     * package name) together, so values are stored as Object and cast when read.
     */
    private HashMap<String, Object> mAppCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.ValdaZaAppsTheme_Holo);
        super.onCreate(savedInstanceState);

        mGridView = new GridView(this);
        mGridView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        mGridView.setFastScrollEnabled(true);
        mGridView.setCacheColorHint(Color.TRANSPARENT);
        // With AUTO_FIT the grid fits as many fixed-width columns as the width allows, for example
        // four 80 dp columns on a 360 dp wide screen.
        mGridView.setNumColumns(GridView.AUTO_FIT);
        mGridView.setBackgroundColor(0xff191919);
        int width = (int) AndroidView.convertDpToPixel(80, this);
        mGridView.setColumnWidth(width);
        mGridView.setOnItemClickListener(this);
        mGridView.setOnItemLongClickListener(this);

        setContentView(mGridView);

        defaultIcon = getResources()
                .getDrawable(R.drawable.sym_def_app_icon);
        mInflater = LayoutInflater.from(this);
        mPackageManager = getPackageManager();
        mAppCache = new HashMap<String, Object>();

        // The local final copy lets the runnable below dismiss this same dialog, while the field
        // lets onDestroy close it if the activity goes away first.
        final ProgressDialog pbarDialog = this.pbarDialog = new ProgressDialog(this);
        pbarDialog.setCancelable(false);
        pbarDialog.setMessage("Loading...");
        pbarDialog.show();

        new Thread() {
            public void run() {
                Looper.prepare();
                mPackages = mPackageManager.getInstalledPackages(0);
                // Sorts case-insensitively by label; each comparison loads both labels and caches
                // them, so with two or more packages every label is cached before getView runs.
                Collections.sort(mPackages, new Comparator<PackageInfo>() {
                    @Override
                    public int compare(PackageInfo lhs, PackageInfo rhs) {
                        String l = lhs.applicationInfo.loadLabel(mPackageManager)
                                .toString();
                        String r = rhs.applicationInfo.loadLabel(mPackageManager)
                                .toString();
                        String ln = "name::" + lhs.packageName;
                        String rn = "name::" + rhs.packageName;
                        mAppCache.put(ln, l);
                        mAppCache.put(rn, r);
                        return l.compareToIgnoreCase(r);
                    }
                });

                // The adapter is created only after sorting, because ListAdapter reads mPackages
                // directly for its count and items.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter = new ListAdapter();
                        mGridView.setAdapter(mAdapter);
                        pbarDialog.dismiss();
                    }
                });
            }
        }.start();

    }

    @Override
    protected void onDestroy() {
        // The dialog can still be showing if the activity is destroyed before loading finishes.
        if (pbarDialog != null && pbarDialog.isShowing()) {
            pbarDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The grid has no adapter, and so nothing to click, until the loading thread has posted,
        // so mAdapter is set here.
        Intent intent = new Intent(this, AppInfoActivity.class);
        intent.putExtra("package_name", mAdapter.getItem(position).packageName);
        safeStartActivity(this, intent);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        Intent intent = new Intent(this, MarketDetailsActivity.class);
        intent.putExtra("package_name", mAdapter.getItem(position).packageName);
        safeStartActivity(this, intent);
        return true;
    }

    /**
     * Logs a debug line, then returns without action on a null intent or starts it from the given
     * activity.
     */
    public static void safeStartActivity(TestAppDetailsActivity activity,
            Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/valdaza/apps/app/manager/activities/TestAppDetailsActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    private class ListAdapter extends BaseAdapter {

        public int getCount() {
            return mPackages.size();
        }

        public PackageInfo getItem(int position) {
            return mPackages.get(position);
        }

        public long getItemId(int position) {
            return (long) getItem(position).hashCode();
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.small_app, null);
                // Leaving the cell non-clickable and non-focusable lets the GridView receive
                // touches and route them to onItemClick and onItemLongClick.
                convertView.setClickable(false);
                convertView.setFocusable(false);
                holder.icon = (ImageView) convertView.findViewById(R.id.icon);
                holder.name = (TextView) convertView.findViewById(R.id.app_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            PackageInfo appInfo = getItem(position);
            String iconKey = "icon::" + appInfo.packageName;
            String nameKey = "name::" + appInfo.packageName;
            // Records which package this possibly recycled icon view now shows, so a late icon
            // load can check that the view still belongs to it.
            holder.icon.setTag(appInfo.packageName);

            Object icon = mAppCache.get(iconKey);
            Object name = mAppCache.get(nameKey);
            // Without a cached icon the cell shows defaultIcon until the background load replaces
            // it.
            if (icon == null) {
                icon = defaultIcon;
                loadIcon(appInfo, holder.icon);
            }

            // A label missing from the cache, as when only one package was sorted, is loaded here
            // on the UI thread and cached.
            if (name == null) {
                name = appInfo.applicationInfo.loadLabel(mPackageManager)
                        .toString();
                mAppCache.put(nameKey, name);
            }

            holder.icon.setImageDrawable((Drawable) icon);
            holder.name.setText((String) name);

            return convertView;
        }

        /**
         * The loaded icon is always cached, but it is put into the view only if the view's tag
         * still names this package, since the view may have been recycled for another row
         * meanwhile.
         */
        private void loadIcon(final PackageInfo packageInfo,
                              final ImageView iconView) {
            new Thread() {
                @Override
                public void run() {
                    Looper.prepare();
                    final String iconKey = "icon::" + packageInfo.packageName;
                    final Drawable icon = packageInfo.applicationInfo
                            .loadIcon(mPackageManager);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mAppCache.put(iconKey, icon);
                            if (packageInfo.packageName.equals(iconView.getTag())) {
                                iconView.setImageDrawable(icon);
                            }
                        }
                    });
                }
            }.start();
        }

        class ViewHolder {
            private ImageView icon;
            private TextView name;
        }

    }

}
