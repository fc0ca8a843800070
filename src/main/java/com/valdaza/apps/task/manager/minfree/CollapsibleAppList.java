/*
 * Base view for a collapsible section that shows apps as hand-built rows and also provides a grid
 * adapter for picking apps. It shares two lists with subclasses: enabledApps backs the rows drawn
 * by rebuildList, and apps backs AppAdapter. Subclasses must assign contentLayout,
 * addButtonLayout, overflowLayout and overflowIcon before calling the setters,
 * applyCollapsedState, collapse, expand or rebuildList, because the constructor here leaves them
 * unset. The collapsed flag is persisted in preferences under collapseKey, and loadApps resolves
 * package names on a background thread before posting the result through handler.
 */
package com.valdaza.apps.task.manager.minfree;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdaza.apps.app.manager.icon.IconCache;
import com.valdaza.apps.task.manager.TaskManagerResources;
import com.valdaza.apps.task.manager.util.TaskPreferences;
import com.valdaza.apps.util.typeface.TypefaceHelper;
import com.valdaza.apps.views.BaseView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CollapsibleAppList extends BaseView {
    /**
     * Orders entries by label, ignoring case; the first comparison of an entry loads and caches
     * its label through the package manager.
     */
    protected static final Comparator<AppEntry> APP_NAME_COMPARATOR = new Comparator<AppEntry>() {
        @Override
        public int compare(AppEntry object1, AppEntry object2) {
            return object1.getLabel().compareToIgnoreCase(object2.getLabel());
        }
    };

    protected LinearLayout contentLayout;
    protected RelativeLayout addButtonLayout;
    protected RelativeLayout overflowLayout;
    protected ImageView overflowIcon;

    /**
     * Candidates shown by AppAdapter. The adapter reads this list directly, so any change needs
     * notifyDataSetChanged on the adapter.
     */
    protected List<AppEntry> apps;
    /**
     * Entries drawn as rows by rebuildList, which sorts this list in place on every call.
     */
    protected List<AppEntry> enabledApps;
    protected TaskPreferences preferences;

    protected Typeface titleTypeface;
    protected Typeface subtitleTypeface;

    protected String collapseKey = "collapse_view";
    protected String emptyTitle;
    protected String emptyHint;

    protected OnAppClickListener itemClickListener;

    public CollapsibleAppList(Context context, ViewGroup root) {
        super(context, root);
        apps = new ArrayList<AppEntry>();
        enabledApps = new ArrayList<AppEntry>();
        preferences = new TaskPreferences(context);
        AssetManager assets = context.getAssets();
        subtitleTypeface = TypefaceHelper.getRobotoLight(assets);
        titleTypeface = TypefaceHelper.getRobotoRegular(assets);
    }

    /**
     * Lowercases the phrase, then uppercases each letter that comes at the start or after a
     * whitespace, period or apostrophe. Other non-letters leave the flag unchanged, so "3d print"
     * becomes "3D Print" and "o'neil st." becomes "O'Neil St.".
     */
    public static String capitalizeWords(String phrase) {
        char[] phraseChar = phrase.toLowerCase().toCharArray();
        // 0 means the next letter starts a word; 1 means the scan is inside a word.
        int lastCharType = 0; // Help keep track of previous char
        for (int i = 0; i < phraseChar.length; i++) {
            // Capitalize the first letter of each word
            if (lastCharType == 0 && Character.isLetter(phraseChar[i])) {
                phraseChar[i] = Character.toUpperCase(phraseChar[i]);
                lastCharType = 1;
            } else if (Character.isWhitespace(phraseChar[i]) || phraseChar[i] == '.' || phraseChar[i] == '\'')
                lastCharType = 0;
        }
        return String.valueOf(phraseChar);
    }

    protected void setAddButtonListener(OnClickListener listener) {
        addButtonLayout.setOnClickListener(listener);
    }

    protected void setItemClickListener(OnAppClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Resolves each name on a new thread and silently skips packages that are not installed. It
     * then replaces enabledApps and redraws the rows inside a runnable posted through handler;
     * rebuildList sorts the result by label.
     */
    public void loadApps(final List<String> packageNames) {
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();

                final List<AppEntry> loaded = new ArrayList<AppEntry>();
                for (String packageName : packageNames)
                    try {
                        ApplicationInfo info = getPackageManager().getApplicationInfo(packageName, 0);
                        loaded.add(new AppEntry(info));
                    } catch (NameNotFoundException e) {
                    }

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        enabledApps.clear();
                        enabledApps.addAll(loaded);
                        rebuildList();
                    }
                });
            }
        }.start();
    }

    protected void setOverflowListener(OnClickListener listener) {
        overflowLayout.setOnClickListener(listener);
    }

    /**
     * Only hides views when the saved flag is true. When the flag is false, the layout keeps the
     * visibility it was inflated with.
     */
    protected void applyCollapsedState() {
        if (preferences.getBoolean(collapseKey, false)) {
            overflowIcon.setImageResource(TaskManagerResources.drawable.ic_action_expand);
            contentLayout.setVisibility(View.GONE);
            addButtonLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Clears and recreates every row from enabledApps, or shows emptyTitle and emptyHint when the
     * list is empty. Sizes are converted from dp once per call.
     */
    protected void rebuildList() {
        contentLayout.removeAllViews();

        Collections.sort(enabledApps, APP_NAME_COMPARATOR);

        int itemPadding = (int) convertDpToPx(20, context);
        int itemTopMargin = (int) convertDpToPx(2, context);
        int itemBottomMargin = (int) convertDpToPx(2, context);
        int itemLeftMargin = (int) convertDpToPx(12, context);
        int iconSize = (int) convertDpToPx(30, context);

        final int count = enabledApps.size();
        if (count == 0) {
            TextView text = new TextView(context);
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textParams.setMargins(0, (int) convertDpToPx(15, context), 0, 0);
            text.setLayoutParams(textParams);
            text.setGravity(Gravity.CENTER_HORIZONTAL);
            text.setText(emptyTitle);
            text.setTypeface(titleTypeface);
            text.setTextSize(18);
            contentLayout.addView(text);

            TextView hint = new TextView(context);
            LinearLayout.LayoutParams hintParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            int margin = (int) convertDpToPx(2, context);
            // The negative top margin pulls the hint 2dp up toward the title, with the same 2dp
            // added below it.
            hintParams.setMargins(0, -margin, 0, margin);
            hint.setLayoutParams(hintParams);
            hint.setGravity(Gravity.CENTER_HORIZONTAL);
            hint.setText(emptyHint);
            hint.setTypeface(subtitleTypeface);
            hint.setTextSize(16);
            contentLayout.addView(hint);
        }

        for (int i = 0; i < count; i++) {
            final AppEntry entry = enabledApps.get(i);

            LinearLayout layout = new LinearLayout(context);
            layout.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            layout.setClickable(true);
            layout.setBackgroundResource(TaskManagerResources.drawable.list_selector_holo_dark);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            // The listener field is read at click time, so rows built before setItemClickListener
            // still reach the later listener; when none is set, clicks do nothing.
            layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null)
                        itemClickListener.onAppClick(v, entry);
                }
            });

            ImageView appIcon = new ImageView(context);
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
            iconParams.leftMargin = itemPadding;
            iconParams.topMargin = itemTopMargin;
            iconParams.bottomMargin = itemBottomMargin;
            iconParams.gravity = Gravity.CENTER_VERTICAL;
            appIcon.setLayoutParams(iconParams);
            appIcon.setImageDrawable(entry.getIcon());

            TextView appName = new TextView(context);
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textParams.gravity = Gravity.CENTER_VERTICAL;
            textParams.leftMargin = itemLeftMargin;
            appName.setLayoutParams(textParams);
            appName.setSingleLine(true);
            appName.setText(entry.getLabel());
            appName.setTextSize(18);
            appName.setTypeface(titleTypeface);

            layout.addView(appIcon);
            layout.addView(appName);

            contentLayout.addView(layout);

            // Dividers go only between rows: three entries get two dividers, and a single entry
            // gets none.
            if (i < count - 1)
                addDivider();
        }
    }

    protected void addDivider() {
        LinearLayout divider = new LinearLayout(context);
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 1);
        dividerParams.setMargins(dpToPx(8), 0, dpToPx(10), 0);
        divider.setLayoutParams(dividerParams);
        divider.setBackgroundColor(getColor(TaskManagerResources.color.holo));
        contentLayout.addView(divider);
    }

    /**
     * The flag is saved and the add button hidden at once, but the content is hidden only in
     * onAnimationEnd so the slide-up stays visible. If the content is already gone, no animation
     * runs.
     */
    protected void collapse() {
        preferences.putBoolean(collapseKey, true);
        addButtonLayout.setVisibility(View.GONE);
        overflowIcon.setImageResource(TaskManagerResources.drawable.ic_action_expand);

        if (contentLayout.getVisibility() != View.GONE) {
            Animation slideUp = AnimationUtils.loadAnimation(context, TaskManagerResources.anim.disappear);
            slideUp.setAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    contentLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }
            });

            contentLayout.startAnimation(slideUp);
        }
    }

    /**
     * The content and add button are made visible before the slide-down starts so the animation is
     * seen; both views share one Animation instance.
     */
    protected void expand() {
        preferences.putBoolean(collapseKey, false);

        if (contentLayout.getVisibility() != View.VISIBLE) {
            overflowIcon.setImageResource(TaskManagerResources.drawable.abs__ic_menu_moreoverflow_holo_dark);
            addButtonLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.VISIBLE);
            Animation slideDown = AnimationUtils.loadAnimation(context, TaskManagerResources.anim.appear);
            contentLayout.startAnimation(slideDown);
            addButtonLayout.startAnimation(slideDown);
        }
    }

    /**
     * Wraps an ApplicationInfo with a picker check flag and a lazily loaded icon and label, so
     * each is fetched at most once per entry.
     */
    protected class AppEntry {
        public ApplicationInfo appInfo;
        public boolean selected;
        private Drawable icon;
        private String label;

        public AppEntry(ApplicationInfo info) {
            this(info, false);
        }

        public AppEntry(ApplicationInfo appInfo, boolean selected) {
            this.appInfo = appInfo;
            this.selected = selected;
        }

        /**
         * Looks in IconCache first, then loads from the package manager and stores the result in
         * the cache. On OutOfMemoryError it falls back to the default app icon, which is kept in
         * the entry but not cached.
         */
        public Drawable getIcon() {
            if (icon == null) {
                icon = IconCache.getInstance().getIcon(getResources(), appInfo.packageName);
                if (icon == null) {
                    try {
                        icon = appInfo.loadIcon(getPackageManager());
                        IconCache.getInstance().put(appInfo.packageName, icon);
                    } catch (OutOfMemoryError e) {
                        icon = getResources().getDrawable(TaskManagerResources.drawable.sym_def_app_icon);
                    }
                }
            }

            return icon;
        }

        public String getLabel() {
            if (label == null)
                label = appInfo.loadLabel(getPackageManager()).toString();

            return label;
        }

        public boolean isSystem() {
            return (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        }
    }

    /**
     * Grid adapter over the outer apps list; each position indexes that list directly.
     */
    protected class AppAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public AppAdapter() {
            inflater = LayoutInflater.from(getContext());
        }

        public AppEntry getAppAt(int position) {
            return apps.get(position);
        }

        @Override
        public int getCount() {
            return apps.size();
        }

        @Override
        public Object getItem(int position) {
            return getAppAt(position);
        }

        @Override
        public long getItemId(int position) {
            // AppEntry does not override hashCode, so ids are identity hash codes of the entry
            // objects, not derived from the package.
            return apps.get(position).hashCode();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AppViewHolder viewHolder;
            // A recycled view keeps its holder in the tag, so the three child views are looked up
            // only when a view is first inflated.
            if (convertView == null) {
                viewHolder = new AppViewHolder();
                convertView = inflater.inflate(TaskManagerResources.layout.gv_item_simple_app, null);
                viewHolder.nameView = (TextView) convertView.findViewById(TaskManagerResources.id.app_name);
                viewHolder.iconView = (ImageView) convertView.findViewById(TaskManagerResources.id.icon);
                viewHolder.checkView = (ImageView) convertView.findViewById(TaskManagerResources.id.checkmark_icon);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (AppViewHolder) convertView.getTag();
            }

            AppEntry item = getAppAt(position);
            viewHolder.nameView.setText(item.getLabel());
            viewHolder.iconView.setImageDrawable(item.getIcon());
            // Both branches set the background and the checkmark, because a recycled view may
            // still show the previous entry's state.
            if (item.selected) {
                convertView.setBackgroundResource(TaskManagerResources.drawable.list_checked);
                viewHolder.checkView.setVisibility(View.VISIBLE);
            } else {
                convertView.setBackgroundColor(Color.TRANSPARENT);
                viewHolder.checkView.setVisibility(View.GONE);
            }

            return convertView;
        }

        private class AppViewHolder {
            private TextView nameView;
            private ImageView iconView;
            private ImageView checkView;
        }
    }

    /**
     * Callback for row taps in rebuildList; it receives the tapped row view and that row's entry.
     */
    protected interface OnAppClickListener {
        void onAppClick(View v, AppEntry info);
    }
}
