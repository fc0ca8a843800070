/*
 * Lists one app's activities, receivers, services and providers under section headers, and lets
 * the user enable or disable each one through a root shell. loadPackage scans the package on a
 * worker thread, builds the flat row list into items, then on the main thread reports to the
 * callback and installs a fresh adapter. A row tap goes through confirmToggle, which checks
 * premium status and an optional confirmation, and then to toggleComponent. toggleComponent runs
 * the pm command off the main thread and flips the entry's enabled flag only when the command
 * succeeds. The adapter reads items and appComponents, the state that loadPackage writes.
 */
package com.valdaza.apps.app.manager.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valdaza.apps.app.manager.support.AppUtils;
import com.valdaza.apps.app.manager.support.PackageScanner;
import com.valdaza.apps.app.manager.support.PackageScanner.ComponentEntry;
import com.valdaza.apps.app.manager.support.PackageScanner.PackageEntry;
import com.valdaza.apps.filepicker.Dialog2;
import com.valdaza.apps.root.RootShell;
import com.valdaza.apps.root.b.Shell;
import com.valdaza.apps.util.typeface.TypefaceHelper;
import com.valdaza.apps.views.ListGridContainer;
import com.jrummyapps.resources2.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class ComponentFreezerView extends ListGridContainer implements AdapterView.OnItemClickListener {

    /**
     * Holds the confirm_toggle_component_state flag, read with a default of true; when the flag is
     * false, toggles skip the confirmation dialog.
     */
    private SharedPreferences prefs;

    private ComponentListAdapter adapter;

    private PackageScanner scanner;
    /**
     * The most recently scanned package. It is set to null when the package is not found, and the
     * adapter compares component icons against its icon.
     */
    private PackageScanner.PackageEntry appComponents;

    /**
     * Flat row list in which String entries are section headers and ComponentEntry entries are
     * component rows. The adapter picks each row's layout from the entry's type.
     */
    private List<Object> items;

    /**
     * The bold face is used for section titles and component names, the path face for the
     * class-name line, and the status face for the enabled or disabled text.
     */
    private Typeface boldTypeface, pathTypeface, statusTypeface;

    public ComponentFreezerView(Activity activity) {
        super(activity);
        scanner = new PackageScanner(activity.getApplicationContext());
        items = new ArrayList<Object>();
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        boldTypeface = TypefaceHelper.getRobotoRegular(getAssets());
        pathTypeface = TypefaceHelper.getRobotoThin(getAssets());
        statusTypeface = TypefaceHelper.getRobotoLight(getAssets());
        setFastScrollEnabled(true);
        setItemClickListener(this);
        // Shows the premium dialog under this key as soon as the view is built.
        AppUtils.showPremiumDialog(activity, "show_component_freezer_premium_dialog");
    }

    /**
     * Receives the loadPackage result on the main thread; onFailed gets the package name that
     * could not be found.
     */
    public interface Callback {
        public void onLoaded(PackageEntry info);
        public void onFailed(String mPackage);
    }

    /**
     * Shows a wait dialog, then runs the root command on a new thread so the shell call does not
     * block the UI; the dialog is dismissed once the result is posted back.
     */
    private void toggleComponent(final ComponentEntry component) {
        final Dialog2 progress = new Dialog2.DialogBuilder(getActivity())
                .setMessage(ResourceIds.StringIds.please_wait)
                .show();
        new Thread() {
            public void run() {
                Looper.prepare();
                final String packageName = appComponents.packageInfo.packageName;
                final String componentName = component.info.name;
                // The verb is the opposite of the current state, so an enabled component gets
                // disabled. For package p and component class c that is enabled, the command is pm
                // disable 'p/c'. The quotes keep the name together as one shell argument.
                final String command = "pm " + (component.enabled ? "disable" : "enable") + " '" + packageName + "/" + componentName + "'";
                final Shell.CommandResult result = RootShell.execute(new String[]{command});
                mainHandler.post(new Runnable() {
                    public void run() {
                        progress.dismiss();
                        // The status text is chosen from the state before the flip, so it names
                        // the state being requested. If the command fails, the same text is
                        // prefixed with "Failed to ".
                        String status = (component.enabled ? getString(ResourceIds.StringIds.disabled)
                                : getString(ResourceIds.StringIds.enabled));
                        String toast = status + " " + component.label;
                        if (result.isSuccess()) {
                            // Only a successful command changes the local flag, so the list still
                            // matches the device when the command fails. notifyDataSetChanged
                            // redraws the status text.
                            component.enabled = !component.enabled;
                            adapter.notifyDataSetChanged();
                        } else {
                            toast = "Failed to " + toast;
                        }
                        Toast.makeText(getContext(), toast, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }.start();
    }

    /**
     * Users who are not premium only see the premium dialog. Otherwise the toggle runs right away
     * when the confirmation preference is off, or after OK in a confirmation dialog.
     */
    private void confirmToggle(final ComponentEntry component) {
        if (!AppUtils.isPremium(context)) {
            AppUtils.showPremiumDialog(context);
        } else if (!prefs.getBoolean("confirm_toggle_component_state", true)) {
            toggleComponent(component);
        } else {
            String actionText = (component.enabled ? "disable" : "enable")+" " + component.label;
            new Dialog2.DialogBuilder(context)
                    .setTitle(ResourceIds.StringIds.dt_confirm)
                    .setIcon(ResourceIds.DrawableIds.warning)
                    .setMessage(getFormattedString(ResourceIds.StringIds.dm_confirm_toggle_component, new Object[]{actionText}))
                    .setCheckBox(ResourceIds.StringIds.cb_never_show_again, false, new CompoundButton.OnCheckedChangeListener() {
                        // Stores the inverse of the checkbox: checking "never show again" writes
                        // false, so later taps skip this dialog. The value is saved as soon as the
                        // box changes, even if the user then presses Cancel.
                        public void onCheckedChanged(CompoundButton b, boolean value) {
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putBoolean("confirm_toggle_component_state",!value);
                            editor.commit();
                        }
                    })
                    .setNegativeButton(ResourceIds.StringIds.db_cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface d, int btn) {
                            d.dismiss();
                        }
                    })
                    .setPositiveButton(ResourceIds.StringIds.db_ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface d, int btn) {
                            d.dismiss();
                            toggleComponent(component);
                        }
                    })
                    .show();
        }
    }

    /**
     * Buckets the components by kind and emits each non-empty bucket after its header, in the
     * order activities, receivers, services, providers. For example, two activities and one
     * service give five rows: header, activity, activity, header, service. Empty groups get no
     * header, and components matching none of the four kinds are left out.
     */
    private List<Object> buildItems() {
        List<Object> items = new ArrayList<Object>();
        List<Object> activities = new ArrayList<Object>();
        List<Object> receivers = new ArrayList<Object>();
        List<Object> services = new ArrayList<Object>();
        List<Object> providers = new ArrayList<Object>();
        for (ComponentEntry component : appComponents.components) {
            if (component.isActivity()) {
                activities.add(component);
            } else if (component.isReceiverEntry()) {
                receivers.add(component);
            } else if (component.isService()) {
                services.add(component);
            } else if (component.isProvider()) {
                providers.add(component);
            }
        }
        if (!activities.isEmpty()) {
            items.add(getString(ResourceIds.StringIds.activities));
            items.addAll(activities);
        }
        if (!receivers.isEmpty()) {
            items.add(getString(ResourceIds.StringIds.receivers));
            items.addAll(receivers);
        }
        if (!services.isEmpty()) {
            items.add(getString(ResourceIds.StringIds.services));
            items.addAll(services);
        }
        if (!providers.isEmpty()) {
            items.add(getString(ResourceIds.StringIds.providers));
            items.addAll(providers);
        }
        return items;
    }

    public void loadPackage(final Callback callback, final String packageName) {
        // The current list stays hidden behind a loading state until the worker posts back.
        hideCurrentView();
        showLoading();
        new Thread() {
            public void run() {
                Looper.prepare();
                try {
                    // On success, both appComponents and items are replaced on the worker thread.
                    // On NameNotFoundException, appComponents becomes null and items keeps its
                    // previous contents.
                    appComponents = scanner.scanPackage(packageName);
                    items = buildItems();
                } catch (PackageManager.NameNotFoundException e) {
                    appComponents = null;
                    Log.e("ComponentFreezer", packageName + " was not found by PackageManager.");
                }
                // The callback and all view changes are posted to the main thread, because views
                // may only be touched there.
                mainHandler.post(new Runnable() {
                    public void run() {
                        // The callback runs before the list is shown. When the scan result is
                        // null, onFailed receives the package name.
                        if (callback != null) {
                            if (appComponents == null) {
                                callback.onFailed(packageName);
                            }
                            callback.onLoaded(appComponents);
                        }
                        if (appComponents != null) {
                            hideEmptyLayout();
                            showCurrentView();
                            // Each successful load creates a new adapter, which reads the freshly
                            // built items and appComponents.
                            adapter = new ComponentListAdapter();
                            listView.setAdapter(adapter);
                        } else {
                            showEmptyMessage("Failed loading components for this app.");
                        }
                    }
                });
            }
        }.start();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
        // Header rows are Strings, so only component rows lead to a toggle.
        Object item = adapter.getItem(position);
        if (item instanceof ComponentEntry) {
            confirmToggle((ComponentEntry) item);
        }
    }

    /**
     * Serves the items list row by row. Each row is either a section title or a component row, and
     * a ViewHolder stored in the view's tag caches that layout's child views.
     */
    class ComponentListAdapter extends BaseAdapter {

        private LayoutInflater inflater = LayoutInflater.from(getActivity());

        public ComponentListAdapter() {
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return items.get(position).hashCode();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            // 1 = section title row, 2 = component row; stored as the view id to match recycled views
            int viewType = 0;
            Object item = getItem(position);
            if (item instanceof ComponentEntry) {
                viewType = 2;
            } else if (item instanceof String) {
                viewType = 1;
            } else {
                // Items that are neither a String nor a ComponentEntry get a null view.
                return view;
            }
            ViewHolder holder;
            // A recycled view is reused only when its id equals the wanted type, so a title layout
            // is never bound as a component row and the holder always matches.
            if (convertView != null && convertView.getId() == viewType) {
                view = convertView;
                holder = (ViewHolder) convertView.getTag();
            } else {
                holder = new ViewHolder();
                switch (viewType) {
                    case 1:
                        view = inflater.inflate(ResourceIds.LayoutIds.lv_title_row, null);
                        holder.titleView = (TextView) view.findViewById(ResourceIds.ViewIds.title);
                        break;
                    case 2:
                        view = inflater.inflate(ResourceIds.LayoutIds.component_row, null);
                        holder.colorView = view.findViewById(ResourceIds.ViewIds.color);
                        holder.iconView = (ImageView) view.findViewById(ResourceIds.ViewIds.icon);
                        holder.nameView = (TextView) view.findViewById(ResourceIds.ViewIds.name);
                        holder.pathView = (TextView) view.findViewById(ResourceIds.ViewIds.class_path);
                        holder.statusView = (TextView) view.findViewById(ResourceIds.ViewIds.enabled_text);
                        break;
                }
                view.setId(viewType);
                view.setTag(holder);
            }
            // Title rows are made non-interactive and given the striped background every time they
            // are bound, including when a recycled view is reused.
            if (viewType == 1) {
                view.setEnabled(false);
                view.setClickable(false);
                view.setSelected(true);
                view.setBackgroundResource(ResourceIds.DrawableIds.bg_stripes_dark_drawable);
            }
            // holder was built for the same type as item, so bind only touches the fields that
            // this layout filled in.
            holder.bind(item);
            return view;
        }

        class ViewHolder {
            View colorView;
            ImageView iconView;
            TextView nameView, pathView, statusView;

            TextView titleView;

            /**
             * Dispatches by item type. In a title holder only titleView is set, and in a component
             * holder titleView is null.
             */
            public void bind(Object object) {
                if (object instanceof String) {
                    bindTitle((String) object);
                } else if (object instanceof ComponentEntry) {
                    bindComponent((ComponentEntry) object);
                }
            }

            public void bindTitle(String title) {
                titleView.setText(title);
                titleView.setTypeface(boldTypeface, Typeface.BOLD);
                titleView.setTextColor(getColor(ResourceIds.ColorIds.ics));
            }

            public void bindComponent(ComponentEntry component) {
                // hide the icon when the component just uses the app's own icon
                if (component.icon == appComponents.icon) {
                    iconView.setVisibility(View.GONE);
                } else {
                    iconView.setVisibility(View.VISIBLE);
                    iconView.setImageDrawable(component.icon);
                }
                // The color strip marks the component kind, matching the grouping order used in
                // buildItems.
                if (component.isActivity()) {
                    colorView.setBackgroundResource(ResourceIds.DrawableIds.bg_repeat_green);
                } else if (component.isReceiverEntry()) {
                    colorView.setBackgroundResource(ResourceIds.DrawableIds.bg_repeat_blue);
                } else if (component.isService()) {
                    colorView.setBackgroundResource(ResourceIds.DrawableIds.bg_repeat_red);
                } else if (component.isProvider()) {
                    colorView.setBackgroundResource(ResourceIds.DrawableIds.bg_repeat_gray);
                }
                // Enabled is shown in green and disabled in red, based on the local flag that
                // toggleComponent updates after a successful command.
                if (component.enabled) {
                    statusView.setText(ResourceIds.StringIds.enabled);
                    statusView.setTextColor(Color.rgb(0, 142, 0));
                } else {
                    statusView.setText(ResourceIds.StringIds.disabled);
                    statusView.setTextColor(Color.rgb(178, 0, 0));
                }
                nameView.setText(component.label);
                // The second line shows the component's class name from its info, under the label.
                pathView.setText(component.info.name);
                nameView.setTypeface(boldTypeface, Typeface.BOLD);
                pathView.setTypeface(pathTypeface);
                statusView.setTypeface(statusTypeface);
            }
        }
    }

}
