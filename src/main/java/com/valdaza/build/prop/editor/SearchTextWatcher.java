/*
 * Filters the editor's property list live as the search text changes. The whole current text goes
 * to the shared static editor on every edit, and the before and after hooks do nothing.
 */
package com.valdaza.build.prop.editor;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher {
    SearchTextWatcher(BuildProperties activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable text) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        BuildProperties.editor.filterProperties(s.toString());
    }

    final BuildProperties activity;
}
