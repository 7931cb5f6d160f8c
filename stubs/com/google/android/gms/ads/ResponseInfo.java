// Stand-in for the Google Mobile Ads SDK class (not served here): com.google.android.gms.ads.ResponseInfo
package com.google.android.gms.ads;

public final class ResponseInfo {

    private ResponseInfo() {
    }

    /** No mediation adapter serves anything here. */
    public String getMediationAdapterClassName() {
        return null;
    }
}
