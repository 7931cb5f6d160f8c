// Stand-in for the Google Mobile Ads SDK class (not served here): com.google.android.gms.ads.appopen.AppOpenAd
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public abstract class AppOpenAd {

    private FullScreenContentCallback fullScreenContentCallback;

    /** Succeeds for a non-empty ad unit id, fails otherwise; either way posted to the main looper. */
    public static void load(Context context, String adUnitId, AdRequest adRequest, int orientation,
            AppOpenAdLoadCallback loadCallback) {
        final boolean hasUnitId = !TextUtils.isEmpty(adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (hasUnitId) {
                loadCallback.onAdLoaded(new AppOpenAd() {
                });
            } else {
                loadCallback.onAdFailedToLoad(new LoadAdError(1, "Ad unit id is empty.",
                        "com.google.android.gms.ads", null, null));
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    /** Nothing is drawn: the callback hears shown, then dismissed. */
    public void show(Activity activity) {
        final FullScreenContentCallback callback = fullScreenContentCallback;
        if (callback == null) {
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(callback::onAdShowedFullScreenContent);
        handler.post(callback::onAdDismissedFullScreenContent);
    }

    public abstract static class AppOpenAdLoadCallback {

        public void onAdLoaded(AppOpenAd appOpenAd) {
        }

        public void onAdFailedToLoad(LoadAdError loadAdError) {
        }
    }
}
