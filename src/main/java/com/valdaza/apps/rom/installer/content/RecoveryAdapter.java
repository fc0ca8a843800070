/*
 * Binds the static RecoveryListView.recoveries list to rows of the recovery screen. getView
 * inflates one of two layouts chosen by the entry's rowType and keeps a view holder in the row's
 * tag. It reuses a recycled row only when that row's id matches the rowType. Recovery rows get an
 * icon picked by name prefix or loaded with Picasso, an HTML title with a grey, smaller version
 * part, and a subtitle chosen by recovery type; header rows show the upper-cased title. The list
 * is read on every call, so it must be assigned before the adapter is attached.
 */
package com.valdaza.apps.rom.installer.content;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdaza.apps.rom.installer.DrawableResourceIds;
import com.valdaza.apps.rom.installer.LayoutIds;
import com.valdaza.apps.rom.installer.StringIds;
import com.valdaza.apps.rom.installer.ViewIds;
import com.valdaza.apps.util.fonts.FontLoader;
import com.valdaza.apps.views.ViewContextHelper;
import com.squareup.picasso.Picasso;

class RecoveryAdapter extends BaseAdapter {

    final RecoveryListView owner;
    /**
     * Square thumbnail edge in pixels for Picasso; the constructor replaces the starting value
     * with 65dp converted for the screen density.
     */
    private int thumbSize = 150;
    protected LayoutInflater inflater;
    protected Typeface titleTypeface;
    protected Typeface bodyTypeface;

    public RecoveryAdapter(RecoveryListView owner) {
        this.owner = owner;
        this.inflater = LayoutInflater.from(owner.context);
        AssetManager assets = owner.context.getAssets();
        this.titleTypeface = FontLoader.getTitleTypeface(assets);
        this.bodyTypeface = FontLoader.getBodyTypeface(assets);
        this.thumbSize = (int) ViewContextHelper.dpToPx(65.0f, this.owner.context);
    }

    /**
     * Reads the shared static list directly, so positions follow whatever list the loader thread
     * last stored.
     */
    public RecoveryEntry getEntry(int position) {
        return RecoveryListView.recoveries.get(position);
    }

    @Override
    public int getCount() {
        return RecoveryListView.recoveries.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the entry's hashCode, so two entries with equal hash codes get the same
        // id.
        return getEntry(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemLayout = null;
        RecoveryEntry entry = getEntry(position);
        Object viewHolder = null;
        // The view id holds the row type so that recycled views are only reused for the same row type
        if ((convertView == null) || (convertView.getId() != entry.rowType)) {
            // Row type 2 is a recovery entry and needs the icon, name and info views.
            if (entry.rowType == 2) {
                itemLayout = this.inflater.inflate(LayoutIds.list_item_rom_manifest, null);
                RecoveryViewHolder holder = new RecoveryViewHolder(this);
                holder.icon = ((ImageView) itemLayout.findViewById(ViewIds.rom_icon));
                holder.nameView = ((TextView) itemLayout.findViewById(ViewIds.rom_name));
                holder.infoView = ((TextView) itemLayout.findViewById(ViewIds.rom_info));
                viewHolder = holder;
            } else if (entry.rowType == 1) {
                itemLayout = this.inflater.inflate(LayoutIds.pinned_section_header_holo, null);
                RecoverySectionViewHolder holder = new RecoverySectionViewHolder(this);
                holder.titleView = ((TextView) itemLayout.findViewById(ViewIds.section_header_text));
                viewHolder = holder;
            } else {
                // Any other rowType produces no view at all.
                return null;
            }
            // Recording the rowType as the view id is what the convertView check above compares on
            // the next recycle.
            itemLayout.setId(entry.rowType);
            itemLayout.setTag(viewHolder);
        } else {
            itemLayout = convertView;
            viewHolder = itemLayout.getTag();
        }
        if ((viewHolder instanceof RecoveryViewHolder)) {
            RecoveryViewHolder holder = (RecoveryViewHolder) viewHolder;
            // The "CWR TOUCH" test must stay before the plain "CWR" test, because a name such as
            // "CWR Touch 6.0" also starts with "CWR" and would otherwise get the remote icon.
            if (entry.manifest.name.toUpperCase().startsWith("TWRP")) {
                holder.icon.setImageResource(DrawableResourceIds.teamwinrecoveryproject);
            } else if (entry.manifest.name.toUpperCase().startsWith("CWR TOUCH")) {
                holder.icon.setImageResource(DrawableResourceIds.clockworkmod);
            } else if (entry.manifest.name.toUpperCase().startsWith("CWR")) {
                // Plain CWR names and all other names load entry.iconUrl, resized and cropped to
                // the square thumbnail size, with a local placeholder shown while it loads.
                Picasso.with(this.owner.context).load(entry.iconUrl)
                        .resize(this.thumbSize, this.thumbSize).centerCrop()
                        .placeholder(DrawableResourceIds.clockworkmod).into(holder.icon);
            } else {
                Picasso.with(this.owner.context).load(entry.iconUrl)
                        .resize(this.thumbSize, this.thumbSize).centerCrop()
                        .placeholder(DrawableResourceIds.default_rom_icon).into(holder.icon);
            }
            // Wraps everything from "v. " onward in grey small text; for example "TWRP v. 2.8"
            // becomes "TWRP " followed by the grey "v. 2.8" after the closing tags are appended.
            String title = entry.title.replace("v. ", "<font color=\"#919191\"><small>v. ");
            title = title + "</small></font>";
            // The subtitle depends only on manifest.type: 1, 2 and 4 are ClockworkMod variants, 3
            // is TWRP with a blue "WIN", 5 is stock, and any other value reads "UNKNOWN RECOVERY".
            switch (entry.manifest.type) {
                case 1:
                    holder.infoView.setText(Html
                            .fromHtml("<font color=\"#919191\"><strong>CLOCKWORKMOD</strong></font>"));
                    break;
                case 4:
                    holder.infoView.setText(Html
                            .fromHtml("<font color=\"#919191\"><strong>CLOCKWORKMOD FOR "
                                    + this.owner.getString(StringIds.app_name).toUpperCase() + "</strong></font>"));
                    // Type 4 rebuilds the title from the raw entry title, so the "v. " wrapping
                    // above is dropped and the word "unofficial" onward is greyed instead.
                    title = entry.title.replace("unofficial",
                            "<font color=\"#919191\"><small>unofficial");
                    title = title + "</small></font>";
                    break;
                case 2:
                    holder.infoView.setText(Html
                            .fromHtml("<font color=\"#919191\"><strong>CLOCKWORKMOD TOUCH</strong></font>"));
                    break;
                case 3:
                    holder.infoView
                            .setText(Html
                                    .fromHtml("<strong><font color=\"#919191\">TEAM</font><font color=\"#0099CC\">WIN</font> <font color=\"#919191\">RECOVERY PROJECT</font></strong>"));
                    break;
                case 5:
                    holder.infoView
                            .setText(Html
                                    .fromHtml("<font color=\"#919191\"><strong>STOCK</strong></font>"));
                    break;
                default:
                    holder.infoView
                            .setText(Html
                                    .fromHtml("<font color=\"#919191\"><strong>UNKNOWN RECOVERY</strong></font>"));
            }

            // Typefaces are set on every bind as well as on inflation, so recycled rows always use
            // the adapter's fonts.
            holder.nameView.setText(Html.fromHtml(title));
            holder.nameView.setTypeface(this.titleTypeface);
            holder.infoView.setTypeface(this.bodyTypeface);
        } else if ((viewHolder instanceof RecoverySectionViewHolder)) {
            RecoverySectionViewHolder holder = (RecoverySectionViewHolder) viewHolder;
            String text = entry.title.toUpperCase();
            holder.titleView.setText(text);
            holder.titleView.setTypeface(this.titleTypeface);
        }
        return itemLayout;
    }
}
