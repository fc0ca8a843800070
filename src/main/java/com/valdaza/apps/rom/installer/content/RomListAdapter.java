/*
 * Displays the fragment's mixed item list, where manifests, files and developer sites become rows
 * and plain strings become section headers. getItemViewType reports two view types, and getView
 * picks the matching layout, stores a view holder in the row's tag and reuses a recycled row only
 * when its id equals that layout id. Each item class fills the holder differently, and optional
 * icons and descriptions fall back to a default icon or a hidden info line. Any exception while
 * building a row makes getView return null.
 */
package com.valdaza.apps.rom.installer.content;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallenor.model.GooFile;
import com.valdaza.apps.rom.installer.DrawableResourceIds;
import com.valdaza.apps.rom.installer.LayoutIds;
import com.valdaza.apps.rom.installer.ViewIds;
import com.valdaza.apps.rom.installer.manifests.types.DeveloperSite;
import com.valdaza.apps.rom.installer.manifests.types.RomManifestInfo;
import com.valdaza.apps.util.fonts.FontLoader;
import com.squareup.picasso.Picasso;

class RomListAdapter extends BaseAdapter {
    /**
     * The adapter reads host.items on every call and never copies it, so it shows whatever the
     * fragment's list holds at that moment.
     */
    final RomListFragment host;
    protected Context context;
    protected LayoutInflater inflater;
    protected Typeface titleTypeface;
    protected Typeface bodyTypeface;

    public RomListAdapter(RomListFragment host, Context context) {
        this.host = host;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        AssetManager assets = context.getAssets();
        this.titleTypeface = FontLoader.getTitleTypeface(assets);
        this.bodyTypeface = FontLoader.getBodyTypeface(assets);
    }

    @Override
    public int getCount() {
        return this.host.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.host.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the item's hashCode, so equal items, for example two identical header
        // strings, share an id.
        return getItem(position).hashCode();
    }

    @Override
    public int getViewTypeCount() {
        // The count must cover every value getItemViewType can return, which is 0 or 1.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        if ((item instanceof RomManifestInfo) || (item instanceof GooFile) || (item instanceof DeveloperSite)) {
            return 0;
        }
        if (item instanceof String) {
            return 1;
        }
        // Items of any other class also report type 0, but getView finds no layout for them.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemLayout = null;
        try {
            Object item = getItem(position);
            // Stays 0 for any other item class, which makes getView return null below.
            int layoutId = 0;
            if ((item instanceof RomManifestInfo) || (item instanceof GooFile)
                    || (item instanceof DeveloperSite)) {
                layoutId = LayoutIds.list_item_rom_manifest;
            } else if (item instanceof String) {
                layoutId = LayoutIds.pinned_section_header_holo;
            }
            Object viewHolder = null;
            // The view id holds the layout id so that recycled views are only reused for the same layout
            if ((convertView == null) || (convertView.getId() != layoutId)) {
                if (layoutId == LayoutIds.list_item_rom_manifest) {
                    itemLayout = this.inflater.inflate(LayoutIds.list_item_rom_manifest, null);
                    RomViewHolder holder = new RomViewHolder(this);
                    holder.icon = ((ImageView) itemLayout.findViewById(ViewIds.rom_icon));
                    holder.nameView = ((TextView) itemLayout.findViewById(ViewIds.rom_name));
                    holder.infoView = ((TextView) itemLayout.findViewById(ViewIds.rom_info));
                    holder.premiumIndicator = ((TextView) itemLayout.findViewById(ViewIds.premium_indicator));
                    viewHolder = holder;
                } else if (layoutId == LayoutIds.pinned_section_header_holo) {
                    itemLayout = this.inflater.inflate(LayoutIds.pinned_section_header_holo, null);
                    SectionViewHolder holder = new SectionViewHolder(this);
                    holder.titleView = ((TextView) itemLayout.findViewById(ViewIds.section_header_text));
                    viewHolder = holder;
                } else {
                    return null;
                }
                // Recording the layout id as the view id is what the convertView check above
                // compares on the next recycle.
                itemLayout.setId(layoutId);
                itemLayout.setTag(viewHolder);
            } else {
                itemLayout = convertView;
                viewHolder = itemLayout.getTag();
            }
            if ((item instanceof RomManifestInfo)) {
                RomViewHolder holder = (RomViewHolder) viewHolder;
                RomManifestInfo manifest = (RomManifestInfo) item;
                // An empty or null icon address shows the default icon instead of starting a
                // Picasso load.
                if (TextUtils.isEmpty(manifest.iconUrl)) {
                    holder.icon.setImageResource(DrawableResourceIds.default_rom_icon);
                } else {
                    Picasso.with(this.context).load(manifest.iconUrl)
                            .placeholder(DrawableResourceIds.default_rom_icon).into(holder.icon);
                }
                if (TextUtils.isEmpty(manifest.description)) {
                    holder.infoView.setVisibility(View.GONE);
                } else {
                    // Newlines become line breaks because Html.fromHtml collapses plain newlines.
                    String info = manifest.description.replaceAll("\n", "<br>");
                    holder.infoView.setText(Html.fromHtml(info));
                    holder.infoView.setVisibility(View.VISIBLE);
                }
                // The premium label is optional, so it is set only when the inflated layout
                // contains that view.
                if (holder.premiumIndicator != null) {
                    holder.premiumIndicator.setVisibility(manifest.premium ? View.VISIBLE : View.GONE);
                }
                holder.nameView.setText(manifest.name);
                holder.nameView.setTypeface(this.titleTypeface);
                holder.infoView.setTypeface(this.bodyTypeface);
            } else if ((item instanceof GooFile)) {
                RomViewHolder holder = (RomViewHolder) viewHolder;
                GooFile file = (GooFile) item;
                // Files always use the fixed launcher icon and show only a name, so the body
                // typeface is not applied.
                holder.icon.setImageResource(DrawableResourceIds.ic_launcher_goo);
                holder.infoView.setVisibility(View.GONE);
                holder.nameView.setText(file.name);
                holder.nameView.setTypeface(this.titleTypeface);
            } else if ((item instanceof DeveloperSite)) {
                RomViewHolder holder = (RomViewHolder) viewHolder;
                DeveloperSite devSite = (DeveloperSite) item;
                if (TextUtils.isEmpty(devSite.iconUrl)) {
                    holder.icon.setImageResource(DrawableResourceIds.default_rom_icon);
                } else {
                    Picasso.with(this.context).load(devSite.iconUrl)
                            .placeholder(DrawableResourceIds.default_rom_icon).into(holder.icon);
                }
                if (TextUtils.isEmpty(devSite.description)) {
                    holder.infoView.setVisibility(View.GONE);
                } else {
                    String bio = devSite.description.replaceAll("\n", "<br>");
                    holder.infoView.setText(Html.fromHtml(bio));
                    holder.infoView.setVisibility(View.VISIBLE);
                }
                holder.nameView.setText(devSite.name);
                holder.nameView.setTypeface(this.titleTypeface);
                holder.infoView.setTypeface(this.bodyTypeface);
            } else if ((item instanceof String)) {
                SectionViewHolder holder = (SectionViewHolder) viewHolder;
                // Header strings are shown upper-cased with the title font.
                String text = ((String) item).toUpperCase();
                holder.titleView.setText(text);
                holder.titleView.setTypeface(this.titleTypeface);
            }
        } catch (Exception e) {
            // Any exception while building the row discards the partial view and returns null.
            itemLayout = null;
        }
        return itemLayout;
    }
}
