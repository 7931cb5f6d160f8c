package ads.cache;

import com.zennolix.security.ads2.BaseAd;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Takes no arguments and forwards to adListener.onAdClosed. loadInterstitial registers it as the close
 * action.
 */
public final class InterstitialOnClosedCallback extends Lambda implements Function0 {
    public final BaseAd adListener;

    public final void invokeListener() {
        adListener.onAdClosed();
    }

    @Override
    public Object invoke() {
        invokeListener();
        return Unit.INSTANCE;
    }


    public InterstitialOnClosedCallback(BaseAd adListener) {
        super(0);
        this.adListener = adListener;
    }
}
