/*
 * Kinds of ad an SDK delivers, set for each entry in AppScanner's SDK table.
 */
package com.valdaza.apps.ad.blocker.model;

public enum AdType {
    Banner_Ad, Push_Notification
}
