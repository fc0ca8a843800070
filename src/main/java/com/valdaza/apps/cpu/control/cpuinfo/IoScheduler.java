package com.valdaza.apps.cpu.control.cpuinfo;

public class IoScheduler {
    public int selectedIndex;
    public String current;
    public String[] options;
    
    public IoScheduler() {}
    
    /**
     * Convenience constructor to create an IoScheduler object with all fields.
     * 
     * @param selectedIndex Index of currently selected scheduler option
     * @param current Current scheduler
     * @param options All available options
     */
    public IoScheduler(int selectedIndex, String current, String[] options) {
        this.selectedIndex = selectedIndex;
        this.current = current;
        this.options = options;
    }
}
