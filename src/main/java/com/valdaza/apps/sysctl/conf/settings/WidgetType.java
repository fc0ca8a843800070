/*
 * Widget kinds a settings row can name; the shown rows use SeekBar and CheckBox.
 */
package com.valdaza.apps.sysctl.conf.settings;

public enum WidgetType {
	SeekBar,
	CheckBox,
	EditText
}
