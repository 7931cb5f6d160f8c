// Stand-in for the Google Mobile Ads SDK class (not served here): com.google.android.gms.ads.LoadAdError
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain, AdError cause, ResponseInfo responseInfo) {
        super(code, message, domain);
    }
}
