/*
 * Pairs a file with its size and a display string for that size.
 */
package com.valdaza.apps.sdboost;

import java.io.File;

public class FileStat {
	public long size;
	public String sizeText;
	public File file;
}
