// Stand-in for the Google Mobile Ads SDK class (not served here): com.google.android.gms.ads.nativead.NativeAdOptions
package com.google.android.gms.ads.nativead;

public final class NativeAdOptions {

    private NativeAdOptions() {
    }

    public static final class Builder {

        /** There is no AdChoices icon to place, so the value is not kept. */
        public Builder setAdChoicesPlacement(int adChoicesPlacement) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
