/*
 * One row of time_in_state data for a CPU: frequency, adjusted time, formatted duration and share
 * of the total.
 */
package com.valdaza.apps.cpu.control.cpuinfo;

public class FrequencyState {
    /**
     * String version of the frequency in MHz
     */
    private String frequency;
    
    /**
     * Time in hundredths of a second
     */
    private long time;
    private String durationText;
    /**
     * Both percentage fields are set by CpuUtil.getTimeInState after construction, once every
     * row's time is known.
     */
    public String percentText;
    public int percent;
    
    public FrequencyState() {};
    
    public FrequencyState(String frequency, long time, String durationText) {
        this.frequency = frequency;
        this.time = time;
        this.durationText = durationText;
    }
    
    public String getFrequency() {
        return frequency;
    }
    
    public long getTime() {
        return time;
    }
    
    public String getDurationText() {
        return durationText;
    }
}
