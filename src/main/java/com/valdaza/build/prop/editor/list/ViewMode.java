/*
 * Display styles for the property list; the adapter stores the chosen one.
 */
package com.valdaza.build.prop.editor.list;

public enum ViewMode {
    DETAILED_LIST, SIMPLE_LIST;
}
