/*
 * Fills one file-list row from a FileItem using the owning adapter's settings and context. bind
 * shows or hides the info block for the view mode, picks a typeface, and builds the size and
 * detail text. It then draws either a checkmarked icon for a selected item in selection mode, or
 * the item's cached or default icon. bind dereferences every view field, so all must be assigned
 * before it is called.
 */
package com.valdaza.file.manager.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdaza.apps.ColorResources;
import com.valdaza.apps.DrawableResources;
import com.valdaza.apps.ResourceIds;
import com.valdaza.file.manager.filelist.FileItem;
import com.valdaza.file.manager.thumbnail.ArchiveType;
import com.valdaza.file.manager.thumbnail.ThumbnailUtil;

public class FileViewHolder {

    /**
     * Supplies the view mode, theme and selection mode, the context for strings and resources, and
     * the background icon loading.
     */
    final FileListAdapter adapter;
    RelativeLayout infoLayout;
    ImageView icon;
    TextView name, info, date;

    public FileViewHolder(FileListAdapter fileListAdapter) {
        this.adapter = fileListAdapter;
    }

    final void bind(FileItem item) {
        // An icon load that finishes after the row is bound to another item checks this tag.
        icon.setTag(item);
        // Only the detailed list shows the info block. A mode not listed here keeps whatever
        // visibility the row had from its last use.
        switch (adapter.settings.viewMode) {
            case DETAILED_LISTVIEW:
                infoLayout.setVisibility(View.VISIBLE);
                break;
            case SIMPLE_LISTVIEW:
                infoLayout.setVisibility(View.GONE);
                break;
            case SIMPLE_GRIDVIEW:
                infoLayout.setVisibility(View.GONE);
                break;
        }

        // Starting from null resets a reused row to the default typeface. A font that fails to
        // load is logged and also leaves it null.
        Typeface font = null;
        if (item.getArchiveType() == ArchiveType.FONT) {
            try {
                font = Typeface.createFromFile(item.getPath());
            } catch (Exception e) {
                Log.e("FileListAdapter","Failed loading font '" + item.getPath() + "'", e);
            }
        }
        name.setTypeface(font);
        name.setText(item.getName());

        StringBuilder infoBuilder = new StringBuilder();
        String size = item.getSizeText();
        String detail = item.getDetail();
        String dateText = item.getDateText();
        if (item.getName().equals("..")) {
            infoBuilder.append(adapter.context.getString(ResourceIds.fb_parent_folder));
        } else {
            // Directories get no size. A file with size "12 KB" and no detail gets the text "12 KB
            // ", with a trailing space.
            if (!item.isDirectory() && size != null) {
                infoBuilder.append(size);
                infoBuilder.append(" ");
            }
            if (detail != null) {
                infoBuilder.append(detail);
            }
        }

        // An empty string clears the reused row's old date.
        if (dateText == null)
            dateText = "";

        int textColor = 0;

        info.setText(infoBuilder.toString());
        date.setText(dateText);
        if (adapter.settings.selectionMode && item.isSelected()) {
            try {
                // Scales the default icon to 72x72 and draws a 40x40 checkmark over it. A
                // non-bitmap drawable throws ClassCastException; out-of-memory is an Error, so it
                // needs its own catch. Either failure leaves the icon as it was.
                Bitmap image = ((BitmapDrawable) adapter.context.getResources().getDrawable(
                    DrawableResources.check_mark)).getBitmap();
                Bitmap checkmark = Bitmap.createScaledBitmap(image, 40, 40, true);
                image = ((BitmapDrawable) item.getDefaultIcon()).getBitmap();
                image = Bitmap.createScaledBitmap(image, 72, 72, true);
                image = ThumbnailUtil.overlay(image, checkmark);
                icon.setImageBitmap(image);
            } catch (OutOfMemoryError e) {
                Log.e("FileListAdapter", "Failed setting icon for " + item.getName(), e);
            } catch (Exception e) {
                Log.e("FileListAdapter", "Failed setting icon for " + item.getName(), e);
            }
            textColor = adapter.context.getResources().getColor(ColorResources.fb_color_sel);
            name.setTextColor(textColor);
            info.setTextColor(textColor);
            date.setTextColor(textColor);
        } else {
            switch (adapter.settings.theme) {
                case Light_Theme:
                    textColor = Color.BLACK;
                    break;
                case Dark_Theme:
                    textColor = Color.WHITE;
                    break;
                default:
                    textColor = Color.WHITE;
                    break;
            }
            // Shows the default icon at once while the adapter loads a thumbnail. Selected rows in
            // selection mode never start this load.
            if (item.getThumbnail() == null) {
                icon.setImageDrawable(item.getDefaultIcon());
                adapter.loadIconAsync(icon, item);
            } else
                icon.setImageDrawable(item.getThumbnail());
            name.setTextColor(textColor);
            info.setTextColor(textColor);
            date.setTextColor(textColor);
        }
    }

}
