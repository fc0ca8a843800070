/*
 * Background thread that reads every saved randomizer row from the store. It deletes rows whose
 * file no longer exists and turns the rest into Downloaded BootAnimation items with a decoded icon
 * and the path as summary. Items are added to the list's bootAnimations and sorted with
 * NameComparator. Message 0 then tells the handler to show them. The database is closed on both
 * the empty and non-empty paths.
 */
package com.valdaza.bootanimations.ui;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.util.Log;

import com.valdaza.bootanimations.model.AnimationState;
import com.valdaza.bootanimations.model.BootAnimation;

import java.io.File;
import java.util.Collections;

class RandomizerLoader extends Thread {
	
	final BootAnimationListView list;
	
	RandomizerLoader(BootAnimationListView list) {
		this.list = list;
	}
	
	@Override
	public void run() {
		
		Looper.prepare();
		
		// Open database
		list.database.open(false);
		
	    Cursor query = list.database.queryAll();
	    
	    // With no rows, the handler is still messaged, so the view switches to its empty state.
	    if (query.getCount() == 0) {
	    	query.close();
	    	list.database.close();
	    	list.handler.sendEmptyMessage(0);
	    } else {
	    	query.moveToFirst();
	        do {
	    		
	        	// Columns are read by index: 0 is the id, 1 the icon image bytes, 2 the name, 3
	        	// the file path.
	        	int id = query.getInt(0);
				byte[] bytes = query.getBlob(1);
				String name = query.getString(2);
				String path = query.getString(3);
	        	BitmapFactory.Options options = new BitmapFactory.Options();
	        	options.inSampleSize = 1;
	        	options.inPurgeable = true;
	        	options.inDither = false;
	        	options.inInputShareable = true;
	        	options.inTempStorage = new byte[12 * 1024];
	        	// The icon is decoded before the existence check, so it is also decoded for rows
	        	// that are about to be deleted.
	        	Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
	        	BitmapDrawable icon = new BitmapDrawable(list.context.getResources(), bmp);
				// A missing file removes its row from the store while the cursor is still open,
				// and no item is added for it.
				if (!new File(path).exists()) {
					Log.i("RandomzierData", "Removed " + name + " from randomizer. (DOESN'T EXISTS!)");
					list.database.delete(id);
				} else {
					BootAnimation bootAnimation = new BootAnimation();
					bootAnimation.setName(name);
					bootAnimation.setIcon(icon);
					bootAnimation.setSummary(path);
					bootAnimation.setPath(path);
					bootAnimation.setId(id);
					bootAnimation.setState(AnimationState.Downloaded);
					list.bootAnimations.add(bootAnimation);
				}
		    } while (query.moveToNext());
	    	query.moveToFirst();
	    	query.close();
	    	list.database.close();
		    // Sort list
		    Collections.sort(list.bootAnimations, new NameComparator());
	        list.handler.sendEmptyMessage(0);
    	}
	}
	
}
