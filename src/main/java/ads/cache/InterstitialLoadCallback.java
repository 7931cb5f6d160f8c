/*
 * Serves as the AdMob load callback for interstitials. It captures the wrapper, config, space and
 * resultAction when the load starts, then completes exactly one of two paths when the SDK answers:
 * storing the ad and delivering the wrapper, or delivering null.
 */
package ads.cache;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import com.zennolix.security.ads.impl.AdMobInterstitialAd;
import ads.base.AdUnit;
import app.ads.config.AdConfigSource;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * AdMob load callback for loadInterstitial. Failure delivers null for the space; success delivers
 * the AdMobInterstitialAd wrapper.
 */
public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final AdMobInterstitialAd interstitialAd;
    public final AdConfigSource sourceConfig;
    public final String space;
    public final Function1<AdUnit, Unit> resultAction;

    @Override
    public void onAdFailedToLoad(@NotNull LoadAdError error) {
        Intrinsics.checkNotNullParameter(error, "error");
        Intrinsics.stringPlus("AdmobLoader loadInterstitialAD error:", error);
        // Delivers null for the space rather than the wrapper, so a failed load never hands out an
        // empty interstitial.
        AdmobLoader.INSTANCE.deliverResult(space, (AdUnit)null, resultAction);
    }

    @Override
    public void onAdLoaded(@NotNull InterstitialAd ad) {
        Intrinsics.checkNotNullParameter(ad, "ad");
        // The SDK ad must be stored in the wrapper before delivery, because the wrapper is created
        // empty in loadInterstitial.
        interstitialAd.setInterstitialAd(ad);
        // The expiry is taken from the same config used for the load, then set before delivery so
        // the receiver sees the final timeout.
        interstitialAd.updateTimeout(sourceConfig.getExpiredTms());
        AdmobLoader.INSTANCE.deliverResult(space, interstitialAd, resultAction);
    }

    /**
     * resultAction is stored as Function1<AdUnit, Unit>; the only values passed to it are this
     * wrapper or null.
     */
    public InterstitialLoadCallback(AdMobInterstitialAd interstitialAd, AdConfigSource sourceConfig, String space, Function1<? super AdUnit, Unit> resultAction) {
        this.interstitialAd = interstitialAd;
        this.sourceConfig = sourceConfig;
        this.space = space;
        this.resultAction = (Function1<AdUnit, Unit>) resultAction;
    }
}
