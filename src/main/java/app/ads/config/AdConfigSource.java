/*
 * Immutable value object for one ad source inside a placement, built by AdConfigLoader from an
 * element of the ad_sources array and ordered in its list by PriorityComparator. The constructor
 * rejects null strings through Kotlin null checks, while nativeConfig may be null. equals,
 * hashCode and toString cover all eight fields, with nativeConfig compared through its own equals.
 */
package app.ads.config;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdConfigSource {
    @NotNull
    public final String id;

    @NotNull
    public final String source;

    @NotNull
    public final String adType;

    /**
     * From ad_priority, 0 when missing; higher values sort earlier in the placement's source list.
     */
    public final int priority;

    /**
     * From is_enable, false when missing; the loader keeps disabled sources in the list rather
     * than filtering them out.
     */
    public final boolean enable;

    /**
     * Milliseconds: cache_time seconds times 1000, so 0 when missing.
     */
    public final long expiredTms;

    /**
     * Milliseconds: adreq_timeout seconds times 1000, 10000 when the key is missing.
     */
    public final long timeoutTms;

    @Nullable
    public final AdConfigNative nativeConfig;

    public AdConfigSource(@NotNull String id, @NotNull String source, @NotNull String adType, int priority, boolean enable, long expiredTms, long timeoutTms, @Nullable AdConfigNative nativeConfig) {
        // Kotlin null checks throw on a null id, source or adType before any field is set.
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(adType, "adType");

        this.id = id;
        this.source = source;
        this.adType = adType;
        this.priority = priority;
        this.enable = enable;
        this.expiredTms = expiredTms;
        this.timeoutTms = timeoutTms;
        this.nativeConfig = nativeConfig;
    }

    @NotNull
    public final String getAdType() {
        return this.adType;
    }

    public final boolean getEnable() {
        return this.enable;
    }

    public final long getExpiredTms() {
        return this.expiredTms;
    }

    @NotNull
    public final String getId() {
        return this.id;
    }

    @Nullable
    public final AdConfigNative getNativeConfig() {
        return this.nativeConfig;
    }

    public final int getPriority() {
        return this.priority;
    }

    @NotNull
    public final String getSource() {
        return this.source;
    }

    public final long getTimeoutTms() {
        return this.timeoutTms;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof AdConfigSource) {
                AdConfigSource that = (AdConfigSource) other;
                // Intrinsics.areEqual is null-safe, so two sources whose nativeConfig are both
                // null match on that field.
                if (Intrinsics.areEqual(this.id, that.id) && Intrinsics.areEqual(this.source, that.source) && Intrinsics.areEqual(this.adType, that.adType) && this.priority == that.priority && this.enable == that.enable && this.expiredTms == that.expiredTms && this.timeoutTms == that.timeoutTms && Intrinsics.areEqual((Object) this.nativeConfig, (Object) that.nativeConfig)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        int result = (((this.id.hashCode() * 31 + this.source.hashCode()) * 31 + this.adType.hashCode()) * 31 + this.priority) * 31;
        int enableHash = this.enable ? 1 : 0;

        // A null nativeConfig contributes 0, keeping the hash consistent with the null-safe
        // equals.
        return (((result + enableHash) * 31 + Long.hashCode(this.expiredTms)) * 31 + Long.hashCode(this.timeoutTms)) * 31 + (this.nativeConfig == null ? 0 : this.nativeConfig.hashCode());
    }

    @Override
    @NotNull
    public String toString() {
        return "AdConfigSource(id=" + this.id + ", source=" + this.source + ", adType=" + this.adType + ", priority=" + this.priority + ", enable=" + this.enable + ", expiredTms=" + this.expiredTms + ", timeoutTms=" + this.timeoutTms + ", nativeConfig=" + this.nativeConfig + ")";
    }
}
