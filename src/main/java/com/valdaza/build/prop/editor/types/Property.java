package com.valdaza.build.prop.editor.types;

import com.valdaza.file.manager.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A Property object holds property data for a build.prop entry.
 * 
 */
public class Property {
	
	private String name;
	private String value;
	private String seperator;
	private String info;
	private File propFile;
	private String[] values;
	private int startValue;
	private int endValue;
	private int increment;
	
	public Property() {
		
	}
	
	/**
	 * Create a new Property with only a name and value.
	 * 
	 * @param name
	 * @param value
	 */
	public Property(String name, String value) {
		this.name = name;
		this.value = value;
	}
	
	/**
	 * Gets the property name.
	 * 
	 * @return
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * Sets the name of the property.
	 * 
	 * @param name
	 */
	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * Gets the property value.
	 * 
	 * @return
	 */
	public String getValue() {
		return value;
	}
	
	/**
	 * Sets the property value.
	 * 
	 * @param value
	 */
	public void setValue(String value) {
		this.value = value;
	}
	
	/**
	 * Gets the string that separates the property name/value.  By default, it is '='.
	 * 
	 * @return
	 */
	public String getSeperator() {
		// A null separator reads as "=", so setting null restores the default.
		if (seperator == null) return "=";
		return seperator;
	}
	
	/**
	 * Sets the prop separator.  By default, {@link Property} will assume a separator of '='.
	 * 
	 * @param seperator
	 */
	public void setSeperator(String seperator) {
		this.seperator = seperator;
	}
	
	/**
	 * Gets information about the property.
	 * 
	 * @return
	 */
	public String getInfo() {
		return info;
	}
	
	/**
	 * Sets information about the property.
	 * 
	 * @param info
	 */
	public void setInfo(String info) {
		this.info = info;
	}
	
	/**
	 * Gets the file that this property came from.
	 * 
	 * @return
	 */
	public File getPropFile() {
		return propFile;
	}
	
	/**
	 * Sets the {@link File} that this property was read from.
	 * 
	 * @param propFile
	 */
	public void setPropFile(File propFile) {
		this.propFile = propFile;
	}
	
	/**
	 * Gets value options that may be used when editing the property value.
	 * 
	 * @return
	 */
	public String[] getValues() {
		// Explicit options win over a numeric range, and a range wins over options guessed from
		// the current value.
		if (values != null) {
			return values;
		} else if (increment > 0 && startValue < endValue) {
			List<String> values = new ArrayList<String>();
			// The end is included only if a step lands on it: start 10, end 20, step 5 gives 10,
			// 15, 20; start 0, end 10, step 3 gives 0, 3, 6, 9.
			for (int i = startValue; i <= endValue; i += increment) {
				values.add(Integer.toString(i));
			}
			if (values.size() > 0) return values.toArray(new String[0]);
		}
		if (value == null) return values;
		if (value.equals("false") || value.equals("true")) {
			return new String[] { "false", "true" };
		} else if (value.equals("1") || value.equals("0")) {
			return new String[] { "0", "1" };
		} else if (value.endsWith(".ogg")) {
			// Any value ending in .ogg gets every .ogg file name in /system/media/audio as its
			// options.
			return FileUtils.getAllFileNamesInDir("/system/media/audio", ".ogg").toArray(new String[0]);
		} else {
			// The values field is always null on this path, so null is returned when no option
			// applies.
			return values;
		}
	}
	
	/**
	 * Sets the values used when editing a property value.
	 * 
	 * @param values
	 */
	public void setValues(String[] values) {
		this.values = values;
	}
	
	public int getStartValue() {
		return startValue;
	}

	public void setStartValue(int startValue) {
		this.startValue = startValue;
	}

	public int getEndValue() {
		return endValue;
	}

	public void setEndValue(int endValue) {
		this.endValue = endValue;
	}

	public int getIncrement() {
		return increment;
	}

	public void setIncrement(int increment) {
		this.increment = increment;
	}

}
