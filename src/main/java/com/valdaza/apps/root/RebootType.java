/*
 * Lists the reboot, shutdown and restart actions a caller can request.
 */
package com.valdaza.apps.root;

public enum RebootType {
	Reboot, Hot_Reboot, Shutdown, Reboot_Recovery, Special_Reboot_Recovery, Reboot_Bootloader, Restart_Statusbar
}
