/*
 * Ten filter constants; five repeat InstallState's names exactly.
 */
package com.valdaza.apps.app.manager.cloud;

public enum AppFilter {
	All,
	Downloaded,
	System,
	Not_Installed,
	Installed,
	Same_As_Installed,
	Older_Than_Installed,
	Newer_Than_Installed,
	App_And_Data,
	App_Only;
}
