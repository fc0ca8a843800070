/*
 * Mirrors an edit field into AdBlockerPrefs. On every text change the whole current text is copied
 * into customHostsPath, so the field keeps the latest value, including an empty string when the
 * text is cleared.
 */
package com.valdaza.apps.ad.blocker.activities;

import android.text.Editable;
import android.text.TextWatcher;

final class CustomHostsWatcher implements TextWatcher {

    final AdBlockerPrefs prefs;

    CustomHostsWatcher(AdBlockerPrefs prefs) {
        this.prefs = prefs;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        prefs.customHostsPath = s.toString();
    }
}
