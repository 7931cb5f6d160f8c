/*
 * Keeps at most one AdConfigSource per space string in a static HashMap that every caller shares
 * through INSTANCE or the public field. Putting a config for a space that already has one replaces
 * the earlier entry.
 */
package ads.cache;

import app.ads.config.AdConfigSource;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 广告配置缓存
 */
public final class AdConfigCache {

    public static final AdConfigCache INSTANCE = new AdConfigCache();

    /**
     * Keyed by space; the map is static, so every AdConfigCache reference reads and writes the
     * same entries.
     */
    public static final HashMap<String, AdConfigSource> adConfigs = new HashMap<>();

    @Nullable
    public final AdConfigSource getAdConfig(@NotNull String space) {
        Intrinsics.checkNotNullParameter(space, "space");
        // Returns null when no config was put for this space, or when it has since been removed.
        return adConfigs.get(space);
    }

    /**
     * Removing a space with no entry leaves the map unchanged.
     */
    public synchronized final void removeAdConfig(@NotNull String space) {
        Intrinsics.checkNotNullParameter(space, "space");
        adConfigs.remove(space);
    }

    /**
     * Both arguments are checked before the map changes, so a null space or config throws and
     * leaves the cache as it was.
     */
    public synchronized final void putAdConfig(@NotNull String space, @NotNull AdConfigSource adConfig) {
        Intrinsics.checkNotNullParameter(space, "space");
        Intrinsics.checkNotNullParameter(adConfig, "adConfig");
        adConfigs.put(space, adConfig);
    }

}
