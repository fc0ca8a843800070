/*
 * Declares an empty interface with no methods, so it can only mark implementing types.
 */
package com.valdaza.apps.gooim;

public interface FileSelectionListener {
	
}
