/*
 * Holds the views of one inflated row and sets them from a ListItem on every bind. bind sets the
 * background, button drawables and text colours, then the typeface, icon, title, subtitle and
 * check control, in that order. Most parts are set both ways, shown or hidden and custom or
 * default, because the same holder is reused for different items as the list scrolls. Adapter-wide
 * settings are read from the owning ItemAdapter on each bind.
 */
package com.valdaza.apps.dialog;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.ViewIds;

class ViewHolder {
    final ItemAdapter adapter;
    View rootView;
    ImageView iconView;
    TextView titleView;
    private CheckBox checkBox;
    private RadioButton radioButton;
    TextView subtitleView;
    /**
     * Captured at inflate time so that applyTypeface can restore them when the adapter has no
     * typeface.
     */
    private Typeface titleDefaultTypeface, subtitleDefaultTypeface;

    public ViewHolder(ItemAdapter adapter) {
        this.adapter = adapter;
        // Inflated without a parent; the ListView attaches it when getView returns it.
        rootView = adapter.inflater.inflate(LayoutIds.dialog_list_item, null, false);
        iconView = (ImageView) rootView.findViewById(ViewIds.icon);
        titleView = (TextView) rootView.findViewById(ViewIds.label);
        subtitleView = (TextView) rootView.findViewById(ViewIds.sublabel);
        titleDefaultTypeface = titleView.getTypeface();
        subtitleDefaultTypeface = subtitleView.getTypeface();
        checkBox = (CheckBox) rootView.findViewById(ViewIds.checkbox);
        radioButton = (RadioButton) rootView.findViewById(ViewIds.radiobutton);
    }

    private void applyBackground() {
        // list type 2 is the grid, content style 1 the light style
        if (adapter.listType == 2) {
            if (adapter.contentStyle == 1) {
                rootView.setBackgroundResource(DrawableResources.gv_border_light);
            } else {
                rootView.setBackgroundResource(DrawableResources.gv_border_black);
            }
        } else {
            rootView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    private void bindIcon(Drawable icon) {
        if (icon != null) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageDrawable(icon);
        } else {
            iconView.setVisibility(View.GONE);
        }
    }

    // list types: 1 = list, 2 = grid, 3 = single choice, 4 = multi choice
    private void bindChecked(Boolean checked) {
        // In single choice, a null state becomes false and only the radio is shown. In list and
        // grid modes, a checkbox appears only for a non-null state. In multi choice, a null state
        // becomes false. Any other type, such as 0, changes neither control's visibility.
        if (adapter.listType == 3) {
            checkBox.setVisibility(View.GONE);
            radioButton.setVisibility(View.VISIBLE);
            checked = checked == null ? Boolean.valueOf(false) : checked;
            radioButton.setChecked(checked);
        } else if (adapter.listType == 1
                || adapter.listType == 2) {
            if (checked == null) {
                checkBox.setVisibility(View.GONE);
                radioButton.setVisibility(View.GONE);
            } else {
                checkBox.setVisibility(View.VISIBLE);
                radioButton.setVisibility(View.GONE);
                checkBox.setChecked(checked);
            }
        } else if (adapter.listType == 4) {
            checkBox.setVisibility(View.VISIBLE);
            radioButton.setVisibility(View.GONE);
            checked = checked == null ? Boolean.valueOf(false) : checked;
            checkBox.setChecked(checked);
        }
    }

    private void bindTitle(String title) {
        if (title != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }
    }

    private void applyTypeface() {
        if (adapter.typeface != null) {
            titleView.setTypeface(adapter.typeface);
            subtitleView.setTypeface(adapter.typeface);
        } else {
            titleView.setTypeface(titleDefaultTypeface);
            subtitleView.setTypeface(subtitleDefaultTypeface);
        }
    }

    private void applyColors(ListItem item) {
        // Custom button drawables are applied first. The light style below either reapplies them
        // or replaces the -1 case with the light drawables.
        if (adapter.checkboxDrawable != -1) {
            checkBox.setButtonDrawable(adapter.checkboxDrawable);
        }
        if (adapter.radioDrawable != -1) {
            radioButton.setButtonDrawable(adapter.radioDrawable);
        }

        // Rows default to white text, and the light style switches them to near-black.
        int defaultTextColor = Color.WHITE;
        if (adapter.contentStyle == 1) {
            defaultTextColor = 0xff040404;
            checkBox.setButtonDrawable(adapter.checkboxDrawable == -1 ? DrawableResources.btn_check_holo_light
                    : adapter.checkboxDrawable);
            radioButton.setButtonDrawable(adapter.radioDrawable  == -1 ? DrawableResources.btn_radio_holo_light
                    : adapter.radioDrawable);
        }

        if (adapter.gravity != -1) {
            defaultTextColor = adapter.gravity;
        }

        // An item's own colour wins over the default, and -1 falls back to it. For example, in the
        // light style a title colour of -1 gives 0xff040404.
        titleView.setTextColor(item.getTitleColor() == -1 ? defaultTextColor : item.getTitleColor());
        subtitleView.setTextColor(item.getSubtitleColor() == -1 ? defaultTextColor : item.getSubtitleColor());
    }
    private void bindSubtitle(String subtitle) {
        if (subtitle != null) {
            subtitleView.setVisibility(View.VISIBLE);
            subtitleView.setText(subtitle);
        } else {
            subtitleView.setVisibility(View.GONE);
        }
    }

    /**
     * The item's typeface and icon tint are applied afterwards by ItemAdapter.getView, so they
     * override what this method sets.
     */
    public void bind(ListItem item) {
        applyBackground();
        applyColors(item);
        applyTypeface();
        bindIcon(item.icon);
        bindTitle(item.getTitle());
        bindSubtitle(item.getSubtitle());
        bindChecked(item.checked);
    }
}
