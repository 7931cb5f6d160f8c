// Stand-in for the Facebook Audience Network SDK class (not served here): com.facebook.ads.AdSettings
package com.facebook.ads;

public class AdSettings {

    private AdSettings() {
    }

    /** There is no integration to check here, so the mode changes nothing. */
    public static void setIntegrationErrorMode(IntegrationErrorMode mode) {
    }

    public enum IntegrationErrorMode {
        INTEGRATION_ERROR_CRASH_DEBUG_MODE
    }
}
