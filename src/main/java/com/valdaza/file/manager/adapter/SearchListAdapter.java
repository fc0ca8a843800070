package com.valdaza.file.manager.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdaza.file.manager.filelist.FileInfo;
import com.jrummyapps.rootbrowser.R;

import java.util.List;

/**
 * SearchListAdapter is an adapter for a list of {@link FileInfo}s
 * 
 */
public class SearchListAdapter extends BaseAdapter {

    /**
     * Null until setListItems is called, so getCount throws if the adapter is used before then.
     */
    private List<FileInfo> mFiles;
    private LayoutInflater mInflater;

    /**
     * SearchListAdapter contructor
     * 
     * @param activity
     *            the activity whose application context is used to inflate list items
     */
    public SearchListAdapter(Activity activity) {
        // Inflating with the application context keeps the adapter from holding a reference to the
        // activity.
        mInflater = LayoutInflater.from(activity.getApplicationContext());
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        return mFiles.size();
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public FileInfo getItem(int position) {
        return mFiles.get(position);
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows cache their child views in the tag, and recycled rows reuse that holder instead
        // of calling findViewById again.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.fb_list_item_file, null);

            holder = new ViewHolder();
            holder.mFileIcon = (ImageView) convertView.findViewById(R.id.file_icon);
            holder.mFileName = (TextView) convertView.findViewById(R.id.file_name);
            holder.mFileInfo = (TextView) convertView.findViewById(R.id.file_info);
            holder.mFileDate = (TextView) convertView.findViewById(R.id.file_date);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (position >= mFiles.size()) {
            Log.wtf("SearchListAdapter", "position out of range in adapter");
            return null;
        }

        holder.setFile(mFiles.get(position));

        return convertView;
    }

    /**
     * Returns a list of the {@link FileInfo}s
     * 
     * @return a list of {@link FileInfo}s
     */
    public List<FileInfo> getListItems() {
        return mFiles;
    }

    /**
     * Set the list of the {@link FileInfo}s
     * 
     * @param listItems
     *            a list of {@link FileInfo}s
     */
    public void setListItems(List<FileInfo> listItems) {
        // The list is kept by reference, not copied, so later changes to it show on the next
        // redraw.
        mFiles = listItems;
    }

    /**
     * ViewHolder holds references to components in a file list item
     */
    public class ViewHolder {
        private TextView mFileDate;
        private ImageView mFileIcon;
        private TextView mFileInfo;
        private TextView mFileName;

        /**
         * The info line shows the full path, and the date is cleared so a recycled row shows none.
         * Only the type icon is used, and no thumbnail is loaded.
         */
        private void setFile(FileInfo fileInfo) {
            mFileName.setText(fileInfo.getFilename());
            mFileInfo.setText(fileInfo.getPath());
            mFileDate.setText("");
            mFileIcon.setImageDrawable(fileInfo.getFileIcon());
        }

    }
}
