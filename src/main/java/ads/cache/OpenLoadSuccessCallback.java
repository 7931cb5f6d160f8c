/*
 * Serves as the load listener for the app-open wrapper in AdmobLoader.loadAppOpen. On success it
 * sets the wrapper's expiry from the config and delivers that wrapper for its space.
 */
package ads.cache;

import com.zennolix.security.ads.impl.AdMobAppOpenAd;
import ads.base.AdUnit;
import app.ads.config.AdConfigSource;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.Nullable;

public final class OpenLoadSuccessCallback extends Lambda implements Function2 {

    public final AdMobAppOpenAd appOpenAd;
    public final AdConfigSource sourceConfig;
    public final String space;
    public final Function1<AdUnit, Unit> resultAction;

    /**
     * Both arguments are ignored; the delivered value is always the captured appOpenAd.
     */
    public final void handleSuccess(@Nullable AdUnit adUnit, boolean ok) {
        // The timeout is set before delivery, so resultAction receives the wrapper with its expiry
        // already in place.
        appOpenAd.updateTimeout(sourceConfig.getExpiredTms());
        AdmobLoader.INSTANCE.deliverResult(space, appOpenAd, resultAction);
    }

    @Override
    public Object invoke(Object first, Object second) {
        // The second argument is unboxed from Boolean, so a null value throws
        // NullPointerException.
        handleSuccess((AdUnit)first, (Boolean)second);
        return Unit.INSTANCE;
    }

    public OpenLoadSuccessCallback(AdMobAppOpenAd appOpenAd, AdConfigSource sourceConfig, String space, Function1<? super AdUnit, Unit> resultAction) {
        super(2);
        this.appOpenAd = appOpenAd;
        this.sourceConfig = sourceConfig;
        this.space = space;
        this.resultAction = (Function1<AdUnit, Unit>) resultAction;
    }
}
