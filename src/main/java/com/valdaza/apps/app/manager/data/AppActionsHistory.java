/*
 * Shows the recorded app actions stored in AppActionsDatabase as a list, newest first, with each
 * row's outcome icon, relative time and package count. load reads and parses every database row on
 * a worker thread, sorts the results by time, then posts back through sHandler to refill mHistory
 * and refresh the adapter, so mHistory is only swapped inside that posted runnable. Row delete
 * buttons and clearAllHistory remove entries from both mHistory and the database, opening and
 * closing the database around each call. Tapping a finished row opens a dialog that lists each
 * package's result.
 */
package com.valdaza.apps.app.manager.data;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valdaza.apps.app.manager.actions.AppAction;
import com.valdaza.apps.app.manager.actions.AppActionsDatabase;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.app.manager.util.AppLoader;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.util.main.Util;
import com.valdaza.apps.util.ui.Font;
import com.valdaza.apps.views.BaseListView;
import com.jrummyapps.appmanager.details.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class AppActionsHistory extends BaseListView implements AdapterView.OnItemClickListener {

    private static final String TAG = "AppActionsHistory";

    /**
     * onStart runs synchronously at the top of load(listener), before the worker thread starts;
     * onFinished runs inside the posted runnable, before the list contents are replaced.
     */
    public interface OnLoadListener {

        public void onStart();

        public void onFinished();

    }

    /**
     * One parsed database row. packages keeps the stored entry order, map holds each package's
     * success flag, and appNames only has entries that carried a third field. dateAgo is computed
     * once here, so the shown relative time stays fixed until the next load.
     */
    class ActionItem {

        public int id;
        public AppAction.Action action;
        public String actionName;
        public String state;
        public long time;
        public String dateAgo;
        public List<String> packages;
        public HashMap<String, Boolean> map;
        public HashMap<String, String> appNames;

        public ActionItem(int id, AppAction.Action action, String state, long time,
                          List<String> packages, HashMap<String, Boolean> map,
                          HashMap<String, String> appNames) {
            this.id = id;
            this.action = action;
            this.state = state;
            this.time = time;
            this.packages = packages;
            this.map = map;
            this.appNames = appNames;
            dateAgo = getDateAgo(time);
            // Every underscore in the action's toString becomes a space, so a value shaped like
            // A_B is shown as "A B".
            actionName = action.toString().replaceAll("_", " ");
        }

    }

    class ListAdapter extends BaseAdapter {

        LayoutInflater mInflater;

        public ListAdapter() {
            mInflater = LayoutInflater.from(getContext());
        }

        @Override
        public int getCount() {
            return mHistory.size();
        }

        @Override
        public ActionItem getItem(int position) {
            return mHistory.get(position);
        }

        @Override
        public long getItemId(int position) {
            return mHistory.get(position).id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder;
            // Rows are recycled: a new row is inflated and its child views are cached in a
            // ViewHolder only when no convertView is offered.
            if (convertView == null) {
                holder = new ViewHolder();
                view = mInflater.inflate(R.layout.app_action_history_row, null);
                holder.imageView = (ImageView) view.findViewById(R.id.icon);
                holder.deleteButton = (RelativeLayout) view.findViewById(R.id.delete_button);
                holder.deleteIcon = (ImageView) view.findViewById(R.id.delete_icon);
                holder.title = (TextView) view.findViewById(R.id.name);
                holder.summary = (TextView) view.findViewById(R.id.summary);
                holder.countText = (TextView) view.findViewById(R.id.num_packages);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) convertView.getTag();
            }
            final ActionItem item = getItem(position);
            String state = item.state;
            // Only "completed" gets the success icon and the "completed ago" summary; every other
            // state, including "canceled" and "in_progress", gets the failure icon and "started
            // ago".
            if (state.equals("completed")) {
                holder.imageView.setImageResource(R.drawable.success);
            } else {
                holder.imageView.setImageResource(R.drawable.failure);
            }
            holder.title.setText(item.actionName);
            if (state.equals("completed")) {
                holder.summary.setText(getString(R.string.completed_ago, item.dateAgo));
            } else {
                holder.summary.setText(getString(R.string.started_ago, item.dateAgo));
            }
            // Canceled rows show a red cancelled label in place of the package count.
            if (item.state.equals("canceled")) {
                holder.countText.setText(R.string.cancelled);
                holder.countText.setTextColor(Color.RED);
            } else {
                int num = item.packages.size();
                // The plural suffix is added only when num > 1, so 1 gives "1 app", 3 gives "3
                // apps" and 0 gives "0 app".
                holder.countText.setText(String.format("%d app", num) + (num > 1 ? "s" : ""));
                holder.countText.setTextColor(Color.WHITE);
            }
            holder.title.setTypeface(mRobotoRegular, Typeface.BOLD);
            holder.summary.setTypeface(mRobotoThin);
            holder.countText.setTypeface(mRobotoLight);

            // The listener is set again on every bind so that a recycled row deletes the item now
            // at its position, not the one it showed before.
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The in-memory list is updated and the adapter refreshed before the database
                    // row is deleted by id on the calling thread.
                    AppActionsHistory.this.mHistory.remove(item);
                    notifyDataSetChanged();
                    mDatabase.open(false);
                    mDatabase.delete(item.id);
                    mDatabase.close();
                    if (mHistory.isEmpty()) {
                        setCenterMessage(getString(R.string.empty_history));
                    }
                }
            });

            return view;
        }

        /**
         * Caches the row's child views, stored as the row view's tag, so recycled rows skip
         * findViewById.
         */
        class ViewHolder {
            ImageView imageView;
            RelativeLayout deleteButton;
            ImageView deleteIcon;
            TextView title;
            TextView summary;
            TextView countText;
        }

    }

    private Typeface mRobotoRegular;
    private Typeface mRobotoThin;
    private Typeface mRobotoLight;
    /**
     * Backing list for ListAdapter; load clears and refills this same instance rather than
     * replacing it, so the adapter keeps reading the current data.
     */
    private List<ActionItem> mHistory;
    private ListAdapter mAdapter;

    private AppActionsDatabase mDatabase;

    /**
     * Wires the adapter and item-click handling onto mListView; the database is created here but
     * left closed, and every use opens and closes it.
     */
    public AppActionsHistory(Activity activity) {
        super(activity);
        mRobotoRegular = Font.getRobotoRegular(getAssets());
        mRobotoThin = Font.getRobotoThin(getAssets());
        mRobotoLight = Font.getRobotoLight(getAssets());
        mHistory = new ArrayList<ActionItem>();
        mAdapter = new ListAdapter();
        mDatabase = new AppActionsDatabase(getContext());
        mListView.setAdapter(mAdapter);
        mListView.setFastScrollEnabled(true);
        mListView.setOnItemClickListener(this);
    }

    /**
     * Default listener toggles the support progress bar on the AppCompatActivity, when one is
     * available.
     */
    public void load() {
        load(new OnLoadListener() {

            @Override
            public void onStart() {
                AppCompatActivity activity = getAppCompatActivity();
                if (activity != null) {
                    activity.setSupportProgressBarVisibility(true);
                }
            }

            @Override
            public void onFinished() {
                AppCompatActivity activity = getAppCompatActivity();
                if (activity != null) {
                    activity.setSupportProgressBarVisibility(false);
                }
            }
        });
    }

    public void load(final OnLoadListener listener) {
        if (listener != null) {
            listener.onStart();
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        // The spinner is shown and the list hidden until the posted runnable has the new results.
        showProgress();
        hideList();
        new Thread() {

            @Override
            public void run() {
                Looper.prepare();
                final List<ActionItem> actionItems = new ArrayList<ActionItem>();
                mDatabase.open(false);
                Cursor cursor = mDatabase.fetchAll();
                cursor.moveToFirst();
                for (int row = 0; row < cursor.getCount(); row++) {
                    try {
                        // Columns are read by position: id, action name, packed package entries,
                        // state, time.
                        int id = cursor.getInt(0);
                        String oldActionName = cursor.getString(1);
                        String packages = cursor.getString(2);
                        String state = cursor.getString(3);
                        long time = cursor.getLong(4);
                        // The stored name is matched against each Action's toString; a row whose
                        // name matches no constant is skipped after advancing the cursor.
                        AppAction.Action oldAction = null;
                        for (AppAction.Action action : AppAction.Action.values()) {
                            if (action.toString().equals(oldActionName)) {
                                oldAction = action;
                                break;
                            }
                        }
                        if (oldAction == null) {
                            cursor.moveToNext();
                            continue;
                        }
                        HashMap<String, Boolean> map = new HashMap<String, Boolean>();
                        HashMap<String, String> appNames = new HashMap<String, String>();
                        List<String> appHolder = new ArrayList<String>();
                        // Entries are "package:success[:appName]" separated by ';'
                        for (String s : packages.split(";")) {
                            String[] pkgInfo = s.split(":");
                            // Entries with fewer than two fields are ignored, and success is true
                            // only for the exact text "true". Example: "com.a:true:App
                            // A;com.b:false" gives packages [com.a, com.b], map {com.a=true,
                            // com.b=false} and appNames {com.a=App A}; an entry with four or more
                            // fields keeps its flag but stores no name.
                            if (pkgInfo.length >= 2) {
                                String pkgName = pkgInfo[0];
                                boolean isSuccess = pkgInfo[1].equals("true");
                                map.put(pkgName, isSuccess);
                                appHolder.add(pkgName);
                                if (pkgInfo.length == 3) {
                                    appNames.put(pkgName, pkgInfo[2]);
                                }
                            }
                        }
                        cursor.moveToNext();
                        ActionItem oldActionItem = new ActionItem(id, oldAction, state, time,
                                appHolder, map, appNames);
                        actionItems.add(oldActionItem);
                    } catch (Exception e) {
                        Log.e(TAG, "Failed loading row " + row, e);
                    }
                }
                // Cursor and database are closed before sorting, so the database is not held open
                // while the list is ordered.
                cursor.moveToFirst();
                cursor.close();
                mDatabase.close();
                // Sorts by time descending so the newest action comes first; comparing instead of
                // subtracting the longs avoids overflow when narrowing to an int.
                Collections.sort(actionItems, new Comparator<ActionItem>() {

                    @Override
                    public int compare(ActionItem lhs, ActionItem rhs) {
                        if (lhs.time == rhs.time) {
                            return 0;
                        }
                        return lhs.time > rhs.time ? -1 : 1;
                    }

                });
                sHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onFinished();
                        }
                        // Clearing and re-adding keeps the list instance the adapter already
                        // reads.
                        AppActionsHistory.this.mHistory.clear();
                        AppActionsHistory.this.mHistory.addAll(actionItems);
                        AppActionsHistory.this.mAdapter.notifyDataSetChanged();
                        hideProgress();
                        // An empty result shows the empty-history message instead of the list.
                        if (AppActionsHistory.this.mHistory.isEmpty()) {
                            setCenterMessage(getString(R.string.empty_history));
                        } else {
                            showList();
                        }
                    }
                });
            }

        }.start();
    }

    /**
     * Item id 1 is the value onOptionsItemSelected checks for.
     */
    public void onCreateOptionsMenu(Menu menu) {
        menu.add(0, 1, 0, R.string.clear_all_history).setShowAsAction(
                MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
    }

    /**
     * Returns true only for the clear-all item, leaving every other menu item unhandled.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            clearAllHistory();
            return true;
        }
        return false;
    }

    /**
     * Deletes every row on the calling thread, then empties the in-memory list and shows the
     * empty-history message.
     */
    public void clearAllHistory() {
        mDatabase.open(false);
        mDatabase.deleteAll();
        mDatabase.close();
        mHistory.clear();
        mAdapter.notifyDataSetChanged();
        setCenterMessage(getString(R.string.empty_history));
    }

    /**
     * Builds one dialog row per package, in stored order. Success defaults to false when no flag
     * is stored. The label starts as the package name, is replaced by the stored app name if
     * present, and then by the installed app's name and icon when AppLoader's list has that
     * package; the scan does not stop at a match, so the last matching entry wins.
     */
    private void showDetails(ActionItem item) {
        Resources res = getResources();
        PackageManager pm = getPackageManager();
        Drawable defaultIcon = getDrawable(R.drawable.sym_def_app_icon);
        List<AppInfo> theAppList = AppLoader.getTheAppList();
        List<EasyDialog.ListItem> items = new ArrayList<EasyDialog.ListItem>();
        for (String pn : item.packages) {
            boolean success = false;
            Object successObj = item.map.get(pn);
            if (successObj != null && successObj instanceof Boolean) {
                success = (Boolean) successObj;
            }
            String name = pn;
            Object nameObj = item.appNames.get(pn);
            if (nameObj != null && nameObj instanceof String) {
                name = (String) nameObj;
            }
            Drawable icon = defaultIcon;
            if (theAppList != null) {
                for (AppInfo appInfo : theAppList) {
                    if (appInfo.packageName.equals(pn)) {
                        icon = appInfo.getAppIcon(res, pm);
                        name = appInfo.getAppName(pm);
                    }
                }
            }
            EasyDialog.ListItem listItem = new EasyDialog.ListItem();
            listItem.icon = icon;
            listItem.label = name;
            listItem.subLabel = getString(success ? R.string.success : R.string.failed);
            listItem.subLabelColor = success ? Color.GREEN : Color.RED;
            items.add(listItem);
        }
        new EasyDialog.Builder(mContext)
                .setTitle(item.actionName)
                .setIcon(AppAction.getActionDrawableId(item.action))
                .setItems(items, null)
                .setPositiveButton(R.string.db_close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Formats the time relative to now at minute resolution with abbreviated units; it is only
     * called when an ActionItem is built.
     */
    private String getDateAgo(long startDate) {
        long currentTime = System.currentTimeMillis();
        CharSequence timespan = DateUtils.getRelativeTimeSpanString(startDate, currentTime,
                DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE);
        return timespan.toString();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows still "in_progress" show a toast rather than the details dialog.
        if (mAdapter.getItem(position).state.equals("in_progress")) {
            Util.showLongToast(getApplicationContext(),
                    getString(R.string.tst_action_is_still_running));
        } else {
            showDetails(mAdapter.getItem(position));
        }
    }

}
