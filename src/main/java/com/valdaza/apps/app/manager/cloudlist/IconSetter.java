package com.valdaza.apps.app.manager.cloudlist;

import com.valdaza.apps.app.manager.cloud.CloudApp;

/**
 * Runs on the main handler and sets the icon on the holder that started the load, unless the
 * holder has since been bound to another app.
 */
class IconSetter implements Runnable {
    
    final IconLoader loader;
    private final CloudApp app;
    
    IconSetter(IconLoader loader, CloudApp app) {
        this.loader = loader;
        this.app = app;
    }
    
    @Override
    public void run() {
        if (loader.holder.app == app)
            loader.holder.icon.setImageDrawable(app.icon);
    }
}
