/*
 * Holds one property line's name, value, separator, source file and description, plus an optional
 * explicit choice list and an integer min/max/step range. getChoices turns these settings, or the
 * form of the current value, into a set of values to pick from. Values are only stored, never
 * checked.
 */
package com.valdaza.build.prop.editor.d;

import com.valdaza.file.manager.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A class that represents a single line of the build.prop file
 */
public final class BuildProp {

    private File file;
    private String name, value, separator, description;
    private String[] choices;
    /**
     * All three default to 0, which turns off range-based choices in getChoices.
     */
    private int min, max, step;

    public BuildProp() {
    }

    public BuildProp(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public final String getName() {
        return name;
    }

    public final void setMin(int min) {
        this.min = min;
    }

    public final void setFile(File file) {
        this.file = file;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setChoices(String[] choices) {
        this.choices = choices;
    }

    public final String getValue() {
        return value;
    }

    public final void setMax(int max) {
        this.max = max;
    }

    public final void setValue(String value) {
        this.value = value;
    }

    public final String getSeparator() {
        // Falls back to "=" when no separator was set, as for entries built from getprop output.
        return separator == null ? "=" : separator;
    }

    public final void setStep(int step) {
        this.step = step;
    }

    public final void setSeparator(String separator) {
        this.separator = separator;
    }

    public final String getDescription() {
        return description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final File getFile() {
        return file;
    }

    public final String[] getChoices() {
        // An explicitly set choice list takes precedence over every derived one.
        if (choices != null)
            return choices;
        // Builds values from min up to max in steps, e.g. min 0, max 10, step 4 gives "0", "4",
        // "8", since 12 passes max.
        if (step > 0 && min < max) {
            List<String> list = new ArrayList<String>();
            for (int i = min; i <= max; i += step) {
                list.add(Integer.toString(i));
            }
            if (list.size() > 0)
                return list.toArray(new String[] {});
        }
        // A boolean-looking value offers both boolean spellings, and a 0/1 value offers both
        // digits.
        if (value.equals("false") || value.equals("true")) {
            return new String[] { "false", "true" };
        }
        if (value.equals("1") || value.equals("0")) {
            return new String[] { "0", "1" };
        }
        // A sound-file value offers the entries FileUtils.listFiles returns for the system audio
        // directory and the .ogg extension.
        if (value.endsWith(".ogg")) {
            List<String> files = FileUtils.listFiles("/system/media/audio", ".ogg");
            return files.toArray(new String[] {});
        }
        // Here choices is still null, so the caller gets null when no choice set applies.
        return choices;
    }

    public final int getMin() {
        return min;
    }

    public final int getMax() {
        return max;
    }

    public final int getStep() {
        return step;
    }
}
