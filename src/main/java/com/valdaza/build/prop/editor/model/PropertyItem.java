/*
 * Holds one editable property: its name, value, separator, description and source file, plus
 * either explicit options or a numeric range to build them from. getOptions supplies the choices
 * an editor can offer and derives a list when none was set.
 */
package com.valdaza.build.prop.editor.model;

import com.valdaza.file.manager.thumbnail.FileNameUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PropertyItem {

	private String name;
	private String value;
	private String separator;
	private String description;
	
	private File file;
	
	private String[] options;
	private int minValue;
	private int maxValue;
	/**
	 * A step of 0, the default, turns off the range-derived options.
	 */
	private int step;
	
	public PropertyItem() {}
	
	public PropertyItem(String name, String value) {
		this.name = name;
		this.value = value;
	}
	
	public String getName() {
		return name;
	}

	public void setMinValue(int value) {
		minValue = value;
	}
	
	public void setFile(File file) {
		this.file = file;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public void setOptions(String[] options) {
		this.options = options;
	}
	
	public String getValue() {
		return value;
	}
	
	public void setMaxValue(int value) {
		maxValue = value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getSeparator() {
		// Returns "=" when no separator was set.
		return separator == null ? "=" : separator;
	}
	
	public void setStep(int value) {
		step = value;
	}
	
	public void setSeparator(String separator) {
		this.separator = separator;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public File getFile() {
		return file;
	}

	public String[] getOptions() {
		if (options == null) {
			// Without explicit options, derive them from the numeric range or the current value
			if (step > 0 && minValue < maxValue) {
				List<String> optionList = new ArrayList<String>();
				for (int i = minValue; i <= maxValue; i += step)
					optionList.add(Integer.toString(i));
				if (optionList.size() > 0)
					return optionList.toArray(new String[] {});
			}
			// A null value throws here when no range applies.
			if (value.equals("false") || value.equals("true"))
				return new String[] { "false", "true" };
			if (value.equals("1") || value.equals("0"))
				return new String[] { "0", "1" };
			// A value ending in .ogg gets the .ogg file names from the system audio folder.
			if (value.endsWith(".ogg"))
				return FileNameUtils.getFileNames("/system/media/audio", ".ogg").toArray(new String[] {});
		}
		// Still null when nothing was set and no rule above matched.
		return options;
	}

	public int getMinValue() {
		return minValue;
	}

	public int getMaxValue() {
		return maxValue;
	}

	public int getStep() {
		return step;
	}
}
