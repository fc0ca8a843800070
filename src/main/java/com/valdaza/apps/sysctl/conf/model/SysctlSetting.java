/*
 * Holds one kernel tunable as plain mutable state: name, /proc path, default, current and display
 * strings, widget type, label resource id, and an integer range with step and unit.
 * SysctlHelper.loadSettings fills every field through the setters and gives current and display
 * value the same string it read. The getters return whatever was last set, with no validation or
 * range checking.
 */
package com.valdaza.apps.sysctl.conf.model;

import com.valdaza.apps.sysctl.conf.settings.WidgetType;

public class SysctlSetting {
	
	private String name;
	private String path;
	private String defaultValue;
	private String currentValue;
	private String displayValue;
	private WidgetType type;
	/**
	 * Stays -1 until setLabelResId is called.
	 */
	private int labelResId = -1;
	private int min;
	private int max;
	private int step;
	private String unit;
	
	public String getName() {
		return name;
	}
	
	public void setMin(int min) {
		this.min = min;
	}
	
	public void setType(WidgetType type) {
		this.type = type;
	}
	
	public void setName(String name) {
		this.name = name;
	}
		
	public String getDefaultValue() {
		return defaultValue;
	}
	
	public void setMax(int max) {
		this.max = max;
	}

	public void setDefaultValue(String def) {
		this.defaultValue = def;
	}

	public String getCurrentValue() {
		return currentValue;
	}

	public void setStep(int step) {
		this.step = step;
	}

	public void setCurrentValue(String currentValue) {
		this.currentValue = currentValue;
	}

	public String getPath() {
		return path;
	}

	public void setLabelResId(int labelId) {
		this.labelResId = labelId;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public int getMin() {
		return min;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public int getMax() {
		return max;
	}

	public void setDisplayValue(String value) {
		this.displayValue = value;
	}

	public int getStep() {
		return step;
	}
	
	public WidgetType getType() {
		return type;
	}
	
	public int getLabelResId() {
		return labelResId;
	}

	public String getUnit() {
		return unit;
	}

	public String getDisplayValue() {
		return displayValue;
	}
}
