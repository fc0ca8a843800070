/*
 * Load notifications: onLoadStarted comes from reload or loadFromFile, and onLoadFinished comes
 * from UpdateHandler with the full loaded list.
 */
package com.valdaza.build.prop.editor.list;

import com.valdaza.build.prop.editor.model.PropertyItem;

import java.util.List;

public interface PropListCallback {

    public void onLoadStarted();

    public void onLoadFinished(List<PropertyItem> list);
}
