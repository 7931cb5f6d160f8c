// Stand-in for the Google Mobile Ads SDK class (not served here): com.google.android.gms.ads.AdRequest
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
