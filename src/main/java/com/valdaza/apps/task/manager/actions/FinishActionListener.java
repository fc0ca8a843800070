/*
 * Ends the callback's action mode through finishActionMode when a running app action reports that
 * it was cancelled.
 */
package com.valdaza.apps.task.manager.actions;

import com.valdaza.apps.app.manager.action.ActionCancelListener;

class FinishActionListener implements ActionCancelListener {
	final TaskActionModeCallback outer;

	FinishActionListener(TaskActionModeCallback tamc) {
		outer = tamc;
	}

	@Override
	public void onCanceled() {
		outer.finishActionMode();
	}
}
