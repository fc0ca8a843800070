/*
 * Builds a file browser inside the given container and routes its events. Taps go to
 * BrowserItemClickListener, long taps open a file context menu, and confirming exit finishes the
 * activity. The static hasDescriptor lets the click handler tell whether a zip contains a
 * top-level desc.txt. setup creates fileManager, so it must run before anything reads that field;
 * pause and resume do nothing.
 */
package com.valdaza.bootanimations.ui;

import android.app.Activity;
import android.view.ViewGroup;

import com.valdaza.file.manager.FileManagerConstants;
import com.valdaza.file.manager.actions2.ToolbarState;
import com.valdaza.file.manager.filelist.FileBrowser;
import com.valdaza.file.manager.filelist.OnItemClickListener;
import com.valdaza.file.manager.filelist.ToolbarBuilder;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class BootAnimationBrowser {
	Activity activity;
	private ViewGroup container;
	/**
	 * Created with the object, so the listener already exists when setup hands it to the file
	 * browser.
	 */
	private OnItemClickListener listener = new BrowserItemClickListener(this);
	public FileBrowser fileManager;
	
	public BootAnimationBrowser(Activity activity, ViewGroup container) {
		this.activity = activity;
		this.container = container;
	}
	
	/**
	 * Matches entry names exactly, so "anim/desc.txt" doesn't count and only a root entry does.
	 * Returns false when the archive can't be opened. On the normal path the zip is closed before
	 * returning, whether or not a match was found.
	 */
	public static boolean hasDescriptor(String path) {
		boolean ba = false;
		ZipFile myZip;
		try {
			myZip = new ZipFile(path);
		} catch (IOException e) {
			e.printStackTrace();
			return ba;
		}
		Enumeration<? extends ZipEntry> entries = myZip.entries();
		while (entries.hasMoreElements()) {
			ZipEntry entry = entries.nextElement();
			String name = entry.getName();
			if (name.equals("desc.txt")) {
				ba = true;
				break;
			}
		}
		try {
			myZip.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ba;
	}
	
	public void setup() {
		// Setup the file manager
		fileManager = new FileBrowser(activity, container);
		fileManager.setToolbarState(ToolbarState.BTM_TOOLBAR, FileManagerConstants.TOOLBAR_LAYOUT);
		// Set the file click listener
		fileManager.setPathChangeListener(listener);
		ToolbarBuilder tb = new ToolbarBuilder(fileManager);
		tb.setPreferenceKey("exit_on_second_attempt");
		tb.setShowCloseButton(true);
		tb.setEnabled(false);
		tb.build();
		// Finish the activity on exit
		fileManager.setExitListener(new BrowserFinishListener(this));
		// Show the file context menu on long click
		fileManager.setActionListener(new BrowserItemLongClickListener(this));
		// Browse to the start path
		fileManager.browseTo(FileManagerConstants.START_PATH);
	}
	
	// FileBrowser has no pause or resume hook: the listing stays where it was.
	public void pause() {
	}
	
	public void resume() {
	}
}
