/*
 * Handles taps on navigation panel items. Tapping the already selected item clears the shown
 * fragment. Tapping another item moves the selection to it and asks the panel's callbacks to show
 * the matching fragment.
 */
package com.valdaza.apps.rom.installer.content;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valdaza.apps.rom.installer.StringIds;
import com.valdaza.apps.rom.installer.ViewIds;
import com.valdaza.apps.rom.installer.fragments.FragmentHolder;

class NavigationClickListener implements View.OnClickListener {

	final NavigationPanel panel;
	
	NavigationClickListener(NavigationPanel menu) {
		panel = menu;
	}
	
	@Override
	public void onClick(View itemView) {
		if (!itemView.isSelected()) {
			// Only LinearLayout children count as items. The tapped one gets a blue icon tint and
			// the others white, and errors from an item's icon lookup or tint are swallowed so the
			// loop goes on.
			for (int c = 0;c < panel.menuContainer.getChildCount();c++) {
				View itemChild = panel.menuContainer.getChildAt(c);
				if (itemChild instanceof LinearLayout) {
					try {
						ImageView icon = (ImageView) itemChild.findViewById(ViewIds.icon);
						boolean select = itemChild == itemView;
						int color = select ? 0xFF0099CC : 0xFFFFFFFF;
						itemChild.setSelected(select);
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
							icon.setColorFilter(color);
						}
					} catch (Exception e) {
					}
				}
			}
			
			final int itemId = itemView.getId();
			
			// Item view ids are compared with StringIds values, and any id not listed falls
			// through to the updates fragment.
			if (itemId == StringIds.download_rom) {
				panel.callbacks.showFragment(FragmentHolder.getRomFragment());
			} else if (itemId == StringIds.backup_and_restore) {
				panel.callbacks.showFragment(FragmentHolder.getBackupFragment());
			} else if (itemId == StringIds.falsh_recovery) {
				panel.callbacks.showFragment(FragmentHolder.getRecoveryFragment());
			} else if (itemId == StringIds.rom_installer) {
				panel.callbacks.showFragment(FragmentHolder.getInstallQueueFragment());
			} else {
				panel.callbacks.showFragment(FragmentHolder.getUpdatesFragment());
			}
		} else {
			panel.callbacks.clearFragment();
		}
	}
}
