package com.valdaza.apps.screenshots;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

/**
 * Class for handling long clicks on screenshots by opening them in an image viewer
 */
class ScreenshotLongClickListener implements View.OnLongClickListener{
	final ScreenshotFragment fragment;
	private final byte[] iconBytes;
	private final Activity activity;
	private final String url;
	
	ScreenshotLongClickListener(ScreenshotFragment fragment, byte[] iconBytes, Activity activity, String url){
		this.fragment = fragment;
		this.iconBytes = iconBytes;
		this.activity = activity;
		this.url = url;
	}
	
	/**
	 * Always reports the long click as handled, including when writing the file fails.
	 */
	@Override
	public boolean onLongClick(View v) {
		//return boolean signifies that the action has been handled or not. Returning false here could also trigger the onClick event, so let's not
		if(iconBytes == null || !fragment.loaded){
			// Without decoded local bytes, the viewer gets the path that
			// imageLoader.getDiscCache().get(url) yields for this URL.
			Intent intent = new Intent();
			intent.setAction(android.content.Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://" + fragment.imageLoader.getDiscCache().get(url).getPath()), "image/*");
			fragment.startActivity(intent);
			return true;
		}
		// The bytes go to a random name from 0 to 4999 in the app's external cache directory, so a
		// repeated number overwrites the earlier file. I/O failures are only printed.
		try{
			File baseCacheDir = Environment.getExternalStorageDirectory();
			String cachePath = "Android/data/" + activity.getPackageName() + "/cache/";
			File dirFile = new File(baseCacheDir, cachePath);
			String fileName = String.valueOf(new Random().nextInt(5000));
			File file = new File(dirFile, fileName);
			if(!dirFile.exists())
				dirFile.mkdirs();
			FileOutputStream in = new FileOutputStream(file);
			try{
				in.write(iconBytes);
			} finally {
				in.close();
			}
			Intent intent = new Intent();
			intent.setAction(android.content.Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://" + file.getPath()), "image/*");
			Log.i("ScreenshotFragment", "cacheFile: " + fragment.imageLoader.getDiscCache().get(url));
			fragment.startActivity(intent);
		} catch (Exception e){
			e.printStackTrace();
		}
		return true;
	}
}
