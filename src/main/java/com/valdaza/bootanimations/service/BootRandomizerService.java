/*
 * Picks one stored boot animation and copies its zip to the device's boot animation location using
 * root commands. onStart starts mBootThread only when ba_randomize_enabled is set, and otherwise
 * stops the service. The thread reads every database row and chooses an animation. It copies the
 * zip under a temporary read-write remount, records LAST_USED and posts STOP_SERVICE to mHandler.
 * mPrefs must be set in onStart before the thread starts, because the thread reads it.
 */
package com.valdaza.bootanimations.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;

import com.valdaza.apps.root.Remounter;
import com.valdaza.apps.root.RootCommands;
import com.valdaza.bootanimations.db.RandomBootsDatabase;
import com.valdaza.bootanimations.types.BootAnimation;
import com.valdaza.bootanimations.util.BootLocationUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class BootRandomizerService extends Service {
	
	private static final String TAG = "BootRandomizerService";
	private static final int STOP_SERVICE = 0;
	private SharedPreferences mPrefs;
	/**
	 * Lets the anonymous thread pass the service as the database context, since this inside the
	 * thread means the thread.
	 */
	private BootRandomizerService service = this;

	@Override
	public void onStart(Intent intent, int startId) {
		Log.i(TAG, "OnStart()");
		mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		if (mPrefs.getBoolean("ba_randomize_enabled", false))
			mBootThread.start();
		else
			stopSelf();
			
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	/**
	 * Built as a field initializer, so it is bound to the Looper of the thread that constructs the
	 * service, and stopSelf runs on that thread.
	 */
	private Handler mHandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case STOP_SERVICE:
				stopSelf();
				break;
			}
		}
		
	};
	
	private Thread mBootThread = new Thread() {
		
		@Override
		public void run() {
			Looper.prepare();
			final RandomBootsDatabase db = new RandomBootsDatabase(service);
			db.open(false);
			final Cursor c = db.fetchAll();
			c.moveToFirst();
			// An empty table ends the run here, and the cursor and database are closed before the
			// stop message is sent.
			if (c.getCount() == 0) {
				Log.i(TAG, "No random boot animations are set");
				c.close();
				db.close();
				mHandler.sendEmptyMessage(STOP_SERVICE);
				return;
			}
			final List<BootAnimation> bootAnimations = new ArrayList<BootAnimation>();
			do {
				// Columns are read by position: id, preview image bytes, name and zip path. The
				// path also serves as the summary.
				int id = c.getInt(0);
				byte[] preview = c.getBlob(1);
				String name = c.getString(2);
				String path = c.getString(3);
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = 1;
				options.inPurgeable = true;
				options.inDither = false;
				options.inInputShareable = true;
				options.inTempStorage = new byte[12*1024];
				final Bitmap preBM = BitmapFactory.decodeByteArray(preview, 0, preview.length, options);
				BitmapDrawable previewDrawable = new BitmapDrawable(getResources(), preBM);
				BootAnimation a = new BootAnimation();
				a.setName(name);
				a.setIcon(previewDrawable);
				a.setSummary(path);
				a.setPath(path);
				a.setId(id);
				a.setDownloadStatus(BootAnimation.DownloadStatus.Downloaded);
				bootAnimations.add(a);
			} while (c.moveToNext());
			if (bootAnimations.isEmpty()) {
				return;
			}
			BootAnimation anim = null;
			int index = 0;
			
			try {
				// With one row the index stays 0. With three rows, nextInt(3) gives 0, 1 or 2. The
				// size check keeps nextInt from getting a bound below two.
				if (bootAnimations.size() > 1) {
					Random rand = new Random();
					index = rand.nextInt(bootAnimations.size());
				}
			} catch (IllegalArgumentException e) {
				index = 0;
			}
			anim = bootAnimations.get(index);
			// A boot animation chosen in advance takes precedence over the random pick
			final int savedBootId = mPrefs.getInt("ba_next_boot_id", -1);
			// The default of -1 means no choice was saved. If the saved id matches no row, the
			// random pick is kept.
			if (savedBootId != -1)
				for (BootAnimation ba : bootAnimations) {
					if (ba.getId() == savedBootId) {
						anim = ba;
						break;
					}
				}
			Log.i(TAG, "New random boot animation: " + anim.getName());
			if (!isSdPresent()) {
				Log.i(TAG, "SD card not present. Lets wait a while....");
				// Waits up to five minutes in one-minute sleeps and leaves early once storage is
				// mounted. An interrupt just moves on to the next check.
				for (int i = 0; i < 5; i++) {
					try {
						sleep(60 * 1000);
					} catch (InterruptedException e) {
					}
					
					if (isSdPresent()) {
						Log.i(TAG, "SDcard mounted");
						break;
					}
				}
				if (!isSdPresent()) {
					Log.i(TAG, "sdcard is still not available. Stopped trying to apply the random boot animation. :(");
				}
			}
			final String installLoc = BootLocationUtil.getBootAnimationLocation(mPrefs);
			final File bootZip = anim.getZipFile();
			final File dest = new File(installLoc);
			// The destination's mount is made writable only for the copy and chmod, then set back
			// to read-only. When no mount is found, no remount is done.
			final Remounter.Mount m = Remounter.getMountFromPath(dest.getAbsolutePath());
			if (m != null)
				Remounter.remount(m, "rw");
			
			boolean result = RootCommands.cp(bootZip, dest);
			RootCommands.chmod(dest, "0755");
			
			if (m != null)
				Remounter.remount(m, "ro");
			
			db.updateField(anim.getId(), "LAST_USED", new Date().getTime());

			c.moveToFirst();
			c.close();
			db.close();
			Log.i(TAG, "Installed " + anim.getPath() + " result: " + result);
			mHandler.sendEmptyMessage(STOP_SERVICE);
		}
		
	};
	
	@SuppressWarnings("deprecation")
	private boolean isSdPresent() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

}
