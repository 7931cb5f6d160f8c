/*
 * Loads Facebook Audience Network interstitial and native ads for a placement and delivers them
 * wrapped as AdUnit subclasses. Each load creates a fresh SDK ad object and a wrapper, registers
 * callbacks on the wrapper, then starts the SDK load with the wrapper's ad listener. On success
 * the SDK object is attached to the wrapper, its lifetime is raised to the configured expiry, and
 * deliverResult passes it on; on error the caller receives null. Click, impression and close
 * callbacks forward to the caller's BaseAd. Banner and app-open loads use the AdLoader versions,
 * which only cache the config.
 */
package ads.cache;

import android.annotation.SuppressLint;
import android.content.Context;

import com.zennolix.security.ads2.BaseAd;
import ads.base.AdUnit;
import app.ads.config.AdConfigSource;
import com.zennolix.security.ads.impl.FacebookInterstitialAd;
import com.zennolix.security.ads.impl.FacebookNativeAd;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressLint("LogNotTimber")
public final class FacebookLoader extends AdLoader {

	/**
	 * Single shared instance; the anonymous callbacks use it to reach deliverResult.
	 */
	@NotNull
	public static final FacebookLoader INSTANCE = new FacebookLoader();

	@Override
	public void loadInterstitial(@NotNull final Context context, @NotNull final String space, @NotNull final AdConfigSource sourceConfig, @NotNull BaseAd adListener, @NotNull final Function1<? super AdUnit, Unit> resultAction) {
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(space, "space");
		Intrinsics.checkNotNullParameter(sourceConfig, "sourceConfig");
		Intrinsics.checkNotNullParameter(adListener, "adListener");
		Intrinsics.checkNotNullParameter(resultAction, "resultAction");
		// Caches sourceConfig under space until deliverResult removes it.
		super.loadInterstitial(context, space, sourceConfig, adListener, resultAction);

		// The config id is passed to the SDK as the placement id.
		final InterstitialAd interstitial = new InterstitialAd(context, sourceConfig.getId());

		final FacebookInterstitialAd facebookAd = new FacebookInterstitialAd(space, sourceConfig);
		facebookAd.setLoadListener(new Function2<AdUnit, Boolean, Unit>() {
			@Override
			public Unit invoke(AdUnit adUnit, Boolean aBoolean) {
				onLoadSuccess(adUnit, aBoolean);
				return Unit.INSTANCE;
			}

			public void onLoadSuccess(@Nullable AdUnit adUnit, boolean cached) {
				// The SDK interstitial is attached only on success, so until then the wrapper
				// holds no SDK object from this loader.
				facebookAd.setInterstitialAd(interstitial);
				// updateTimeout only lengthens the lifetime: a configured expiry at or below the
				// current timeout (1,800,000 ms unless the wrapper changed it) keeps the current
				// value.
				facebookAd.updateTimeout(sourceConfig.getExpiredTms());

				// Delivers the wrapper itself rather than the adUnit argument, and clears the
				// cached config for space.
				FacebookLoader.INSTANCE.deliverResult(space, facebookAd, resultAction);
			}
		}).setErrorListener(new Function1<String, Unit>() {
			@Override
			public Unit invoke(String s) {
				onLoadError(s);
				return Unit.INSTANCE;
			}

			public void onLoadError(@NotNull String error) {
				Intrinsics.checkNotNullParameter(error, "error");
				Intrinsics.stringPlus("FbLoader loadInterstitialAD error:", error);
				// Failure still goes through deliverResult, so the cache entry is cleared and the
				// caller receives a null ad.
				FacebookLoader.INSTANCE.deliverResult(space, null, resultAction);
			}
		}).setClickAction(new Function0<Unit>() {
			@Override
			public Unit invoke() {
				notifyClicked();
				return Unit.INSTANCE;
			}

			public void notifyClicked() {
				// adListener is captured from the parameter; it is effectively final, which Java
				// requires for use in an anonymous class.
				adListener.onAdClicked();
			}
		}).setImpressionAction(new Function0<Unit>() {
			@Override
			public Unit invoke() {
				notifyImpression();
				return Unit.INSTANCE;
			}

			public void notifyImpression() {
				adListener.onAdImpression();
			}
		}).setCloseAction(new Function0<Unit>() {
			@Override
			public Unit invoke() {
				notifyClosed();
				return Unit.INSTANCE;
			}

			public void notifyClosed() {
				adListener.onAdClosed();
			}
		});

		// All callbacks are registered before loadAd, so they are in place when the SDK starts
		// reporting through the wrapper's listener.
		interstitial.loadAd(interstitial.buildLoadAdConfig().withAdListener(facebookAd.getAdListener()).build());
	}

	@Override
	public void loadNative(@NotNull Context context, @NotNull final String space, @NotNull final AdConfigSource sourceConfig, @NotNull BaseAd adListener, @NotNull final Function1<? super AdUnit, Unit> resultAction) {
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(space, "space");
		Intrinsics.checkNotNullParameter(sourceConfig, "sourceConfig");
		Intrinsics.checkNotNullParameter(adListener, "adListener");
		Intrinsics.checkNotNullParameter(resultAction, "resultAction");
		super.loadNative(context, space, sourceConfig, adListener, resultAction);

		// The native path mirrors the interstitial path; it differs in the SDK type, in binding
		// with getNativeConfig(), and in media caching.
		final NativeAd nativeAd = new NativeAd(context, sourceConfig.getId());

		final FacebookNativeAd facebookAd = new FacebookNativeAd(space, sourceConfig);
		facebookAd.setLoadListener(new Function2<AdUnit, Boolean, Unit>() {
			@Override
			public Unit invoke(AdUnit adUnit, Boolean aBoolean) {
				onLoadSuccess(adUnit, aBoolean);
				return Unit.INSTANCE;
			}

			public void onLoadSuccess(@Nullable AdUnit adUnit, boolean cached) {
				// Binds the loaded NativeAd, together with the source's native config, into the
				// wrapper before delivery.
				facebookAd.bindNativeAd(nativeAd, sourceConfig.getNativeConfig());
				facebookAd.updateTimeout(sourceConfig.getExpiredTms());

				FacebookLoader.INSTANCE.deliverResult(space, facebookAd, resultAction);
			}
		}).setErrorListener(new Function1<String, Unit>() {
			@Override
			public Unit invoke(String s) {
				onLoadError(s);
				return Unit.INSTANCE;
			}

			public void onLoadError(@NotNull String error) {
				Intrinsics.checkNotNullParameter(error, "error");
				Intrinsics.stringPlus("FbLoader loadNativeAD error:", error);
				FacebookLoader.INSTANCE.deliverResult(space, null, resultAction);
			}
		}).setClickAction(new Function0<Unit>() {
			@Override
			public Unit invoke() {
				notifyClicked();
				return Unit.INSTANCE;
			}

			public void notifyClicked() {
				adListener.onAdClicked();
			}
		}).setImpressionAction(new Function0<Unit>() {
			@Override
			public Unit invoke() {
				notifyImpression();
				return Unit.INSTANCE;
			}

			public void notifyImpression() {
				adListener.onAdImpression();
			}
		}).setCloseAction(new Function0<Unit>() {
			@Override
			public Unit invoke() {
				notifyClosed();
				return Unit.INSTANCE;
			}

			public void notifyClosed() {
				adListener.onAdClosed();
			}
		});

		// MediaCacheFlag.ALL asks the SDK to cache all media assets during the load.
		nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(facebookAd.getAdListener())
				.withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL).build());
	}
}
