/*
 * Shows the properties of a build.prop style file, or of the running system, in a ListView, and
 * lets the user sort, filter, add and edit them. A load runs BuildPropLister on a worker thread,
 * merges in metadata from a bundled JSON catalogue, and posts message 0 to a Handler, which fills
 * the adapter and re-sorts. Two lists are kept: props holds everything loaded, and the adapter
 * holds a separate list of the same BuildProperty objects that filtering narrows. Edits and
 * additions come back through the PropEditor and PropAdder listeners, which update the lists and
 * re-sort with the stored sortOrder.
 */
package com.valdaza.build.prop.editor.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valdaza.apps.filepicker.DialogBuilder;
import com.valdaza.build.prop.editor.BuildPropActivity;
import com.valdaza.build.prop.editor.dialog.PropAdder;
import com.valdaza.build.prop.editor.dialog.PropEditor;
import com.valdaza.build.prop.editor.model.BuildProperty;
import com.valdaza.build.prop.editor.panel.BackupPanel;
import com.valdaza.build.prop.editor.util.BuildPropLister;
import com.jrummyapps.buildprop.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuildPropView {
    /**
     * The Activity passed in; it is used for resources, strings, animations and dialogs.
     */
    private Context context;
    /**
     * File behind the current list; set by loadFile and set to null by loadSystemProps.
     */
    private File sourceFile;
    private ListView listView;
    private ProgressBar progressBar;
    private LinearLayout emptyLayout;
    private TextView emptyText;
    private ViewGroup rootView;
    private PropEditor editor;
    private PropAdapter adapter;
    private PropAdder saver;
    /**
     * Full loaded list, written by the worker thread before the Handler runs; filtering reads it
     * but never removes from it.
     */
    private List<BuildProperty> props;
    /**
     * Lazily loaded JSON catalogue, cached here by getProps and mergeWithDefaults.
     */
    private List<BuildProperty> defaultProps;
    /**
     * Order the Handler and both listeners re-apply after a load, an add or an edit; sortBy itself
     * does not change it.
     */
    private Sorter.SortOrder sortOrder = Sorter.SortOrder.NAME_ASC;
    private ViewMode viewMode = ViewMode.DETAILED_LIST;
    private Listener listener;

    /**
     * Uses the root view of the activity's content frame, so the layout must already be set.
     */
    public BuildPropView(Activity activity) {
        this(activity, (ViewGroup) activity.findViewById(android.R.id.content).getRootView());
    }

    public BuildPropView(Activity activity, ViewGroup viewGroup) {
        context = activity;
        rootView = viewGroup;
        // Needs rootView to already contain the list, progress bar and empty-state views it looks
        // up.
        initViews();
    }

    private void initViews() {
        editor = new PropEditor(context);
        editor.setListener(editListener);
        saver = new PropAdder(context);
        saver.setListener(propAddedListener);
        adapter = new PropAdapter(context);
        adapter.setMode(viewMode);
        // These lookups return null if the ids are missing from rootView, and the next calls on
        // listView would then throw.
        listView = (ListView) rootView.findViewById(R.id.listview);
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.empty_listview_layout);
        progressBar = (ProgressBar) rootView.findViewById(R.id.listview_progress);
        emptyText = (TextView) rootView.findViewById(R.id.listview_emptytext);
        listView.setFastScrollEnabled(true);
        listView.setOnItemClickListener(itemClickListener);
    }

    public List<BuildProperty> getProps() {
        // Loads the bundled catalogue on first use and returns the cached list after that.
        if (defaultProps == null) defaultProps = loadDefaultProps();
        return defaultProps;
    }

    public void setViewMode(ViewMode mode) {
        viewMode = mode;
        if (adapter != null) {
            // Redraws existing rows so bind applies the new mode to each visible item.
            adapter.setMode(viewMode);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Called on the thread that calls loadFile or loadSystemProps before loading starts, and from
     * the Handler when loading ends.
     */
    public interface Listener {
        void onLoadStart();

        void onLoaded(List<BuildProperty> props);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Sorts props and the adapter's list in place; a null list is skipped by Sorter.sort, so this
     * is harmless before the first load.
     */
    public void sortBy(Sorter.SortOrder sortOrder) {
        Sorter sorter = new Sorter(sortOrder);
        sorter.sort(props);
        if (adapter != null) {
            sorter.sort(adapter.getItems());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Matches on the exact name and copies only the value; only the first match is changed, and
     * nothing happens if the name is not in the current, possibly filtered, list.
     */
    public void updateProp(BuildProperty property) {
        for (BuildProperty p : adapter.getItems()) {
            if (p.getName().equals(property.getName())) {
                p.setValue(property.getValue());
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Loads properties from a build.prop formatted file such as
     * /system/build.prop
     *
     * @param path
     *         path of file to load properties from
     */
    public void loadFile(final String path) {
        // Hides the list and shows the progress UI before the worker starts.
        showLoading();
        if (listener != null) listener.onLoadStart();
        new Thread() {

            @Override
            public void run() {
                // Gives the worker thread a Looper; it never calls loop, and results go back
                // through handler.
                Looper.prepare();
                sourceFile = new File(path);
                props = BuildPropLister.loadFile(path);
                mergeWithDefaults(props);
                handler.sendEmptyMessage(0);
            }
        }.start();
    }

    /**
     * For each loaded property, the first catalogue entry with the same case-sensitive name
     * supplies description, min, max, step and choices; the value and name are left alone, and
     * properties with no match keep their own metadata.
     */
    public void mergeWithDefaults(List<BuildProperty> props) {
        if (defaultProps == null) defaultProps = loadDefaultProps();
        for (BuildProperty prop : props) {
            for (BuildProperty def : defaultProps) {
                if (prop.getName().equals(def.getName())) {
                    prop.setDescription(def.getDescription());
                    prop.setMin(def.getMin());
                    prop.setMax(def.getMax());
                    prop.setStep(def.getStep());
                    prop.setChoices(def.getChoices());
                    break;
                }
            }
        }
    }

    /**
     * Created with the no-argument constructor, so it runs on the thread that constructed this
     * view, which is where the views can be touched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The listener gets the same props list that sortBy then sorts in place below.
                    if (listener != null) listener.onLoaded(props);
                    // A copy, so filtering can clear and refill the adapter's list without losing
                    // entries from props.
                    List<BuildProperty> sorted = new ArrayList<BuildProperty>();
                    sorted.addAll(props);
                    adapter.setItems(sorted);
                    listView.setAdapter(adapter);
                    showEmptyState(sorted.isEmpty());
                    // Sorting runs after setAdapter so both props and the adapter's copy end up in
                    // the stored order.
                    sortBy(sortOrder);
                    break;
            }
        }
    };

    /**
     * Each animation runs only when the visibility actually changes, so repeated calls do not
     * replay it.
     */
    public void showEmptyState(boolean isEmpty) {
        if (isEmpty) {
            emptyText.setText(context.getString(R.string.tv_no_props));
            if (listView.getVisibility() != View.GONE) {
                listView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.disappear));
                listView.setVisibility(View.GONE);
            }
            if (progressBar.getVisibility() != View.GONE) {
                progressBar.setVisibility(View.GONE);
            }
            if (emptyLayout.getVisibility() != View.VISIBLE) {
                emptyLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.appear));
                emptyLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (emptyLayout.getVisibility() != View.GONE) {
                emptyLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.disappear));
                emptyLayout.setVisibility(View.GONE);
            }
            if (listView.getVisibility() != View.VISIBLE) {
                listView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.appear));
                listView.setVisibility(View.VISIBLE);
            }
        }
    }

    public File getSourceFile() {
        return sourceFile;
    }

    /**
     * Case-insensitive substring match on the name; an empty constraint matches every name and
     * restores the full list, in the order props currently has. A null constraint throws here and
     * is swallowed, leaving the adapter list already cleared.
     */
    public void filterProps(String constraint) {
        try {
            adapter.getItems().clear();
            constraint = constraint.toLowerCase();
            for (BuildProperty prop : props) {
                if (prop.getName().toLowerCase().contains(constraint)) {
                    adapter.getItems().add(prop);
                }
            }
            adapter.notifyDataSetChanged();
        } catch (NullPointerException e) {
            // Do nothing
        } catch (Exception e) {
            // Do nothing
        }
    }

    /**
     * Opens the PropAdder dialog with the catalogue and the current source file; a property it
     * reports comes back through propAddedListener.
     */
    public void exportProps() {
        saver.showAddDialog(getProps(), sourceFile);
    }

    /**
     * Rows use a ViewHolder cached in each row's tag; items must be set before the ListView asks
     * for getCount.
     */
    private class PropAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private List<BuildProperty> items;
        private ViewMode mode;

        public PropAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        public BuildProperty getItemAt(int index) {
            return items.get(index);
        }

        public List<BuildProperty> getItems() {
            return items;
        }

        public void setMode(ViewMode mode) {
            this.mode = mode;
        }

        public void setItems(List<BuildProperty> list) {
            items = list;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they are not stable across sorting or filtering.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View v;
            // Only a fresh row is inflated and looked up; recycled rows reuse their holder.
            if (convertView == null) {
                v = inflater.inflate(R.layout.bp_list_prop, null);
                holder = new ViewHolder();
                holder.infoLayout = (LinearLayout) v.findViewById(R.id.prop_info_layout);
                holder.infoIcon = (ImageView) v.findViewById(R.id.prop_info);
                holder.nameView = (TextView) v.findViewById(R.id.prop_name);
                holder.valueView = (TextView) v.findViewById(R.id.prop_value);
                v.setTag(holder);
            } else {
                v = convertView;
                holder = (ViewHolder) convertView.getTag();
            }
            // Outside the list's range the row is logged and null is returned instead of a view.
            if (position < items.size()) {
                holder.bind(items.get(position));
            } else {
                Log.w("BuildPropData", "WTF: position out of range in adapter");
                v = null;
            }
            return v;
        }

        class ViewHolder {
            private LinearLayout infoLayout;
            private ImageView infoIcon;
            private TextView nameView;
            private TextView valueView;

            /**
             * The click listener is set on every bind because a recycled row may now show a
             * different property.
             */
            private void bind(final BuildProperty prop) {
                nameView.setText(prop.getName());
                valueView.setText(prop.getValue());
                // A null description shows the unknown icon; catalogue matches always set one.
                boolean haveDescription = prop.getDescription() != null;
                if (haveDescription) {
                    infoIcon.setImageResource(R.drawable.prop_info);
                } else {
                    infoIcon.setImageResource(R.drawable.prop_unknown);
                }
                infoLayout.setClickable(true);
                infoLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String message = prop.getDescription();
                        if (message == null)
                            message = context.getString(R.string.tv_no_prop_info);
                        new DialogBuilder(context).setCancelable(true).setTitle(prop.getName()).setMessage(message)
                                .setNegativeButton(R.string.db_close, new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).setPositiveButton(R.string.db_edit, new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // A new PropEditor shares editListener, so an edit from
                                        // here updates lists and the side menu the same way as a
                                        // row tap.
                                        PropEditor propEditor = new PropEditor(context);
                                        propEditor.setListener(editListener);
                                        propEditor.edit(prop);
                                    }
                                }).show();
                    }
                });
                // DETAILED_LIST shows the info area and value; SIMPLE_LIST shows only the name.
                switch (mode) {
                    case DETAILED_LIST:
                        infoLayout.setVisibility(View.VISIBLE);
                        valueView.setVisibility(View.VISIBLE);
                        break;
                    case SIMPLE_LIST:
                        infoLayout.setVisibility(View.GONE);
                        valueView.setVisibility(View.GONE);
                        break;
                }
            }
        }
    }

    public static class Sorter {
        private SortOrder order;

        public Sorter(SortOrder sortOrder) {
            order = sortOrder;
        }

        /**
         * Returns false, and sorts nothing, when the list is null.
         */
        public boolean sort(List<BuildProperty> list) {
            boolean success = false;
            if (list != null) {
                Collections.sort(list, new SortComparator(order));
                success = true;
            }
            return success;
        }

        public static class SortComparator implements Comparator {
            private SortOrder order;

            public SortComparator(SortOrder order) {
                this.order = order;
            }

            /**
             * Case-insensitive compare; for example "Ro.A" and "ro.b" become "ro.a" and "ro.b", so
             * NAME_ASC gives a negative result and NAME_DESC, which swaps the operands, gives a
             * positive one.
             */
            public int compareProps(BuildProperty lhs, BuildProperty rhs) {
                switch (order) {
                    case NAME_ASC:
                        return lhs.getName().toLowerCase().compareTo(rhs.getName().toLowerCase());
                    case NAME_DESC:
                        return rhs.getName().toLowerCase().compareTo(lhs.getName().toLowerCase());
                    case VALUE_ASC:
                        return lhs.getValue().toLowerCase().compareTo(rhs.getValue().toLowerCase());
                    case VALUE_DESC:
                        return rhs.getValue().toLowerCase().compareTo(lhs.getValue().toLowerCase());
                    default:
                        return lhs.getName().toLowerCase().compareTo(rhs.getName().toLowerCase());
                }
            }

            @Override
            public int compare(Object lhs, Object rhs) {
                // Casts both arguments, so the list must hold only BuildProperty objects.
                return compareProps((BuildProperty) lhs, (BuildProperty) rhs);
            }
        }

        public enum SortOrder {
            NAME_ASC, NAME_DESC, VALUE_ASC, VALUE_DESC
        }
    }


    private PropAdder.OnPropAddedListener propAddedListener = new PropAdder.OnPropAddedListener() {

        @Override
        public void onAdded(BuildProperty prop) {
            // props and the adapter's list are separate lists, so the new property is added to
            // each.
            props.add(prop);
            adapter.getItems().add(prop);
            adapter.notifyDataSetChanged();
            // Re-sorts so the new entry moves from the end to its place in the stored order.
            sortBy(sortOrder);
        }
    };

    private PropEditor.OnPropChangedListener editListener = new PropEditor.OnPropChangedListener() {

        @Override
        public void onChanged(BuildProperty prop, String newName, String newValue) {
            // The object is shared by props and the adapter's list, so changing it here updates
            // both.
            prop.setName(newName);
            prop.setValue(newValue);
            adapter.notifyDataSetChanged();
            sortBy(sortOrder);

            // The side menu is mirrored only when BuildPropActivity reports one.
            BackupPanel sidebar = BuildPropActivity.getSideMenu();
            if (sidebar != null)
                sidebar.updateProperty(prop);
        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position indexes the adapter's current list, so filtered and sorted rows map to the
            // right property.
            BuildProperty prop = adapter.getItemAt(position);
            editor.edit(prop);
        }
    };

    /**
     * Reads the raw build_props resource byte by byte into memory, then parses a JSON object whose
     * build_properties array lists one property per entry.
     */
    public List<BuildProperty> loadDefaultProps() {
        List<BuildProperty> defaultProps = new ArrayList<BuildProperty>();
        File file = new File("/system/build.prop");
        try {
            InputStream inputStream = context.getResources().openRawResource(R.raw.build_props);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

            int i = inputStream.read();
            while (i != -1) {
                byteArrayOutputStream.write(i);
                i = inputStream.read();
            }
            inputStream.close();

            // Decodes with the platform default charset.
            String json = byteArrayOutputStream.toString();
            JSONObject obj = new JSONObject(json);
            JSONArray array = obj.getJSONArray("build_properties");
            for (int n = 0; n < array.length(); n++) {
                obj = array.getJSONObject(n);
                // name and info are required: getString throws for a missing key, which ends the
                // loop and keeps only the entries parsed before it.
                String name = obj.getString("name");
                String info = obj.getString("info");
                // Missing numeric keys become 0; an entry with only name and info gets min 0, max
                // 0, step 0 and null choices.
                int start = obj.optInt("start_value");
                int end = obj.optInt("end_value");
                int increment = obj.optInt("increment");
                String[] choices = null;
                JSONArray values = obj.optJSONArray("values");
                if (values != null) {
                    choices = new String[values.length()];
                    for (int m = 0; m < values.length(); m++) {
                        choices[m] = values.getString(m);
                    }
                }


                BuildProperty prop = new BuildProperty();
                prop.setName(name);
                // Catalogue entries carry an empty value and the "=" separator, and are tied to
                // /system/build.prop.
                prop.setValue("");
                prop.setSeparator("=");
                prop.setFile(file);
                prop.setDescription(info);
                prop.setMin(start);
                prop.setMax(end);
                prop.setStep(increment);
                prop.setChoices(choices);
                defaultProps.add(prop);
            }
        } catch (JSONException e) {
            Log.e("BuildPropData", "Failed parsing build_props.js", e);
        } catch (IOException e) {
            Log.e("BuildPropData", "Failed reading build_props.js", e);
        } catch (Exception e) {
            Log.e("BuildPropData", "Failed getting property info from build_props.js", e);
        }

        // The list is sorted by name even after a parse failure, so a partial catalogue is still
        // ordered.
        Collections.sort(defaultProps, new Sorter.SortComparator(Sorter.SortOrder.NAME_ASC));
        return defaultProps;
    }

    public enum ViewMode {
        DETAILED_LIST, SIMPLE_LIST
    }

    /**
     * Same flow as loadFile, but reads the running system's properties and clears sourceFile so
     * getSourceFile reports no file.
     */
    public void loadSystemProps() {
        showLoading();
        if (listener != null) listener.onLoadStart();
        new Thread() {

            @Override
            public void run() {
                Looper.prepare();
                sourceFile = null;
                props = BuildPropLister.load();
                mergeWithDefaults(props);
                handler.sendEmptyMessage(0);
            }
        }.start();
    }

    /**
     * Shows the empty-state layout together with the progress bar while loading; showEmptyState
     * later swaps it for the list.
     */
    public void showLoading() {
        if (listView.getVisibility() != View.GONE) {
            listView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.disappear));
            listView.setVisibility(View.GONE);
        }
        if (progressBar.getVisibility() != View.VISIBLE)
            progressBar.setVisibility(View.VISIBLE);
        if (emptyLayout.getVisibility() != View.VISIBLE) {
            emptyLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.appear));
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }
}
