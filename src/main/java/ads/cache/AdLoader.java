/*
 * Base for ad-network loaders, with one entry point per format: banner, interstitial, native and
 * app-open. Each entry point only records the source config in AdConfigCache under the placement
 * key. Subclasses override the formats they support, call super first, then start the real load.
 * When a load finishes, deliverResult clears that cache entry and hands the ad, or null on
 * failure, to the caller's callback. The base methods never call resultAction themselves, so a
 * format that no subclass overrides never reports a result.
 */
package ads.cache;

import android.content.Context;

import androidx.annotation.CallSuper;

import com.zennolix.security.ads2.BaseAd;
import ads.base.AdUnit;
import app.ads.config.AdConfigSource;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AdLoader {

	@CallSuper
	public void loadBanner(@NotNull Context context, @NotNull String space, @NotNull AdConfigSource sourceConfig, @NotNull BaseAd adListener, @NotNull Function1<? super AdUnit, Unit> resultAction) {
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(space, "space");
		Intrinsics.checkNotNullParameter(sourceConfig, "sourceConfig");
		Intrinsics.checkNotNullParameter(adListener, "adListener");
		Intrinsics.checkNotNullParameter(resultAction, "resultAction");

		AdConfigCache.INSTANCE.putAdConfig(space, sourceConfig);
	}

	@CallSuper
	public void loadInterstitial(@NotNull Context context, @NotNull String space, @NotNull AdConfigSource sourceConfig, @NotNull BaseAd adListener, @NotNull Function1<? super AdUnit, Unit> resultAction) {
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(space, "space");
		Intrinsics.checkNotNullParameter(sourceConfig, "sourceConfig");
		Intrinsics.checkNotNullParameter(adListener, "adListener");
		Intrinsics.checkNotNullParameter(resultAction, "resultAction");

		AdConfigCache.INSTANCE.putAdConfig(space, sourceConfig);
	}

	@CallSuper
	public void loadNative(@NotNull Context context, @NotNull String space, @NotNull AdConfigSource sourceConfig, @NotNull BaseAd adListener, @NotNull Function1<? super AdUnit, Unit> resultAction) {
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(space, "space");
		Intrinsics.checkNotNullParameter(sourceConfig, "sourceConfig");
		Intrinsics.checkNotNullParameter(adListener, "adListener");
		Intrinsics.checkNotNullParameter(resultAction, "resultAction");

		AdConfigCache.INSTANCE.putAdConfig(space, sourceConfig);
	}

	@CallSuper
	public void loadAppOpen(@NotNull Context context, @NotNull String space, @NotNull AdConfigSource sourceConfig, @NotNull BaseAd adListener, @NotNull Function1<? super AdUnit, Unit> resultAction) {
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(space, "space");
		Intrinsics.checkNotNullParameter(sourceConfig, "sourceConfig");
		Intrinsics.checkNotNullParameter(adListener, "adListener");
		Intrinsics.checkNotNullParameter(resultAction, "resultAction");

		AdConfigCache.INSTANCE.putAdConfig(space, sourceConfig);
	}

	/**
	 * Final, so every loader clears the cache entry the same way. The entry is removed before
	 * resultAction runs, so the callback already sees no cached config for the space.
	 */
	public final void deliverResult(@NotNull String space, @Nullable AdUnit adUnit, @NotNull Function1<? super AdUnit, Unit> resultAction) {
		Intrinsics.checkNotNullParameter(space, "space");
		Intrinsics.checkNotNullParameter(resultAction, "resultAction");

		AdConfigCache.INSTANCE.removeAdConfig(space);

		resultAction.invoke(adUnit);
	}
}
