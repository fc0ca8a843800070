// Stand-in for the QuickAction popup library that the app bundled under this package: the popup
// whose listeners receive the list.
package com.valdaza.apps.quickaction;

import android.content.Context;

/**
 * A {@link QuickAction} whose listeners get the list itself. The tools name the callback in
 * several ways; each one is called on a click.
 */
public class ActionList extends QuickAction {

	public interface ActionListener {
		default void onItemClick(ActionList source, int pos, int actionId) {
		}

		default void onActionClicked(ActionList source, int pos, int actionId) {
		}

		default void onActionSelected(ActionList source, int pos, int actionId) {
		}

		default void onAction(ActionList source, int pos, int actionId) {
		}
	}

	public interface OnActionListener {
		void onAction(ActionList source, int pos, int actionId);
	}

	private ActionListener actionListener;
	private OnActionListener onActionListener;

	public ActionList(Context context) {
		super(context);
	}

	public ActionList(Context context, int orientation) {
		super(context, orientation);
	}

	public void setOnActionItemClickListener(ActionListener listener) {
		actionListener = listener;
	}

	public void setOnActionListener(ActionListener listener) {
		actionListener = listener;
	}

	public void setActionListener(OnActionListener listener) {
		onActionListener = listener;
	}

	@Override
	protected void onItemClicked(int pos, int actionId) {
		super.onItemClicked(pos, actionId);
		if (actionListener != null) {
			actionListener.onItemClick(this, pos, actionId);
			actionListener.onActionClicked(this, pos, actionId);
			actionListener.onActionSelected(this, pos, actionId);
			actionListener.onAction(this, pos, actionId);
		}
		if (onActionListener != null) {
			onActionListener.onAction(this, pos, actionId);
		}
	}
}
