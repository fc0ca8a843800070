/*
 * Runs the action bar mode shown while files are selected in the restore list. It adds a
 * select-all toggle, a restore action and a custom view showing the selection count. Selection
 * flags live on the FileInfo objects, and the view calls showActionMode, updateCountText and
 * hideActionMode as taps change them. active records whether the mode was requested, and
 * clearOnDestroy decides whether closing the mode clears every selection flag.
 */
package com.valdaza.apps.rom.installer.nandroid;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.valdaza.apps.rom.installer.DrawableResourceIds;
import com.valdaza.apps.rom.installer.StringIds;
import com.valdaza.apps.root.file.FileInfo;

class SelectionActionModeCallback implements ActionMode.Callback {
	final NandroidRestoreView owner;

	// save count text view so we can update it when selection changes
	protected TextView countText;
	public ActionMode actionMode;
	public boolean active, clearOnDestroy;

	SelectionActionModeCallback(NandroidRestoreView nandroidAppManagerTab) {
		owner = nandroidAppManagerTab;
		clearOnDestroy = true;
	}

	void updateCountText() {
		if (countText != null) {
			int selectionCount = owner.getSelectedFiles().size();
			String newText = String.format("%d Selected", selectionCount);
			countText.setText(newText);
		}
	}

	/**
	 * Starts the mode through whichever Sherlock activity the owner provides; if neither exists
	 * nothing appears, yet active is still set true.
	 */
	public void showActionMode() {
		active = true;
		clearOnDestroy = true;
		SherlockActivity sherlockActivity = owner.getSherlockActivity();
		if (sherlockActivity != null) {
			sherlockActivity.startActionMode(this);
		}
		SherlockFragmentActivity sherlockFragmentActivity = owner.getSherlockFragmentActivity();
		if (sherlockFragmentActivity != null) {
			sherlockFragmentActivity.startActionMode(this);
		}
	}

	public void hideActionMode() {
		active = false;
		if (actionMode != null) {
			actionMode.finish();
			actionMode = null;
		}
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		boolean handled = true;

		switch (item.getItemId()) {
		case 1: {
			// determine if user has more selected or not selected
			int fileCount = NandroidRestoreView.displayedFiles.size();
			int selectedCount = owner.getSelectedFiles().size();
			// With 10 files, 5 selected gives 5 <= 5 and selects all, while 6 selected deselects
			// all and closes the mode.
			boolean selectAll = (selectedCount <= fileCount / 2);

			// select/deselect all files
			for (FileInfo file : NandroidRestoreView.displayedFiles) {
				file.selected = selectAll;
			}

			// update ui
			owner.adapter.notifyDataSetChanged();
			updateCountText();
			if (!selectAll) {
				hideActionMode();
			}
			break;
		}
		case 2:
			// restoreFiles copies the selected files into an array first, so the hideActionMode
			// call below, which clears the flags in onDestroyActionMode, does not empty the
			// restore.
			owner.restoreFiles(owner.getSelectedFiles());
			hideActionMode();
			break;
		default:
			handled = false;
			break;
		}

		return handled;
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		actionMode = mode;

		// Item ids 1 and 2 must match the cases in onActionItemClicked.
		menu.add(0, 1, 0, "Select")
				.setIcon(DrawableResourceIds.ic_action_select_all)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		menu.add(0, 2, 0, StringIds.db_restore)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);

		/*
		 * Not added to the menu; a custom view showing how many items are
		 * selected.
		 */
		countText = new TextView(owner.context);
		countText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		countText.setTextSize(18);
		updateCountText();
		mode.setCustomView(countText);

		return true;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
		if (clearOnDestroy) {
			// selectedFiles holds the loader's whole input list, so this clears the flags on every
			// displayed file.
			for (FileInfo file : NandroidRestoreView.selectedFiles) {
				file.selected = false;
			}
			owner.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		actionMode = mode;

		return true;
	}

}
