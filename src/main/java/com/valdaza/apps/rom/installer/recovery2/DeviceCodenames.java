/*
 * Maps six device family names to arrays of unit codenames. A static block fills one HashMap from
 * the public arrays when the class loads, and getCodenames looks up a family by exact,
 * case-sensitive string match. The map stores the same array objects as the public fields, so any
 * change to an array's contents shows through both the field and the lookup.
 */
package com.valdaza.apps.rom.installer.recovery2;

import java.util.HashMap;

public class DeviceCodenames {

	/**
	 * Unit codenames of the moto_msm8960dt family.
	 */
	public static final String[] motoMsm8960DtCodenames = { "xt1053", "xt1058", "xt1060", "xt1055", "xt1080" };
	
	/**
	 * Unit codenames of the moto_msm8960 family.
	 */
	public static final String[] motoMsm8960Codenames = { "xt897", "xt901", "xt905", "xt907", "xt905", "xt925", "xt926", "mb886", "xt897c" };
	
	/**
	 * Unit codenames of the jflte family.
	 */
	public static final String[] jflteCodenames = { "jflteatt", "jfltecan", "jfltecri", "jfltecsp", "jfltespr", "jfltetmo", "jflteusc", "jfltevzw", "jfltexx" };
	
	/**
	 * Unit codenames of the d2lte family.
	 */
	public static final String[] d2lteCodenames = { "d2att", "d2cri", "d2mtr", "d2spr", "d2tmo", "d2usc", "d2vzw" };
	
	/**
	 * hltespr, hltetmo, hltevzw, hltexx
	 */
	public static final String[] hlteCodenames = { "hltespr", "hltetmo", "hltevzw", "hltexx" };

	/**
	 * Unit codenames of the m8 family.
	 */
	public static final String[] m8Codenames = { "m8whl", "m8wl", "m8spr", "m8vzw", "htc_m8wl", "htc_m8whl", "htc_m8" };

	
	/**
	 * Keyed by family name, such as "jflte". Each value is the very array object held by one of
	 * the public fields above, not a copy.
	 */
	private static final HashMap<String, String[]> codenamesByFamily;
	
	static {
		codenamesByFamily = new HashMap<String, String[]>();
		codenamesByFamily.put("d2lte", d2lteCodenames);
		codenamesByFamily.put("jflte", jflteCodenames);
		codenamesByFamily.put("m8", m8Codenames);
		codenamesByFamily.put("moto_msm8960dt", motoMsm8960DtCodenames);
		codenamesByFamily.put("moto_msm8960", motoMsm8960Codenames);
		codenamesByFamily.put("hlte", hlteCodenames);
	}
	
	/**
	 * Walks the key set and returns the array of the key that equals deviceFamily, or null when
	 * none does. A null argument also gives null, because key.equals(null) is false. Example: "m8"
	 * returns m8Codenames with its seven entries.
	 */
	public static String[] getCodenames(String deviceFamily) {
		String[] codenames = null;
		for (String key : codenamesByFamily.keySet()) {
			if (key.equals(deviceFamily)) {
				codenames = codenamesByFamily.get(key);
				break;
			}
		}
		return codenames;
	}
	
}
