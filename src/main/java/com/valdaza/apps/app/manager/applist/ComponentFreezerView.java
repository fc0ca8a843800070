/*
 * Lists one package's components and lets the user enable or disable each of them. loadApp hides
 * the list and starts a ComponentLoaderThread, which fills componentInfo and rows off the main
 * thread; a posted ComponentLoadedRunnable then builds the adapter. A tap on a component row goes
 * through confirmToggle, then toggleComponent, which runs a ComponentToggleThread; its
 * ComponentToggleResultRunnable flips the entry's state and refreshes the list. The helper classes
 * read this view's shared fields (componentInfo, rows, adapter, fonts, prefs) through their owner
 * reference.
 */
package com.valdaza.apps.app.manager.applist;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;

import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.app.manager.filter.AccessChecker;
import com.valdaza.apps.app.manager.filter.ComponentEntry;
import com.valdaza.apps.app.manager.filter.ComponentLoader;
import com.valdaza.apps.app.manager.filter.PackageComponents;
import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.util.fonts.FontLoader;
import com.valdaza.apps.views.ListGridViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Displays an app's components so that each one can be enabled or disabled.
 * 
 */
public class ComponentFreezerView extends ListGridViewHelper 
		implements AdapterView.OnItemClickListener  {
	
	ComponentLoader componentManager;
	/**
	 * Mixed list of String section titles and ComponentEntry rows. ComponentListAdapter reads it
	 * directly, and the loader thread replaces it with a new list after each successful scan.
	 */
	List<Object> rows;
	ComponentListAdapter adapter;
	
	/**
	 * Result of the last scan. It is null after a failed load, and ComponentToggleThread reads the
	 * package name from it.
	 */
	PackageComponents componentInfo;
	
	/**
	 * Fonts are loaded once here and reused by every row holder, so binding does not reopen
	 * assets.
	 */
	Typeface titleFont;
	Typeface nameFont;
	Typeface statusFont;
	
	SharedPreferences prefs;
	
	/**
	 * Constructor requires a valid activity.
	 * 
	 * @param activity
	 *            A valid activity.
	 */
	public ComponentFreezerView(Activity activity) {
		super(activity);
		componentManager = new ComponentLoader(activity.getApplicationContext());
		rows = new ArrayList<Object>();
		prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		// Fonts are loaded from the assets passed in, which are also the source for the name and
		// status fonts below.
		titleFont = FontLoader.getTitleFont(getAssets());
	    nameFont = FontLoader.getNameFont(getAssets());
		statusFont = FontLoader.getStatusFont(getAssets());
        this.setFastScrollEnabled(true);
	    this.setOnItemClickListener(this);
	    AccessChecker.showPremiumDialog(activity, "show_component_freezer_premium_dialog");
	}
	
	/**
	 * Toggles a component enabled status.
	 */
	void toggleComponent(ComponentEntry component) {
		// The progress dialog is shown on the calling thread and handed to the worker. The result
		// runnable dismisses it on the main thread.
		CustomDialog progress = new DialogBuilder(getContext()).setProgressMessage(
				ResourceIds.please_wait).show();
		ComponentToggleThread thread = new ComponentToggleThread(this, component, progress);
        thread.start();
	}
	
	/**
	 * Builds the rows to display, grouped under a title per component type.
	 * @return A list of data.
	 */
	final List<Object> buildRows() {
		// Walks componentInfo.components, so it must run only after componentInfo is set. For
		// example, [activity A, service S, activity B] gives [activities title, A, B, services
		// title, S]. A group adds its title only when it has entries, and a component that matches
		// none of the four types is left out.
		List<Object> rows = new ArrayList<Object>();
		List<ComponentEntry> activities = new ArrayList<ComponentEntry>();
		List<ComponentEntry> receivers = new ArrayList<ComponentEntry>();
		List<ComponentEntry> services = new ArrayList<ComponentEntry>();
		List<ComponentEntry> providers = new ArrayList<ComponentEntry>();
		// The checks run in order, so a component that matches more than one type goes only into
		// the first matching group.
		for (ComponentEntry component : componentInfo.components) {
			if (component.isActivity())
				activities.add(component);
			else if (component.isReceiver())
				receivers.add(component);
			else if (component.isService())
				services.add(component);
			else if (component.isProvider())
				providers.add(component);
		}
		if (!activities.isEmpty()) {
			rows.add(getString(ResourceIds.activities));
			rows.addAll(activities);
		}
		if (!receivers.isEmpty()) {
			rows.add(getString(ResourceIds.receivers));
			rows.addAll(receivers);
		}
		if (!services.isEmpty()) {
			rows.add(getString(ResourceIds.services));
			rows.addAll(services);
		}
		if (!providers.isEmpty()) {
			rows.add(getString(ResourceIds.providers));
			rows.addAll(providers);
		}
		return rows;
	}
	
	private void confirmToggle(ComponentEntry component) {
		// For non-premium users only the upgrade dialog is shown, and nothing is toggled.
		if (!AccessChecker.isPremium(context)) {
			AccessChecker.showUpgradeDialog(context);
		} else {
	        // The preference defaults to true, so the confirmation dialog appears until its
	        // never-show-again box stores false.
	        if (!prefs.getBoolean("confirm_toggle_component_state", true))
	        	toggleComponent(component);
	        else {
		        // The verb describes the change that will happen. An enabled component "Foo" gives
		        // "disable Foo", which is inserted into the confirmation message.
		        String action = (component.enabled) ? "disable" : "enable";
		        String message = 
		        		new StringBuilder(action).append(" ").append(component.label).toString();
		        new DialogBuilder(context).setTitle(ResourceIds.dt_confirm)
		                .setIcon(DrawableResources.warning)
		                .setMessage(getString(ResourceIds.dm_confirm_toggle_component, new Object[] {message}))
		                .setCheckBox(ResourceIds.cb_never_show_again,
		                		false, new ConfirmToggleCheckListener(this))
		                .setNegativeButton(ResourceIds.db_cancel, new ToggleCancelListener(this))
		                .setPositiveButton(ResourceIds.db_ok, new ToggleConfirmListener(this, component)).show();
	        }
		}
	}
	
	/**
	 * This loads an app's components from a given package name.
	 * @param listener Notified when loading starts and ends; may be null.
	 * @param packageName The package to load components for.
	 */
	public void loadApp(ComponentLoadListener listener, final String packageName) {
		// The listener is told before any work starts. Its onLoaded call comes later, from
		// ComponentLoadedRunnable on the main thread.
		if (listener != null)
			listener.onLoadStarted(packageName);
		// The current list is hidden and the loading state shown before the worker starts, so
		// stale rows are not clickable during the scan.
		hideCurrentList();
		showLoading();
		ComponentLoaderThread thread = new ComponentLoaderThread(this, packageName, listener);
        thread.start();
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View v,
			int position, long id) {
		Object item = adapter.getItem(position);
		// Section title rows are Strings and are ignored, so only component rows open the toggle
		// flow.
		if (item instanceof ComponentEntry)
			confirmToggle((ComponentEntry) item);
	}
	
}
