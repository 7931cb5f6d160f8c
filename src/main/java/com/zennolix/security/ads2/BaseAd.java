/*
 * Base for ad objects: an enabled flag with accessors, click, impression and close hooks that do
 * nothing unless overridden, and onAdError$default, which supplies -1 as the error code when the
 * caller leaves it out. onLoad and onAdError throw NullPointerException unless a subclass
 * overrides them.
 */
package com.zennolix.security.ads2;

import ads.base.AdUnit;

import org.jetbrains.annotations.NotNull;

public class BaseAd {
    public boolean enabled;

    public final boolean getEnabled() {
        return this.enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * A set bit 2 in mask means code was omitted, so it becomes -1. A non-null handler always
     * throws.
     */
    public static void onAdError$default(BaseAd ad,
                                         String message,
                                         int code,
                                         int mask,
                                         Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onAdError");
        }

        // Example: mask 2 with code 7 passes -1; mask 0 with code 7 passes 7.
        if ((mask & 2) != 0) {
            code = -1;
        }

        ad.onAdError(message, code);
    }

    public void onLoad(@NotNull AdUnit unit, boolean cached) {
        throw null;
    }

    public void onAdError(@NotNull String message, int code) {
        throw null;
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }

    public void onAdClosed() {
    }
}
