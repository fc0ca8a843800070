// Stand-in for the QuickAction popup library that the app bundled under this package: the
// listener of a ListDialog.
package com.valdaza.apps.quickaction;

/**
 * Hears the clicks on a {@link ListDialog}. The tools name the callback in two ways; both are
 * called.
 */
public interface ItemClickListener {
	default void onItemClick(ListDialog dialog, int position, int id) {
	}

	default void onShortcutSelected(ListDialog dialog, int position, int id) {
	}
}
