package com.zennolix.security.ads.impl;

import android.annotation.SuppressLint;

import ads.base.ViewAd;
import app.ads.config.AdConfigNative;
import app.ads.config.AdConfigSource;
import com.google.android.gms.ads.nativead.NativeAdView;

import d.d.b.c.a.c_2;
import d.d.b.c.a.j_2;
import d.d.b.c.a.q;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Native AdMob ad bound to an AdConfigNative container. It reports loaded and not showing
 * regardless of state.
 */
@SuppressLint(value = {"LogNotTimber"})
public final class AdMobNativeAd extends ViewAd<NativeAdView> {

    @Nullable
    public d.d.b.c.a.b0.a nativeAd;

    @Nullable
    public AdConfigNative adContainer;

    @NotNull
    public final c_2 getAdListener() {
        return this.adListener;
    }

    // Always true, even before bindNativeAd or after release.
    @Override
    public boolean isLoaded() {
        return true;
    }

    @Override
    public boolean isShowing() {
        return false;
    }

    @Override
    public void release() {
        // The SDK ad is released through a(), but nativeAd and adContainer keep their references.
        d.d.b.c.a.b0.a nativeAd = this.nativeAd;
        if (nativeAd != null) {
            nativeAd.a();
        }

    }

    @Override
    @Nullable
    public AdConfigNative getAdView() {
        return this.adContainer;
    }

    @Override
    @NotNull
    public String getSourceName() {
        String respName = null;
        if (nativeAd != null) {
            // Same fallback as the other sources: a missing ad, response info or name uses the
            // base source name.
            q rr = nativeAd.b();
            if (rr != null) {
                respName = rr.a();
            } else {
                respName = null;
            }
        }

        if (respName == null) {
            return super.getSourceName();
        }

        return respName;
    }

    @NotNull
    public final c_2 adListener = new c_2() {

        @Override
        public void E() {
            Function0 callback = AdMobNativeAd.this.getOnClicked();
            if (callback != null) {
                callback.invoke();
            }
        }

        @Override
        public void j() {
            Function0 callback = AdMobNativeAd.this.getOnClosed();
            if (callback != null) {
                callback.invoke();
            }
        }

        @Override
        public void k(@Nullable j_2 p0) {
            Function1 callback = AdMobNativeAd.this.getOnFailed();
            if (callback != null) {
                // A null error or null message becomes "", so onFailed never receives null.
                String msg = "";
                if (p0 != null) {
                    String sg = p0.c();
                    if (sg != null) {
                        msg = sg;
                    }
                }

                callback.invoke(msg);
            }

        }

        @Override
        public void m() {
            Function0 callback = AdMobNativeAd.this.getOnShown();
            if (callback != null) {
                callback.invoke();
            }
        }

        // Unlike the banner listener, s() does nothing here; clicks reach onClicked through E().
        @Override
        public void s() {
        }

    };

    // Both values may be null. A null container makes getAdView return null.
    public final void bindNativeAd(@Nullable d.d.b.c.a.b0.a nativeAd, @Nullable AdConfigNative container) {
        this.nativeAd = nativeAd;
        this.adContainer = container;
    }

    public AdMobNativeAd(@NotNull String position, @NotNull AdConfigSource config) {
        super(position, config);
    }

}
