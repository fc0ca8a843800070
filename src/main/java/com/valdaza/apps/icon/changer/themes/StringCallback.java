/*
 * Callback that receives a single string result.
 */
package com.valdaza.apps.icon.changer.themes;

public abstract interface StringCallback {
	public abstract void onResult(String str);
}
