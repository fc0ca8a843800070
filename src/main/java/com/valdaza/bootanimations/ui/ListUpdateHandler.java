/*
 * Publishes the loaded animations to the list view when message 0 arrives; other message codes are
 * ignored.
 */
package com.valdaza.bootanimations.ui;

import android.os.Handler;
import android.os.Message;

import com.valdaza.bootanimations.model.BootAnimation;

import java.util.ArrayList;
import java.util.List;

class ListUpdateHandler extends Handler {
	
	final BootAnimationListView list;
	
	ListUpdateHandler(BootAnimationListView list) {
		this.list = list;
	}
	
	@Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
	        case 0:
	        	// A fresh copy goes to the adapter, so the loader's list and the adapter's list
	        	// are separate objects.
	        	List<BootAnimation> animations = new ArrayList<BootAnimation>();
	        	animations.addAll(list.bootAnimations);
	        	list.adapter.setBootAnimations(animations);
	    	    list.listView.setAdapter(list.adapter);
	    	    // An empty result, such as when every saved file was missing, switches to the
	    	    // instruction panel.
	    	    list.setEmptyState(animations.isEmpty());
	        	break;
	        default:
	        	break;
        }
	}
}
