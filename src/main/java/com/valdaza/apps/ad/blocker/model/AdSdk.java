package com.valdaza.apps.ad.blocker.model;

/**
 * An ad SDK and the package prefix used to detect it in an app
 */
public class AdSdk {
	private String sdkName;
	private String packagePrefix;
	private boolean enabled;
	private AdType type;

	public AdSdk(){}
	/**
	 * @param name the name of the SDK
	 * @param prefix the prefix of the package. Used to determine if an app uses the SDK
	 * @param type the ad type
	 */
	public AdSdk(String name, String prefix, AdType type) {
		sdkName = name;
		packagePrefix = prefix;
		this.type = type;
	}

	public String getSdkName() {
		return sdkName;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getPackagePrefix() {
		return packagePrefix;
	}

	public AdType getType() {
		return type;
	}

	public boolean isEnabled() {
		return enabled;
	}
}
