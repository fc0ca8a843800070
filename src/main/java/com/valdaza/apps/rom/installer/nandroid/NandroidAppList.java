package com.valdaza.apps.rom.installer.nandroid;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.valdaza.apps.root.file.FileInfo;
import com.valdaza.apps.views.AndroidView;
import com.jrummyapps.rominstaller.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The apps tab of the nandroid explorer: the APKs a backup tarball holds, by file name. Clicking
 * one offers to extract it, like a file of the Files tab.
 */
public class NandroidAppList extends AndroidView implements AdapterView.OnItemClickListener {

    private final File mTarball;
    private final List<FileInfo> mApps = new ArrayList<FileInfo>();
    private final ListView mListView;

    public NandroidAppList(Activity activity, ViewGroup root, File tarball) {
        super(activity, root);
        mTarball = tarball;
        mListView = (ListView) findViewById(R.id.listview);
        mListView.setOnItemClickListener(this);
    }

    /** Shows the .apk entries of the tarball's contents. */
    public NandroidAppList setApps(List<FileInfo> contents) {
        mApps.clear();
        List<String> names = new ArrayList<String>();
        if (contents != null) {
            for (FileInfo fileInfo : contents) {
                if (!fileInfo.isDirectory && fileInfo.path.endsWith(".apk")) {
                    mApps.add(fileInfo);
                    names.add(fileInfo.filename);
                }
            }
        }
        mListView.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, names));
        return this;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
        new TarExtractor(getContext()).pickDestinationAndExtract(mTarball, mApps.get(position).path);
    }
}
