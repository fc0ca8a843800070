/*
 * Callback interface that receives one AppInfo per accept call.
 */
package com.valdaza.apps.app.manager.applist;

import com.valdaza.apps.app.manager.types.AppInfo;

interface AppInfoCallback {
    void accept(AppInfo app);
}
