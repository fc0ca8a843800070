/*
 * Binds one row or cell of a task list to a Task, inflating one of four layouts chosen by the
 * adapter's taskListStyle preference and filling its views from the task and the adapter's
 * preferences. The constructor inflates the layout and stores this holder as the view's tag.
 * setTask then picks the task, and setListItem dispatches to a per-style method that calls shared
 * helpers for background, name and icon, process icon, excluded icon, checkmark and icon click.
 * Colors and labels follow the task list's current sort type, so the same task can look different
 * under importance, OOM group or other sorts. Icons not yet cached on the task are fetched on a
 * worker thread and posted back through TaskList's handler.
 */
package com.valdaza.apps.task.manager.adpater;

import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdaza.apps.app.manager.appicon.AppIconLoader;
import com.valdaza.apps.task.manager.R;
import com.valdaza.apps.task.manager.adpater.TaskListAdapterPrefs.TaskItemStyle;
import com.valdaza.apps.task.manager.adpater.TaskListAdapterPrefs.TaskListStyle;
import com.valdaza.apps.task.manager.adpater.TaskListAdapterPrefs.TaskListTheme;
import com.valdaza.apps.task.manager.data.TaskList;
import com.valdaza.apps.task.manager.types.Task;
import com.valdaza.apps.task.manager.util.ProcessInfo;
import com.valdaza.apps.task.manager.util.TaskSorter.SortType;
import com.valdaza.apps.util.ui.Font;

/**
 * Keeps the inflated view and its child views, found once in the constructor, so the item can be
 * rebound to other tasks without looking them up again. One holder serves one view for its whole
 * life, while the bound task changes.
 */
public class TaskViewHolder {

    /**
     * Root view inflated in the constructor; its id records the list style and its tag points back
     * to this holder.
     */
    private View convertView;

    /**
     * Container around the app icon; it carries the per-task icon click, or is made non-clickable
     * in Simple_Grid when the adapter has an icon listener.
     */
    private RelativeLayout iconHolder;
    /**
     * processIcon and excludedIcon stay null in the Simple_Grid layout; taskIcon and checkmarkIcon
     * are looked up for every style.
     */
    private ImageView taskIcon, processIcon, excludedIcon, checkmarkIcon;
    /**
     * Which info views exist depends on style: Simple_List binds only processInfo1, Detailed_List
     * all three, Detailed_Grid processInfo1 and processInfo3, Simple_Grid none. The rest stay
     * null, and each per-style bind method writes only to the ones its layout binds.
     */
    private TextView processInfo1, processInfo2, processInfo3, processName;
    /**
     * Source of preferences, resources, context, fonts, the icon loader and the icon click
     * listener. It is read on every bind, so preference changes show up at the next bind, except
     * the style, which is fixed by the inflated layout.
     */
    private TaskListAdapter mAdapter;
    /**
     * Task currently bound; set by setTask before setListItem, and read again later by the icon
     * click listener and the icon-loading callback, which therefore see whichever task is bound at
     * that moment.
     */
    private Task task;

    /**
     * Inflates the layout for the adapter's current taskListStyle and caches its child views. Ids
     * shared by all four layouts are looked up after the switch; style-specific ones inside it. A
     * style matching no case leaves convertView null, and the lookups that follow then throw a
     * NullPointerException.
     */
    public TaskViewHolder(TaskListAdapter adapter) {
        mAdapter = adapter;
        switch (adapter.getAdapterPrefs().taskListStyle) {
        case Simple_List:
            // With a null root, no parent is used to build layout params from the layout's root
            // attributes.
            convertView = adapter.getLayoutInflater().inflate(
                    R.layout.lv_item_simple_app, null);
            processInfo1 = (TextView) convertView.findViewById(R.id.app_version);
            processIcon = (ImageView) convertView
                    .findViewById(R.id.app_running_indicator);
            excludedIcon = (ImageView) convertView.findViewById(R.id.backup_indicator);
            break;
        case Detailed_List:
            convertView = adapter.getLayoutInflater().inflate(
                    R.layout.lv_item_detailed_app, null);
            processInfo1 = (TextView) convertView.findViewById(R.id.app_version);
            processInfo2 = (TextView) convertView.findViewById(R.id.last_modified_date);
            processInfo3 = (TextView) convertView.findViewById(R.id.apk_size);
            processIcon = (ImageView) convertView
                    .findViewById(R.id.app_running_indicator);
            excludedIcon = (ImageView) convertView.findViewById(R.id.backup_indicator);
            break;
        // The simple grid layout has only the shared views, so nothing is looked up here.
        case Simple_Grid:
            convertView = adapter.getLayoutInflater().inflate(
                    R.layout.gv_item_simple_app, null);
            break;
        case Detailed_Grid:
            convertView = adapter.getLayoutInflater().inflate(
                    R.layout.gv_item_detailed_app, null);
            processInfo1 = (TextView) convertView.findViewById(R.id.app_version);
            processInfo3 = (TextView) convertView.findViewById(R.id.apk_size);
            processIcon = (ImageView) convertView
                    .findViewById(R.id.app_running_indicator);
            excludedIcon = (ImageView) convertView.findViewById(R.id.backup_indicator);
            break;
        default:
            break;
        }
        iconHolder = (RelativeLayout) convertView.findViewById(R.id.icon_placeholder);
        taskIcon = (ImageView) convertView.findViewById(R.id.icon);
        processName = (TextView) convertView.findViewById(R.id.app_name);
        checkmarkIcon = (ImageView) convertView.findViewById(R.id.checkmark_icon);
        // An enum constant's hashCode stays fixed for the life of the process, so this id tells
        // which style the view was inflated for.
        convertView.setId(adapter.getAdapterPrefs().taskListStyle.hashCode());
        // Storing the holder as the tag lets code that has only the view get this holder back
        // through getTag.
        convertView.setTag(this);
    }

    public View getConvertView() {
        return convertView;
    }

    /**
     * Only records the task; nothing is redrawn until setListItem is called.
     */
    public void setTask(Task task) {
        this.task = task;
    }

    /**
     * Sets the item background and the name's text color from the checked state, item style,
     * theme, showColors and sort type. A checked item gets a highlight background, and its text
     * color is left as it was last set. For an unchecked item, the Transparent style puts the
     * color coding on the text and keeps the background plain. Any other style keeps theme-colored
     * text and puts the coding on the background drawable. With showColors off, neither is coded.
     */
    private void setBackground() {
        if (task.isChecked) {
            // Gradient items use panel_background_holo when checked; every other item style uses
            // list_checked.
            if (mAdapter.getAdapterPrefs().taskItemStyle == TaskItemStyle.Gradient)
                convertView.setBackgroundResource(R.drawable.panel_background_holo);
            else
                convertView.setBackgroundResource(R.drawable.list_checked);
        } else {
            if (mAdapter.getAdapterPrefs().taskItemStyle == TaskItemStyle.Transparent) {
                // In transparent mode only the detailed grid gets a border, its color chosen by
                // theme; other layouts get a fully transparent background (ARGB 0x00000000).
                if (mAdapter.getAdapterPrefs().taskListStyle == TaskListStyle.Detailed_Grid) {
                    if (mAdapter.getAdapterPrefs().taskListTheme == TaskListTheme.Light_Theme) {
                        convertView.setBackgroundResource(R.drawable.border);
                    } else {
                        convertView.setBackgroundResource(R.drawable.border_black);
                    }
                } else {
                    convertView.setBackgroundColor(0x00000000);
                }
                if (!mAdapter.getAdapterPrefs().showColors) {
                    if (mAdapter.getAdapterPrefs().taskListTheme == TaskListTheme.Light_Theme) {
                        processName.setTextColor(mAdapter.getTaskList().getResources().getColor(
                                R.color.textview_main_light_theme));
                    } else {
                        processName.setTextColor(mAdapter.getTaskList().getResources().getColor(
                                R.color.textview_main_dark_theme));
                    }
                } else {
                    // The sort type picks which attribute drives the color: importance level for
                    // importance sorts, OOM group for OOM sorts, nothing for name and memory
                    // sorts, and the task's processType for any other sort type. For example,
                    // under an importance sort a task with importance IMPORTANCE_SERVICE gets a
                    // panel_background_light_blue name.
                    switch (mAdapter.getTaskList().getSortType()) {
                    case IMPORTANCE_LEVEL_ASCENDING:
                    case IMPORTANCE_LEVEL_DESCENDING:
                        // Importance values other than the five listed use the theme's text color.
                        switch (task.processInfo.importance) {
                        case RunningAppProcessInfo.IMPORTANCE_FOREGROUND:
                        default:
                            if (mAdapter.getAdapterPrefs().taskListTheme == TaskListTheme.Light_Theme) {
                                processName.setTextColor(mAdapter.getTaskList().getResources()
                                        .getColor(R.color.textview_main_light_theme));
                            } else {
                                processName.setTextColor(mAdapter.getTaskList().getResources()
                                        .getColor(R.color.textview_main_dark_theme));
                            }
                            break;
                        case RunningAppProcessInfo.IMPORTANCE_VISIBLE:
                            processName.setTextColor(mAdapter.getTaskList().getResources()
                                    .getColor(R.color.panel_background_green));
                            break;
                        case RunningAppProcessInfo.IMPORTANCE_SERVICE:
                            processName.setTextColor(mAdapter.getTaskList().getResources()
                                    .getColor(R.color.panel_background_light_blue));
                            break;
                        case RunningAppProcessInfo.IMPORTANCE_BACKGROUND:
                            processName.setTextColor(mAdapter.getTaskList().getResources()
                                    .getColor(R.color.panel_background_blue));
                            break;
                        case RunningAppProcessInfo.IMPORTANCE_EMPTY:
                            processName.setTextColor(mAdapter.getTaskList().getResources()
                                    .getColor(R.color.panel_background_red));
                            break;
                        }
                        break;
                    case OOM_GROUP_ASCENDING:
                    case OOM_GROUP_DESCENDING:
                        // FOREGROUND_APPLICATION keeps the theme's text color; EMPTY_APPLICATION
                        // and EXCLUDED_APPLICATION both map to red. An oomGroup value not listed
                        // here leaves the previous color on this view.
                        switch (task.getOomInfo().oomGroup) {
                        case FOREGROUND_APPLICATION:
                            if (mAdapter.getAdapterPrefs().taskListTheme == TaskListTheme.Light_Theme) {
                                processName.setTextColor(mAdapter.getTaskList().getResources()
                                        .getColor(R.color.textview_main_light_theme));
                            } else {
                                processName.setTextColor(mAdapter.getTaskList().getResources()
                                        .getColor(R.color.textview_main_dark_theme));
                            }
                            break;
                        case VISIBLE_APPLICATION:
                            processName.setTextColor(mAdapter.getTaskList().getResources()
                                    .getColor(R.color.panel_background_light_green));
                            break;
                        case SECONDARY_SERVER:
                            processName.setTextColor(mAdapter.getTaskList().getResources()
                                    .getColor(R.color.panel_background_green));
                            break;
                        case HIDDEN_APPLICATION:
                            processName.setTextColor(mAdapter.getTaskList().getResources()
                                    .getColor(R.color.panel_background_light_blue));
                            break;
                        case CONTENT_PROVIDER:
                            processName.setTextColor(mAdapter.getTaskList().getResources()
                                    .getColor(R.color.panel_background_blue));
                            break;
                        case EMPTY_APPLICATION:
                            processName.setTextColor(mAdapter.getTaskList().getResources()
                                    .getColor(R.color.panel_background_red));
                            break;
                        case EXCLUDED_APPLICATION:
                            processName.setTextColor(mAdapter.getTaskList().getResources()
                                    .getColor(R.color.panel_background_red));
                            break;
                        }
                        break;
                    // Name and memory sorts show no category color here; in these sorts
                    // setProcessIcon shows the process type as a tinted icon instead.
                    case NAME_ASCENDING:
                    case NAME_DESCENDING:
                    case PSS_SIZE_ASCENDING:
                    case PSS_SIZE_DESCENDING:
                    case RSS_SIZE_ASCENDING:
                    case RSS_SIZE_DESCENDING:
                        if (mAdapter.getAdapterPrefs().taskListTheme == TaskListTheme.Light_Theme) {
                            processName.setTextColor(mAdapter.getTaskList().getResources()
                                    .getColor(R.color.textview_main_light_theme));
                        } else {
                            processName.setTextColor(mAdapter.getTaskList().getResources()
                                    .getColor(R.color.textview_main_dark_theme));
                        }
                        break;
                    default:
                        // A processType not listed here leaves the text color unchanged from the
                        // previous bind.
                        switch (task.processType) {
                        case Active_Application:
                            if (mAdapter.getAdapterPrefs().taskListTheme == TaskListTheme.Light_Theme) {
                                processName.setTextColor(mAdapter.getTaskList().getResources()
                                        .getColor(R.color.textview_main_light_theme));
                            } else {
                                processName.setTextColor(mAdapter.getTaskList().getResources()
                                        .getColor(R.color.textview_main_dark_theme));
                            }
                            break;
                        case Inactive_Application:
                            processName.setTextColor(mAdapter.getTaskList().getResources()
                                    .getColor(R.color.panel_background_green));
                            break;
                        case Service:
                            processName.setTextColor(mAdapter.getTaskList().getResources()
                                    .getColor(R.color.panel_background_blue));
                            break;
                        case System_Process:
                            processName.setTextColor(mAdapter.getTaskList().getResources()
                                    .getColor(R.color.panel_background_red));
                            break;
                        }
                        break;
                    }
                }
            } else {
                // Outside the Transparent style the text always takes the theme color, because the
                // category color goes on the background below.
                if (mAdapter.getAdapterPrefs().taskListTheme == TaskListTheme.Light_Theme) {
                    processName.setTextColor(mAdapter.getTaskList().getResources()
                            .getColor(R.color.textview_main_light_theme));
                } else {
                    processName.setTextColor(mAdapter.getTaskList().getResources()
                            .getColor(R.color.textview_main_dark_theme));
                }
                if (!mAdapter.getAdapterPrefs().showColors) {
                    convertView.setBackgroundResource(R.drawable.item_background);
                } else {
                    // Same choice of attribute as the transparent branch, mapped to background
                    // drawables instead of text colors. For example, an OOM sort with group
                    // SECONDARY_SERVER gives panel_background_green, while importance
                    // IMPORTANCE_FOREGROUND or any unlisted importance gives the neutral
                    // item_background.
                    switch (mAdapter.getTaskList().getSortType()) {
                    case IMPORTANCE_LEVEL_ASCENDING:
                    case IMPORTANCE_LEVEL_DESCENDING:
                        switch (task.processInfo.importance) {
                        case RunningAppProcessInfo.IMPORTANCE_FOREGROUND:
                        default:
                            convertView
                                    .setBackgroundResource(R.drawable.item_background);
                            break;
                        case RunningAppProcessInfo.IMPORTANCE_VISIBLE:
                            convertView
                                    .setBackgroundResource(R.drawable.panel_background_green);
                            break;
                        case RunningAppProcessInfo.IMPORTANCE_SERVICE:
                            convertView
                                    .setBackgroundResource(R.drawable.panel_background_light_blue);
                            break;
                        case RunningAppProcessInfo.IMPORTANCE_BACKGROUND:
                            convertView
                                    .setBackgroundResource(R.drawable.panel_background_blue);
                            break;
                        case RunningAppProcessInfo.IMPORTANCE_EMPTY:
                            convertView
                                    .setBackgroundResource(R.drawable.panel_background_red);
                            break;
                        }
                        break;
                    case OOM_GROUP_ASCENDING:
                    case OOM_GROUP_DESCENDING:
                        switch (task.getOomInfo().oomGroup) {
                        case FOREGROUND_APPLICATION:
                            convertView
                                    .setBackgroundResource(R.drawable.item_background);
                            break;
                        case VISIBLE_APPLICATION:
                            convertView
                                    .setBackgroundResource(R.drawable.panel_background_light_green);
                            break;
                        case SECONDARY_SERVER:
                            convertView
                                    .setBackgroundResource(R.drawable.panel_background_green);
                            break;
                        case HIDDEN_APPLICATION:
                            convertView
                                    .setBackgroundResource(R.drawable.panel_background_light_blue);
                            break;
                        case CONTENT_PROVIDER:
                            convertView
                                    .setBackgroundResource(R.drawable.panel_background_blue);
                            break;
                        case EMPTY_APPLICATION:
                            convertView
                                    .setBackgroundResource(R.drawable.panel_background_red);
                            break;
                        case EXCLUDED_APPLICATION:
                            convertView
                                    .setBackgroundResource(R.drawable.panel_background_red);
                            break;
                        }
                        break;
                    case NAME_ASCENDING:
                    case NAME_DESCENDING:
                    case PSS_SIZE_ASCENDING:
                    case PSS_SIZE_DESCENDING:
                    case RSS_SIZE_ASCENDING:
                    case RSS_SIZE_DESCENDING:
                        convertView.setBackgroundResource(R.drawable.item_background);
                        break;
                    default:
                        // An unlisted processType leaves the background drawn by the previous bind
                        // in place.
                        switch (task.processType) {
                        case Active_Application:
                            convertView
                                    .setBackgroundResource(R.drawable.item_background);
                            break;
                        case Inactive_Application:
                            convertView
                                    .setBackgroundResource(R.drawable.panel_background_green);
                            break;
                        case Service:
                            convertView
                                    .setBackgroundResource(R.drawable.panel_background_blue);
                            break;
                        case System_Process:
                            convertView
                                    .setBackgroundResource(R.drawable.panel_background_red);
                            break;
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * In the simple grid with an icon listener present, the icon holder is made non-clickable with
     * a transparent background, so the holder does not take the press. In every other case it gets
     * a listener that forwards the bound task to the adapter's icon click listener.
     */
    private void setIconHolderClickListener() {
        if (mAdapter.getAdapterPrefs().taskListStyle == TaskListStyle.Simple_Grid
                && mAdapter.getOnIconClickListener() != null) {
            iconHolder.setClickable(false);
            iconHolder.setBackgroundColor(0x00000000);
        } else {
            iconHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter's listener is read at click time, so a null listener then makes
                    // the click do nothing. The click reports the task field, which is the task
                    // bound when the click happens.
                    if (mAdapter.getOnIconClickListener() != null)
                        mAdapter.getOnIconClickListener().onIconClick(task);
                }
            });
        }
    }

    /**
     * GONE rather than INVISIBLE, so an unchecked item reserves no space for the checkmark.
     */
    private void setCheckmark() {
        if (task.isChecked)
            checkmarkIcon.setVisibility(View.VISIBLE);
        else
            checkmarkIcon.setVisibility(View.GONE);
    }

    /**
     * Sets the label from the package manager first, then starts the icon load, so the name shows
     * while the icon may still be loading.
     */
    private void setNameAndTitle() {
        processName.setText(task.getAppName(mAdapter.getTaskList().getPackageManager()));
        loadIcon();
    }

    /**
     * Uses the icon already cached on the task when there is one. Otherwise it starts a new thread
     * for this call, loads the icon there, and posts the result to TaskList's handler to set the
     * image.
     */
    private void loadIcon() {

        Drawable cachedIcon = task.getIcon();

        if (cachedIcon != null) {
            taskIcon.setImageDrawable(cachedIcon);
            return;
        }

        // Captures the task bound now, because the field may be reassigned by the time the worker
        // finishes.
        final Task boundTask = task;
        new Thread() {
            public void run() {
                Looper.prepare();
                final Drawable icon = boundTask.getIcon(mAdapter.getContext());
                TaskList.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // The view may have been rebound to another task while the load ran. The
                        // image is set only if the holder still holds the same task, so a slow
                        // load does not paint its icon onto a view now showing another task. Until
                        // the load finishes, taskIcon keeps whatever image it showed before.
                        if (task == boundTask)
                            taskIcon.setImageDrawable(icon);
                    }
                });
            }
        }.start();

    }

    /**
     * Icon path through the adapter's AppIconLoader. A cached icon is shown at once. A task
     * without package info gets the loader's default icon, which is stored on the task and shown.
     * Otherwise a load is started and its listener only stores the result on the task, so the
     * image view is not updated here and the icon appears on a later bind through the cache.
     */
    private void setIcon() {

        Drawable cachedIcon = task.getIcon();

        if (cachedIcon != null) {
            taskIcon.setImageDrawable(cachedIcon);
            return;
        }

        PackageInfo packageInfo = task
                .getPackageInfo(mAdapter.getTaskList().getPackageManager());
        if (packageInfo == null) {
            Drawable defaultIcon = mAdapter.mAppIconLoader.mIconLoader.getDefaultIcon();
            task.setIcon(defaultIcon);
            taskIcon.setImageDrawable(defaultIcon);
            return;
        }

        // onStart does nothing. onFinished and onFailed both store a drawable on the task, the
        // default one on failure.
        mAdapter.mAppIconLoader.loadAppIcon(new AppIconLoader.AppIconLoadListener() {

            @Override
            public void onStart(ApplicationInfo info) {

            }

            @Override
            public void onFinished(ApplicationInfo info, Drawable icon) {
                task.setIcon(icon);
            }

            @Override
            public void onFailed(ApplicationInfo info, Drawable defaultIcon) {
                task.setIcon(defaultIcon);
            }

        }, packageInfo.applicationInfo);
    }

    /**
     * Shows the process-type icon only when the preference is on and the sort is by name, PSS or
     * RSS, the sorts in which setBackground applies no category color. It is tinted by processType
     * with the same palette setBackground uses for that type; for example, a Service under
     * NAME_ASCENDING gets a panel_background_blue tint. Needs processIcon, so it must not run for
     * Simple_Grid.
     */
    private void setProcessIcon() {
        if (mAdapter.getAdapterPrefs().showProcessIcon) {
            if (mAdapter.getTaskList().getSortType() == SortType.NAME_ASCENDING
                    || mAdapter.getTaskList().getSortType() == SortType.NAME_DESCENDING
                    || mAdapter.getTaskList().getSortType() == SortType.PSS_SIZE_ASCENDING
                    || mAdapter.getTaskList().getSortType() == SortType.PSS_SIZE_DESCENDING
                    || mAdapter.getTaskList().getSortType() == SortType.RSS_SIZE_ASCENDING
                    || mAdapter.getTaskList().getSortType() == SortType.RSS_SIZE_DESCENDING) {
                processIcon.setVisibility(View.VISIBLE);
                // A processType not listed here keeps whatever tint the view had before.
                switch (task.processType) {
                case Active_Application:
                    if (mAdapter.getAdapterPrefs().taskListTheme == TaskListTheme.Light_Theme) {
                        processIcon.setColorFilter(mAdapter.getTaskList().getResources()
                                .getColor(R.color.textview_main_light_theme));
                    } else {
                        processIcon.setColorFilter(mAdapter.getTaskList().getResources()
                                .getColor(R.color.textview_main_dark_theme));
                    }
                    break;
                case Inactive_Application:
                    processIcon.setColorFilter(mAdapter.getTaskList().getResources()
                            .getColor(R.color.panel_background_green));
                    break;
                case Service:
                    processIcon.setColorFilter(mAdapter.getTaskList().getResources()
                            .getColor(R.color.panel_background_blue));
                    break;
                case System_Process:
                    processIcon.setColorFilter(mAdapter.getTaskList().getResources()
                            .getColor(R.color.panel_background_red));
                    break;
                }
            } else {
                processIcon.setVisibility(View.GONE);
            }
        } else {
            processIcon.setVisibility(View.GONE);
        }
    }

    /**
     * The image resource is set on every bind. The icon is visible only when the task is excluded
     * and the showExcludedIcon preference is on.
     */
    private void setExcludedIcon() {
        excludedIcon.setImageResource(R.drawable.ic_stop);
        if (task.isExcluded && mAdapter.getAdapterPrefs().showExcludedIcon) {
            excludedIcon.setVisibility(View.VISIBLE);
        } else {
            excludedIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the category label matching the current sort: the importance level name for
     * importance sorts, the OOM group name for OOM sorts, and the processType name otherwise. The
     * text therefore names the same attribute that drives the colors.
     */
    private void setProcessTypeStr(TextView textView) {
        switch (mAdapter.getTaskList().getSortType()) {
        case IMPORTANCE_LEVEL_ASCENDING:
        case IMPORTANCE_LEVEL_DESCENDING:
            textView.setText(ProcessInfo.getImportanceLevelName(mAdapter.getContext(),
                    task.processInfo.importance));
            break;
        case OOM_GROUP_ASCENDING:
        case OOM_GROUP_DESCENDING:
            textView.setText(task.getOomInfo().oomGroup.getName(mAdapter.getContext()));
            break;
        default:
            textView.setText(task.processType.getName(mAdapter.getContext()));
            break;
        }
    }

    /**
     * Light face for the three info lines, regular face for the name.
     */
    private void setTypeface() {
        Font.setTypeface(mAdapter.getRobotoLight(), processInfo1, processInfo2, processInfo3);
        Font.setTypeface(mAdapter.getRobotoRegular(), processName);
    }

    /**
     * Simple list binding. processInfo1 exists in this layout but is hidden, and no memory or type
     * text is shown.
     */
    public void setSimpleListItem() {
        processInfo1.setVisibility(View.GONE);
        setBackground();
        setNameAndTitle();
        setProcessIcon();
        setExcludedIcon();
        setCheckmark();
        setIconHolderClickListener();
    }

    /**
     * Detailed list binding: processInfo2 shows the sort-dependent category label, processInfo1 is
     * hidden, and processInfo3 shows the task's resident non-shared memory formatted by
     * Task.formatFileSize.
     */
    public void setDetailedListItem() {
        setBackground();
        setNameAndTitle();
        setProcessIcon();
        setExcludedIcon();
        setCheckmark();
        setIconHolderClickListener();
        setProcessTypeStr(processInfo2);
        processInfo1.setVisibility(View.GONE);
        processInfo3.setText(Task.formatFileSize(mAdapter.getContext(),
                task.getResidentNonSharedMemory()));
    }

    /**
     * Simple grid binding covers only the views this layout has: background, name, icon, checkmark
     * and icon click. Process and excluded icons are skipped because those fields are null here.
     */
    public void setSimpleGridItem() {
        setBackground();
        setNameAndTitle();
        setCheckmark();
        setIconHolderClickListener();
    }

    /**
     * Detailed grid binding mirrors the detailed list but uses processInfo3 for the category label
     * and processInfo1 for the memory size, since this layout has no processInfo2.
     */
    public void setDetailedGridItem() {
        setBackground();
        setNameAndTitle();
        setProcessIcon();
        setExcludedIcon();
        setCheckmark();
        setIconHolderClickListener();
        setProcessTypeStr(processInfo3);
        processInfo1.setText(Task.formatFileSize(mAdapter.getContext(),
                task.getResidentNonSharedMemory()));
    }

    /**
     * Entry point after setTask: sets fonts, then dispatches on the current taskListStyle. The
     * style must be the one this holder was built with, or the chosen method would use view fields
     * that are null in this layout; the view id set in the constructor records the build-time
     * style. A style matching no case gets only the fonts.
     */
    public void setListItem() {
        setTypeface();
        switch (mAdapter.getAdapterPrefs().taskListStyle) {
        case Simple_List:
            setSimpleListItem();
            break;
        case Detailed_List:
            setDetailedListItem();
            break;
        case Simple_Grid:
            setSimpleGridItem();
            break;
        case Detailed_Grid:
            setDetailedGridItem();
            break;
        }
    }

}
