package com.valdaza.apps.rom.installer.recovery;

public interface InstallCallback {
       
    /**
     * When recovery installs, this method is invoked to let you know.
     * 
     * @param recovery the Recovery object that was successfully installed
     */
    public void onInstalled(Recovery recovery);
}
