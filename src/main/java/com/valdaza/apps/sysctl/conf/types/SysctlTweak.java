package com.valdaza.apps.sysctl.conf.types;

import com.valdaza.apps.sysctl.conf.util.SysctlHelper.SysctlEditor;

/**
 * One sysctl tweak: its key and /proc/sys path, the value read, the value being edited, the
 * default, the editor that shows it and, for seekbars, the range and step (a row of
 * Consts.SYSCTL_TWEAKS).
 */
public class SysctlTweak {

    private String key;
    private String value;
    private String newValue;
    private String defValue;
    private String path;
    private SysctlEditor editor;
    private int startValue;
    private int endValue;
    private int increment;
    private int stringResId;
    private String extra;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getNewValue() {
        return newValue;
    }

    public void setNewValue(String newValue) {
        this.newValue = newValue;
    }

    public String getDefValue() {
        return defValue;
    }

    public void setDefValue(String defValue) {
        this.defValue = defValue;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public SysctlEditor getEditor() {
        return editor;
    }

    public void setEditor(SysctlEditor editor) {
        this.editor = editor;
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

    public int getStringResId() {
        return stringResId;
    }

    public void setStringResId(int stringResId) {
        this.stringResId = stringResId;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
