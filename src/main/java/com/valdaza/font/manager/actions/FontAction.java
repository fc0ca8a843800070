/*
 * Lists the four actions that a font action dialog row can carry.
 */
package com.valdaza.font.manager.actions;

public enum FontAction
	{
		Preview,
		Install,
		Send,
		Favorite
	}
