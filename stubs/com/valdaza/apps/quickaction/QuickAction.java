// Stand-in for the QuickAction popup library (NewQuickAction / QuickAction3D) that the app bundled
// under this package: a popup under an anchor view listing action items (icon and title); a tap
// reports the item's position and action id to the listener and closes the popup.
package com.valdaza.apps.quickaction;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valdaza.apps.ViewIds;

import java.util.ArrayList;
import java.util.List;

/**
 * A popup list of {@link ActionItem}s (icon and title) shown under an anchor view. A click on an
 * item reports its position and id to the listener and closes the popup, unless the item is sticky.
 */
public class QuickAction {

	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;

	public interface OnActionItemClickListener {
		void onItemClick(QuickAction source, int pos, int actionId);
	}

	protected final Context context;
	private final PopupWindow window;
	private final LinearLayout track;
	private final List<ActionItem> items = new ArrayList<ActionItem>();
	private OnActionItemClickListener listener;
	private int imageSize = -1;
	int itemPadding = -1;
	private float textSize = -1;
	private Typeface typeface;

	public QuickAction(Context context) {
		this(context, VERTICAL);
	}

	public QuickAction(Context context, int orientation) {
		this.context = context;
		track = new LinearLayout(context);
		track.setOrientation(orientation == HORIZONTAL ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
		track.setBackgroundColor(0xF0303030);
		ScrollView scroller = new ScrollView(context);
		scroller.addView(track);
		window = new PopupWindow(scroller, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setOutsideTouchable(true);
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		this.listener = listener;
	}

	/** The size of the item icons in pixels */
	public void setImageSize(int px) {
		imageSize = px;
	}

	/** The size of the item titles in sp */
	public void setTextSize(float sp) {
		textSize = sp;
	}

	public void setTypeface(Typeface typeface) {
		this.typeface = typeface;
	}

	public ActionItem getActionItem(int index) {
		return items.get(index);
	}

	public void addActionItem(final ActionItem item) {
		final int pos = items.size();
		items.add(item);
		int pad = itemPadding != -1 ? itemPadding : (int) (8 * context.getResources().getDisplayMetrics().density);
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setPadding(pad, pad, pad * 2, pad);
		ImageView icon = new ImageView(context);
		icon.setId(ViewIds.iv_icon);
		if (item.getIcon() != null) {
			icon.setImageDrawable(item.getIcon());
		} else if (item.getIconResource() != 0) {
			icon.setImageResource(item.getIconResource());
		} else {
			icon.setVisibility(View.GONE);
		}
		if (imageSize != -1) {
			row.addView(icon, new LinearLayout.LayoutParams(imageSize, imageSize));
		} else {
			row.addView(icon);
		}
		TextView title = new TextView(context);
		title.setId(ViewIds.tv_title);
		title.setPadding(pad, 0, 0, 0);
		title.setText(item.getTitle() != null ? item.getTitle()
				: item.getTitleResource() != 0 ? context.getString(item.getTitleResource()) : "");
		title.setTextColor(item.getTextColor() != -1 ? item.getTextColor() : Color.WHITE);
		if (textSize != -1) {
			title.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		}
		if (typeface != null) {
			title.setTypeface(typeface);
		}
		row.addView(title);
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onItemClicked(pos, item.getActionId());
				if (!item.isSticky()) {
					dismiss();
				}
			}
		});
		row.setSelected(item.isSelected());
		item.view = row;
		track.addView(row);
	}

	protected void onItemClicked(int pos, int actionId) {
		if (listener != null) {
			listener.onItemClick(this, pos, actionId);
		}
	}

	public void show(View anchor) {
		window.showAsDropDown(anchor);
	}

	public void dismiss() {
		window.dismiss();
	}
}
