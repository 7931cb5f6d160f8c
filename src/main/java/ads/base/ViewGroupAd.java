package ads.base;

import android.view.ViewGroup;

import app.ads.config.AdConfigSource;

import f.c0.d.i_2;

import org.jetbrains.annotations.NotNull;

public abstract class ViewGroupAd extends AdUnit {

    public ViewGroupAd(@NotNull String position, @NotNull AdConfigSource config) {
        super(position, config);
        i_2.d(position, "position");
        i_2.d(config, "config");
    }

    /**
     * Renders the loaded ad inside the container supplied by the caller.
     */
    public abstract void showIn(@NotNull ViewGroup group);

}
