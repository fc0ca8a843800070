package com.valdaza.build.prop.editor.addprop;

import com.valdaza.build.prop.editor.model.PropertyItem;

/**
 * Called after the write attempt, whether or not the commands succeeded.
 */
public interface OnPropAddedListener {
	
	/**
	 * Called after a property is added.
	 * 
	 * @param prop The property which was added
	 */
	public void onPropAdded(PropertyItem prop);
}
