/*
 * List adapter for CloudApp rows that reuses row views through a ViewHolder kept in each view's
 * tag. getView fills text and typefaces, attaches new click and check listeners bound to the
 * current app, and starts an IconLoader thread for any package not yet marked in iconLoaded.
 * Loader threads write that map and post their results through the shared static handler, where
 * IconUpdater sets the icon only if the row still shows the same app. Setters return the adapter
 * so calls can be chained.
 */
package com.valdaza.apps.app.manager.display;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdaza.apps.Drawables;
import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.app.manager.cloud.CloudApp;
import com.valdaza.apps.theme.ThemeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class CloudAppAdapter extends BaseAdapter {

	/**
	 * Raw list; getApp casts each element, so it must hold only CloudApp objects.
	 */
	private List apps = new ArrayList();
	private Typeface nameTypeface, detailTypeface;
	private LayoutInflater inflater;

	Context context;
	HashMap iconLoaded = new HashMap();
	/**
	 * Created when the class is initialised, so posted work runs on that thread's looper, where
	 * IconUpdater touches views.
	 */
	static final Handler handler = new Handler();

	SelectionListener selectionListener;
	ItemClickListener itemClickListener;

	public CloudAppAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;

		nameTypeface = ThemeUtils.getRegularTypeface(context);
		detailTypeface = ThemeUtils.getLightTypeface(context);
	}

	public CloudAppAdapter setSelectionListener(SelectionListener listener) {
		this.selectionListener = listener;
		return this;
	}

	public CloudAppAdapter setItemClickListener(ItemClickListener listener) {
		this.itemClickListener = listener;
		return this;
	}

	public CloudAppAdapter setApps(List apps) {
		this.apps = apps;
		return this;
	}

	public CloudApp getApp(int position) {
		return (CloudApp) apps.get(position);
	}

	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int position) {
		return getApp(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids come from the app's hashCode, so two apps with equal hashes share an id.
		return getApp(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(LayoutIds.cloudAppItem, null);
			holder = new ViewHolder(this);
			holder.container = (RelativeLayout) convertView.findViewById(ViewIds.container);
			holder.iconView = (ImageView) convertView.findViewById(ViewIds.appIcon);
			holder.nameView = (TextView) convertView.findViewById(ViewIds.appName);
			holder.packageView = (TextView) convertView.findViewById(ViewIds.appVersion);
			holder.sizeView = (TextView) convertView.findViewById(ViewIds.appDate);
			holder.dateView = (TextView) convertView.findViewById(ViewIds.appSize);
			holder.checkBox = (CheckBox) convertView.findViewById(ViewIds.appCheckBox);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		CloudApp app = getApp(position);
		// Rebinding the holder here makes a pending IconUpdater for the row's previous app skip
		// this recycled row.
		holder.app = app;
		Boolean iconLoaded = (Boolean) holder.adapter.iconLoaded.get(app.packageName);
		// The loader marks the package true as soon as it starts, so a rebind during loading takes
		// the else branch; app.icon may still be null there, giving the default icon until the
		// posted update arrives.
		if (iconLoaded == null || !iconLoaded) {
			holder.iconView.setImageResource(Drawables.defaultAppIcon);
			new IconLoader(holder, app).start();
		} else {
			if (app.icon != null)
				holder.iconView.setImageDrawable(app.icon);
			else
				holder.iconView.setImageResource(Drawables.defaultAppIcon);

		}

		holder.nameView.setText(app.label);
		holder.packageView.setText(app.versionName);
		holder.sizeView.setText(app.getDateString());
		holder.dateView.setText(app.getSizeString(context));

		holder.nameView.setTypeface(nameTypeface);
		holder.packageView.setTypeface(detailTypeface);
		holder.sizeView.setTypeface(detailTypeface);
		holder.dateView.setTypeface(detailTypeface);

		// New listeners are attached on every bind, because a recycled row would otherwise act on
		// the app it showed before.
		holder.container.setOnClickListener(new AppClickListener(this, app));

		if (app.selected)
			convertView.setBackgroundResource(Drawables.selectedBackground);
		else
			convertView.setBackgroundColor(0);

		// The listener is set before setChecked, so a state change on a recycled row calls
		// AppCheckListener for the current app, which stores the same value and notifies the
		// selection listener.
		holder.checkBox.setOnCheckedChangeListener(new AppCheckListener(this, app));
		holder.checkBox.setChecked(app.selected);

		return convertView;
	}

}
