/*
 * Abstract AdUnit for ads displayed over an Activity; subclasses say whether the ad is loaded and
 * implement show, which accepts a null Activity and returns a boolean.
 */
package ads.base;

import android.app.Activity;

import app.ads.config.AdConfigSource;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class ActivityAd extends AdUnit {

    public ActivityAd(@NotNull String position, @NotNull AdConfigSource config) {
        super(position, config);
        Intrinsics.checkNotNullParameter(position, "position");
        Intrinsics.checkNotNullParameter(config, "config");
    }

    public abstract boolean isLoaded();

    public abstract boolean show(@Nullable Activity activity);

}
