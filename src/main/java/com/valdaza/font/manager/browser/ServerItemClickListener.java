/*
 * Handles a tap on a row of the server font list by building the list of actions for that font and
 * opening a FontActionDialog with them. A FontActionDispatcher is attached to carry out whichever
 * action is chosen.
 */
package com.valdaza.font.manager.browser;

import android.view.View;
import android.widget.AdapterView;

import com.valdaza.font.manager.actions.FontAction;
import com.valdaza.font.manager.actions.FontActionDialog;
import com.valdaza.font.manager.model.FontInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class ServerItemClickListener implements AdapterView.OnItemClickListener {
	
	final FontListFragment owner;
	
	ServerItemClickListener(FontListFragment fontListFragment) {
		owner = fontListFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		FontInfo font = (FontInfo) owner.adapter.getItems().get(position);
		
		List<FontAction> actions = new ArrayList<FontAction>();
		// Preview and Send need the font file on local storage, so they are offered only when it
		// exists. Otherwise only Install and Favorite are offered.
		if (new File(font.getPath()).exists()) {
			actions.add(FontAction.Preview);
			actions.add(FontAction.Install);
			actions.add(FontAction.Send);
			actions.add(FontAction.Favorite);
		} else {
			actions.add(FontAction.Install);
			actions.add(FontAction.Favorite);
		}
		
		FontActionDialog dialog = new FontActionDialog(owner.activity, font, actions.toArray(new FontAction[0]));
		dialog.show();
		dialog.setListener(new FontActionDispatcher(this));
	}
}
