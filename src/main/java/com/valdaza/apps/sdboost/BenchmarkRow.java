/*
 * Ties one block size to its checkbox and to its read and write labels.
 */
package com.valdaza.apps.sdboost;

import android.widget.CheckBox;
import android.widget.TextView;

class BenchmarkRow {
	public int sizeKb;
	public CheckBox checkBox;
	public TextView writeText;
	public TextView readText;
}
