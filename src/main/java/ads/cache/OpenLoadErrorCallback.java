package ads.cache;

import ads.base.AdUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

/**
 * Load callback for the app-open ad in loadAppOpen. It passes the error text on with a prefix,
 * then delivers null for the space.
 */
public final class OpenLoadErrorCallback extends Lambda implements Function1 {
    public final String space;
    public final Function1<AdUnit, Unit> resultAction;

    public final void handleError(@NotNull String error) {
        Intrinsics.checkNotNullParameter(error, "error");
        Intrinsics.stringPlus("AdmobLoader loadOpenAD error:", error);
        AdmobLoader.INSTANCE.deliverResult(space, (AdUnit)null, resultAction);
    }

    @Override
    public Object invoke(Object value) {
        // The single argument must be a String, or the cast throws.
        handleError((String)value);
        return Unit.INSTANCE;
    }

    public OpenLoadErrorCallback(String space, Function1<? super AdUnit, Unit> resultAction) {
        super(1);
        this.space = space;
        this.resultAction = (Function1<AdUnit, Unit>) resultAction;
    }
}
