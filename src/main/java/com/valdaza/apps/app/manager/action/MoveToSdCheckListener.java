/*
 * Saves the inverse of the never-show-again box under the move-to-SD confirm key. Checking it
 * stores false, so actions built later skip the prompt.
 */
package com.valdaza.apps.app.manager.action;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

class MoveToSdCheckListener implements CompoundButton.OnCheckedChangeListener {

    final MoveToSdAction action;

    MoveToSdCheckListener(MoveToSdAction action) {
        this.action = action;
    }

    public void onCheckedChanged(CompoundButton compoundButton_, boolean b_) {
        SharedPreferences.Editor editor = action.prefs.edit();
        editor.putBoolean("confirm_app_action_move_2_sd", !b_);
        editor.commit();
    }
}
