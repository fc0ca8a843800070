/*
 * Background thread that fetches one app's icon and posts an IconSetter to the adapter's main
 * handler to display it.
 */
package com.valdaza.apps.app.manager.cloudlist;

import android.os.Looper;

import com.valdaza.apps.app.manager.cloud.CloudApp;
import com.valdaza.apps.app.manager.cloud.CloudProvider;

class IconLoader extends Thread {
    
    final ViewHolder holder;
    private final CloudApp app;
    
    IconLoader(ViewHolder holder, CloudApp app) {
        this.holder = holder;
        this.app = app;
    }
    
    @Override
    public void run() {
        Looper.prepare();
        // Marked before fetching, so rows rebound to this package during the fetch show the
        // default icon instead of starting another loader.
        holder.adapter.checkedStates.put(app.packageName, true);
        if (app.provider == CloudProvider.Box)
            app.icon = app.fetchBoxIcon(holder.adapter.context, holder.icon);
        else
            app.getIcon(holder.adapter.context);
        CloudAppAdapter.mainHandler.post(new IconSetter(this, app));
    }
}
