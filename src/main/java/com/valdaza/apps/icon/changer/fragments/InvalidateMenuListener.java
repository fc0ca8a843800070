/*
 * StringCallback that ignores the result string and asks the shared ThemeManagerActivity instance
 * to rebuild its options menu; any exception, including one from a null instance, is swallowed.
 */
package com.valdaza.apps.icon.changer.fragments;

import com.valdaza.apps.icon.changer.activities.ThemeManagerActivity;
import com.valdaza.apps.icon.changer.themes.StringCallback;

class InvalidateMenuListener implements StringCallback {
    final ThemeManagerFragment fragment;

    InvalidateMenuListener(ThemeManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(String result) {
        // Try to invalidate the options menu display
        try {
            ThemeManagerActivity.instance.invalidateOptionsMenu();
        } catch (Exception ignored) {
        }
    }
}
