/*
 * Builds and shows an action menu for one font and reports the chosen action to a listener. The
 * constructor turns the given FontAction array into dialog rows once, in array order, and each row
 * carries its action in its data field. show() puts those rows in a dialog titled with the font's
 * name. The shared click listener maps the clicked row back to its action and passes it, with the
 * font, to the registered listener, which has to be set before a click to receive it.
 */
package com.valdaza.font.manager.actions;

import android.content.Context;
import android.content.DialogInterface;

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.font.manager.types.Font;
import com.jrummyapps.fontinstaller.R;

import java.util.ArrayList;
import java.util.List;

public class FontOptions {
    
    /**
     * Receives the chosen action together with the font the menu was built for.
     */
    public interface OnActionClickedListener {
        public void OnActionClicked(FontAction action, Font font);
    }
    
    public static enum FontAction {
        Preview, Install, Send, Favorite
    }
    
    private Context mContext;
    private OnActionClickedListener mOnActionClickedListener;
    private FontAction[] mFontActions;
    private List<EasyDialog.ListItem> mItems;
    private Font mFont;
    
    /**
     * The row index equals the index into mItems, because show() passes that same list to the
     * dialog. With no listener set, a click only closes the menu.
     */
    private DialogInterface.OnClickListener mOnClickListener = new DialogInterface.OnClickListener() {
        
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            FontAction action = (FontAction) mItems.get(which).data;
            if (mOnActionClickedListener != null) {
                mOnActionClickedListener.OnActionClicked(action, mFont);
            }
        }
    };
    
    /**
     * Rows are built here, so the Favorite icon reflects the font's favourite state at
     * construction time, not at show().
     */
    public FontOptions(Context c, Font font, FontAction[] fontActions) {
        mContext = c;
        mFont = font;
        mFontActions = fontActions;
        mItems = getOptions();
    }
    
    public void setOnActionClickedListener(OnActionClickedListener onActionClickedListener) {
        mOnActionClickedListener = onActionClickedListener;
    }
    
    public void show() {
        new EasyDialog.Builder(mContext)
                .setCanceledOnTouchOutside(true)
                .setIcon(R.drawable.fb_font)
                .setTitle(mFont.getName())
                .setItems(mItems, mOnClickListener)
                .show();
    }
    
    /**
     * Returns an empty list when no actions were given, and duplicate actions give duplicate rows.
     * Each row's data holds its FontAction for the click listener.
     */
    public List<EasyDialog.ListItem> getOptions() {
        List<EasyDialog.ListItem> itemList = new ArrayList<EasyDialog.ListItem>();
        if (mFontActions == null) {
            return itemList;
        }
        
        for (FontAction action : mFontActions) {
            switch (action) {
                case Preview: {
                    EasyDialog.ListItem item = new EasyDialog.ListItem();
                    item.label = mContext.getString(R.string.db_preview);
                    item.icon = mContext.getResources().getDrawable(R.drawable.fb_font);
                    item.data = FontAction.Preview;
                    itemList.add(item);
                } break;
                case Install: {
                    EasyDialog.ListItem item = new EasyDialog.ListItem();
                    item.label = mContext.getString(R.string.db_install);
                    item.icon = mContext.getResources().getDrawable(R.drawable.tb_add);
                    item.data = FontAction.Install;
                    itemList.add(item);
                } break;
                case Send: {
                    EasyDialog.ListItem item = new EasyDialog.ListItem();
                    item.label = mContext.getString(R.string.tb_send);
                    item.icon = mContext.getResources().getDrawable(R.drawable.tb_send);
                    item.data = FontAction.Send;
                    itemList.add(item);
                } break;
                case Favorite: {
                    EasyDialog.ListItem item = new EasyDialog.ListItem();
                    item.label = mContext.getString(R.string.favorite);
                    // An existing favourite gets the cancel icon, and any other font gets the
                    // favourite icon.
                    if (mFont.isFavorite())
                        item.icon = mContext.getResources().getDrawable(R.drawable.tb_cancel);
                    else
                        item.icon = mContext.getResources().getDrawable(R.drawable.favorite);
                    item.data = FontAction.Favorite;
                    itemList.add(item);
                }
            }
        }
        
        return itemList;
    }
    
}
