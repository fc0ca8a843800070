/*
 * Callback that receives the chosen action together with the font it applies to.
 */
package com.valdaza.font.manager.actions;

import com.valdaza.font.manager.model.FontInfo;

public interface FontActionListener
{	
	public void onAction(FontAction action, FontInfo font);
}
