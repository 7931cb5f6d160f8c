package ads.cache;

import com.zennolix.security.ads2.BaseAd;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Takes no arguments and forwards to adListener.onAdClicked. loadNative registers it as the click
 * action.
 */
public final class NativeOnClickedCallback extends Lambda implements Function0 {
    public final BaseAd adListener;

    public final void invokeListener() {
        adListener.onAdClicked();
    }

    @Override
    public Object invoke() {
        invokeListener();
        return Unit.INSTANCE;
    }


    public NativeOnClickedCallback(BaseAd adListener) {
        super(0);
        this.adListener = adListener;
    }
}
