/*
 * Names the three kinds of pages: local, server and preview.
 */
package com.valdaza.font.manager.activities;

public enum PageType
{
	Local,
	Server,
	Preview
}
