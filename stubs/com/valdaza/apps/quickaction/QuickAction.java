// Stand-in for the QuickAction popup library (NewQuickAction / QuickAction3D) that the app bundled
// under this package: a popup under an anchor view listing action items (icon and title); a tap
// reports the item's position and action id to the listener and closes the popup.
package com.valdaza.apps.quickaction;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class QuickAction {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    public interface OnActionItemClickListener {
        void onItemClick(QuickAction source, int pos, int actionId);
    }

    private final Context mContext;
    private final PopupWindow mWindow;
    private final LinearLayout mTrack;
    private final List<ActionItem> mItems = new ArrayList<ActionItem>();
    private OnActionItemClickListener mListener;
    private int mImageSize;
    private int mTextSize;

    public QuickAction(Context context) {
        this(context, VERTICAL);
    }

    public QuickAction(Context context, int orientation) {
        mContext = context;
        mTrack = new LinearLayout(context);
        mTrack.setOrientation(orientation == HORIZONTAL ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        mTrack.setBackgroundColor(Color.DKGRAY);
        mWindow = new PopupWindow(mTrack, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mWindow.setOutsideTouchable(true);
    }

    public void addActionItem(final ActionItem action) {
        final int pos = mItems.size();
        mItems.add(action);
        LinearLayout row = new LinearLayout(mContext);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (8 * mContext.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        if (action.getIcon() != null) {
            ImageView icon = new ImageView(mContext);
            icon.setId(com.valdaza.apps.ViewIds.iv_icon);
            icon.setImageDrawable(action.getIcon());
            int size = mImageSize > 0 ? mImageSize : pad * 4;
            row.addView(icon, new LinearLayout.LayoutParams(size, size));
        }
        if (action.getTitle() != null) {
            TextView title = new TextView(mContext);
            title.setText(action.getTitle());
            title.setTextColor(action.getTextColor() != 0 ? action.getTextColor() : Color.WHITE);
            if (mTextSize > 0) title.setTextSize(mTextSize);
            title.setPadding(pad, 0, pad, 0);
            row.addView(title);
        }
        row.setSelected(action.isSelected());
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(QuickAction.this, pos, action.getActionId());
                }
                if (!action.isSticky()) dismiss();
            }
        });
        action.setView(row);
        mTrack.addView(row);
    }

    /** Icon size in pixels for the items added after this call. */
    public void setImageSize(int size) {
        mImageSize = size;
    }

    /** Title size in sp for the items added after this call. */
    public void setTextSize(int size) {
        mTextSize = size;
    }

    public ActionItem getActionItem(int index) {
        return mItems.get(index);
    }

    public void setOnActionItemClickListener(OnActionItemClickListener listener) {
        mListener = listener;
    }

    public void show(View anchor) {
        mWindow.showAsDropDown(anchor);
    }

    public void dismiss() {
        mWindow.dismiss();
    }
}
