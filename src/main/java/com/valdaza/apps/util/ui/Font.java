/*
 * Loads typefaces by file name and applies them to views. A name is looked up first in the app's
 * fonts/ asset folder, then in /system/fonts, and if both fail Typeface.DEFAULT is returned, so
 * callers get a typeface instead of an exception. The three Roboto getters keep the loaded
 * typeface in static fields, so it is loaded once per process and shared by every caller. The
 * setTypeface overloads all lead to the one taking a Typeface and views, first resolving a font
 * name through getFont or view ids through findViewById on a root.
 */
package com.valdaza.apps.util.ui;

import android.app.Activity;
import android.content.Context;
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

public class Font {

    public static final String FONT_ASSETS_DIRECTORY = "fonts/";

    public static final String ROBOTO_LIGHT = "Roboto-Light.ttf";
    public static final String ROBOTO_REGULAR = "Roboto-Regular.ttf";
    public static final String ROBOTO_THIN = "Roboto-Thin.ttf";

    /**
     * Filled on the first call to the matching getter and never reset, so the AssetManager passed
     * on later calls is not used.
     */
    private static Typeface sRobotoLight;
    private static Typeface sRobotoRegular;
    private static Typeface sRobotoThin;

    public static Typeface getRobotoLight(AssetManager am) {
        if (sRobotoLight == null)
            sRobotoLight = getFont(am, ROBOTO_LIGHT);
        return sRobotoLight;
    }

    public static Typeface getRobotoRegular(AssetManager am) {
        if (sRobotoRegular == null)
            sRobotoRegular = getFont(am, ROBOTO_REGULAR);
        return sRobotoRegular;
    }

    public static Typeface getRobotoThin(AssetManager am) {
        if (sRobotoThin == null)
            sRobotoThin = getFont(am, ROBOTO_THIN);
        return sRobotoThin;
    }

    public static Typeface getFont(AssetManager am, String font) {
        Typeface tf = Typeface.DEFAULT;
        try {
            // For example, ROBOTO_LIGHT is read from the asset path fonts/Roboto-Light.ttf; a
            // missing asset throws, which sends the lookup on to the system folder.
            tf = Typeface.createFromAsset(am, FONT_ASSETS_DIRECTORY + font);
        } catch (Exception e) {
            tf = getSystemFont(font);
        }
        return tf;
    }

    public static Typeface getSystemFont(String fontName) {
        File f = new File("/system/fonts", fontName);
        Typeface tf = Typeface.DEFAULT;
        // A missing or unreadable file, or a failed load, leaves the default typeface.
        if (f.exists() && f.canRead()) {
            try {
                tf = Typeface.createFromFile(f);
            } catch (Exception e) {
            }
        }
        return tf;
    }

    public static void setTypeface(Context context, String font, View... views) {
        Typeface tf = getFont(context.getAssets(), font);
        setTypeface(tf, views);
    }

    public static void setTypeface(AssetManager alwaysReusable, String font, View... views) {
        Typeface tf = getFont(alwaysReusable, font);
        setTypeface(tf, views);
    }

    public static void setTypeface(Activity context, Typeface typeface, int... res) {
        // The root of the activity's window is searched, so ids anywhere in the view hierarchy are
        // found; ids that match nothing give null entries, which the final overload skips.
        ViewGroup v = (ViewGroup) context.findViewById(android.R.id.content).getRootView();
        setTypeface(v, typeface, res);
    }

    public static void setTypeface(ViewGroup v, Typeface typeface, int... res) {
        View[] views = new View[res.length];
        for (int i = 0; i < res.length; i++) {
            views[i] = v.findViewById(res[i]);
        }
        setTypeface(typeface, views);
    }

    public static void setTypeface(Typeface typeface, View... views) {
        // Views that are not TextViews keep their typeface, null entries are skipped, and an
        // exception from one view is swallowed so the remaining views are still set.
        if (typeface == null)
            return;
        for (View v : views) {
            if (v != null) {
                try {
                    if (v instanceof TextView) {
                        ((TextView) v).setTypeface(typeface);
                    } else if (v instanceof Button) {
                        ((Button) v).setTypeface(typeface);
                    } else if (v instanceof EditText) {
                        ((EditText) v).setTypeface(typeface);
                    } else if (v instanceof RadioButton) {
                        ((RadioButton) v).setTypeface(typeface);
                    } else if (v instanceof CheckBox) {
                        ((CheckBox) v).setTypeface(typeface);
                    } else if (v instanceof AutoCompleteTextView) {
                        ((AutoCompleteTextView) v).setTypeface(typeface);
                    } else if (v instanceof ToggleButton) {
                        ((ToggleButton) v).setTypeface(typeface);
                    }
                } catch (Exception e) {
                }
            }
        }
    }
}
