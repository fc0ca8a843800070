/*
 * Turns system properties into Property lists from two sources: the output of the getprop shell
 * command, and a prop file read line by line. When the file cannot be read, its mode is first set
 * to 0644 between a read-write and a read-only remount. File lines that are blank, comments or
 * lack '=' are skipped, and each kept entry records its file and separator.
 */
package com.valdaza.build.prop.editor.util;

import android.util.Log;

import com.valdaza.apps.root.Remounter;
import com.valdaza.apps.root.RootCommands;
import com.valdaza.apps.root.shell.Shell;
import com.valdaza.build.prop.editor.types.Property;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BuildPropLister {

	private static final String TAG = "BuildPropLister";
	
	/** /system/build.prop path */
	public static final String SYSTEM_BUILD_PROP = "/system/build.prop";
	/** /system/default.prop path if there is one */
	public static final String SYSTEM_DEFAULT_PROP = "/system/default.prop";
	/** /default.prop path */
	public static final String DEFAULT_PROP = "/default.prop";
	/** /data/local.prop path if there is one */
	public static final String DATA_PROP = "/data/local.prop";

	public static List<Property> getAllProps() {
	    List<Property> props = new ArrayList<Property>();
	    Shell.BourneShell bs = new Shell.BourneShell();
        String stdout = bs.run("getprop").stdout;
        if (stdout != null) {
            String[] lines = stdout.split("[\\r\\n]+");
            String[] nameAndValue;
            for (String line : lines) {
                // getprop prints lines like "[name]: [value]". Only the first colon separates name
                // from value, so a value may hold colons.
                nameAndValue = line.split(":", 2);
                if (nameAndValue.length == 2) {
                    try {
                        // This strips the brackets. "[ro.debuggable]: [0]" splits into
                        // "[ro.debuggable]" and " [0]", giving name "ro.debuggable" and value "0";
                        // the value offset of 2 skips the space and the opening bracket.
                        props.add(new Property(nameAndValue[0].substring(1, nameAndValue[0].length() - 1), 
                                nameAndValue[1].substring(2, nameAndValue[1].length() - 1)));
                    } catch (IndexOutOfBoundsException ioobe) {
                        Log.e(TAG, "Failed reading line: " + line, ioobe);
                    }
                }
            }
        }
        return props;
    }
	
	/**
	 * Reads a a line seperated file and creates a {@link Property} entry.
	 * 
	 * @param propPath
	 * @return
	 */
	public static List<Property> getProps(String propPath) {
		List<Property> list = new ArrayList<Property>();
		BufferedReader reader = null;
		File f = new File(propPath);
	    if (!f.canRead()) {
	    	Log.i(TAG, "Fixing permissions on " + propPath);
	    	Remounter.remount(propPath, "rw");
	    	RootCommands.chmod(propPath, "0644");
	    	Remounter.remount(propPath, "ro");
	    }
		try {
			String line;
			String value;
			String separator;
			String[] parts;
			reader = new BufferedReader(new FileReader(f));
			while ((line = reader.readLine()) != null) {
				if (line.length() == 0) {
					Log.i(TAG, "skipping empty line");
					continue;
				}
				if (line.trim().startsWith("#")) {
					Log.i(TAG, "skipping comment line");
					continue;
				}
				if (!line.contains("=")) {
					Log.i(TAG, "skipping line: '" + line + "'");
					continue;
				}
				// " = " wins if it appears anywhere in the line, so spaced entries keep the spaces
				// out of the name and value.
				separator = line.contains(" = ") ? " = " : "=";
				parts = line.split(separator);
				// split drops trailing empty strings, so "key=" yields one part and is reported
				// below instead of becoming an empty value.
				if (parts.length >= 2) {
					try {
						// The value is everything after the first separator, so "a=b=c" gives name
						// "a" and value "b=c" even though split produced three parts.
						value = line.substring(line.indexOf(separator)+separator.length());
						Property p = new Property(parts[0], value);
						p.setPropFile(f);
						p.setSeperator(separator);
						list.add(p);
					} catch (StringIndexOutOfBoundsException sioobe) {
						Log.e(TAG, "Failed parsing prop: " + line);
					}
				} else {
					Log.e(TAG, "Failed getting prop value for " + line);
				}
			}
		} catch (IOException e) {
			Log.e(TAG, "Failed reading " + propPath, e);
		} finally {
			try { if (reader != null) reader.close(); } catch (Exception e) { }
		}
		return list;
	}
	
}
