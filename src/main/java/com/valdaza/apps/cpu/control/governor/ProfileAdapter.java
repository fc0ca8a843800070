/*
 * Feeds ProfileEntry rows to a list view. A row layout is inflated only when no recycled view is
 * offered, and its child views are cached in a ProfileViewHolder kept as the view's tag.
 * ProfileViewHolder.bind then fills the cached views for each position. setProfiles must be called
 * before the list asks for rows, because profiles has no value until then.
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

final class ProfileAdapter extends BaseAdapter
{

    public ProfileAdapter(Context ctx)
    {
        inflater = LayoutInflater.from(ctx);
        context = ctx;
    }

    public final ProfileEntry getProfile(int i)
    {
        return (ProfileEntry)profiles.get(i);
    }

    /**
     * This only swaps the list reference; nothing here tells the view to redraw.
     */
    public final void setProfiles(List list)
    {
        profiles = list;
    }

    public final int getCount()
    {
        return profiles.size();
    }

    public final Object getItem(int i)
    {
        return getProfile(i);
    }

    public final long getItemId(int i)
    {
        // The id is the position itself, so an id follows the row slot, not the profile.
        return (long)i;
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        ProfileViewHolder profileviewholder;
        // A null view means there is nothing to recycle, so the lookups run once here and later
        // calls reuse the holder from the tag.
        if (view == null)
        {
            view = inflater.inflate(LayoutIds.cpuProfileRow, null);
            profileviewholder = new ProfileViewHolder(this);
            profileviewholder.valueView = (TextView)view.findViewById(ViewIds.profileValue);
            profileviewholder.enabledBox = (CheckBox)view.findViewById(ViewIds.profileEnabled);
            profileviewholder.scheduleView = (TextView)view.findViewById(ViewIds.profileSchedule);
            profileviewholder.startView = (TextView)view.findViewById(ViewIds.profileStart);
            profileviewholder.endView = (TextView)view.findViewById(ViewIds.profileEnd);
            profileviewholder.nameView = (TextView)view.findViewById(ViewIds.profileName);
            profileviewholder.iconView = (ImageView)view.findViewById(ViewIds.profileIcon);
            view.setTag(profileviewholder);
        } else
        {
            profileviewholder = (ProfileViewHolder)view.getTag();
        }
        // A position at or past the list size yields null rather than an exception from get; for
        // example, position 3 with 3 profiles.
        if (i >= profiles.size())
        {
            Log.d("CpuProfileAdapter", "position out of range in adapter");
            view = null;
        } else
        {
            ProfileViewHolder.bind(profileviewholder, getProfile(i));
        }
        return view;
    }

    private List profiles;
    private LayoutInflater inflater;
    Context context;
}
