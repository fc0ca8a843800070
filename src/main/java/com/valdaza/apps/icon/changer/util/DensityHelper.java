/*
 * Maps the screen's density factor to a standard bucket by scaling it to dots per inch; for
 * example, 1.5 × 160 = 240 gives HDPI.
 */
package com.valdaza.apps.icon.changer.util;

import android.content.Context;

public class DensityHelper {
	
	public static final int	DENSITY_XXDPI			= 480;
	public static final int	DENSITY_XHDPI			= 320;
	public static final int	DENSITY_HDPI			= 240;
	public static final int	DENSITY_MDPI			= 160;
	public static final int	DENSITY_LDPI			= 120;
	public static final int DOTS_PER_INCH = 160;
	
	public enum Density {
		LDPI		(0.75f),
		MDPI		(1.0f),
		HDPI		(1.5f),
		XHDPI		(2.0f),
		XXHDPI		(3.0f);
		
		private float density;
		private int lcd;
		
		/**
		 * lcd is the factor times 160, truncated: LDPI 0.75 gives 120 and XXHDPI 3.0 gives 480.
		 */
		Density(float density) {
			this.density = density;
			this.lcd = (int) (density * DOTS_PER_INCH);
		}
		
		public float getDensity() {
			return this.density;
		}
		
		public int getLcdDensity() {
			return this.lcd;
		}
		
	}
	
	/**
	 * These are resource-folder qualifiers tried when searching APK drawables. The two xlarge
	 * entries have no matching enum value.
	 */
	public static final String[] DENSITIES = {
		"ldpi",
		"mdpi",
		"hdpi",
		"xhdpi",
		"xxhdpi",
		"xlarge-hdpi",
		"xlarge-mdpi"
	};
	
	public static int getLcdDensity(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (density*DOTS_PER_INCH);
	}
	
	/**
	 * Returns null for any value that is not exactly one of the five constants; for example, a
	 * factor of 4.0 gives 640 and yields null.
	 */
	public static Density getDensity(Context context) {
		switch (getLcdDensity(context)) {
			case DENSITY_LDPI: return Density.LDPI;
			case DENSITY_MDPI: return Density.MDPI;
			case DENSITY_HDPI: return Density.HDPI;
			case DENSITY_XHDPI: return Density.XHDPI;
			case DENSITY_XXDPI: return Density.XXHDPI;
		}
		return null;
	}
}
