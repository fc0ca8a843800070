/*
 * Editor styles for memory limits; only EditText_Pages input is stored as raw pages.
 */
package com.valdaza.apps.task.manager.ui;

enum MemoryUnit {
	
    SeekBar_MB,
    EditText_Pages,
    EditText_MB
    
}
