package com.valdaza.apps.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.valdaza.apps.R;

/**
 * TextView that paints its text through a horizontal gradient. Moving gradientX slides the bright
 * reflection band across the text. The shader is rebuilt only after setUp becomes true, because
 * getWidth() is still 0 before the first layout.
 */
public class ShimmerTextView extends TextView {
	private LinearGradient      gradient;
	private int                 reflectionColor;
	private Matrix              shaderMatrix;
	boolean setUp;
	ShimmerViewReadyCallback animationSetupCallback;
	private boolean shimmering;
	private float gradientX;


	public ShimmerTextView(Context context) {
		super(context);
		initAttributes(context, null);
	}

	public ShimmerTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
	}

	public ShimmerTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs);
	}

	private void initAttributes(Context context, AttributeSet attrs) {
		reflectionColor = 0xFFFFFFFF;

		if (attrs != null) {
			// If reading the attribute fails, the error is logged and the white default set above
			// is kept. The TypedArray is always recycled.
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShimmerTextView, 0, 0);
			if (a != null) {
				try {
					reflectionColor = a.getColor(R.styleable.ShimmerTextView_reflectionColor, 0xFFFFFFFF);
				} catch (Exception e) {
					Log.e("ShimmerTextView", "Error while creating the view:", e);
				} finally {
					a.recycle();
				}
			}
		}

		shaderMatrix = new Matrix();
	}

	final void updateShader() {
		int baseColor = getCurrentTextColor();
		// The gradient runs from x = -width to 0 and CLAMP extends baseColor past both ends. With
		// no translation the reflection sits off the left edge. Example: width 200 puts the peak
		// at x = -100.
		gradient = new LinearGradient(-getWidth(), 0, 0, 0, new int[] {
				baseColor, reflectionColor, baseColor}, new float[] {
				0, .5f, 1}, Shader.TileMode.CLAMP);

		getPaint().setShader(gradient);
	}

	@Override
	public void setTextColor(int color) {
		super.setTextColor(color);

		if (setUp) {
			updateShader();
		}
	}

	@Override
	public void setTextColor(ColorStateList colors) {
		super.setTextColor(colors);

		if (setUp) {
			updateShader();
		}
	}

	/**
	 * @return Returns {@code true} if this text view has been initialized. See {@link ShimmerViewReadyCallback}.
	 */
	public boolean isSetUp() {
		return setUp;
	}

	/**
	 * Get the gradientX.
	 *
	 * @return Returns the gradient x coord value.
	 */
	public float getGradientX() {
		return gradientX;
	}

	/**
	 * @return Returns the color of the reflection.
	 */
	public int getReflectionColor() {
		return reflectionColor;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		final ViewTreeObserver observer = getViewTreeObserver();
		if (observer != null) {
			observer.addOnGlobalLayoutListener(new ShimmerLayoutListener(this));
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Shimmering must only be turned on after updateShader has built gradient.
		if (shimmering) {
			// The shader is null again after a non-shimmering draw cleared it, so it is restored
			// before use.
			if (getPaint().getShader() == null) {
				getPaint().setShader(gradient);
			}
			// The band moves twice as far as gradientX. Example: gradientX 150 shifts it 300 px
			// right.
			shaderMatrix.setTranslate(2 * gradientX, 0);
			gradient.setLocalMatrix(shaderMatrix);
		} else {
			getPaint().setShader(null);
		}

		super.onDraw(canvas);
	}

	/**
	 * Sets the callback for the animation setup. See {@link ShimmerViewReadyCallback}.
	 * @param callback The callback from the initialization.
	 */
	public void setAnimationSetupCallback(ShimmerViewReadyCallback callback) {
		animationSetupCallback = callback;
	}

	/**
	 * Set the gradientX.
	 *
	 * @param value The new value.
	 */
	public void setGradientX(float value) {
		gradientX = value;
		// Redraws so onDraw applies the new translation.
		invalidate();
	}

	/**
	 * Set the color of the reflection.
	 *
	 * @param reflectionColor The new color.
	 */
	public void setReflectionColor(int reflectionColor) {
		this.reflectionColor = reflectionColor;
		if (setUp) {
			updateShader();
		}
	}

	/**
	 * Sets the set up flag.
	 *
	 * @param setUp The boolean is the text view ready flag.
	 * @see #isSetUp()
	 */
	public void setSetUp(boolean setUp) {
		this.setUp = setUp;
	}

	/**
	 * Sets if reflection should be drawn.
	 *
	 * @param shimmering The boolean flag.
	 */
	protected void setShimmering(final boolean shimmering) {
		this.shimmering = shimmering;
	}

}
