/*
 * Callback that receives the ScreenId of a chosen feature screen; CpuControlSettings holds one
 * instance.
 */
package com.valdaza.apps.cpu.control.cpuinfo;

public interface ScreenSelectListener {
    public void onScreenSelected(ScreenId screenId);
}
