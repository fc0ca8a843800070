/*
 * Parcelable.Creator that rebuilds MessageBar.Message objects from a Parcel and allocates typed
 * arrays for them, with each interface method delegating to a public helper.
 */
package com.valdaza.apps.views;

import android.os.Parcel;
import android.os.Parcelable;

class MessageBarMessageCreator implements Parcelable.Creator<MessageBar.Message> {
    @Override
    public MessageBar.Message createFromParcel(final Parcel in) {
        return this.createMessage(in);
    }

    /**
     * Reading the fields is left entirely to the Message(Parcel) constructor.
     */
    public MessageBar.Message createMessage(final Parcel parcel) {
        return new MessageBar.Message(parcel);
    }

    @Override
    public MessageBar.Message[] newArray(final int size) {
        return this.newMessageArray(size);
    }

    public MessageBar.Message[] newMessageArray(final int size) {
        return new MessageBar.Message[size];
    }
}
