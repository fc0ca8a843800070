package com.valdaza.apps.app.manager.cloud.box;

import android.content.Context;

import com.valdaza.apps.app.manager.util.ProgressNotificationHelper;
import com.valdaza.apps.box.BoxHelper;

/**
 * Base of the Box batch jobs (backup, delete, restore): the helper, its context, the batch
 * notification and the listener told when the whole batch is done.
 */
public abstract class BoxMultiAppUtil {

    public interface OnFinishedListener {
        void onFinished();
    }

    protected final BoxHelper mBoxHelper;
    protected final Context mContext;
    protected ProgressNotificationHelper mNotifHelper;
    protected OnFinishedListener mOnFinishedListener;

    public BoxMultiAppUtil(BoxHelper helper) {
        mBoxHelper = helper;
        mContext = helper.getContext();
    }

    public void setOnFinishedListener(OnFinishedListener listener) {
        mOnFinishedListener = listener;
    }
}
