/*
 * Turns a list of DialogItem objects into list rows, one inflated row layout per recycled view,
 * with the row's child views cached in an inner ViewHolder kept in the row's tag. getView fetches
 * or creates the holder and calls bind, which applies adapter-wide settings (choice mode, theme,
 * text color, typeface, check and radio drawables) together with the item's text, icon, colors and
 * checked state. getView then adds the item's background, enabled state, typefaces and icon tint
 * on top. The holder reads the adapter's fields on every bind, so changes to them show in rows
 * bound afterwards.
 */
package com.valdaza.apps.filepicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.List;

import com.valdaza.apps.filepicker.Dialog2.DialogBuilder;
import com.valdaza.apps.filepicker.Dialog2.DialogItem;
import com.jrummyapps.dialogs.LibResources;

public class DialogListAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	private List<DialogItem> items;
	private int choiceMode;
	private int theme;
	/**
	 * A value of -1 means unset; applyColors then uses the theme default: 0xff040404 for theme 1,
	 * white otherwise.
	 */
	private int textColor = -1;
	/**
	 * Public so callers can replace the button drawables; -1 keeps the layout's drawable, except
	 * that theme 1 falls back to the holo light drawables.
	 */
	public int checkDrawable = -1;
	public int radioDrawable = -1;
	private Typeface typeface;

	public DialogListAdapter(Context context, List<DialogItem> items, int choiceMode)
	{
		inflater = LayoutInflater.from(context);
		this.items = items;
		this.choiceMode = choiceMode;
		// Theme 2 takes the non-1 branches in ViewHolder, which give a black border and white
		// text, while textColor stays -1 and typeface stays null.
		this.theme = 2;
	}

	public DialogListAdapter(DialogBuilder builder)
	{
		inflater = LayoutInflater.from(builder.context);
		this.items = builder.items;
		this.choiceMode = builder.choiceMode;
		this.theme = builder.theme;
		this.textColor = builder.textColor;
		this.typeface = builder.typeface;
	}

	/**
	 * A position outside the list gives null rather than an exception.
	 */
	public DialogItem getItemAt(int position)
	{
		DialogItem item = null;
		try
		{
			item = this.items.get(position);
		}
		catch(IndexOutOfBoundsException e) { }
		return item;
	}

	public List<DialogItem> getItems()
	{
		return items;
	}

	public void setTypeface(Typeface typeface)
	{
		this.typeface = typeface;
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder;

		// A new ViewHolder inflates its own row in its field initializers, and the tag lets later
		// calls with this recycled view reuse it.
		if (convertView == null) {

			viewHolder = new ViewHolder();
			convertView = viewHolder.rootView;

			convertView.setTag(viewHolder);
		}
		else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		DialogItem item = getItemAt(position);
		// bind runs first, so the item-specific typefaces and background set below replace what
		// bind applied.
		viewHolder.bind(item);

		// Without an item background, the value applyBackground just set stays.
		if(item.background != -1)
		{
			convertView.setBackgroundResource(item.background);
		}
		// The enabled branch does not call setClickable(true), so a recycled row that was disabled
		// for an earlier item stays unclickable.
		if(!item.enabled)
		{
			convertView.setClickable(false);
			convertView.setEnabled(false);
		}
		else
		{
			convertView.setEnabled(true);
		}
		if (item.labelTypeface != null) {
			viewHolder.label.setTypeface(item.labelTypeface);
		}

		if (item.sublabelTypeface != null) {
			viewHolder.sublabel.setTypeface(item.sublabelTypeface);
		}

		// Setting filter color 0 resets the tint, so a recycled row does not keep the previous
		// item's tint.
		if(Build.VERSION.SDK_INT >= 8)
		{
			if(item.iconTint != -1)
			{
				viewHolder.icon.setColorFilter(item.iconTint);
			}
			else
			{
				viewHolder.icon.setColorFilter(0);
			}
		}
		return convertView;
	}
	
	private class ViewHolder
	{
		/**
		 * Initializers run in declaration order, so label and sublabel exist before their default
		 * typefaces are captured below.
		 */
		private View rootView = inflater.inflate(LibResources.Layout.dialog_list_item, null, false);
		private ImageView icon = (ImageView) rootView.findViewById(LibResources.Id.icon);
		private TextView label = (TextView) rootView.findViewById(LibResources.Id.label);
		private TextView sublabel = (TextView) rootView.findViewById(LibResources.Id.sublabel);
		private Typeface labelDefaultTypeface = label.getTypeface();
		private Typeface sublabelDefaultTypeface = sublabel.getTypeface();
		private CheckBox checkBox = (CheckBox) rootView.findViewById(LibResources.Id.checkbox);
		private RadioButton radioButton = (RadioButton) rootView.findViewById(LibResources.Id.radiobutton);

		public ViewHolder()
		{
			
		}
		
		private void applyBackground()
		{
			// Only choice mode 2 gets a border, light for theme 1 and black otherwise.
			if(choiceMode == 2)
			{
				if(theme == 1)
				{
					rootView.setBackgroundResource(LibResources.Drawable.gv_border_light);
				}
				else
				{
					rootView.setBackgroundResource(LibResources.Drawable.gv_border_black);
				}
			}
			else
			{
				rootView.setBackgroundColor(Color.TRANSPARENT);
			}

		}

		private void setIcon(Drawable iconDrawable)
		{
			if(iconDrawable != null)
			{
				icon.setVisibility(View.VISIBLE);
				icon.setImageDrawable(iconDrawable);
			}
			else
			{
				icon.setVisibility(View.GONE);
			}
		}

		/**
		 * Mode 3 always shows the radio button and mode 4 always shows the checkbox, both reading
		 * null as unchecked. Modes 1 and 2 show the checkbox only when checked is non-null. Any
		 * other mode leaves both widgets as they were.
		 */
		private void setChecked(Boolean checked)
		{

			if(choiceMode == 3)
			{
				checkBox.setVisibility(View.GONE);
				radioButton.setVisibility(View.VISIBLE);
				if(checked == null)
				{
					checked = false;
				}
				radioButton.setChecked(checked);
			}
			else if(choiceMode == 1 || choiceMode == 2)
			{
				if(checked == null)
				{
					checkBox.setVisibility(View.GONE);
					radioButton.setVisibility(View.GONE);
				}
				else
				{
					checkBox.setVisibility(View.VISIBLE);
					radioButton.setVisibility(View.GONE);
					checkBox.setChecked(checked);
				}
			}
			else if(choiceMode == 4)
			{
				checkBox.setVisibility(View.VISIBLE);
				radioButton.setVisibility(View.GONE);
				if(checked == null)
				{
					checked = false;
				}
				checkBox.setChecked(checked);
			}
		}

		private void setLabel(String labelText)
		{
			if(labelText != null)
			{
				label.setVisibility(View.VISIBLE);
				label.setText(labelText);
			}
			else
			{
				label.setVisibility(View.GONE);
			}
		}
		
		/**
		 * Restores the captured defaults when no adapter typeface is set, undoing a per-item
		 * typeface left by getView on a recycled row.
		 */
		private void applyTypeface() {
			if (typeface != null) {
				label.setTypeface(typeface);
				sublabel.setTypeface(typeface);
			} else {
				label.setTypeface(labelDefaultTypeface);
				sublabel.setTypeface(sublabelDefaultTypeface);
			}
		}

		private void applyColors(DialogItem item)
		{
			if (checkDrawable != -1)
				checkBox.setButtonDrawable(checkDrawable);
			if (radioDrawable != -1)
				radioButton.setButtonDrawable(radioDrawable);
			
			// Precedence goes item color, then adapter textColor, then theme default. For example,
			// theme 1 with both unset gives 0xff040404, and a set textColor replaces that unless
			// the item gives its own color.
			int defaultTextColor;
			if (theme == 1) {
				// Theme 1 sets the drawables again, using the holo light ones where no custom
				// drawable was given.
				checkBox.setButtonDrawable(checkDrawable == -1 ? LibResources.Drawable.btn_check_holo_light : checkDrawable);
				radioButton.setButtonDrawable(radioDrawable == -1 ? LibResources.Drawable.btn_radio_holo_light : radioDrawable);
				defaultTextColor = 0xff040404;
			} else {
				defaultTextColor = Color.WHITE;
			}
			
			if (textColor != -1) {
				defaultTextColor = textColor;
			}
			
			if(item.labelColor == -1) {
				label.setTextColor(defaultTextColor);
			} else {
				label.setTextColor(item.labelColor);
			}

			if(item.sublabelColor == -1) {
				sublabel.setTextColor(defaultTextColor);
			} else {
				sublabel.setTextColor(item.sublabelColor);
			}
		}

		private void setSublabel(String sublabelText)
		{
			if(sublabelText != null)
			{
				sublabel.setVisibility(View.VISIBLE);
				sublabel.setText(sublabelText);
			}
			else
			{
				sublabel.setVisibility(View.GONE);
			}
		}

		public void bind(DialogItem item)
		{
			applyBackground();
			applyColors(item);
			applyTypeface();
			
			setIcon(item.icon);
			setLabel(item.label);
			setSublabel(item.sublabel);
			setChecked(item.checked);
			
		}
	}
}
