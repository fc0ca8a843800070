/*
 * Holds process-wide mutable state: four on/off flags that all start enabled, and one shared
 * completion callback.
 */
package com.valdaza.bootanimations.actions;

public class BootAnimationState
{
	public static boolean enabledA = true;
	public static boolean enabledB = true;
	public static boolean enabledC = true;
	public static boolean enabledD = true;
	public static Callback callback;
}
