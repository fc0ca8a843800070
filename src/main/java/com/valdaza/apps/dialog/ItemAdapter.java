/*
 * Adapts a list of ListItem rows for a ListView or grid, creating one ViewHolder per row view and
 * reusing it when the view is recycled. List type, content style, gravity and typeface come either
 * from the constructor arguments or from a DialogBuilder's fields. getView lets ViewHolder.bind
 * set the common state, then applies per-item overrides on top: background, enabled state,
 * typefaces and icon tint.
 */
package com.valdaza.apps.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class ItemAdapter extends BaseAdapter {
    LayoutInflater inflater;
    private List<ListItem> items;
    int listType;
    int contentStyle;
    int gravity = -1;
    Typeface typeface;
    /**
     * A value of -1 keeps the layout's button drawables. ViewHolder reads both fields on every
     * bind.
     */
    public int checkboxDrawable = -1, radioDrawable = -1;

    /**
     * Uses content style 2 (dark), with no gravity and no typeface.
     */
    public ItemAdapter(Context context, List<ListItem> items, int listType) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.listType = listType;
        this.contentStyle = 2;
    }

    /**
     * Copies the builder's values once, at construction. The items list is shared rather than
     * copied, so changes to it still show up after the next notify.
     */
    public ItemAdapter(DialogBuilder b) {
        this.inflater = LayoutInflater.from(b.context);
        this.items = b.items;
        this.listType = b.itemsMode;
        this.contentStyle = b.contentStyle;
        this.gravity = b.gravity;
        this.typeface = b.bodyTypeface;
    }

    public ListItem getListItem(int position) {
        ListItem item = null;
        try {
            // An index out of range returns null instead of throwing.
            item = items.get(position);
        } catch (IndexOutOfBoundsException e) {
        }
        return item;
    }

    public List<ListItem> getItems() {
        return items;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getListItem(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports an id of 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // A new row view stores its holder in the view's tag. A recycled view gets its holder back
        // from that tag instead of inflating again.
        if (convertView == null) {
            holder = new ViewHolder(this);
            convertView = holder.rootView;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ListItem item = getListItem(position);
        holder.bind(item);

        // background
        if (item.backgroundRes != -1) {
            convertView.setBackgroundResource(item.backgroundRes);
        }
        // Enabled is set in both branches because a recycled view may have been disabled by an
        // earlier item. Clickable is only ever set to false here.
        if (!item.clickable) {
            convertView.setClickable(false);
            convertView.setEnabled(false);
        } else {
            convertView.setEnabled(true);
        }

        // typefaces
        if (item.getTitleTypeface() != null) {
            holder.titleView.setTypeface(item.getTitleTypeface());
        }
        if (item.subtitleTypeface != null) {
            holder.subtitleView.setTypeface(item.subtitleTypeface);
        }

        // A transparent filter clears any tint left by the previous item shown in this recycled
        // view. The tint is applied only on API level 8 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            // icon tint
            if (item.getIconTint() != -1) {
                holder.iconView.setColorFilter(item.getIconTint());
            } else {
                holder.iconView.setColorFilter(Color.TRANSPARENT);
            }
        }

        return convertView;
    }
}
