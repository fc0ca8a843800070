/*
 * Feeds a list of Profile rows to an Android list view. setProfiles supplies the backing list,
 * which getCount and getItem read. getView inflates a row once, keeps its child views in a
 * ProfileViewHolder stored as the view's tag, then has the holder fill the row from the profile at
 * that position. setProfiles must run before the view asks for a count.
 */
package com.valdaza.apps.cpu.control.governor;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.ViewIds;

import java.util.List;

class CpuProfileAdapter extends BaseAdapter {

  private LayoutInflater inflater;
  Context context;
  /**
   * Null until setProfiles is called; getCount and getView use it without a check.
   */
  private List<Profile> profiles;

  public CpuProfileAdapter(Context context) {
    inflater = LayoutInflater.from(context);
    this.context = context;
  }

  public Profile getProfile(int position) {
    return profiles.get(position);
  }

  public void setProfiles(List<Profile> profiles) {
    this.profiles = profiles;
  }

  @Override
  public int getCount() {
    return profiles.size();
  }

  @Override
  public Object getItem(int pos) {
    return getProfile(pos);
  }

  @Override
  public long getItemId(int pos) {
    // Ids are plain positions, so they change whenever the list changes.
    return pos;
  }

  @Override
  public View getView(int position, View view, ViewGroup parent) {
    ProfileViewHolder holder;
    // A recycled row already carries its holder as its tag, so the lookups by id run only for
    // freshly inflated rows.
    if (view == null) {
      view = inflater.inflate(LayoutIds.list_preset, null);
      holder = new ProfileViewHolder(this);
      holder.priorityText = (TextView) view.findViewById(ViewIds.Pro_Priority);
      holder.enabledBox = (CheckBox) view.findViewById(ViewIds.Pro_Enabled);
      holder.profileText = (TextView) view.findViewById(ViewIds.Pro_Profile);
      holder.maxText = (TextView) view.findViewById(ViewIds.Pro_Max);
      holder.minText = (TextView) view.findViewById(ViewIds.Pro_Min);
      holder.governorText = (TextView) view.findViewById(ViewIds.Pro_Governor);
      holder.notiIcon = (ImageView) view.findViewById(ViewIds.Pro_Noti_Icon);
      view.setTag(holder);
    } else {
      holder = (ProfileViewHolder) view.getTag();
    }
    // A position past the end of the list yields a null view instead of an exception from get.
    if (position >= profiles.size()) {
      Log.d("CpuProfileAdapter", "position out of range in adapter");
      view = null;
    } else {
      final Profile profile = getProfile(position);
      holder.bind(profile);
    }

    return view;
  }


}
