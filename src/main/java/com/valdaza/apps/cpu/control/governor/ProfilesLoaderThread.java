/*
 * Loads profiles off the UI thread into owner.profileList and calls markHasTimeProfile if any
 * entry has type 7. It then stores ProfileEditor.dirty under "has_time" and posts owner.updateTask
 * to the shared handler.
 */
package com.valdaza.apps.cpu.control.governor;

import android.os.Looper;

import java.util.List;

final class ProfilesLoaderThread extends Thread
{

    public final void run()
    {
        Looper.prepare();
        owner.profileList = ProfileEditor.loadProfiles();
        // The loop stops at the first type-7 entry, because one is enough.
        for (ProfileEntry profileentry : (List<ProfileEntry>) owner.profileList)
        {
            if (7 == profileentry.type)
            {
                ProfileEditor.markHasTimeProfile();
                break;
            }
        }

        android.content.SharedPreferences.Editor editor = ProfileEditor.prefs.edit();
        editor.putBoolean("has_time", ProfileEditor.dirty);
        // commit writes synchronously, so the flag is saved before the update task is posted.
        editor.commit();
        ProfileEditor.handler.post(owner.updateTask);
    }

    final ProfileEditor owner;

    ProfilesLoaderThread(ProfileEditor profileeditor)
    {
        super();
        owner = profileeditor;
    }
}
