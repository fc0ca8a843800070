/*
 * Supplies rows for a list of remote files and folders. It reads the browser's shared entries list
 * on every call instead of keeping its own copy. Each row is inflated once, and its child views
 * are cached in a ViewHolder stored as the view's tag, so recycled rows only need refilling in
 * getView. Folders and zip names get built-in icons, and other entries get an image loaded by
 * Picasso from a URL built from the entry path.
 */
package com.valdaza.apps.gooim;

import android.content.Context;
import android.text.format.Formatter;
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
import com.valdaza.apps.util.icons.IconColor;
import com.valdaza.apps.util.icons.IconUrls;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;

class FileListAdapter extends BaseAdapter {

    final FileBrowser browser;
    /**
     * KK is the 0 to 11 hour, paired with an am/pm marker; SimpleDateFormat is not thread-safe, so
     * this shared instance should be used only from the UI thread.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy KK:mm:ss a");
    protected LayoutInflater inflater;
    protected Context context;

    public FileListAdapter(FileBrowser browser, Context context) {
        this.browser = browser;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Folders are checked first, then names ending in .zip compared in lower case, so ROM.ZIP also
     * gets the zip icon; everything else goes to the network loader, which shows the regular file
     * icon as a placeholder while loading.
     */
    private void loadIcon(ImageView icon, GooFile entry) {

        if (entry.isFolder) {
            icon.setImageResource(DrawableResourceIds.ic_folder_normal);
        } else if (entry.name.toLowerCase().endsWith(".zip")) {
            icon.setImageResource(DrawableResourceIds.ic_file_zip);
        } else {

            String url = IconUrls.getIconUrl(entry.path, IconColor.Gray);
            
            try {
                // The image is resized to 150 by 150 pixels and center-cropped before it is set on
                // the view.
                Picasso.with(context).load(url).placeholder(DrawableResourceIds.ic_file_regular).resize(150, 150).centerCrop().into(icon);
                
            } catch (Exception e) {
                // If starting the load throws, a local drawable is set instead, so the row never
                // keeps a stale icon from the recycled view.
                if (entry.isFolder) {
                    icon.setImageResource(DrawableResourceIds.ic_folder_normal);
                } else if (entry.name.toLowerCase().endsWith(".zip")) {
                    icon.setImageResource(DrawableResourceIds.ic_file_zip);
                } else {
                    icon.setImageResource(DrawableResourceIds.ic_file_regular);
                }
            }
            

        }
    }

    @Override
    public int getCount() {
        return browser.entries.size();
    }

    @Override
    public Object getItem(int position) {
        return browser.entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the entry's hashCode, so two entries with equal hashes report the same id.
        return getItem(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        ViewHolder holder;
        
        // With no recycled row, a new one is inflated and its four child views are looked up once
        // and kept in the tag, so later reuse skips findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(LayoutIds.list_item_file_detailed, null);
            
            holder = new ViewHolder(this);
            
            holder.icon = (ImageView) convertView.findViewById(ViewIds.icon);
            holder.name = (TextView) convertView.findViewById(ViewIds.file_name);
            holder.info = (TextView) convertView.findViewById(ViewIds.file_info);
            holder.date = (TextView) convertView.findViewById(ViewIds.file_date);
            
            convertView.setTag(holder);
            
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        
        // The entry is read by position on each call, so the entries list must not change size
        // without the adapter being notified, or getCount and getView disagree.
        GooFile entry = browser.entries.get(position);
        
        loadIcon(holder.icon, entry);

        // For a file, info shows the size formatted by the platform Formatter for the context's
        // locale; for a folder it shows the developer.
        if (entry.isFile()) {
            holder.date.setText(dateFormat.format(Long.valueOf(entry.getModified())));
            holder.info.setText(Formatter.formatFileSize(
                    context, entry.fileSize));
            
        } else {
            holder.info.setText(entry.getDeveloper());
        }
        
        holder.name.setText(entry.name);

        // This runs for files and folders alike; when the conversion succeeds, the info text set
        // above stays as it is.
        try {
            holder.date.setText(dateFormat.format(Long.valueOf(entry.getModified())));
            
        } catch (NumberFormatException e) {
            // Entries without a numeric modification time are shown as directories
            String dev = entry.getDeveloper();
            
            // A developer value that equals the entry name would add nothing to the row, so the
            // path is shown in its place.
            if (dev.equals(entry.name)) {
                holder.info.setText(entry.path);
                
            } else {
                holder.info.setText(dev);
            }
            
            holder.date.setText("[DIR]");
        }
        
        return convertView;
    }

}
