/*
 * Each toggle stops the profiles service and saves the checked state under "profiles_enabled". The
 * service is started again only when the box is checked.
 */
package com.valdaza.apps.cpu.control.governor;

import android.content.Intent;
import android.widget.CompoundButton;

import com.valdaza.apps.cpu.control.service.CpuProfilesService;

final class ProfilesToggleListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{

    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        // Stopping first means switching on while the service already runs gives it a fresh start.
        owner.context.stopService(new Intent(owner.context, CpuProfilesService.class));
        android.content.SharedPreferences.Editor editor = ProfileEditor.prefs.edit();
        editor.putBoolean("profiles_enabled", flag);
        editor.commit();
        if (flag)
        {
            owner.context.startService(new Intent(owner.context, CpuProfilesService.class));
        }
    }

    final ProfileEditor owner;

    ProfilesToggleListener(ProfileEditor profileeditor)
    {
        super();
        owner = profileeditor;
    }
}
