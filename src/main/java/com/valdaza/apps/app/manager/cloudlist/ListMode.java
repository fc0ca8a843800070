/*
 * List and grid layouts for app rows; AppViewHolder inflates a different layout for each, with
 * CheckBox_List using its fallback layout.
 */
package com.valdaza.apps.app.manager.cloudlist;

public enum ListMode {
    Simple_List,
    Detailed_List,
    CheckBox_List,
    Simple_Grid,
    Detailed_Grid
}
