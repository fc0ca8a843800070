/*
 * Selects which path and label a storage chart controller uses.
 */
package com.valdaza.linearcolorbar;

public enum StorageBarType {
	Internal_Storage_Bar, External_Storage_Bar, System_Storage_Bar, Memory_Storage_Bar, Custom
}
