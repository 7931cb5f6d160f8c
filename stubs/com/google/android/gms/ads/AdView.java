// Stand-in for the Google Mobile Ads SDK class (not served here): com.google.android.gms.ads.AdView
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

/** A banner that never shows anything: a load only reports success or failure. */
public final class AdView extends FrameLayout {

    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Succeeds for a non-empty ad unit id, fails otherwise; either way posted to the main looper. */
    public void loadAd(AdRequest adRequest) {
        final AdListener listener = adListener;
        final boolean hasUnitId = !TextUtils.isEmpty(adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (hasUnitId) {
                listener.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(new LoadAdError(1, "Ad unit id is empty.",
                        "com.google.android.gms.ads", null, null));
            }
        });
    }
}
