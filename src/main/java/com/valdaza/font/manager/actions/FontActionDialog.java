/*
 * Builds a dialog listing the chosen actions for one font and reports the picked action to a
 * listener. The constructor turns the `actions` array into dialog rows, keeping the array's order,
 * and tags each row with its `Action`. `show()` opens those rows under the font's name. A tap
 * dismisses the dialog, reads the tapped row's tag and passes that action with the font to the
 * listener, if one is set.
 */
package com.valdaza.font.manager.actions;

import android.content.Context;
import android.content.DialogInterface;

import com.valdaza.apps.filepicker.Dialog2.DialogBuilder;
import com.valdaza.apps.filepicker.Dialog2.DialogItem;
import com.valdaza.font.manager.model.FontInfo;
import com.jrummyapps.romtoolbox.R;

import java.util.ArrayList;
import java.util.List;

public class FontActionDialog {

    private Context context;
    private FontInfo font;
    /**
     * Row order follows this array; null gives an empty dialog, and a repeated action gives
     * repeated rows.
     */
    private Action[] actions;
    /**
     * Built once in the constructor and handed to the dialog, so the click position `which`
     * indexes the same list the user saw.
     */
    private List<DialogItem> items;
    private OnActionSelectedListener listener;

    public static enum Action {
        Preview,
        Install,
        Send,
        Favorite
    }

    public static interface OnActionSelectedListener {
        public void onActionSelected(Action action, FontInfo font);
    }

    public FontActionDialog(Context c, FontInfo font, Action[] actions) {
        this.context = c;
        this.font = font;
        this.actions = actions;
        // Must run after the three fields above are set, because `buildItems` reads `context`,
        // `font` and `actions`.
        this.items = buildItems();
    }

    private DialogInterface.OnClickListener clickListener =
            new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The action comes from the row's tag, not from the enum's position; for
                    // example, with actions {Install, Send}, `which` 1 yields Send.
                    Action action = (Action) items.get(which).tag;
                    // With no listener set, a tap only closes the dialog.
                    if (listener != null) {
                        listener.onActionSelected(action, font);
                    }
                }
            };

    public void show() {
        new DialogBuilder(context)
                .setCanceledOnTouchOutside(true)
                .setIcon(R.drawable.fb_font)
                .setTitle(font.getName())
                .setItems(items, clickListener)
                .show();
    }

    public void setListener(OnActionSelectedListener l) {
        this.listener = l;
    }

    /**
     * Each call returns a fresh list; it does not replace `items`, which `show` and the click
     * handler use.
     */
    public List<DialogItem> buildItems() {
        List<DialogItem> items = new ArrayList<DialogItem>();
        if (actions != null) {
            for (Action action : actions) {
                switch (action) {
                case Preview:
                    DialogItem preview = new DialogItem();
                    preview.title = context.getString(R.string.db_preview);
                    preview.icon = context.getResources().getDrawable(R.drawable.fb_font);
                    preview.tag = Action.Preview;
                    items.add(preview);
                    break;
                case Install:
                    DialogItem install = new DialogItem();
                    install.title = context.getString(R.string.db_install);
                    install.icon = context.getResources().getDrawable(R.drawable.tb_add);
                    install.tag = Action.Install;
                    items.add(install);
                    break;
                case Send:
                    DialogItem send = new DialogItem();
                    send.title = context.getString(R.string.tb_send);
                    send.icon = context.getResources().getDrawable(R.drawable.tb_send);
                    send.tag = Action.Send;
                    items.add(send);
                    break;
                case Favorite:
                    DialogItem favorite = new DialogItem();
                    favorite.title = context.getString(R.string.favorite);
                    // The icon follows `font.isSelected()` at build time, so a later change to the
                    // font is not reflected in an open or reused dialog.
                    favorite.icon = context.getResources().getDrawable(
                            font.isSelected() ? R.drawable.tb_cancel : R.drawable.favorite);
                    favorite.tag = Action.Favorite;
                    items.add(favorite);
                    break;
                }
            }
        }

        return items;
    }
}
