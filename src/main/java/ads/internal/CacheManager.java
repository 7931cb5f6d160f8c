package ads.internal;

import android.content.Context;

/**
 * Keeps the context and settings it was built with.
 */
public final class CacheManager {

    public final Context context;
    public final ConfigHolder configHolder;

    public CacheManager(Context context, ConfigHolder configHolder) {

        this.context = context;
        this.configHolder = configHolder;
    }
}
