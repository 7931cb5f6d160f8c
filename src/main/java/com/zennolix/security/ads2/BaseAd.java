package com.zennolix.security.ads2;

import ads.base.AdUnit;

import org.jetbrains.annotations.NotNull;

public class BaseAd {
    public boolean enabled;

    public final boolean getEnabled() {
        return this.enabled;
    }

    public final void setEnabled(boolean $set$enabled) {
        this.enabled = $set$enabled;
    }

    /**
     * A set bit 2 in $mask0 means code was omitted, so it becomes -1. A non-null $handler always
     * throws.
     */
    public static void onAdError$default(BaseAd $tmp0,
                                         String message,
                                         int code,
                                         int $mask0,
                                         Object $handler) {
        if ($handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onAdError");
        }

        if (($mask0 & 2) != 0) {
            code = -1;
        }

        $tmp0.onAdError(message, code);
    }

    /**
     * The base body raises NullPointerException (throw null), so callers depend on an override.
     */
    public void onLoad(@NotNull AdUnit unit, boolean loaded) {
        throw null;
    }

    public void onAdError(@NotNull String message, int code) {
        throw null;
    }

    public void onShow() {
    }

    public void onDismiss() {
    }

    public void onHide() {
    }
}
