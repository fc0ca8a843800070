package com.valdaza.apps.ad.blocker.pin.util;

public class HexUtils {

	/** Two lowercase hex digits per byte. */
	public static String toHexString(byte[] bytes) {
		StringBuilder hex = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
		}
		return hex.toString();
	}
}
