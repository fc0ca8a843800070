/*
 * Holds the views of one app row and binds an AppInfo to them. The constructor inflates a layout
 * chosen by the adapter's list mode and looks up only the views that layout has, so which fields
 * stay null depends on the mode. The root view gets the mode's hash as its id and the holder as
 * its tag, and AppListAdapter.getView checks both before reuse. Callers set the app, then bind
 * runs steps that set the background, icon, text, selection, colors, click handling, indicators
 * and fonts from the adapter's ListOptions. Icons missing from the cache are loaded on an
 * IconLoadThread.
 */
package com.valdaza.apps.app.manager.cloudlist;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.app.manager.filter.BackupType;
import com.valdaza.apps.app.manager.types.AppInfo;
import com.valdaza.apps.task.manager.types.Task;
import com.valdaza.apps.task.manager.util.TaskManager;

public class AppViewHolder {

    private View rootView;
    /**
     * Package-visible because the click listeners and the icon loader read it.
     */
    RelativeLayout iconPlaceholder;
    ImageView icon;
    private TextView name;
    private TextView version;
    private TextView lastModified;
    private TextView size;
    private CheckBox checkbox;
    private ImageView runningIndicator;
    private ImageView backupIndicator;
    private ImageView checkmark;

    /**
     * The app currently shown; the icon loader compares against it to drop an icon meant for an
     * earlier app.
     */
    AppInfo app;
    AppListAdapter adapter;

    public AppViewHolder(AppListAdapter adapter) {
        this.adapter = adapter;

        // CheckBox_List has no case of its own and falls to default, the only layout here with a
        // checkbox.
        switch (adapter.getOptions().listMode) {
            case Simple_List:
                rootView = adapter.inflater.inflate(LayoutIds.lv_item_simple_app, null);
                version = (TextView) rootView.findViewById(ViewIds.app_version);
                runningIndicator = (ImageView) rootView.findViewById(ViewIds.app_running_indicator);
                backupIndicator = (ImageView) rootView.findViewById(ViewIds.backup_indicator);
                checkmark = (ImageView) rootView.findViewById(ViewIds.checkmark_icon);
                break;
            case Detailed_List:
                rootView = adapter.inflater.inflate(LayoutIds.lv_item_detailed_app, null);
                version = (TextView) rootView.findViewById(ViewIds.app_version);
                lastModified = (TextView) rootView.findViewById(ViewIds.last_modified_date);
                size = (TextView) rootView.findViewById(ViewIds.apk_size);
                runningIndicator = (ImageView) rootView.findViewById(ViewIds.app_running_indicator);
                backupIndicator = (ImageView) rootView.findViewById(ViewIds.backup_indicator);
                checkmark = (ImageView) rootView.findViewById(ViewIds.checkmark_icon);
                break;
            // Simple_Grid rows have no version, size, date or indicator views, which is why the
            // bind steps skip that mode.
            case Simple_Grid:
                rootView = adapter.inflater.inflate(LayoutIds.gv_item_simple_app, null);
                checkmark = (ImageView) rootView.findViewById(ViewIds.checkmark_icon);
                break;
            case Detailed_Grid:
                rootView = adapter.inflater.inflate(LayoutIds.gv_item_detailed_app, null);
                version = (TextView) rootView.findViewById(ViewIds.app_version);
                size = (TextView) rootView.findViewById(ViewIds.apk_size);
                runningIndicator = (ImageView) rootView.findViewById(ViewIds.app_running_indicator);
                backupIndicator = (ImageView) rootView.findViewById(ViewIds.backup_indicator);
                checkmark = (ImageView) rootView.findViewById(ViewIds.checkmark_icon);
                break;
            default:
                rootView = adapter.inflater.inflate(LayoutIds.lv_item_cloud_app, null);
                iconPlaceholder = (RelativeLayout) rootView.findViewById(ViewIds.icon_placeholder);
                icon = (ImageView) rootView.findViewById(ViewIds.icon);
                name = (TextView) rootView.findViewById(ViewIds.app_name);
                version = (TextView) rootView.findViewById(ViewIds.app_version);
                lastModified = (TextView) rootView.findViewById(ViewIds.last_modified_date);
                size = (TextView) rootView.findViewById(ViewIds.app_size);
                checkbox = (CheckBox) rootView.findViewById(ViewIds.checkbox);
        }

        // Looked up again for every mode, since all layouts provide these three views.
        iconPlaceholder = (RelativeLayout) rootView.findViewById(ViewIds.icon_placeholder);
        icon = (ImageView) rootView.findViewById(ViewIds.icon);
        name = (TextView) rootView.findViewById(ViewIds.app_name);

        // Marks the view with the mode it was built for, so getView can reject it after a mode
        // change.
        rootView.setId(adapter.getOptions().listMode.hashCode());
        // Lets getView recover this holder from a recycled view.
        rootView.setTag(this);
    }

    @SuppressLint("NewApi")
    private void setRunningIndicatorColor(Task task) {
        switch (task.type) {
            case Active_Application:
                if (adapter.options.theme == ThemeMode.Light_Theme) {
                    runningIndicator.setColorFilter(0xff0b0b0b);
                } else {
                    runningIndicator.setColorFilter(0xfff0f0f0);
                }
                break;
            case Inactive_Application:
                runningIndicator.setColorFilter(0xff2f5f62);
                break;
            case Service:
                runningIndicator.setColorFilter(0xff0033cc);
                break;
            case System_Process:
                runningIndicator.setColorFilter(0xffb20000);
                break;
        }
    }

    private void bindText() {
        // The label comes from AppInfo, which loads it through the package manager when needed.
        name.setText(app.getLabelOrLoad(adapter.packageManager));

        // Skipped for Simple_Grid, whose layout has no version view.
        if (adapter.options.listMode != ListMode.Simple_Grid) {
            if (adapter.options.showVersion) {
                version.setText(app.getShortVersionName());
                version.setVisibility(View.VISIBLE);
            } else {
                version.setVisibility(View.GONE);
            }
        }

        // Detailed_Grid shows size only, while Detailed_List and CheckBox_List show size plus the
        // last-modified date in the options' dateFormat pattern; Simple_List sets neither.
        if (adapter.options.listMode == ListMode.Detailed_Grid) {
            size.setText(app.getFormattedSize(adapter.context));
        } else if (adapter.options.listMode == ListMode.Detailed_List ||
                   adapter.options.listMode == ListMode.CheckBox_List) {
            size.setText(app.getFormattedSize(adapter.context));
            lastModified.setText(app.formatDate(adapter.options.dateFormat));
        }
    }

    private void bindCheckbox() {
        // Layouts with a checkmark show it for selected apps; the CheckBox_List layout instead
        // uses a real checkbox wired to CheckboxClickListener.
        if (checkmark != null) {
            checkmark.setVisibility(app.selected ? View.VISIBLE : View.GONE);
        } else if (checkbox != null) {
            checkbox.setOnClickListener(new CheckboxClickListener(this));
            checkbox.setChecked(app.selected);
        }
    }

    /**
     * As written, this is true only when highlightSystemApps is on and colorMode is not Gradient.
     * Example: Gradient with highlighting on gives false, so the text keeps the theme color, and
     * system apps are marked by the red panel in bindBackground instead.
     */
    private boolean isHighlightEnabled() {
        return adapter.options.highlightSystemApps &&
                (adapter.options.colorMode != ColorMode.Gradient ||
                 !adapter.options.highlightSystemApps);
    }

    /**
     * True when the version is shown in a list mode, so the version text takes the highlight color
     * along with the name.
     */
    private boolean isListLayout() {
        return adapter.options.showVersion &&
                adapter.options.listMode != ListMode.Simple_Grid &&
                adapter.options.listMode != ListMode.Detailed_Grid;
    }

    private void bindTextColors() {
        int versionColor;
        int nameColor;

        // Both texts start from the theme color, then highlighted apps override it.
        if (adapter.options.theme == ThemeMode.Light_Theme) {
            versionColor = adapter.options.lightThemeColor;
            nameColor = adapter.options.lightThemeColor;
        } else {
            versionColor = adapter.options.darkThemeColor;
            nameColor = adapter.options.darkThemeColor;
        }

        if (isHighlightEnabled()) {
            // System apps are checked first, so an app that is both system and unreadable gets
            // systemAppColor.
            if (app.isSystemApp()) {
                nameColor = adapter.options.systemAppColor;
                if (isListLayout())
                    versionColor = adapter.options.systemAppColor;
            } else if (app.isUnreadable()) {
                nameColor = adapter.options.backupColor;
                if (isListLayout())
                    versionColor = adapter.options.backupColor;
            }
        }

        name.setTextColor(nameColor);

        // Simple_Grid has no version view.
        if (adapter.options.listMode != ListMode.Simple_Grid)
            version.setTextColor(versionColor);
    }

    private void bindClick() {
        // Simple_Grid never gets a click handler. Other modes get one only when clicks toggle
        // selection or a listener is set; otherwise the placeholder is made inert and transparent.
        if (adapter.options.listMode != ListMode.Simple_Grid &&
                (adapter.options.toggleOnClick || adapter.clickListener != null)) {
            iconPlaceholder.setOnClickListener(new PlaceholderClickListener(this));
        } else {
            iconPlaceholder.setClickable(false);
            iconPlaceholder.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    private void bindBackupIndicator() {
        // The null check covers layouts without this view, such as the CheckBox_List one.
        if (adapter.options.listMode != ListMode.Simple_Grid && backupIndicator != null) {
            if (!adapter.options.showBackupIndicator) {
                backupIndicator.setVisibility(View.GONE);
            } else {
                BackupType backupType = app.getInstallState(adapter.context);
                backupIndicator.setImageResource(backupType.getResId());
                backupIndicator.setVisibility(View.VISIBLE);
            }
        }
    }

    private void bindRunningIndicator() {
        if (adapter.options.listMode != ListMode.Simple_Grid && runningIndicator != null) {
            if (!adapter.options.showRunningIndicator) {
                runningIndicator.setVisibility(View.GONE);
            } else {
                // The indicator is hidden when no task matches the package name.
                Task task = TaskManager.findTask(app.packageName);

                if (task == null) {
                    runningIndicator.setVisibility(View.GONE);
                } else {
                    runningIndicator.setVisibility(View.VISIBLE);

                    // Tinting is limited to API level 8 and up; on older levels the indicator is
                    // shown untinted.
                    if (Build.VERSION.SDK_INT >= 8)
                        setRunningIndicatorColor(task);
                }
            }
        }
    }

    private void bindBackground() {
        // Selection overrides the normal background, except in CheckBox_List, where the checkbox
        // shows selection.
        if (app.selected && adapter.options.listMode != ListMode.CheckBox_List) {
            if (adapter.options.colorMode == ColorMode.Gradient)
                rootView.setBackgroundResource(DrawableResources.panel_background_holo);
            else
                rootView.setBackgroundResource(DrawableResources.list_checked);
        } else {
            switch (adapter.options.colorMode) {
                case Transparent:
                    // Detailed_Grid always gets a border, and Simple_Grid gets one only with
                    // useBorder; the border drawable follows the theme.
                    if (adapter.options.listMode == ListMode.Detailed_Grid ||
                            (adapter.options.useBorder && adapter.options.listMode == ListMode.Simple_Grid)) {
                        if (adapter.options.theme == ThemeMode.Light_Theme)
                            rootView.setBackgroundResource(DrawableResources.border);
                        else
                            rootView.setBackgroundResource(DrawableResources.border_black);
                    } else {
                        rootView.setBackgroundColor(Color.TRANSPARENT);
                    }
                    break;
                case Gradient:
                    // In Gradient mode, system apps get a red panel when highlighting is on.
                    if (app.isSystemApp() && adapter.options.highlightSystemApps)
                        rootView.setBackgroundResource(DrawableResources.panel_background_red);
                    else
                        rootView.setBackgroundResource(DrawableResources.item_background);
                    break;
            }
        }
    }

    private void bindTypefaces() {
        // Each mode sets fonts only on the views its layout provides; with custom fonts off, the
        // views keep their layout's typeface.
        if (adapter.useCustomFonts) {
            switch (adapter.options.listMode) {
                case Simple_List:
                    name.setTypeface(adapter.titleTypeface);
                    version.setTypeface(adapter.titleTypeface);
                    break;
                case Detailed_List:
                    name.setTypeface(adapter.titleTypeface);
                    version.setTypeface(adapter.titleTypeface);
                    lastModified.setTypeface(adapter.summaryTypeface);
                    size.setTypeface(adapter.contentTypeface);
                    break;
                case CheckBox_List:
                    name.setTypeface(adapter.titleTypeface);
                    version.setTypeface(adapter.titleTypeface);
                    lastModified.setTypeface(adapter.summaryTypeface);
                    size.setTypeface(adapter.contentTypeface);
                    break;
                case Simple_Grid:
                    name.setTypeface(adapter.titleTypeface);
                    break;
                case Detailed_Grid:
                    name.setTypeface(adapter.titleTypeface);
                    version.setTypeface(adapter.contentTypeface);
                    size.setTypeface(adapter.contentTypeface);
                    break;
            }
        }
    }

    private void bindIcon() {
        PackageManager packageManager = adapter.packageManager;
        // The frozen icon is used only when icons are enabled and the cached entry is valid for
        // this package manager.
        boolean frozen = adapter.options.showIcons && app.isValidCached(packageManager);
        Drawable iconDrawable = frozen ? app.getFrozenIcon() : app.getIcon();

        // With no cached drawable, the current image stays until the background thread posts the
        // loaded one.
        if (iconDrawable != null) {
            icon.setImageDrawable(iconDrawable);
        } else {
            new IconLoadThread(this, frozen, packageManager).start();
        }
    }

    public View getRootView() {
        return rootView;
    }

    public void setApp(AppInfo app) {
        this.app = app;
    }

    /**
     * setApp must be called first, since every step reads app.
     */
    public void bind() {
        bindBackground();
        bindIcon();
        bindText();
        bindCheckbox();
        bindTextColors();
        bindClick();
        bindBackupIndicator();
        bindRunningIndicator();
        bindTypefaces();
    }
}
