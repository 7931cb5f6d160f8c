package ads.cache;

import com.zennolix.security.ads2.BaseAd;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Takes no arguments, forwards to adListener.onShow and returns Unit. loadBanner uses it as the
 * click action.
 */
public final class BannerOnLoadedCallback extends Lambda implements Function0 {
    public final BaseAd adListener;

    public final void invokeListener() {
        adListener.onShow();
    }

    @Override
    public Object invoke() {
        invokeListener();
        return Unit.INSTANCE;
    }


    public BannerOnLoadedCallback(BaseAd adListener) {
        super(0);
        this.adListener = adListener;
    }
}
