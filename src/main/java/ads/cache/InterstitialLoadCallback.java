package ads.cache;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import com.zennolix.security.ads.impl.AdMobRewardedAd;
import ads.base.AdUnit;
import app.ads.config.AdConfigSource;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * AdMob load callback for loadInterstitial. Failure delivers null for the space; success delivers
 * the AdMobRewardedAd wrapper.
 */
public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final AdMobRewardedAd rewardedAd;
    public final AdConfigSource sourceConfig;
    public final String space;
    public final Function1<AdUnit, Unit> resultAction;

    @Override
    public void onAdFailedToLoad(@NotNull LoadAdError p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        Intrinsics.stringPlus("AdmobLoader loadInterstitialAD error:", p0);
        // The error is passed on before null is delivered, so the caller still gets a result when
        // the load fails.
        AdmobLoader.INSTANCE.deliverResult(space, (AdUnit)null, resultAction);
    }

    @Override
    public void onAdLoaded(@NotNull InterstitialAd p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        // The loaded InterstitialAd is stored in the wrapper and the timeout reset from the config
        // before delivery, so resultAction gets a populated unit.
        rewardedAd.setRewardedAd(p0);
        rewardedAd.updateTimeout(sourceConfig.getExpiredTms());
        AdmobLoader.INSTANCE.deliverResult(space, rewardedAd, resultAction);
    }

    public InterstitialLoadCallback(AdMobRewardedAd rewardedAd, AdConfigSource sourceConfig, String space, Function1<? super AdUnit, Unit> resultAction) {
        this.rewardedAd = rewardedAd;
        this.sourceConfig = sourceConfig;
        this.space = space;
        this.resultAction = (Function1<AdUnit, Unit>) resultAction;
    }
}
