/*
 * Caches the child views of one component row and fills them from that row's map, showing a plain
 * label for headers and a label plus checkbox for components.
 */
package com.valdaza.apps.autostart.manager.actionlist;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.HashMap;

class ComponentViewHolder {

    final ComponentAdapter outer;
    ImageView icon;
    TextView  label;
    TextView  sublabel;
    CheckBox  checkBox;
    RadioButton radioButton;

    ComponentViewHolder(ComponentAdapter componentAdapter) {
        outer = componentAdapter;
    }

    public boolean isTitleEntry(HashMap<String, Object> map) {
        Object title = map.get("title");
        // A row is a header only when "title" maps to a String.
        return title != null && title instanceof String;
    }

    public void bind(HashMap<String, Object> map) {
        // The icon, sublabel and radio button stay hidden for every row of this
        // list.
        icon.setVisibility(View.GONE);
        sublabel.setVisibility(View.GONE);
        radioButton.setVisibility(View.GONE);
        if (isTitleEntry(map)) {
            // Header rows have no checkbox; the label shows the section title.
            checkBox.setVisibility(View.GONE);
            label.setText((String) map.get("title"));
        } else {
            String name = (String) map.get("display_name");
            checkBox.setVisibility(View.VISIBLE);
            label.setText(name);
            // Component maps must hold a Boolean under "enabled"; it is unboxed to set the
            // checkbox.
            checkBox.setChecked((Boolean) map.get("enabled"));
        }
    }
}
