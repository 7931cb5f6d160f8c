/*
 * Loads AdMob native, banner, interstitial and app-open ads for a space and hands each result to
 * resultAction through deliverResult. Each load method runs the superclass load first, then builds
 * a wrapper from the space and AdConfigSource and starts the SDK request with the config's id as
 * the ad unit. Where an action is set, clicks, closes and impressions go to adListener. On success
 * the wrapper's timeout is set from getExpiredTms before it is delivered; failure paths deliver
 * null for the space.
 */
package ads.cache;

import android.annotation.SuppressLint;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import com.zennolix.security.ads2.BaseAd;
import com.zennolix.security.ads.impl.AdMobBannerAd;
import com.zennolix.security.ads.impl.AdMobNativeAd;
import com.zennolix.security.ads.impl.AdMobInterstitialAd;
import com.zennolix.security.ads.impl.AdMobAppOpenAd;
import ads.base.AdUnit;
import app.ads.config.AdConfigSource;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

@SuppressLint("LogNotTimber")
public final class AdmobLoader extends AdLoader {

    /**
     * Single shared loader; the callback classes call INSTANCE.deliverResult, so results from
     * every load path go through this object.
     */
    public static final AdmobLoader INSTANCE = new AdmobLoader();

    @Override
    public void loadNative(@NotNull Context context, @NotNull String space, @NotNull AdConfigSource sourceConfig, @NotNull BaseAd adListener, @NotNull Function1<? super AdUnit, Unit> resultAction) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(space, "space");
        Intrinsics.checkNotNullParameter(sourceConfig, "sourceConfig");
        Intrinsics.checkNotNullParameter(adListener, "adListener");
        Intrinsics.checkNotNullParameter(resultAction, "resultAction");

        // Runs before any wrapper or SDK request is created for this load.
        super.loadNative(context, space, sourceConfig, adListener, resultAction);

        // The wrapper's getAdListener is handed to the SDK builder below, so the actions set here
        // fire from SDK events.
        AdMobNativeAd localAdmobNative = new AdMobNativeAd(space, sourceConfig);
        // The click, close and impression actions call adListener's onAdClicked, onAdClosed and
        // onAdImpression.
        localAdmobNative.setClickAction(new NativeOnClickedCallback(adListener))
                .setCloseAction(new NativeOnClosedCallback(adListener))
                .setImpressionAction(new NativeOnImpressionCallback(adListener))
                .setErrorListener(new NativeLoadErrorCallback(space, resultAction));

        // 0 is NativeAdOptions.ADCHOICES_TOP_LEFT, which puts the AdChoices icon in the top-left
        // corner.
        NativeAdOptions.Builder options = new NativeAdOptions.Builder().setAdChoicesPlacement(0);

        // The SDK calls forNativeAd with each loaded NativeAd, and bindNativeAd fills the wrapper
        // from it before delivery.
        com.google.android.gms.ads.AdLoader.Builder builder = new com.google.android.gms.ads.AdLoader.Builder(context, sourceConfig.getId()).forNativeAd(nativeAd -> bindNativeAd(localAdmobNative, sourceConfig, space, resultAction, nativeAd));

        // Passing the wrapper's AdListener lets the wrapper receive SDK load and interaction
        // events, which reach the actions set above.
        builder.withAdListener(localAdmobNative.getAdListener()).withNativeAdOptions(options.build());
        // Each call sends a fresh AdRequest with no extra targeting.
        builder.build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * The steps run in order: bind the native ad, set the expiry timeout, then deliver. This way
     * resultAction only ever gets a wrapper that already holds its ad.
     */
    private static final void bindNativeAd(AdMobNativeAd localAdmobNative, AdConfigSource sourceConfig, String space, Function1 resultAction, NativeAd nativeAd) {
        localAdmobNative.bindNativeAd(nativeAd, sourceConfig.getNativeConfig());
        localAdmobNative.updateTimeout(sourceConfig.getExpiredTms());
        INSTANCE.deliverResult(space, localAdmobNative, resultAction);
    }


    @Override
    public void loadBanner(@NotNull Context context, @NotNull String space, @NotNull AdConfigSource sourceConfig, @NotNull BaseAd adListener, @NotNull Function1<? super AdUnit, Unit> resultAction) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(space, "space");
        Intrinsics.checkNotNullParameter(sourceConfig, "sourceConfig");
        Intrinsics.checkNotNullParameter(adListener, "adListener");
        Intrinsics.checkNotNullParameter(resultAction, "resultAction");
        super.loadBanner(context, space, sourceConfig, adListener, resultAction);

        // A new AdView is made on each call; BannerLoadSuccessCallback attaches it to the wrapper
        // only after a successful load.
        AdView view = new AdView(context);
        AdMobBannerAd bannerAd = new AdMobBannerAd(space, sourceConfig);
        // Same action mapping as loadNative.
        bannerAd.setClickAction(new BannerOnClickedCallback(adListener)).setCloseAction(new BannerOnClosedCallback(adListener)).setImpressionAction(new BannerOnImpressionCallback(adListener)).setErrorListener(new BannerLoadErrorCallback(space, resultAction)).setLoadListener(new BannerLoadSuccessCallback(bannerAd, view, sourceConfig, space, resultAction));

        // AdSize.BANNER is the standard 320x50 dp banner.
        view.setAdSize(AdSize.BANNER);
        view.setAdUnitId(sourceConfig.getId());
        // The view reports through the wrapper's listener, so a load success or error reaches the
        // load and error listeners set above.
        view.setAdListener(bannerAd.getAdListener());
        view.loadAd(new AdRequest.Builder().build());

    }

    /**
     * Loads an AdMob interstitial into an AdMobInterstitialAd wrapper. No error listener is set on the
     * wrapper; InterstitialLoadCallback reports failure as null.
     */
    @Override
    public void loadInterstitial(@NotNull Context context, @NotNull String space, @NotNull AdConfigSource sourceConfig, @NotNull BaseAd adListener, @NotNull Function1<? super AdUnit, Unit> resultAction) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(space, "space");
        Intrinsics.checkNotNullParameter(sourceConfig, "sourceConfig");
        Intrinsics.checkNotNullParameter(adListener, "adListener");
        Intrinsics.checkNotNullParameter(resultAction, "resultAction");
        super.loadInterstitial(context, space, sourceConfig, adListener, resultAction);

        // Only the click, close and impression actions are set here; load success and failure are
        // handled by InterstitialLoadCallback.
        AdMobInterstitialAd interstitialAd = new AdMobInterstitialAd(space, sourceConfig);
        interstitialAd.setClickAction(new InterstitialOnClickedCallback(adListener)).setCloseAction(new InterstitialOnClosedCallback(adListener)).setImpressionAction(new InterstitialOnImpressionCallback(adListener));

        AdRequest adRequest = new AdRequest.Builder().build();

        // InterstitialAd.load is static and the SDK object exists only once the callback receives
        // it; the callback then stores it in the wrapper.
        InterstitialAd.load(context, sourceConfig.getId(), adRequest, new InterstitialLoadCallback(interstitialAd, sourceConfig, space, resultAction));

    }

    /**
     * Loads an AdMob app-open ad into an AdMobAppOpenAd wrapper. The application context is passed to
     * the SDK, not the caller's context.
     */
    @Override
    public void loadAppOpen(@NotNull Context context, @NotNull String space, @NotNull AdConfigSource sourceConfig, @NotNull BaseAd adListener, @NotNull Function1<? super AdUnit, Unit> resultAction) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(space, "space");
        Intrinsics.checkNotNullParameter(sourceConfig, "sourceConfig");
        Intrinsics.checkNotNullParameter(adListener, "adListener");
        Intrinsics.checkNotNullParameter(resultAction, "resultAction");
        super.loadAppOpen(context, space, sourceConfig, adListener, resultAction);

        // Click, close and impression actions are not set on this wrapper, so adListener gets none
        // of those events from this path.
        AdMobAppOpenAd appOpenAd = new AdMobAppOpenAd(space, sourceConfig);
        // The error listener delivers null. The load listener delivers the ad once its timeout is
        // set.
        appOpenAd.setErrorListener(new OpenLoadErrorCallback(space, resultAction)).setLoadListener(new OpenLoadSuccessCallback(appOpenAd, sourceConfig, space, resultAction));

        AdRequest adRequest = new AdRequest.Builder().build();
        // 1 is the SDK's portrait orientation constant; getLoadCallback lets the wrapper's SDK
        // callback fire the listeners set above.
        AppOpenAd.load(context.getApplicationContext(), sourceConfig.getId(), adRequest, 1, appOpenAd.getLoadCallback());

    }
}
