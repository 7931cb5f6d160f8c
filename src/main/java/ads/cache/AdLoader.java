package ads.cache;

import android.content.Context;

import androidx.annotation.CallSuper;

import com.zennolix.security.ads2.BaseAd;
import ads.base.AdUnit;
import app.ads.config.AdConfigSource;

import f.c0.c.l;
import f.c0.d.i_2;
import f.u;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The base methods only register the config. Subclasses do the loading and must end every load,
 * success or failure, with deliverResult.
 */
public class AdLoader {

	/**
	 * Overrides must call this so the config for space stays registered while the load is pending.
	 */
	@CallSuper
	public void loadBanner(@NotNull Context context, @NotNull String space, @NotNull AdConfigSource sourceConfig, @NotNull BaseAd adListener, @NotNull l<? super AdUnit, u> resultAction) {
		i_2.d(context, "context");
		i_2.d(space, "space");
		i_2.d(sourceConfig, "sourceConfig");
		i_2.d(adListener, "adListener");
		i_2.d(resultAction, "resultAction");

		AdConfigCache.INSTANCE.putAdConfig(space, sourceConfig);
	}

	@CallSuper
	public void loadInterstitial(@NotNull Context context, @NotNull String space, @NotNull AdConfigSource sourceConfig, @NotNull BaseAd adListener, @NotNull l<? super AdUnit, u> resultAction) {
		i_2.d(context, "context");
		i_2.d(space, "space");
		i_2.d(sourceConfig, "sourceConfig");
		i_2.d(adListener, "adListener");
		i_2.d(resultAction, "resultAction");

		AdConfigCache.INSTANCE.putAdConfig(space, sourceConfig);
	}

	@CallSuper
	public void loadNative(@NotNull Context context, @NotNull String space, @NotNull AdConfigSource sourceConfig, @NotNull BaseAd adListener, @NotNull l<? super AdUnit, u> resultAction) {
		i_2.d(context, "context");
		i_2.d(space, "space");
		i_2.d(sourceConfig, "sourceConfig");
		i_2.d(adListener, "adListener");
		i_2.d(resultAction, "resultAction");

		AdConfigCache.INSTANCE.putAdConfig(space, sourceConfig);
	}

	@CallSuper
	public void loadRewarded(@NotNull Context context, @NotNull String space, @NotNull AdConfigSource sourceConfig, @NotNull BaseAd adListener, @NotNull l<? super AdUnit, u> resultAction) {
		i_2.d(context, "context");
		i_2.d(space, "space");
		i_2.d(sourceConfig, "sourceConfig");
		i_2.d(adListener, "adListener");
		i_2.d(resultAction, "resultAction");

		AdConfigCache.INSTANCE.putAdConfig(space, sourceConfig);
	}

	/**
	 * A null adUnit means the load failed.
	 */
	public final void deliverResult(@NotNull String space, @Nullable AdUnit adUnit, @NotNull l<? super AdUnit, u> resultAction) {
		i_2.d(space, "space");
		i_2.d(resultAction, "resultAction");

		// The entry is removed before resultAction runs. A new load for the same space started
		// from the callback therefore keeps its entry.
		AdConfigCache.INSTANCE.removeAdConfig(space);

		resultAction.l(adUnit);
	}
}
