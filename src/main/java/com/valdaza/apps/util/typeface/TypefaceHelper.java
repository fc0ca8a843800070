/*
 * Loads font files into Typeface objects and applies them to views. loadTypeface tries the app's
 * assets under fonts/, then the same file name in the system font directory, and ends with the
 * default typeface, so a failed load still yields a typeface. The three Roboto getters cache their
 * result in a static field on first use, so later calls skip loading and keep whatever the first
 * load produced, including a fallback. applyTypefaceById looks views up by id and passes them to
 * applyTypeface.
 */
package com.valdaza.apps.util.typeface;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.io.File;

public class TypefaceHelper {

    private static Typeface robotoThin;
    private static Typeface robotoLight;
    private static Typeface robotoRegular;

    public static Typeface getRobotoLight(AssetManager manager) {
        if (robotoLight == null)
            robotoLight = loadTypeface(manager, "Roboto-Light.ttf");

        return robotoLight;
    }

    public static Typeface loadTypeface(AssetManager manager, String file) {
        Typeface t = Typeface.DEFAULT;
        try {
            t = Typeface.createFromAsset(manager, "fonts/" + file);
        } catch (Exception e) {
            t = loadSystemTypeface(file);
        }

        return t;
    }

    /**
     * Uses the file only if it exists and is readable; any load error leaves the default typeface.
     */
    public static Typeface loadSystemTypeface(String file) {
        File customTypeface = new File("/system/fonts", file);
        Typeface t = Typeface.DEFAULT;
        if (customTypeface.exists() && customTypeface.canRead())
            try {
                t = Typeface.createFromFile(customTypeface);
            } catch (Exception e) {
            }

        return t;
    }

	/**
	 * A null typeface changes nothing. Null entries, such as ids that were not found, are skipped,
	 * and exceptions from one view are swallowed so the remaining views are still styled. Every
	 * listed widget type is a TextView subclass, so the first check matches all of them.
	 */
	public static void applyTypeface(Typeface t, View... views) {
		if (t == null) {
			return;
		}

		for (View v : views) {
			if (v == null) {
				continue;
			}
			try {
				if (v instanceof TextView) {
					((TextView) v).setTypeface(t);
				} else if (v instanceof Button) {
					((Button) v).setTypeface(t);
				} else if (v instanceof EditText) {
					((EditText) v).setTypeface(t);
				} else if (v instanceof RadioButton) {
					((RadioButton) v).setTypeface(t);
				} else if (v instanceof CheckBox) {
					((CheckBox) v).setTypeface(t);
				} else if (v instanceof AutoCompleteTextView) {
					((AutoCompleteTextView) v).setTypeface(t);
				} else if (v instanceof ToggleButton) {
					((ToggleButton) v).setTypeface(t);
				}
			} catch (RuntimeException e) {
			} catch (Exception e) {
			}
		}
	}

	/**
	 * findViewById searches parent and its descendants; an id that is not found gives null, which
	 * applyTypeface skips.
	 */
	public static void applyTypefaceById(ViewGroup parent, Typeface t,
			int... ids) {
		View[] views = new View[ids.length];
		for (int i = 0; i < ids.length; i++) {
			views[i] = parent.findViewById(ids[i]);
		}
		applyTypeface(t, views);
	}

    public static Typeface getRobotoRegular(AssetManager manager) {
        if (robotoRegular == null)
            robotoRegular = loadTypeface(manager, "Roboto-Regular.ttf");

        return robotoRegular;
    }

    public static Typeface getRobotoThin(AssetManager manager) {
        if (robotoThin == null) {
            robotoThin = loadTypeface(manager, "Roboto-Thin.ttf");
        }

        return robotoThin;
    }

}
