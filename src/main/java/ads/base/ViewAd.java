/*
 * Abstract AdUnit for ads rendered as Android views. Subclasses report whether the ad is loaded or
 * showing and expose its AdConfigNative; release is a no-op hook they can override.
 */
package ads.base;

import android.view.View;

import app.ads.config.AdConfigNative;
import app.ads.config.AdConfigSource;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class ViewAd<T extends View> extends AdUnit {

    public ViewAd(@NotNull String position, @NotNull AdConfigSource config) {
        super(position, config);
        Intrinsics.checkNotNullParameter(position, "position");
        Intrinsics.checkNotNullParameter(config, "config");
    }

    public abstract boolean isLoaded();

    public void release() {
    }

    public abstract boolean isShowing();

    @Nullable
    public abstract AdConfigNative getAdView();
}
