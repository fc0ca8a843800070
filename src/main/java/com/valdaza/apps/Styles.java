package com.valdaza.apps;

/** Styles under the names some tools use, from {@link StyleResources}: a progress dialog takes the dialog theme. */
public final class Styles {
	public static final int progressDialogStyle = StyleResources.Theme_Dialog_ICS;
}
