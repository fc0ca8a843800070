/*
 * Builds and fills one app-list row or grid cell for the adapter's current appListStyle. The
 * constructor inflates the layout for that style, looks up only the views that layout has, and
 * stores itself as the view's tag. A caller binds an AppInfo with setAppInfo(AppInfo) and then
 * calls setListItem, which applies the background, icon, texts, check state, colors, icon click
 * handling, backup and process indicators and fonts in that order. Views missing from a layout
 * stay null, so each step checks the style or null before touching them. An icon that AppInfo does
 * not already hold is built on a new thread and set through the adapter's shared handler.
 */
package com.valdaza.apps.app.manager.adapter;

import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.app.manager.util.AppUtils;
import com.valdaza.apps.task.manager.types.Task;
import com.valdaza.apps.task.manager.util.TaskLoader;
import com.jrummyapps.appmanager.R;

public class AppViewHolder {

	private AppListAdapter mAdapter;
	private View convertView;

	/**
	 * Item currently bound to this holder. setListItem and both click listeners read it when they
	 * run, and the background icon load compares against it to drop results for an item no longer
	 * shown.
	 */
	private AppInfo appInfo;

	private RelativeLayout iconHolder;
	private ImageView iconImageView;
	private TextView appName, appVersion, appDate, appSize;
	private ImageView processIcon;
	private ImageView backupIcon;
	private ImageView checkmarkIcon;
	private CheckBox checkBox;

	/**
	 * Which view fields get filled depends on the style. For example, Simple_Grid finds only the
	 * checkmark besides the three common views, so appVersion, appDate, appSize, processIcon and
	 * backupIcon stay null for it.
	 */
	public AppViewHolder(AppListAdapter adapter) {
		mAdapter = adapter;
		switch (mAdapter.getAdapterPrefs().appListStyle) {
		case Simple_List:
			convertView = mAdapter.mInflater.inflate(R.layout.lv_item_simple_app, null);
			appVersion = (TextView) convertView.findViewById(R.id.app_version);
			processIcon = (ImageView) convertView.findViewById(R.id.app_running_indicator);
			backupIcon = (ImageView) convertView.findViewById(R.id.backup_indicator);
			checkmarkIcon = (ImageView) convertView.findViewById(R.id.checkmark_icon);
			break;
		case Detailed_List:
			convertView = mAdapter.mInflater.inflate(R.layout.lv_item_detailed_app, null);
			appVersion = (TextView) convertView.findViewById(R.id.app_version);
			appDate = (TextView) convertView.findViewById(R.id.last_modified_date);
			appSize = (TextView) convertView.findViewById(R.id.apk_size);
			processIcon = (ImageView) convertView.findViewById(R.id.app_running_indicator);
			backupIcon = (ImageView) convertView.findViewById(R.id.backup_indicator);
			checkmarkIcon = (ImageView) convertView.findViewById(R.id.checkmark_icon);
			break;
		case Simple_Grid:
			convertView = mAdapter.mInflater.inflate(R.layout.gv_item_simple_app, null);
			checkmarkIcon = (ImageView) convertView.findViewById(R.id.checkmark_icon);
			break;
		case Detailed_Grid:
			convertView = mAdapter.mInflater.inflate(R.layout.gv_item_detailed_app, null);
			appVersion = (TextView) convertView.findViewById(R.id.app_version);
			appSize = (TextView) convertView.findViewById(R.id.apk_size);
			processIcon = (ImageView) convertView.findViewById(R.id.app_running_indicator);
			backupIcon = (ImageView) convertView.findViewById(R.id.backup_indicator);
			checkmarkIcon = (ImageView) convertView.findViewById(R.id.checkmark_icon);
			break;
		// CheckBox_List and any unlisted style use the cloud-app layout. It has a CheckBox instead
		// of a checkmark icon, and its size view uses the app_size id rather than apk_size.
		case CheckBox_List:
		default:
			convertView = mAdapter.mInflater.inflate(R.layout.lv_item_cloud_app, null);
			iconHolder = (RelativeLayout) convertView.findViewById(R.id.icon_placeholder);
			iconImageView = (ImageView) convertView.findViewById(R.id.icon);
			appName = (TextView) convertView.findViewById(R.id.app_name);
			appVersion = (TextView) convertView.findViewById(R.id.app_version);
			appDate = (TextView) convertView.findViewById(R.id.last_modified_date);
			appSize = (TextView) convertView.findViewById(R.id.app_size);
			checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
			break;
		}

		// These three views are looked up for every style after the switch, so each layout must
		// define these ids.
		iconHolder = (RelativeLayout) convertView.findViewById(R.id.icon_placeholder);
		iconImageView = (ImageView) convertView.findViewById(R.id.icon);
		appName = (TextView) convertView.findViewById(R.id.app_name);
		// The id comes from the style enum constant's hashCode, which is identity-based, so it is
		// only comparable within the same process.
		convertView.setId(mAdapter.getAdapterPrefs().appListStyle.hashCode());
		convertView.setTag(this);
	}

	public View getConvertView() {
		return convertView;
	}

	public void setAppInfo(AppInfo appInfo) {
		this.appInfo = appInfo;
	}

	public AppInfo getAppInfo() {
		return this.appInfo;
	}

	private void setAppIcon() {
		boolean toGrayScale = mAdapter.mAdapterPrefs.indicateFrozenApps
				&& appInfo.isFrozen(mAdapter.mPackageManager);
		mAdapter.mAppIconLoader.setAppIconImageView(toGrayScale, iconImageView, appInfo);
	}

	/**
	 * Simple_Grid skips the version because its layout has no version view. Detailed_Grid gets
	 * only the size; Detailed_List and CheckBox_List get size and date, the date formatted with
	 * the dateFormat preference. Simple_List shows only name and version.
	 */
	private void setAppInfo() {
		appName.setText(appInfo.getAppName(mAdapter.mPackageManager));

		if (mAdapter.mAdapterPrefs.appListStyle != AdapterPrefs.AppListStyle.Simple_Grid) {
			if (mAdapter.mAdapterPrefs.showAppVersion) {
				appVersion.setText(appInfo.getShortVersionName());
				appVersion.setVisibility(View.VISIBLE);
			} else
				appVersion.setVisibility(View.GONE);
		}

		if (mAdapter.mAdapterPrefs.appListStyle == AdapterPrefs.AppListStyle.Detailed_Grid) {
			appSize.setText(appInfo.getAppSizeStr(mAdapter.mContext));
		} else if (mAdapter.mAdapterPrefs.appListStyle == AdapterPrefs.AppListStyle.Detailed_List
				|| mAdapter.mAdapterPrefs.appListStyle == AdapterPrefs.AppListStyle.CheckBox_List) {
			appSize.setText(appInfo.getAppSizeStr(mAdapter.mContext));
			appDate.setText(appInfo.getLastModifiedDate(mAdapter.mAdapterPrefs.dateFormat));
		}
	}

	/**
	 * Layouts with a checkmark icon show it exactly when isChecked is true. Only the CheckBox_List
	 * layout has a checkBox instead. Its listener reads appInfo at click time, so it acts on
	 * whichever item is bound then. It either toggles isChecked and has the adapter redraw, or
	 * passes iconHolder to the adapter's icon click listener.
	 */
	private void setCheckmark() {
		if (checkmarkIcon != null) {
			checkmarkIcon.setVisibility(appInfo.isChecked ? View.VISIBLE : View.GONE);
		} else if (checkBox != null) {
			checkBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mAdapter.mAdapterPrefs.toggleCheckOnIconClick) {
						appInfo.isChecked = !appInfo.isChecked;
						mAdapter.notifyDataSetChanged();
					} else if (mAdapter.mOnIconClickListener != null) {
						mAdapter.mOnIconClickListener.onClick(mAdapter, iconHolder, appInfo);
					}
				}
			});
			checkBox.setChecked(appInfo.isChecked);
		}
	}

	/**
	 * True only when showAppColors is on and the item style is not Gradient. For Gradient items,
	 * setItemBackground marks system apps with a separate background instead.
	 */
	private boolean shouldSetLocationColors() {
		if (!mAdapter.mAdapterPrefs.showAppColors)
			return false;
		return mAdapter.mAdapterPrefs.appItemStyle != AdapterPrefs.AppItemStyle.Gradient
				|| !mAdapter.mAdapterPrefs.showAppColors;
	}

	/**
	 * The version is recolored only in list styles with the version shown; grid styles keep the
	 * theme color for it.
	 */
	private boolean shouldSetVersionColor() {
		return mAdapter.mAdapterPrefs.showAppVersion
				&& mAdapter.mAdapterPrefs.appListStyle != AdapterPrefs.AppListStyle.Simple_Grid
				&& mAdapter.mAdapterPrefs.appListStyle != AdapterPrefs.AppListStyle.Detailed_Grid;
	}

	/**
	 * Both colors start at the theme's app color. A system app, or else a private app, then
	 * replaces the name color, and the version color too where shouldSetVersionColor allows.
	 * Example: Light_Theme, Simple_List, showAppColors and showAppVersion on, not Gradient, system
	 * app: name and version both get systemAppColor. The system check runs first, so an app
	 * reporting both gets the system color.
	 */
	private void setAppLocationIndicator() {
		int versionColor;
		int nameColor;
		if (mAdapter.mAdapterPrefs.appListTheme == AdapterPrefs.AppListTheme.Light_Theme) {
			versionColor = mAdapter.mAdapterPrefs.lightThemeAppColor;
			nameColor = mAdapter.mAdapterPrefs.lightThemeAppColor;
		} else {
			versionColor = mAdapter.mAdapterPrefs.darkThemeAppColor;
			nameColor = mAdapter.mAdapterPrefs.darkThemeAppColor;
		}
		if (shouldSetLocationColors()) {
			if (appInfo.isSystemApp()) {
				nameColor = mAdapter.mAdapterPrefs.systemAppColor;
				if (shouldSetVersionColor())
					versionColor = mAdapter.mAdapterPrefs.systemAppColor;
			} else if (appInfo.isPrivateApp()) {
				nameColor = mAdapter.mAdapterPrefs.privateAppColor;
				if (shouldSetVersionColor())
					versionColor = mAdapter.mAdapterPrefs.privateAppColor;
			}
		}
		appName.setTextColor(nameColor);
		// Simple_Grid has no version view, so its color is skipped.
		if (mAdapter.mAdapterPrefs.appListStyle != AdapterPrefs.AppListStyle.Simple_Grid)
			appVersion.setTextColor(versionColor);
	}

	/**
	 * Icon clicks are wired only outside Simple_Grid, and only when a click would do something:
	 * toggle the check or call the adapter's listener. Otherwise the holder is made non-clickable
	 * and its background color cleared. The listener checks the preference again at click time.
	 */
	private void setIconHolderClickListener() {
		if (mAdapter.mAdapterPrefs.appListStyle != AdapterPrefs.AppListStyle.Simple_Grid
				&& (mAdapter.mAdapterPrefs.toggleCheckOnIconClick || mAdapter.mOnIconClickListener != null)) {
			iconHolder.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mAdapter.mAdapterPrefs.toggleCheckOnIconClick) {
						appInfo.isChecked = !appInfo.isChecked;
						mAdapter.notifyDataSetChanged();
					} else if (mAdapter.mOnIconClickListener != null) {
						mAdapter.mOnIconClickListener.onClick(mAdapter, v, appInfo);
					}
				}
			});
		} else {
			iconHolder.setClickable(false);
			iconHolder.setBackgroundColor(0x00000000);
		}
	}

	/**
	 * Skipped for Simple_Grid and for layouts without the view, such as CheckBox_List. When shown,
	 * the drawable comes from the BackupType that AppInfo reports for the context.
	 */
	private void setBackupIcon() {
		if (mAdapter.mAdapterPrefs.appListStyle != AdapterPrefs.AppListStyle.Simple_Grid && backupIcon != null) {
			if (!mAdapter.mAdapterPrefs.showBackupIcon) {
				backupIcon.setVisibility(View.GONE);
				return;
			}
			AppUtils.BackupType type = appInfo.getBackupType(mAdapter.mContext);
			backupIcon.setImageResource(type.getDrawableId());
			backupIcon.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The indicator is hidden when showProcessIcon is off or when TaskLoader has no task for this
	 * package name. Otherwise it is shown and tinted by process type.
	 */
	private void setProcessIcon() {
		if (mAdapter.mAdapterPrefs.appListStyle != AdapterPrefs.AppListStyle.Simple_Grid && processIcon != null) {
			if (!mAdapter.mAdapterPrefs.showProcessIcon) {
				processIcon.setVisibility(View.GONE);
				return;
			}
			Task appTask = TaskLoader.getTaskFromList(appInfo.packageName);
			if (appTask == null) {
				processIcon.setVisibility(View.GONE);
				return;
			}
			processIcon.setVisibility(View.VISIBLE);
			setTaskIconColor(appTask);
		}
	}

	/**
	 * Only active applications depend on the theme. Any process type not listed leaves the filter
	 * the view already has.
	 */
	private void setTaskIconColor(Task task) {
		switch (task.processType) {
		case Active_Application:
			if (mAdapter.mAdapterPrefs.appListTheme == AdapterPrefs.AppListTheme.Light_Theme)
				processIcon.setColorFilter(0xFF0B0B0B);
			else
				processIcon.setColorFilter(0xFFF0F0F0);
			break;
		case Inactive_Application:
			processIcon.setColorFilter(0xFF2F5F62);
			break;
		case Service:
			processIcon.setColorFilter(0xFF0033CC);
			break;
		case System_Process:
			processIcon.setColorFilter(0xFFB20000);
			break;
		}
	}

	/**
	 * A checked item outside CheckBox_List gets a highlight and returns early, so check state wins
	 * over item style; CheckBox_List shows state through its checkbox. For unchecked items,
	 * Gradient marks system apps when showAppColors is on. Transparent draws a theme border for
	 * Detailed_Grid, or for Simple_Grid when showBorderOnSimpleGrid is set, and otherwise clears
	 * the color. Other item styles leave the background unchanged.
	 */
	private void setItemBackground() {
		if (appInfo.isChecked && mAdapter.mAdapterPrefs.appListStyle != AdapterPrefs.AppListStyle.CheckBox_List) {
			if (mAdapter.mAdapterPrefs.appItemStyle == AdapterPrefs.AppItemStyle.Gradient)
				convertView.setBackgroundResource(R.drawable.panel_background_holo);
			else
				convertView.setBackgroundResource(R.drawable.list_checked);
			return;
		}
		switch (mAdapter.mAdapterPrefs.appItemStyle) {
		case Gradient:
			if (appInfo.isSystemApp() && mAdapter.mAdapterPrefs.showAppColors)
				convertView.setBackgroundResource(R.drawable.panel_background_red);
			else
				convertView.setBackgroundResource(R.drawable.item_background);
			break;
		case Transparent:
			if (mAdapter.mAdapterPrefs.appListStyle == AdapterPrefs.AppListStyle.Detailed_Grid
					|| (mAdapter.mAdapterPrefs.showBorderOnSimpleGrid
					&& mAdapter.mAdapterPrefs.appListStyle == AdapterPrefs.AppListStyle.Simple_Grid)) {
				if (mAdapter.mAdapterPrefs.appListTheme == AdapterPrefs.AppListTheme.Light_Theme)
					convertView.setBackgroundResource(R.drawable.border);
				else
					convertView.setBackgroundResource(R.drawable.border_black);
			} else
				convertView.setBackgroundColor(0x00000000);
			break;
		default:
			break;
		}
	}

	/**
	 * Does nothing unless the adapter has fonts enabled. Each case sets only the views that
	 * style's layout defines, so Simple_Grid sets just the name.
	 */
	private void setFonts() {
		if (!mAdapter.mUseFonts)
			return;
		switch (mAdapter.mAdapterPrefs.appListStyle) {
		case Simple_List:
			appName.setTypeface(mAdapter.mRobotoRegular);
			appVersion.setTypeface(mAdapter.mRobotoRegular);
			break;
		case Detailed_List:
			appName.setTypeface(mAdapter.mRobotoRegular);
			appVersion.setTypeface(mAdapter.mRobotoRegular);
			appDate.setTypeface(mAdapter.mRobotoThin);
			appSize.setTypeface(mAdapter.mRobotoLight);
			break;
		case Simple_Grid:
			appName.setTypeface(mAdapter.mRobotoRegular);
			break;
		case Detailed_Grid:
			appName.setTypeface(mAdapter.mRobotoRegular);
			appVersion.setTypeface(mAdapter.mRobotoLight);
			appSize.setTypeface(mAdapter.mRobotoLight);
			break;
		case CheckBox_List:
			appName.setTypeface(mAdapter.mRobotoRegular);
			appVersion.setTypeface(mAdapter.mRobotoRegular);
			appDate.setTypeface(mAdapter.mRobotoThin);
			appSize.setTypeface(mAdapter.mRobotoLight);
			break;
		}
	}

	/**
	 * Call only after an AppInfo is bound: every step reads appInfo.
	 */
	public void setListItem() {
		setItemBackground();
		loadIcon();
		setAppInfo();
		setCheckmark();
		setAppLocationIndicator();
		setIconHolderClickListener();
		setBackupIcon();
		setProcessIcon();
		setFonts();
	}

	/**
	 * Uses the frozen icon when indicateFrozenApps is on and the app is frozen. A drawable AppInfo
	 * already returns is set at once. Otherwise it is built from resources and the package manager
	 * on a new thread.
	 */
	private void loadIcon() {
		final PackageManager pm = mAdapter.mPackageManager;
		final boolean toGrayScale = mAdapter.mAdapterPrefs.indicateFrozenApps
				&& appInfo.isFrozen(pm);

		Drawable icon = toGrayScale ? appInfo.getFrozenIcon() : appInfo.getAppIcon();
		if (icon != null) {
			iconImageView.setImageDrawable(icon);
			return;
		}

		// Icon not cached yet: load it in the background and set it on the UI thread
		final AppInfo info = appInfo;
		new Thread() {
			@Override
			public void run() {
				// Gives the worker thread its own Looper, which creating a Handler on that thread
				// requires.
				Looper.prepare();

				final Resources res = mAdapter.mContext.getResources();
				final Drawable icon = toGrayScale ? info.getFrozenIcon(res, pm) : info
						.getAppIcon(res, pm);

				// Posts through the adapter's static handler so the ImageView is updated on that
				// handler's thread, not the worker.
				AppListAdapter.mHandler.post(new Runnable() {
					@Override
					public void run() {
						// Reference comparison: the icon is applied only if the holder still shows
						// the same AppInfo object it had when the load began.
						if (appInfo == info)
							iconImageView.setImageDrawable(icon);
					}
				});
			}
		}.start();
	}

}
