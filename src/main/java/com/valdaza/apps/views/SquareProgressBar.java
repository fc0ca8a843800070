package com.valdaza.apps.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.ViewIds;

/**
 * An image framed by a {@link SquareProgressView} that draws the progress along its edges.
 */
public class SquareProgressBar extends RelativeLayout {

	private final ImageView imageView;
	private final SquareProgressView bar;

	public SquareProgressBar(Context context) {
		this(context, null);
	}

	public SquareProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SquareProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(LayoutIds.progressbarview, this, true);
		bar = (SquareProgressView) findViewById(ViewIds.squareProgressBar1);
		imageView = (ImageView) findViewById(ViewIds.imageView1);
		bar.bringToFront();
	}

	public void setImage(int resId) {
		imageView.setImageResource(resId);
	}

	/** Progress in percent, 0 to 100 */
	public void setProgress(double progress) {
		bar.setProgress(progress);
	}

	public void setColor(int color) {
		bar.setColor(color);
	}

	/** The width of the progress line in dp; the image keeps clear of it */
	public void setWidth(int width) {
		int padding = ViewContextHelper.dpToPxInt(getContext(), width);
		imageView.setPadding(padding, padding, padding, padding);
		bar.setWidthInDp(width);
	}

	public SquareProgressView getSquareProgressView() {
		return bar;
	}
}
