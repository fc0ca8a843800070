/*
 * Background loader that turns one package's activities, receivers and services into row maps in
 * the owning AutoStartList's items list. Each present section starts with a header map holding
 * "title", followed by one entry map per component carrying its type, info object, current enabled
 * state, class name, package/class path and display name. When the loop ends it posts
 * LoadFinishedRunnable to the owner's handler, which attaches the filled list to the adapter.
 */
package com.valdaza.apps.autostart.manager.actionlist;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;
import android.os.Looper;

import com.valdaza.apps.autostart.manager.model.ReceiverInfo;

import java.util.HashMap;

class ComponentLoaderThread extends Thread {

    final AutoStartList owner;
    private final PackageInfo  packageInfo;

    ComponentLoaderThread(AutoStartList autoStartList, PackageInfo info) {
        owner = autoStartList;
        packageInfo = info;
    }

    @Override
    public void run() {
        // Gives this worker thread a Looper, so calls that need one can be made here.
        Looper.prepare();
        // The app's label is loaded once and reused for the display names and for the finish
        // message.
        String label = packageInfo.applicationInfo.loadLabel(owner.packageManager).toString();
        ActivityInfo activities[] = packageInfo.activities;
        ActivityInfo receivers[] = packageInfo.receivers;
        ServiceInfo services[] = packageInfo.services;
        String packageName = packageInfo.packageName;
        // A null array skips the section and its header. An empty array still adds a header with
        // no rows after it.
        if (activities != null) {
            HashMap header = new HashMap();
            header.put("title", "Activities");
            owner.items.add(header);
            ActivityInfo activityArray[] = activities;
            int count = activityArray.length;
            int index = 0;
            for (; index < count; index++) {
                ActivityInfo activityInfo = activityArray[index];
                HashMap entry = new HashMap();
                String name = activityInfo.name;
                // Path form is package/class, for example "com.example.app/com.example.app.Main".
                String path = new StringBuilder(String.valueOf(packageName)).append("/")
                        .append(name).toString();
                // Resolves the enabled state through the PackageManager, passing the manifest's
                // enabled flag along with the package and class name.
                boolean enabled = ReceiverInfo.isComponentEnabled(owner.packageManager, packageName,
                        name, activityInfo.enabled);
                String displayName;
                // Class names inside the package are shortened, for example "com.example.app.Main"
                // with label "Example" becomes "(Example).Main". Names outside the package are
                // shown in full.
                if (name.startsWith(packageName))
                    displayName = (new StringBuilder("(")).append(label).append(")").append(name.substring(packageName.length(), name.length()))
                            .toString();
                else
                    displayName = name;
                entry.put("type", "activity");
                entry.put("info", activityInfo);
                entry.put("enabled", Boolean.valueOf(enabled));
                entry.put("cls", name);
                entry.put("cls_path", path);
                entry.put("display_name", displayName);
                owner.items.add(entry);
            }
        }
        // Receivers use the same entry layout as activities, with type "receiver".
        if (receivers != null) {
            HashMap header = new HashMap();
            header.put("title", "Receivers");
            owner.items.add(header);
            ActivityInfo receiverArray[] = receivers;
            int count = receiverArray.length;
            int index = 0;
            for (; index < count; index++) {
                ActivityInfo receiverInfo = receiverArray[index];
                HashMap entry = new HashMap();
                String name = receiverInfo.name;
                String path = new StringBuilder(String.valueOf(packageName)).append("/")
                        .append(name).toString();
                boolean enabled = ReceiverInfo.isComponentEnabled(owner.packageManager, packageName,
                        name, receiverInfo.enabled);
                String displayName;
                if (name.startsWith(packageName))
                    displayName = (new StringBuilder("(")).append(label).append(")").append(name.substring(packageName.length(), name.length()))
                            .toString();
                else
                    displayName = name;
                entry.put("type", "receiver");
                entry.put("info", receiverInfo);
                entry.put("enabled", Boolean.valueOf(enabled));
                entry.put("cls", name);
                entry.put("cls_path", path);
                entry.put("display_name", displayName);
                owner.items.add(entry);
            }
        }
        // Services take a ServiceInfo but otherwise build the same maps, with type "service".
        if (services != null) {
            HashMap header = new HashMap();
            header.put("title", "Services");
            owner.items.add(header);
            ServiceInfo serviceArray[] = services;
            int count = serviceArray.length;
            int index = 0;
            for (; index < count; index++) {
                ServiceInfo serviceInfo = serviceArray[index];
                HashMap entry = new HashMap();
                String name = serviceInfo.name;
                String path = new StringBuilder(String.valueOf(packageName)).append("/")
                        .append(name).toString();
                boolean enabled = ReceiverInfo.isComponentEnabled(owner.packageManager, packageName,
                        name, serviceInfo.enabled);
                String displayName;
                if (name.startsWith(packageName))
                    displayName = (new StringBuilder("(")).append(label).append(")").append(name.substring(packageName.length(), name.length()))
                            .toString();
                else
                    displayName = name;
                entry.put("type", "service");
                entry.put("info", serviceInfo);
                entry.put("enabled", Boolean.valueOf(enabled));
                entry.put("cls", name);
                entry.put("cls_path", path);
                entry.put("display_name", displayName);
                owner.items.add(entry);
            }
        }
        // items is filled on this thread, and the adapter only receives it in the posted runnable,
        // after the loop is done.
        owner.handler.post(new LoadFinishedRunnable(this, label));
    }
}
