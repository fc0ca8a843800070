/*
 * Lets the user filter the theme browser's list by each theme's increment value. The dialog offers
 * one checkable row per distinct non-blank increment across all themes. A row starts checked when
 * a currently displayed theme already has that increment. On OK, the checked tags are collected
 * and the displayed list is rebuilt from the full list, after which the browser's adapters are
 * notified.
 */
package com.valdaza.apps.icon.changer.dialogs;

import android.content.Context;

import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.dialog.ListItem;
import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.icon.changer.themes.ThemeBrowser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IncrementFilterDialog extends BaseDialog {
    public IncrementFilterDialog(Context context) {
        this(context, CustomDialog.defaultTheme);
    }

    public IncrementFilterDialog(Context context, int theme) {
        super(context, theme);
    }

    public void showIncrementFilter(ThemeBrowser themeData) {
        buildFilterDialog(themeData).show();
    }

    /**
     * Themes with a missing or blank increment are dropped by any filter. If no increments are
     * checked, the displayed list ends up empty.
     */
    public void applyIncrementFilter(ThemeBrowser themeData, List<String> increments) {
        List<HashMap<String, String>> displayedThemes = themeData.getDisplayedThemes();
        List<HashMap<String, String>> allThemes = themeData.getAllThemes();

        // The displayed list is cleared and refilled in place, then the adapters are notified so
        // the shown list matches.
        displayedThemes.clear();
        for (HashMap<String, String> theme : allThemes) {
            String increment = theme.get("increment");
            if (increment != null && !increment.trim().equals("")) {
                if (increments.contains(increment)) {
                    displayedThemes.add(theme);
                }
            }
        }
        themeData.notifyAdaptersChanged();
    }

    /**
     * Returns true when any displayed theme has exactly this increment. A null displayed list
     * gives false.
     */
    public boolean containsIncrement(ThemeBrowser themeData, String increment) {
        List<HashMap<String, String>> displayedThemes = themeData.getDisplayedThemes();
        if (displayedThemes != null) {
            for (HashMap<String, String> theme : displayedThemes) {
                String inc = theme.get("increment");
                if (inc != null && inc.equals(increment)) {
                    return true;
                }
            }
        }
        return false;
    }

    public CustomDialog buildFilterDialog(ThemeBrowser themeData) {
        // Tracks the increments already offered, so each value yields a single row. For example,
        // themes with 5, 10, 5 give the rows "5% increments" and "10% increments".
        List<String> addedincrements = new ArrayList<>();
        List<ListItem> items = new ArrayList<>();

        for (HashMap<String, String> theme : themeData.getAllThemes()) {
            String increment = theme.get("increment");
            if (increment != null && !increment.trim().equals("")) {
                if (!addedincrements.contains(increment)) {
                    ListItem item = new ListItem();
                    item.title = increment + "% increments";
                    item.checked = containsIncrement(themeData, increment);
                    item.tag = increment;
                    items.add(item);
                    addedincrements.add(increment);
                }
            }
        }
        return new DialogBuilder(context, theme)
                .setTitle(ResourceIds.dt_filter_by_increment)
                .setMultiChoiceItems(items, new IncrementMultiChoiceListener(this))
                .setNegativeButton(ResourceIds.db_ok, new IncrementFilterOkListener(this, themeData))
                .setPositiveButton(ResourceIds.db_cancel, new DismissClickListener(this))
                .build();
    }
}
