// Stand-in for the Google Mobile Ads SDK class (not served here): com.google.android.gms.ads.AdSize
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
