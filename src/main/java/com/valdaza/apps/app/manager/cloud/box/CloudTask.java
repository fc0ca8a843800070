/*
 * Shared base for the Box batch tasks, holding the Box helper, its context, an optional completion
 * listener and the batch progress notification that subclasses create in their start methods.
 */
package com.valdaza.apps.app.manager.cloud.box;

import android.content.Context;
import android.os.Handler;

import com.valdaza.apps.app.manager.filter.ProgressNotifier;
import com.valdaza.apps.box.BoxHelper;

public class CloudTask {

	protected BoxHelper manager;
	protected Context context;
	protected CompletionListener listener;
	protected ProgressNotifier progressDialog;
	
	protected final static Handler uiHandler = new Handler();
	
	public CloudTask(BoxHelper manager) {
		this.context = manager.getContext();
		this.manager = manager;
	}
	
	/**
	 * Returns this so the call can be chained before start; the listener may stay unset, since
	 * callers check it for null.
	 */
	public CloudTask setListener(CompletionListener listener) {
		this.listener = listener;
		return this;
	}
}
