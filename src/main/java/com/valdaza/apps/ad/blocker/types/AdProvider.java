package com.valdaza.apps.ad.blocker.types;

/**
 * An ad network found in an app: the network's name, the component (or, in AdScanner's list, the
 * class-name prefix) that belongs to it, its kind, and whether the component is enabled.
 */
public class AdProvider {

	public enum AdType {
		Banner_Ad, Push_Notification
	}

	private final String provider;
	private final String componentName;
	private final AdType adType;
	private boolean enabled;

	public AdProvider(String provider, String componentName, AdType adType) {
		this.provider = provider;
		this.componentName = componentName;
		this.adType = adType;
	}

	public String getProvider() {
		return provider;
	}

	public String getComponentName() {
		return componentName;
	}

	public AdType getAdType() {
		return adType;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
