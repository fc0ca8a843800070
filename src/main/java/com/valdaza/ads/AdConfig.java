/*
 * A plain mutable holder for ad settings. AdParser fills it from downloaded JSON, or from its
 * fallback defaults, and AdManager.applyConfig and the popup handler read it back. The fields form
 * three groups: choosing the banner source (ads on or off, Google ads, accepted API levels, unit
 * id), an in-app banner with its click target, and a one-time popup dialog with its texts, button
 * choice and gating values. No setter validates its argument.
 */
package com.valdaza.ads;

public class AdConfig {

	/**
	 * Fallback list of API levels that AdParser stores on its parse-failure path.
	 * AdManager.isSdkVersionSupported matches the device's SDK_INT against whichever list the
	 * config holds.
	 */
	public static final int[] SUPPORTED_SDK_VERSIONS = { 1, 2, 3, 4, 5, 6, 7,
			8, 9, 10, 11, 12, 13, 15, 16, 17 };
	/**
	 * Not final, so other code can assign it before a fetch. AdParser copies it into the config
	 * only when JSON parsing fails.
	 */
	public static String DEFAULT_PUBLISHER_ID = "YOUR_ADMOB_PUBLISHER_ID";

	private boolean enableAds, enableAdmob;
	private int maxAdmobSdkVersion;
	/**
	 * Stored by reference. On the failure path this is the shared SUPPORTED_SDK_VERSIONS array
	 * itself, so writing into it changes that constant's contents.
	 */
	private int[] admobSdkVersions;
	private String admobPublisherId;

	private boolean inAppAd;
	/**
	 * Link opened when the downloaded banner image is tapped.
	 */
	private String inAppUrl;
	/**
	 * URL of the banner image. An empty string means no remote banner, and AdManager then uses its
	 * local fallback image if one was given.
	 */
	private String adBanner;
	private boolean popupAd;
	/**
	 * popupAdId is saved in preferences once the popup is scheduled, so a given id is shown only
	 * once. popupMinUses is how many recorded app starts must come first.
	 */
	private int popupAdId, popupMinUses;

	private String popupTitle, popupMessage, popupPositiveText,
			popupNegativeText;
	/**
	 * 0 makes the positive button open popupUrl and 1 the negative button. Any other value leaves
	 * both buttons without the link.
	 */
	private int popupWhichBtn;
	private String popupUrl;

	public void setMaxAdmobSdkVersion(int maxAdmobSdkVersion) {
		this.maxAdmobSdkVersion = maxAdmobSdkVersion;
	}

	public void setAdmobPublisherId(String adMobPublisherId) {
		this.admobPublisherId = adMobPublisherId;
	}

	public void setEnableAds(boolean enableAds) {
		this.enableAds = enableAds;
	}

	public void setAdmobSdkVersions(int[] adMobSdkVersions) {
		this.admobSdkVersions = adMobSdkVersions;
	}

	public boolean isEnableAds() {
		return enableAds;
	}

	public void setPopupAdId(int popupAdId) {
		this.popupAdId = popupAdId;
	}

	public void setInAppUrl(String inAppUrl) {
		this.inAppUrl = inAppUrl;
	}

	public void setEnableAdmob(boolean enableAdmob) {
		this.enableAdmob = enableAdmob;
	}

	public boolean isEnableAdmob() {
		return enableAdmob;
	}

	public void setPopupMinUses(int popupMinUses) {
		this.popupMinUses = popupMinUses;
	}

	public void setAdBanner(String adBanner) {
		this.adBanner = adBanner;
	}

	public void setInAppAd(boolean inAppAd) {
		this.inAppAd = inAppAd;
	}

	public int[] getAdmobSdkVersions() {
		return admobSdkVersions;
	}

	public String getAdmobPublisherId() {
		return admobPublisherId;
	}

	public void setPopupWhichBtn(int popupWhichBtn) {
		this.popupWhichBtn = popupWhichBtn;
	}

	public void setPopupTitle(String popupTitle) {
		this.popupTitle = popupTitle;
	}

	public void setPopupAd(boolean popupAd) {
		this.popupAd = popupAd;
	}

	public void setPopupMessage(String popupMessage) {
		this.popupMessage = popupMessage;
	}

	public boolean isInAppAd() {
		return inAppAd;
	}

	public void setPopupPositiveText(String popupPositiveText) {
		this.popupPositiveText = popupPositiveText;
	}

	public String getInAppUrl() {
		return inAppUrl;
	}

	public void setPopupNegativeText(String popupNegativeText) {
		this.popupNegativeText = popupNegativeText;
	}

	public String getAdBanner() {
		return adBanner;
	}

	public boolean isPopupAd() {
		return popupAd;
	}

	public void setPopupUrl(String popupUrl) {
		this.popupUrl = popupUrl;
	}

	public int getPopupAdId() {
		return popupAdId;
	}

	public int getPopupMinUses() {
		return popupMinUses;
	}

	public String getPopupTitle() {
		return popupTitle;
	}

	public String getPopupMessage() {
		return popupMessage;
	}

	public String getPopupPositiveText() {
		return popupPositiveText;
	}

	public String getPopupNegativeText() {
		return popupNegativeText;
	}

	public int getPopupWhichBtn() {
		return popupWhichBtn;
	}

	public String getPopupUrl() {
		return popupUrl;
	}
}
