/*
 * Holds the data for one dialog row: texts, optional icon, check state, typefaces, colours and a
 * free tag. The getters are what ViewHolder and ItemAdapter read, so a subclass can override them
 * to supply its values another way.
 */
package com.valdaza.apps.dialog;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public class ListItem {
    public String title, subtitle;
    /**
     * In list and grid modes, null means no check control is shown. The single- and multi-choice
     * modes treat null as unchecked.
     */
    public Boolean checked;
    public Drawable icon;
    public Object tag;
    public Typeface titleTypeface, subtitleTypeface;
    /**
     * A value of -1 means unset. ViewHolder then uses the adapter's default text colour, and
     * ItemAdapter clears the icon filter and keeps the default background.
     */
    public int titleColor = -1, subtitleColor = -1, backgroundRes = -1, iconTint = -1;
    public boolean clickable = true;

    public ListItem() {

    }

    public ListItem(Drawable icon, String title) {
        this(icon, title, null, null);
    }

    public ListItem(Drawable icon, String title, Boolean checked) {
        this(icon, title, null, checked);
    }

    public ListItem(Drawable icon, String title, String subtitle) {
        this(icon, title, subtitle, null);
    }

    /**
     * Every other constructor delegates here and passes null for whatever it leaves out.
     */
    public ListItem(Drawable icon, String title, String subtitle, Boolean checked) {
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.checked = checked;
    }

    public ListItem(String title) {
        this(null, title, null, null);
    }

    public ListItem(String title, Boolean checked) {
        this(null, title, null, checked);
    }

    /** The title shown in the row; subclasses may keep it under another name. */
    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getSubtitleColor() {
        return subtitleColor;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public Typeface getTitleTypeface() {
        return titleTypeface;
    }

    public int getIconTint() {
        return iconTint;
    }

    /**
     * Returns this so the call can be chained while building a list.
     */
    public ListItem setTag(Object tag) {
        this.tag = tag;
        return this;
    }
}
