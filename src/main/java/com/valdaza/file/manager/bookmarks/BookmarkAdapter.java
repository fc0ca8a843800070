/*
 * Feeds bookmarks to a ListView by reading the list that BookmarkView owns rather than a copy of
 * it, so changes made to owner.bookmarks elsewhere appear once notifyDataSetChanged is called. Row
 * views are inflated once and then recycled, with their children cached in a holder stored in the
 * view tag.
 */
package com.valdaza.file.manager.bookmarks;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.ViewIds;

import java.util.ArrayList;

class BookmarkAdapter extends BaseAdapter {
	final BookmarkView owner;
	private LayoutInflater inflater;
	Resources resources;
	Context context;

	public BookmarkAdapter(BookmarkView view, Context context) {
		this.owner = view;
		this.inflater = LayoutInflater.from(context);
		this.resources = context.getResources();
		this.context = context;
	}

	/**
	 * Only swaps the owner's list reference, because the adapter keeps no list of its own.
	 */
	public void setBookmarks(ArrayList<Bookmark> bookmarks) {
		owner.bookmarks = bookmarks;
	}

	@Override
	public int getCount() {
		return owner.bookmarks.size();
	}

	@Override
	public Object getItem(int position) {
		return owner.bookmarks.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so every later bookmark's id shifts down by one when an earlier
		// bookmark is removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BookmarkViewHolder holder;

		// A null convertView means no recycled row is available, so the four child views are
		// looked up once here and cached in the tag.
		if (convertView == null) {
			convertView = inflater.inflate(LayoutIds.fb_list_item_file, null);
			holder = new BookmarkViewHolder(this);
			holder.icon =
				(ImageView) convertView.findViewById(ViewIds.file_icon);
			holder.nameView =
				(TextView) convertView.findViewById(ViewIds.file_name);
			holder.infoView =
				(TextView) convertView.findViewById(ViewIds.file_info);
			holder.dateView =
				(TextView) convertView.findViewById(ViewIds.file_date);
			convertView.setTag(holder);
		} else {
			holder = (BookmarkViewHolder) convertView.getTag();
		}

		holder.bind(owner.bookmarks.get(position));

		return convertView;
	}
}
