/*
 * Five install-state constants, whose names AppFilter repeats.
 */
package com.valdaza.apps.app.manager.cloud;

public enum InstallState {
	Not_Installed,
	Installed,
	Same_As_Installed,
	Older_Than_Installed,
	Newer_Than_Installed;
}
