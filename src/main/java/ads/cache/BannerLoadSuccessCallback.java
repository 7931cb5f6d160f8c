/*
 * Serves as the load listener for the banner wrapper in AdmobLoader.loadBanner. When the load
 * succeeds it attaches the captured AdView to the wrapper, sets the expiry from the config, and
 * delivers the wrapper for its space.
 */
package ads.cache;

import com.google.android.gms.ads.AdView;

import com.zennolix.security.ads.impl.AdMobBannerAd;
import ads.base.AdUnit;
import app.ads.config.AdConfigSource;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.Nullable;

public final class BannerLoadSuccessCallback extends Lambda implements Function2 {

    public final AdMobBannerAd bannerAd;
    public final AdView view;
    public final AdConfigSource sourceConfig;
    public final String space;
    public final Function1<AdUnit, Unit> resultAction;

    /**
     * Both arguments are ignored; the captured bannerAd is always the wrapper that gets delivered.
     */
    public final void handleSuccess(@Nullable AdUnit adUnit, boolean ok) {
        // The view is attached here, after the load has succeeded, so the wrapper only holds a
        // view whose ad has loaded.
        bannerAd.setAdView(view);
        bannerAd.updateTimeout(sourceConfig.getExpiredTms());
        AdmobLoader.INSTANCE.deliverResult(space, bannerAd, resultAction);
    }

    @Override
    public Object invoke(Object first, Object second) {
        // The second argument is unboxed from Boolean, so a null value throws NullPointerException
        // before handleSuccess runs.
        handleSuccess((AdUnit)first, (Boolean)second);
        return Unit.INSTANCE;
    }

    public BannerLoadSuccessCallback(AdMobBannerAd bannerAd, AdView view, AdConfigSource sourceConfig, String space, Function1<? super AdUnit, Unit> resultAction) {
        super(2);
        this.bannerAd = bannerAd;
        this.view = view;
        this.sourceConfig = sourceConfig;
        this.space = space;
        this.resultAction = (Function1<AdUnit, Unit>) resultAction;
    }
}
