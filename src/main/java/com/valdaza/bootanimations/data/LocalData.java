/*
 * Puts a file browser over external storage into a host activity and turns file taps into actions.
 * load builds and configures the FileList, so onDestroy, onBackPressed and getFileList do nothing
 * useful or return null before it runs. A tapped zip is opened with ZipFile and checked for a
 * desc.txt entry. If it has one, it becomes a local BootAnimation shown in the boot-animation
 * actions UI. APKs, scripts and all other files go to their own handlers.
 */
package com.valdaza.bootanimations.data;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.valdaza.bootanimations.actions.BootAnimationActions;
import com.valdaza.bootanimations.types.BootAnimation;
import com.valdaza.file.manager.Constants;
import com.valdaza.file.manager.actions.open_actions.APKhandler;
import com.valdaza.file.manager.actions.open_actions.LongClickDialog;
import com.valdaza.file.manager.actions.open_actions.OpenFileActions;
import com.valdaza.file.manager.actions.open_actions.ScriptHandler;
import com.valdaza.file.manager.filelist.FileInfo;
import com.valdaza.file.manager.filelist.FileList;
import com.valdaza.file.manager.filelist.FileListPrefBuilder;
import com.valdaza.file.manager.filelist.OnFileClickListener;
import com.valdaza.file.manager.filelist.OnFileListExitListener;
import com.valdaza.file.manager.filelist.OnFileLongClickListener;
import com.valdaza.file.manager.toolbar.FileListToolbar;
import com.valdaza.file.manager.util.FileType;
import com.jrummyapps.bootanimations.R;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class LocalData {

	private Activity mActivity;
	public FileList mFileList;
	private ViewGroup mRootView;
	/**
	 * Entry name that marks a zip as a boot animation; it is compared for exact equality.
	 */
	private static final String DESC_TXT = "desc.txt";
	
	public LocalData(Activity activity, ViewGroup root) {
		mActivity = activity;
		mRootView = root;
	}
	
	/**
	 * Builds a new FileList each time it is called; listeners and preferences are set before the
	 * first listing of external storage.
	 */
	public void load() {
		mFileList = new FileList(mActivity, mRootView);
		mFileList.setToolbar(FileListToolbar.ToolbarView.BTM_TOOLBAR, Constants.MAIN_TOOLBAR_ITEMS);
		mFileList.setOnFileClickListener(mOnFileClickListener);
		FileListPrefBuilder builder = new FileListPrefBuilder(mFileList);
		builder.setOnBackPressedBehavior("exit_on_second_attempt");
		builder.setNavigationBarBrowsing(true);
		builder.setExploreZipFiles(false);
		// The builder's settings take effect only once build() is called.
		builder.build();
		
		mFileList.setOnFileListExitListener(new OnFileListExitListener() {

			@Override
			public void onFileListExit() {
				// Leaving the file list closes the whole host activity.
				mActivity.finish();
			}
			
		});
		
		mFileList.setOnFileLongClickListener(new OnFileLongClickListener() {

			@Override
			public void onFileLongClick(View v, FileInfo fi) {
				new LongClickDialog(mFileList, fi).create().show();
			}
			
		});
		
		mFileList.listFiles(Constants.EXTERNAL_STORAGE);
	}
	
	/**
	 * Returns true only if the zip has an entry named exactly "desc.txt". For example "desc.txt"
	 * matches, but "anim/desc.txt" or "Desc.txt" do not.
	 */
	public static boolean isBootAnimation(String file) {
		ZipFile zf = null;
		try {
			// A path that cannot be opened as a zip, such as a missing or non-zip file, yields
			// false with a printed stack trace.
			zf = new ZipFile(file);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		
		try {
			Enumeration<?> ze = zf.entries();
			while (ze.hasMoreElements()) {
				ZipEntry zipEntry = (ZipEntry) ze.nextElement();
				if (zipEntry.getName().equals(DESC_TXT))
					return true;
			}
			return false;
		} finally {
			try {
				zf.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	private OnFileClickListener mOnFileClickListener = new OnFileClickListener() {

		@Override
		public void onFileClicked(View v, FileInfo fn) {
			
			// A zip without desc.txt fails this test and also skips the APK and SCRIPT checks, so
			// it ends in the generic open handler.
			if (fn.getFileType() == FileType.FileTypes.ZIP && isBootAnimation(fn.getPath())) {
				// A local boot animation gets the placeholder video icon and the Downloaded
				// status, because the archive is already on disk.
				BootAnimation boot = new BootAnimation();
				boot.setName(fn.getFilename());
				boot.setIcon(mActivity.getResources().getDrawable(R.drawable.fb_video));
				boot.setPath(fn.getPath());
				boot.setZipFile(fn.getFile());
				boot.setSizeStr(fn.getSizeStr());
				boot.setDownloadStatus(BootAnimation.DownloadStatus.Downloaded);
				BootAnimationActions bootActions = new BootAnimationActions(mActivity);
				// Marks the actions UI as showing a file picked from local storage.
				bootActions.setFromLocal(true);
				bootActions.show(boot);
			} else if (fn.getFileType() == FileType.FileTypes.APK) {
				new APKhandler(mFileList, fn).showDialog();
			} else if (fn.getFileType() == FileType.FileTypes.SCRIPT) {
				new ScriptHandler(mActivity, fn).showDialog();
			} else {
				new OpenFileActions(mActivity).openFile(fn);
			}
			
		}
		
	};
	
	/**
	 * Both lifecycle forwards check for null, because mFileList exists only after load().
	 */
	public void onDestroy() {
		if (mFileList != null) 
			mFileList.onDestroy();
	}
	
	public void onBackPressed() {
		if (mFileList != null)
			mFileList.onBackPressed();
	}

	public FileList getFileList() {
		return mFileList;
	}
}
