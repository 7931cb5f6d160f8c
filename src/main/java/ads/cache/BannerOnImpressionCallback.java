package ads.cache;

import com.zennolix.security.ads2.BaseAd;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Takes no arguments and forwards to adListener.onAdImpression. loadBanner registers it as the
 * impression action.
 */
public final class BannerOnImpressionCallback extends Lambda implements Function0 {
    public final BaseAd adListener;

    public final void invokeListener() {
        adListener.onAdImpression();
    }

    @Override
    public Object invoke() {
        invokeListener();
        return Unit.INSTANCE;
    }


    public BannerOnImpressionCallback(BaseAd adListener) {
        super(0);
        this.adListener = adListener;
    }
}
