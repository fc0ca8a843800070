/*
 * Builds lists of BuildProp entries from two sources: the output of the getprop shell command, and
 * a key/value prop file on disk. Before parsing, the file reader tries to make an unreadable file
 * readable by remounting and changing its mode. It then reads line by line, skipping blanks,
 * comments and lines without '='. Each file entry gets its source file and the separator it used.
 * Lines that fail to parse are logged and dropped, and an IOException ends reading but still
 * returns the entries gathered so far.
 */
package com.valdaza.build.prop.editor.e;

import android.util.Log;

import com.valdaza.apps.root.Remounter;
import com.valdaza.apps.root.RootCommands;
import com.valdaza.apps.root.ShellUtils;
import com.valdaza.build.prop.editor.d.BuildProp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A class for reading entries of a prop file.
 */
public final class BuildPropLister {

    /**
     * Get the properties currently loaded on the system.
     * 
     * @return A list of the system properties.
     */
    public static List<BuildProp> loadBuildProps() {
        List<BuildProp> props = new ArrayList<BuildProp>();
        ShellUtils shell = new ShellUtils();
        // With no stdout the result is an empty list.
        String output = shell.run("getprop").stdout;
        if (output == null)
            return props;
        // A run of line breaks counts as one break. A leading empty element has no ':', so the
        // length check below skips it.
        String[] lines = output.split("[\\r\\n]+");
        for (String line : lines) {
            // lines look like "[name]: [value]"; the value may itself contain ':'
            String[] split = line.split(":", 2);
            if (split.length == 2) {
                try {
                    // Strips the brackets: for "[a.b]: [xyz]", split[0] "[a.b]" becomes "a.b", and
                    // split[1] " [xyz]" loses its space and '[' to give "xyz".
                    String name = split[0].substring(1, split[0].length() - 1);
                    String value = split[1].substring(2, split[1].length() - 1);
                    BuildProp prop = new BuildProp(name, value);
                    props.add(prop);
                } catch (IndexOutOfBoundsException e) {
                    Log.e("BuildPropLister", "Failed reading line: " + line, e);
                }
            }
        }
        return props;
    }

    public static List<BuildProp> loadPropFile(String path) {
        List<BuildProp> props = new ArrayList<BuildProp>();
        final File file = new File(path);
        if (!file.canRead()) {
            Log.i("BuildPropLister", "Fixing permissions on " + path);
            // The path is remounted read-write only for the chmod to 0644, then put back
            // read-only. No result is checked, so the read below may still fail.
            Remounter.remount(path, "rw");
            RootCommands.chmod(path, "0644");
            Remounter.remount(path, "ro");
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            String line = null;
            while ((line = reader.readLine()) != null) {
                if (line.length() == 0) {
                    Log.i("BuildPropLister", "skipping empty line");
                    continue;
                }
                // Leading whitespace is ignored for the comment test, but a line of only spaces is
                // not empty and falls through to the '=' test.
                if (line.trim().startsWith("#")) {
                    Log.i("BuildPropLister", "skipping comment line");
                    continue;
                }
                if (!line.contains("=")) {
                    Log.i("BuildPropLister", "skipping line: \'" + line + "\'");
                    continue;
                }
                String separator = "=";
                // " = " wins when it appears anywhere in the line, so "a = b" gives name "a" and
                // value "b" instead of "a " and " b".
                if (line.contains(" = ")) {
                    separator = " = ";
                }
                // split drops trailing empty strings, so "key=" yields one element and is rejected
                // as having no value.
                String[] split = line.split(separator);
                if (split.length < 2) {
                    Log.e("BuildPropLister", "Failed getting prop value for " + line);
                    continue;
                }
                try {
                    // The value is everything after the first separator, so "a=b=c" gives name "a"
                    // and value "b=c".
                    BuildProp buildProp = new BuildProp(split[0], line.substring(line.indexOf(separator) + separator.length()));
                    buildProp.setFile(file);
                    buildProp.setSeparator(separator);
                    props.add(buildProp);
                } catch (StringIndexOutOfBoundsException sioobe) {
                    Log.e("BuildPropLister", "Failed parsing prop: " + line);
                }
            }
        } catch (IOException e) {
            Log.e("BuildPropLister", "Failed reading " + path, e);
        } finally {
            // Close errors are swallowed so that they cannot replace the list being returned.
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {}
            }
        }

        return props;
    }

}
