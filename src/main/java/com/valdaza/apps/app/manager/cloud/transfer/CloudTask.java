/*
 * Holds what a Box task needs: the helper, its context, an optional finish listener and a
 * notifier, plus a static Handler for posting to the class-loading thread.
 */
package com.valdaza.apps.app.manager.cloud.transfer;

import android.content.Context;
import android.os.Handler;

import com.valdaza.apps.app.manager.support.Notifier;
import com.valdaza.apps.box.BoxHelper;

public class CloudTask {

    public static interface TaskListener {
        public void onFinished();
    }

    /**
     * Shared by all instances and bound to the Looper of the thread that first loads the class.
     */
    protected static final Handler handler = new Handler();

    protected BoxHelper boxHelper;

    protected Context context;

    protected TaskListener listener;

    protected Notifier notifier;

    public CloudTask(BoxHelper boxHelper) {
        this.context = boxHelper.getContext();
        this.boxHelper = boxHelper;
    }

    /**
     * Returns this so it can be chained after the constructor.
     */
    public CloudTask setListener(TaskListener listener) {
        this.listener = listener;
        return this;
    }

}
