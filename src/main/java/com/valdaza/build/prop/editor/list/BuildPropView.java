/*
 * Shows the list of build properties and keeps it in step with loads, filters, edits and
 * additions. reload and loadFromFile show a loading state and start a worker thread that fills
 * props and file, merges in metadata from the bundled build_props JSON, and sends message 0 to
 * UpdateHandler, which hands a copy of props to the adapter. props holds every loaded item, while
 * the adapter holds its own list, which filter rebuilds and sort keeps in the same order. Both
 * lists share the same PropertyItem objects, so an edit through one shows in the other.
 */
package com.valdaza.build.prop.editor.list;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valdaza.apps.Anim;
import com.valdaza.apps.RawIds;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.ViewIds;
import com.valdaza.build.prop.editor.addprop.OnPropAddedListener;
import com.valdaza.build.prop.editor.addprop.PropAdder;
import com.valdaza.build.prop.editor.addprop.PropertyEditor;
import com.valdaza.build.prop.editor.addprop.PropertySetListener;
import com.valdaza.build.prop.editor.model.PropertyItem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuildPropView {

    Context context;

    PropAdapter adapter;
    private PropAdder saver;
    PropertyEditor propertyEditor;

    /** Currently loaded list of properties. */
    List<PropertyItem> props;

    /** The currently loaded build.prop file, or null for the system properties. */
    File file;

    /**
     * Property info read from build_props.js: descriptions, min and max values,
     * increment values and value options.
     * */
    private List<PropertyItem> cachedProps;
    /**
     * Optional; told when a load starts and when UpdateHandler delivers the loaded list.
     */
    PropListCallback listener;

    SortOrder sortOrder = SortOrder.NAME_ASC;

    private ViewGroup rootView;
    private LinearLayout emptyLayout;
    ListView listView;
    private TextView emptyText;
    private ProgressBar progressBar;

    private ViewMode viewMode = ViewMode.DETAILED_LIST;

    private OnPropAddedListener propAddedListener = new AddedPropListener(this);

    private PropertySetListener changeListener = new PropEditedListener(this);

    private AdapterView.OnItemClickListener itemClickListener = new PropItemClickListener(this);

    /**
     * UpdateHandler calls the no-argument Handler constructor, so messages run on the thread that
     * builds this view, normally the UI thread.
     */
    Handler handler = new UpdateHandler(this);

    public BuildPropView(Activity activity) {
        this(activity, (ViewGroup) activity.findViewById(android.R.id.content).getRootView());
    }

    public BuildPropView(Activity activity, ViewGroup rootView) {
        this.context = activity;
        this.rootView = rootView;
        initViews();
    }

    /**
     * Connects the editor and adder to this view's listeners and creates the adapter; the adapter
     * gets no list until UpdateHandler sets one after a load.
     */
    private void initViews() {
        propertyEditor = new PropertyEditor(context);
        propertyEditor.setListener(changeListener);

        saver = new PropAdder(context);
        saver.setListener(propAddedListener);

        adapter = new PropAdapter(this, context);
        adapter.setViewMode(viewMode);

        listView = (ListView) rootView.findViewById(ViewIds.listview);
        emptyLayout = (LinearLayout) rootView.findViewById(ViewIds.empty_listview_layout);
        progressBar = (ProgressBar) rootView.findViewById(ViewIds.listview_progress);
        emptyText = (TextView) rootView.findViewById(ViewIds.listview_emptytext);

        listView.setFastScrollEnabled(true);
        listView.setOnItemClickListener(itemClickListener);
    }

    /**
     * Parses build_props.js on the first call and returns the same cached list afterwards.
     */
    public List<PropertyItem> getProperties() {
        if (cachedProps == null) {
            cachedProps = loadDefaults();
        }
        return cachedProps;
    }

    public void setViewMode(ViewMode viewMode) {
        this.viewMode = viewMode;
        if (adapter != null) {
            adapter.setViewMode(viewMode);
            adapter.notifyDataSetChanged();
        }
    }

    public void setListener(PropListCallback listener) {
        this.listener = listener;
    }

    /**
     * Applies the same order to props and to the adapter's list, so the shown rows follow the full
     * list's order.
     */
    public void sort(SortOrder order) {
        PropertySorter sorter = new PropertySorter(order);
        sorter.sort(props);
        if (adapter != null) {
            sorter.sort(adapter.getProperties());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Updates only the first shown item with the same name; items hidden by the filter, or not
     * present, stay unchanged.
     */
    public void updateProperty(PropertyItem newProp) {
        List<PropertyItem> item = adapter.getProperties();
        for (PropertyItem prop : item) {
            if (prop.getName().equals(newProp.getName())) {
                prop.setValue(newProp.getValue());
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * The listener is notified on the calling thread; reading the file happens on a
     * FileLoadThread.
     */
    public void loadFromFile(String file) {
        showLoading();
        if (listener != null) {
            listener.onLoadStarted();
        }
        Thread fileLoad = new FileLoadThread(this, file);
        fileLoad.start();
    }

    /**
     * Each item takes description, min, max, step and options from the first metadata entry with
     * the same name; items without an entry keep their own values. It is called from the load
     * threads, so the first call may parse build_props.js off the UI thread.
     */
    public void mergeProperties(List<PropertyItem> list) {
        if (cachedProps == null) {
            cachedProps = loadDefaults();
        }
        for (PropertyItem prop : list) {
            for (PropertyItem cachedItem : cachedProps) {
                if (prop.getName().equals(cachedItem.getName())) {
                    prop.setDescription(cachedItem.getDescription());
                    prop.setMinValue(cachedItem.getMinValue());
                    prop.setMaxValue(cachedItem.getMaxValue());
                    prop.setStep(cachedItem.getStep());
                    prop.setOptions(cachedItem.getOptions());
                    break;
                }
            }
        }
    }

    /**
     * Switches between the list and the no-properties message, animating a view only when its
     * visibility actually changes, so repeated calls replay nothing.
     */
    public void showEmptyState(boolean showEmptyState) {
        if (showEmptyState) {
            emptyText.setText(context.getString(ResourceIds.tv_no_props));
            if (listView.getVisibility() != View.GONE) {
                listView.startAnimation(AnimationUtils.loadAnimation(context, Anim.disappear));
                listView.setVisibility(View.GONE);
            }
            if (progressBar.getVisibility() != View.GONE) {
                progressBar.setVisibility(View.GONE);
            }
            if (emptyLayout.getVisibility() != View.VISIBLE) {
                emptyLayout.startAnimation(AnimationUtils.loadAnimation(context, Anim.appear));
                emptyLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (emptyLayout.getVisibility() != View.GONE) {
                emptyLayout.startAnimation(AnimationUtils.loadAnimation(context, Anim.disappear));
                emptyLayout.setVisibility(View.GONE);
            }
            if (listView.getVisibility() != View.VISIBLE) {
                listView.startAnimation(AnimationUtils.loadAnimation(context, Anim.appear));
                listView.setVisibility(View.VISIBLE);
            }
        }
    }

    public File getFile() {
        return file;
    }

    /**
     * Rebuilds the adapter's list from props with the items whose name contains search, ignoring
     * case: dalvik matches dalvik.vm.heapsize, and an empty search keeps every item. The items
     * keep their order from props.
     */
    public void filter(String search) {
        try {
            adapter.getProperties().clear();
            String filter = search.toLowerCase();
            for (PropertyItem item : props) {
                if (item.getName().toLowerCase().contains(filter)) {
                    adapter.getProperties().add(item);
                }
            }
            adapter.notifyDataSetChanged();
        } catch (NullPointerException ignored) {
        } catch (Exception e) {
        }
    }

    public void save() {
        saver.showAddDialog(getProperties(), file);
    }

    /**
     * Reads the build_properties array of the raw JSON resource: each entry needs name and info
     * and may have start_value, end_value, increment and a values array. Each entry becomes an
     * item with an empty value, an = separator and /system/build.prop as its file. On any failure
     * the error is logged and the items parsed so far are returned.
     */
    public List<PropertyItem> loadDefaults() {
        List<PropertyItem> props = new ArrayList<PropertyItem>();
        File file = new File("/system/build.prop");
        try {
            InputStream is = context.getResources().openRawResource(RawIds.build_props);
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            // Reads one byte at a time until end of stream; bo.toString below decodes with the
            // platform's default charset.
            int i = is.read();
            while (i != -1)
            {
                bo.write(i);
                i = is.read();
            }
            is.close();
            String json = bo.toString();
            JSONArray properties = new JSONObject(json).getJSONArray("build_properties");
            for (int idx = 0; idx < properties.length(); idx++) {
                JSONObject property = properties.getJSONObject(idx);
                String name = property.getString("name");
                String info = property.getString("info");
                // optInt gives 0 when a key is missing or not numeric, so absent limits and step
                // become 0.
                int minValue = property.optInt("start_value");
                int maxValue = property.optInt("end_value");
                int step = property.optInt("increment");
                JSONArray valuesArray = property.optJSONArray("values");

                // Stays null when the entry has no values array, and then the edit dialog hides
                // the spinner.
                String[] values = null;
                if (valuesArray != null) {
                    int len = valuesArray.length();
                    values = new String[len];
                    for (int j = 0; j < len; j++) {
                        values[j] = valuesArray.getString(j);
                    }
                }

                PropertyItem item = new PropertyItem();
                item.setName(name);
                item.setValue("");
                item.setSeparator("=");
                item.setFile(file);
                item.setDescription(info);
                item.setMinValue(minValue);
                item.setMaxValue(maxValue);
                item.setStep(step);
                item.setOptions(values);
                props.add(item);
            }
        } catch (JSONException e) {
            Log.e("BuildPropData", "Failed parsing build_props.js", e);
        } catch (IOException e) {
            Log.e("BuildPropData", "Failed reading build_props.js", e);
        } catch (Exception e) {
            Log.e("BuildPropData", "Failed getting property info from build_props.js", e);
        }
        // Also runs after a logged failure, so the returned list is in name order.
        Collections.sort(props, new PropertyComparator(SortOrder.NAME_ASC));
        return props;
    }

    /**
     * Loads the live system properties instead of a file, using the same flow as loadFromFile.
     */
    public void reload() {
        showLoading();
        if (listener != null) {
            listener.onLoadStarted();
        }
        Thread loadThread = new DefaultLoadThread(this);
        loadThread.start();
    }

    /**
     * Hides the list and shows the progress bar and the empty layout, animating only views whose
     * visibility changes.
     */
    public void showLoading() {
        if (listView.getVisibility() != View.GONE) {
            listView.startAnimation(AnimationUtils.loadAnimation(context, Anim.disappear));
            listView.setVisibility(View.GONE);
        }
        if (progressBar.getVisibility() != View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
        }
        if (emptyLayout.getVisibility() != View.VISIBLE) {
            emptyLayout.startAnimation(AnimationUtils.loadAnimation(context, Anim.appear));
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }
}
