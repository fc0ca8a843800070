/*
 * Mutable holder for one sysctl tunable, filled by SysctlHelper.loadSettings from a SysctlTable
 * row plus the value read from the device.
 */
package com.valdaza.apps.sysctl.conf.setting;

import com.valdaza.apps.sysctl.conf.helper.SysctlHelper.WidgetType;

public class SysctlSetting {		
	private String name;
	private String defaultValue;
	private String value;
	/**
	 * Stays -1 until setResId is called; loadSettings sets it from column 3 of each row.
	 */
	private int resId = -1;
	private String path;
	private WidgetType type;
	/**
	 * min, max and step are ints from the table, for example 1024, 16384 and 1024 for
	 * vm.min_free_kbytes.
	 */
	private int maxValue;
	private int minValue;
	private String unit;
	private int step;
	/**
	 * Set to the same string as value at load, so comparing the two shows whether value has
	 * changed since.
	 */
	private String savedValue;	
	
	public String getName() { return name; }
	public void setName( String name ) { this.name = name; }
	
	public String getDefaultValue() { return defaultValue; }
	public void setDefaultValue( String defaultValue ) { this.defaultValue = defaultValue; }

	public String getValue() { return value; }
	public void setValue( String value ) { this.value = value; }
	
	public int getResId() { return resId; }
	public void setResId( int resId ) { this.resId = resId; }
	
	public String getPath() { return path; }
	public void setPath( String path ) { this.path = path; }
	
	public WidgetType getType() { return type; }
	public void setType( WidgetType type ) { this.type = type; }
	
	public int getMaxValue() { return maxValue; }
	public void setMaxValue( int maxValue ) { this.maxValue = maxValue; }
	
	public int getMinValue() { return minValue; }
	public void setMinValue( int minValue ) { this.minValue = minValue; }
	
	public String getUnit() { return unit; }
	public void setUnit( String unit ) { this.unit = unit; }

	public int getStep() { return step; }
	public void setStep( int step ) { this.step = step; }
	
	public String getSavedValue() { return savedValue; }
	public void setSavedValue( String savedValue ) { this.savedValue = savedValue; }
}
