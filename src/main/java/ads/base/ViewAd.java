package ads.base;

import android.view.View;

import app.ads.config.AdConfigNative;
import app.ads.config.AdConfigSource;

import f.c0.d.i_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class ViewAd<T extends View> extends AdUnit {

    public ViewAd(@NotNull String position, @NotNull AdConfigSource config) {
        super(position, config);
        i_2.d(position, "position");
        i_2.d(config, "config");
    }

    public abstract boolean isLoaded();

    /**
     * Does nothing here. Subclasses that hold views or other resources override it to free them.
     */
    public void release() {
    }

    public abstract boolean isShowing();

    /**
     * Nullable, so callers must handle an ad that has none.
     */
    @Nullable
    public abstract AdConfigNative getAdView();
}
