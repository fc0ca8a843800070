/*
 * Callback contract that receives the Parcelable data of a message the user dismisses.
 */
package com.valdaza.apps.views;

import android.os.Parcelable;

public interface MessageBarDismissCallback {
    public void onMessageDismissed(Parcelable data);
}
