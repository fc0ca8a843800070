/*
 * Shows one tab's file list: newInstance stores a start path and tab position, onCreate replaces
 * them with saved values on recreation, and onCreateView builds a FileList at that path. The view
 * wires exits, clicks and long clicks to their handlers. It also registers the list in
 * RootBrowser.sFileLists under the tab position. onSaveInstanceState saves the list's current
 * path, so a recreated tab reopens where the user left it.
 */
package com.valdaza.file.manager;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.valdaza.file.manager.actions.open_actions.APKhandler;
import com.valdaza.file.manager.actions.open_actions.LongClickDialog;
import com.valdaza.file.manager.actions.open_actions.OpenFileActions;
import com.valdaza.file.manager.actions.open_actions.ScriptHandler;
import com.valdaza.file.manager.filelist.FileInfo;
import com.valdaza.file.manager.filelist.FileList;
import com.valdaza.file.manager.filelist.OnFileClickListener;
import com.valdaza.file.manager.filelist.OnFileListExitListener;
import com.valdaza.file.manager.filelist.OnFileLongClickListener;
import com.valdaza.file.manager.util.FileType;
import com.jrummyapps.rootbrowser.R;

public class FileListFragment extends Fragment {
	
	private static final String TAG = "FileListFragment";

	/**
	 * Fields are set directly, not through fragment arguments, so after recreation they come back
	 * only through the bundle that onSaveInstanceState writes.
	 */
	public static FileListFragment newInstance (String path, int position) {
		FileListFragment fragment = new FileListFragment();
		fragment.mPath = path;
		fragment.mPosition = position;
		return fragment;
	}
	
	private static final String KEY_PATH = "path";
	private static final String KEY_POSITION = "position";
	
	private FileList mFileList;
	private String mPath;
	private int mPosition;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.i(TAG, "onCreate()");
		super.onCreate(savedInstanceState);
		// A null bundle means a fresh instance, so the values from newInstance stay; a missing key
		// leaves that one field unchanged.
		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey(KEY_PATH))
				mPath = savedInstanceState.getString(KEY_PATH);
			if (savedInstanceState.containsKey(KEY_POSITION))
				mPosition = savedInstanceState.getInt(KEY_POSITION);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.i(TAG, "onCreateView()");
		ViewGroup vg = (ViewGroup) inflater.inflate(R.layout.fb_filelist, null);
		// Captured once so the exit listener can finish the hosting activity; the null check skips
		// finishing when no activity was attached.
		final Activity activity = getActivity();
		
		mFileList = new FileList(getActivity(), vg);
		mFileList.setIsUsingOutsideToolbar(true);
		mFileList.setIsTabbedView(true);
		
		mFileList.listFiles(mPath);
		mFileList.setToolbar(mFileList.mToolbarView, mFileList.mMainToolbarItems);
		mFileList.setOnFileListExitListener(new OnFileListExitListener() {
			@Override
			public void onFileListExit() {
				if (activity != null) {
					activity.finish();
				}
			}
		});
		mFileList.setOnFileClickListener(new OnFileClickListener() {
			@Override
			public void onFileClicked(View view, FileInfo file) {
				// APK files go to APKhandler, which takes the FileList itself; scripts go to
				// ScriptHandler; every other type is passed to OpenFileActions.
				if (file.getFileType() == FileType.FileTypes.APK) {
					new APKhandler(mFileList, file).showDialog();
				} else if (file.getFileType() == FileType.FileTypes.SCRIPT) {
					new ScriptHandler(getActivity(), file).showDialog();
				} else {
					new OpenFileActions(getActivity()).openFile(file);
				}
			}
		});
		mFileList.setOnFileLongClickListener(new OnFileLongClickListener() {
			@Override
			public void onFileLongClick(View view, FileInfo file) {
				new LongClickDialog(mFileList, file).create().show();
			}
		});
		
		// Registered by tab position so other code can reach this tab's list; a recreated view
		// puts its new list under the same position.
		RootBrowser.sFileLists.put(mPosition, mFileList);
		
		return vg;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Once the list exists, its own mPath is saved, which is the directory navigated to rather
		// than the starting path; before onCreateView it falls back to the stored fields.
		if (mFileList != null) {
			outState.putString(KEY_PATH, mFileList.mPath);
			outState.putInt(KEY_POSITION, mPosition);
		} else {
			outState.putString(KEY_PATH, mPath);
			outState.putInt(KEY_POSITION, mPosition);
		}
	}

}
