/*
 * Base view that shows a list of installed apps as a collapsible section of rows built in code
 * inside mMainLayout, plus a grid adapter and app wrapper that subclasses use for a picker.
 * Subclasses assign the layout and menu views, the empty texts and a collapse key, then call
 * setInitialVisibility. load turns package names into AppInfo on a worker thread and posts the
 * result back through sHandler, where mListItems is replaced and loadList redraws. AppInfo loads
 * label and icon lazily; rows, grid and sorting all read through it. The collapsed state is kept
 * in mPrefs under mCollpaseViewKey.
 */
package com.valdaza.apps.task.manager.data;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdaza.apps.app.manager.appicon.AppIconCache;
import com.valdaza.apps.task.manager.R;
import com.valdaza.apps.task.manager.util.TaskPrefs;
import com.valdaza.apps.util.ui.Font;
import com.valdaza.apps.views.AndroidView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SlideMenuAppList extends AndroidView {

	/**
	 * Reads mAppList directly, so any change to that list must be followed by notifyDataSetChanged
	 * on the main thread.
	 */
	protected class SimpleGridAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public SimpleGridAdapter() {
			mInflater = LayoutInflater.from(getContext());
		}

		@Override
		public int getCount() {
			return mAppList.size();
		}

		@Override
		public AppInfo getItem(int position) {
			return mAppList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids come from the AppInfo object's hash, so they follow the item rather than its
			// position after re-sorting.
			return mAppList.get(position).hashCode();
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {
			ViewHolder holder;
			// New views get a ViewHolder in their tag; recycled views reuse it and skip the
			// findViewById lookups.
			if (v == null) {
				holder = new ViewHolder();
				v = mInflater.inflate(R.layout.gv_item_simple_app, null);
				holder.name = (TextView) v.findViewById(R.id.app_name);
				holder.icon = (ImageView) v.findViewById(R.id.icon);
				holder.checkicon = (ImageView) v.findViewById(R.id.checkmark_icon);
				v.setTag(holder);
			} else {
				holder = (ViewHolder) v.getTag();
			}
			AppInfo appInfo = getItem(position);

			holder.name.setText(appInfo.getAppName());
			holder.icon.setImageDrawable(appInfo.getAppIcon());

			// Both branches set the background and the check icon, because a recycled view still
			// shows the state of the item it last held.
			if (appInfo.isChecked) {
				v.setBackgroundResource(R.drawable.list_checked);
				holder.checkicon.setVisibility(View.VISIBLE);
			} else {
				v.setBackgroundColor(0x0000000);
				holder.checkicon.setVisibility(View.GONE);
			}

			return v;
		}

		private class ViewHolder {
			private TextView name;
			private ImageView icon;
			private ImageView checkicon;
		}
	}

	/**
	 * Wraps an ApplicationInfo with a mutable check flag for the picker. Label and icon are loaded
	 * on first access, which can happen on the main thread from getView or a sort.
	 */
	protected class AppInfo {
		public ApplicationInfo applicationInfo;
		public boolean isChecked;
		private Drawable appIcon;
		private String appName;

		public AppInfo(ApplicationInfo applicationInfo) {
			this(applicationInfo, false);
		}

		public AppInfo(ApplicationInfo applicationInfo, boolean isChecked) {
			this.applicationInfo = applicationInfo;
			this.isChecked = isChecked;
		}

		public void setAppIcon(Drawable appIcon) {
			this.appIcon = appIcon;
		}

		public Drawable getAppIcon() {
			// Use the cached icon when available, otherwise load and cache it

			if (appIcon == null) {
				// Tries the shared icon cache by package name first, then the package manager, and
				// caches the result. On OutOfMemoryError the default icon is used but not cached,
				// so later lookups try again.
				appIcon = AppIconCache.getInstance().get(getResources(), applicationInfo.packageName);
				if (appIcon == null) {
					try {
						appIcon = applicationInfo.loadIcon(getPackageManager());
						AppIconCache.getInstance().put(applicationInfo.packageName, appIcon);
					} catch (OutOfMemoryError e) {
						appIcon = getResources().getDrawable(R.drawable.sym_def_app_icon);
					}
				}
			}
			return appIcon;
		}

		public String getAppName() {
			if (appName == null) {
				// Cached per instance; the first call often comes from APP_NAME_COMPARATOR during
				// a sort.
				appName = applicationInfo.loadLabel(getPackageManager()).toString();
			}
			return appName;
		}

		public boolean isSystemApp() {
			return (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
		}

	}

	protected interface OnAppClickListener {
		public void onClick(View listItem, AppInfo item);
	}

	/**
	 * Case-insensitive by label. Because it calls getAppName, sorting can trigger label loads from
	 * the package manager.
	 */
	protected static final Comparator<AppInfo> APP_NAME_COMPARATOR = new Comparator<AppInfo>() {
		@Override
		public int compare(AppInfo app1, AppInfo app2) {
			return app1.getAppName().compareToIgnoreCase(app2.getAppName());
		}
	};
	protected List<AppInfo> mAppList = new ArrayList<AppInfo>();
	protected OnAppClickListener mOnAppClickListener;
	protected TaskPrefs mPrefs;
	protected String mCollpaseViewKey = "collapse_view";

	/**
	 * Apps shown as rows; replaced by load and sorted in place by loadList.
	 */
	protected List<AppInfo> mListItems = new ArrayList<AppInfo>();
	protected LinearLayout mMainLayout;
	protected RelativeLayout mMenuItemAdd;
	protected RelativeLayout mMenuItemOverflow;
	protected ImageView mOverflowIcon;
	protected Typeface mRobotoLight;
	protected Typeface mRobotoRegular;
	protected String mEmptyListText1;
	protected String mEmptyListText2;

	public SlideMenuAppList(Context context, ViewGroup rootView) {
		super(context, rootView);

		// Default store; subclasses may replace it after this constructor returns.
		mPrefs = new TaskPrefs(context);

		final AssetManager am = context.getAssets();
		mRobotoLight = Font.getRobotoLight(am);
		mRobotoRegular = Font.getRobotoRegular(am);
	}

	protected void setOnAppClickListener(OnAppClickListener listener) {
		mOnAppClickListener = listener;
	}

	protected void setOnAddClickListener(View.OnClickListener listener) {
		mMenuItemAdd.setOnClickListener(listener);
	}

	protected void setOverflowClickListener(View.OnClickListener listener) {
		mMenuItemOverflow.setOnClickListener(listener);
	}

	protected void setInitialVisibility() {
		// Only the collapsed case changes anything; otherwise the views keep their current
		// visibility.
		if (mPrefs.getBoolean(mCollpaseViewKey, false)) {
			mOverflowIcon.setImageResource(R.drawable.ic_action_expand);
			mMainLayout.setVisibility(View.GONE);
			mMenuItemAdd.setVisibility(View.GONE);
		}
	}

	/**
	 * Loads list from package names
	 */
	public void load(final List<String> list) {
		// Names that are not installed are skipped with no error. Example: [a, missing] gives one
		// row, and an empty list gives the empty-state texts. The result replaces mListItems as a
		// whole.
		new Thread() {
			public void run() {
				Looper.prepare();

				final List<AppInfo> items = new ArrayList<AppInfo>();
				for (String line : list) {
					try {
						ApplicationInfo ai = getPackageManager().getApplicationInfo(line, 0);
						items.add(new AppInfo(ai));
					} catch (PackageManager.NameNotFoundException e) {}
				}
				sHandler.post(new Runnable() {
					public void run() {
						mListItems.clear();
						mListItems.addAll(items);
						loadList();
					}
				});
			}
		}.start();
	}

	/**
	 * Loads a slide menu view from ListItems list
	 */
	protected void loadList() {
		// Rows are rebuilt from scratch on every call; the sort also reorders mListItems itself.
		mMainLayout.removeAllViews();

		Collections.sort(mListItems, APP_NAME_COMPARATOR);

		final int margin20 = (int) AndroidView.convertDpToPixel(20, mContext);
		final int margin2 = (int) AndroidView.convertDpToPixel(2, mContext);
		final int margin12 = (int) AndroidView.convertDpToPixel(12, mContext);
		final int icsize = (int) AndroidView.convertDpToPixel(30, mContext);

		int taskListSize = mListItems.size();
		// With no items the two empty texts are shown and the loop below adds nothing.
		if (taskListSize == 0) {
			TextView text1 = new TextView(mContext);
			LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			textLp.setMargins(0, (int) AndroidView.convertDpToPixel(15, mContext), 0, 0);
			text1.setLayoutParams(textLp);
			text1.setGravity(Gravity.CENTER_HORIZONTAL);
			text1.setText(mEmptyListText1);
			text1.setTypeface(mRobotoRegular);
			text1.setTextSize(18);

			mMainLayout.addView(text1);

			TextView text2 = new TextView(mContext);
			LinearLayout.LayoutParams textLp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			int padding = (int) AndroidView.convertDpToPixel(2, mContext);
			// The negative top margin pulls the second text 2dp up toward the first.
			textLp2.setMargins(0, -padding, 0, padding);
			text2.setLayoutParams(textLp2);
			text2.setGravity(Gravity.CENTER_HORIZONTAL);
			text2.setText(mEmptyListText2);
			text2.setTypeface(mRobotoLight);
			text2.setTextSize(16);

			mMainLayout.addView(text2);
		}

		LinearLayout.LayoutParams layoutParams;
		for (int i = 0; i < taskListSize; i++) {
			final AppInfo appInfo = mListItems.get(i);
			LinearLayout appItem = new LinearLayout(mContext);
			layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			appItem.setLayoutParams(layoutParams);
			appItem.setClickable(true);
			appItem.setBackgroundResource(R.drawable.list_selector_holo_dark);
			appItem.setOrientation(LinearLayout.HORIZONTAL);
			// Each row captures its own AppInfo. mOnAppClickListener is read at click time, so it
			// can be set after the rows are built.
			appItem.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (mOnAppClickListener != null) {
						mOnAppClickListener.onClick(v, appInfo);
					}
				}
			});

			ImageView icon = new ImageView(mContext);
			LinearLayout.LayoutParams icLP = new LinearLayout.LayoutParams(icsize, icsize);
			icLP.leftMargin = margin20;
			icLP.topMargin = margin2;
			icLP.bottomMargin = margin2;
			icLP.gravity = Gravity.CENTER_VERTICAL;
			icon.setLayoutParams(icLP);
			icon.setImageDrawable(appInfo.getAppIcon());

			TextView appName = new TextView(mContext);
			LinearLayout.LayoutParams labLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			labLP.gravity = Gravity.CENTER_VERTICAL;
			labLP.leftMargin = margin12;
			appName.setLayoutParams(labLP);
			appName.setSingleLine(true);
			appName.setText(appInfo.getAppName());
			appName.setTextSize(18);
			appName.setTypeface(mRobotoRegular);

			appItem.addView(icon);
			appItem.addView(appName);
			mMainLayout.addView(appItem);

			// Dividers go only between rows: n rows get n-1 dividers.
			if (i < (taskListSize - 1)) {
				addLayoutDivider();
			}
		}
	}

	protected void addLayoutDivider() {
		LinearLayout layoutDivider = new LinearLayout(mContext);
		// The divider is 1px high, inset 8dp on the left and 10dp on the right.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
		layoutParams.setMargins(convertDpToPx(8), 0, convertDpToPx(10), 0);
		layoutDivider.setLayoutParams(layoutParams);
		layoutDivider.setBackgroundColor(getColor(R.color.holo));
		mMainLayout.addView(layoutDivider);
	}

	protected void collapseView() {
		// The preference is saved at once, but the layout is hidden only when the animation ends.
		mPrefs.setBoolean(mCollpaseViewKey, true);
		mMenuItemAdd.setVisibility(View.GONE);
		mOverflowIcon.setImageResource(R.drawable.ic_action_expand);
		if (mMainLayout.getVisibility() != View.GONE) {
			Animation disappear = AnimationUtils.loadAnimation(mContext, R.anim.disappear);
			disappear.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationEnd(Animation animation) {
					mMainLayout.setVisibility(View.GONE);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {}

				@Override
				public void onAnimationStart(Animation animation) {}
			});
			mMainLayout.startAnimation(disappear);
		}
	}

	protected void expandView() {
		mPrefs.setBoolean(mCollpaseViewKey, false);
		// The visibility check keeps an already visible section from replaying the appear
		// animation.
		if (mMainLayout.getVisibility() != View.VISIBLE) {
			mOverflowIcon.setImageResource(R.drawable.ic_menu_more);
			mMenuItemAdd.setVisibility(View.VISIBLE);
			mMainLayout.setVisibility(View.VISIBLE);
			Animation appear = AnimationUtils.loadAnimation(mContext, R.anim.appear);
			mMainLayout.startAnimation(appear);
			mMenuItemAdd.startAnimation(appear);
		}
	}

	/**
	 * Capitalizes the first letter of each word
	 * 
	 * @param line
	 *            - Input string
	 * @return Capitalized string
	 */
	public static String capitalizeString(String line) {
		// The input is lowercased, then a letter is uppercased when it is the first letter after a
		// start, a space, '.' or an apostrophe. Example: "IGNORE list" becomes "Ignore List". A
		// null line throws NullPointerException.
		boolean capitalizeNext = false;
		char[] chars = line.toLowerCase().toCharArray();

		for (int i = 0; i < chars.length; i++) {
			if (!capitalizeNext && Character.isLetter(chars[i])) {
				capitalizeNext = true;
				chars[i] = Character.toUpperCase(chars[i]);
			} else if ((Character.isWhitespace(chars[i])) || (chars[i] == '.') || (chars[i] == '\'')) {
				capitalizeNext = false;
			}
		}
		return String.valueOf(chars);
	}
}
