// Stand-in for the Google Consent SDK (an ads consent service that cannot be had here).
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
