package ads.base;

import android.app.Activity;

import app.ads.config.AdConfigSource;

import f.c0.d.i_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class ActivityAd extends AdUnit {

    public ActivityAd(@NotNull String position, @NotNull AdConfigSource config) {
        super(position, config);
        i_2.d(position, "position");
        i_2.d(config, "config");
    }

    /**
     * Callers check this before calling show.
     */
    public abstract boolean isLoaded();

    /**
     * activity is nullable, so implementations must handle a null argument.
     */
    public abstract boolean show(@Nullable Activity activity);

}
