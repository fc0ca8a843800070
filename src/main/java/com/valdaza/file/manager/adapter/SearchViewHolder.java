/*
 * Fills one search-result row with the item's name, its path as the info text, a cleared date and
 * its default icon, without thumbnail loading or selection styling.
 */
package com.valdaza.file.manager.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.valdaza.file.manager.filelist.FileItem;

public class SearchViewHolder {

    final SearchListAdapter adapter;
    ImageView icon;
    TextView name, info, date;

    public SearchViewHolder(SearchListAdapter searchListAdapter) {
        this.adapter = searchListAdapter;
    }

    final void bind(FileItem item) {
        name.setText(item.getName());
        info.setText(item.getPath());
        date.setText("");
        icon.setImageDrawable(item.getDefaultIcon());
    }

}
