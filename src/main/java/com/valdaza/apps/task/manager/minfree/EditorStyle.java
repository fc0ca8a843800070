/*
 * Ways a minfree level can be edited: megabytes on a seek bar, or pages or megabytes in a text
 * field.
 */
package com.valdaza.apps.task.manager.minfree;

enum EditorStyle {
	SeekBar_MB,
	EditText_Pages,
	EditText_MB
}
