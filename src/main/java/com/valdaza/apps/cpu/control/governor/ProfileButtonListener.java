/*
 * When CPU profiles are enabled, sets the shared profileId to 999 and opens the editor's edit
 * dialog; otherwise, if a screen listener exists, switches to the CPU profiles screen.
 */
package com.valdaza.apps.cpu.control.governor;

import android.view.View;

import com.valdaza.apps.cpu.control.cpuinfo.CpuControlSettings;
import com.valdaza.apps.cpu.control.cpuinfo.ScreenId;

class ProfileButtonListener implements View.OnClickListener {
    final ProfileEditor owner;

    ProfileButtonListener(ProfileEditor owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (CpuControlSettings.enableCpuProfiles) {
            ProfileEditor.profileId = 999;
            owner.showEditDialog();
        } else if (CpuControlSettings.screenListener != null) {
            CpuControlSettings.screenListener.select(ScreenId.Cpu_Profiles);
        }
    }
}
