/*
 * With profiles enabled, a click sets the static profile id to 999 and opens the profile dialog.
 * Otherwise it calls the shared refresher if one exists, and does nothing when it does not.
 */
package com.valdaza.apps.cpu.control.governor;

import android.view.View;

import com.valdaza.apps.cpu.control.cpuinfo.Feature;
import com.valdaza.apps.cpu.control.cpuinfo.Refresher;
import com.valdaza.apps.cpu.control.cpuinfo.UiFlags;

final class ProfilesClickListener
    implements android.view.View.OnClickListener
{

    public final void onClick(View view)
    {
        if (UiFlags.cpuProfilesEnabled)
        {
            // The static id is assigned before openProfileDialog runs, so the value is already in
            // place during that call.
            ProfileEditor.profileId = 999;
            ProfileEditor.openProfileDialog(owner);
        } else
        if (UiFlags.refresher != null)
        {
            Refresher refresher = UiFlags.refresher;
            Feature feature = Feature.Cpu_Profiles;
            refresher.refresh();
            return;
        }
    }

    final ProfileEditor owner;

    ProfilesClickListener(ProfileEditor profileeditor)
    {
        super();
        owner = profileeditor;
    }
}
