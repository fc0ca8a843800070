/*
 * Single callback fired when a dialog's confirm action happens.
 */
package com.valdaza.file.manager.filelist;

public interface DialogButtonListener {

    public abstract void onConfirm();
}
