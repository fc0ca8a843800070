/*
 * Lists the actions that can be taken on a boot animation entry.
 */
package com.valdaza.bootanimations.actions;

public enum Action {
	Install,
	Preview,
	Details,
	Create_GIF,
	ZipViewer,
	Download,
	Cancel_Download,
	Favorite,
	Delete,
	Randomize,
	Remove_From_Randomizer,
	Set_As_Next,
	Configure
}
