/*
 * Abstract AdUnit for ads that subclasses place into a caller-supplied ViewGroup through showIn;
 * construction only forwards the placement and config to AdUnit.
 */
package ads.base;

import android.view.ViewGroup;

import app.ads.config.AdConfigSource;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public abstract class ViewGroupAd extends AdUnit {

    public ViewGroupAd(@NotNull String position, @NotNull AdConfigSource config) {
        super(position, config);
        Intrinsics.checkNotNullParameter(position, "position");
        Intrinsics.checkNotNullParameter(config, "config");
    }

    public abstract void showIn(@NotNull ViewGroup group);

}
