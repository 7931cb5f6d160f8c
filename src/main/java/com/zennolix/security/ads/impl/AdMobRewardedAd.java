package com.zennolix.security.ads.impl;

import android.app.Activity;

import ads.base.ActivityAd;
import app.ads.config.AdConfigSource;

import d.d.b.c.a.i_2;
import d.d.b.c.a.q;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdMobRewardedAd extends ActivityAd {
    public AdMobRewardedAd(@NotNull String position, @NotNull AdConfigSource config) {
        super(position, config);
    }

    @Nullable
    public d.d.b.c.a.z.a rewardedAd;

    @Override
    @NotNull
    public String getSourceName() {
        // Uses the name from the ad's response info. Falls back to the base name when there is no
        // ad, no response info or no name.
        String respName = null;
        if (rewardedAd != null) {
            q rr = rewardedAd.a();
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

    @Override
    public boolean isLoaded() {
        // True whenever an ad object is set; this class clears it only through
        // setRewardedAd(null).
        return rewardedAd != null;
    }

    @Override
    public boolean show(@Nullable Activity activity) {
        boolean nothing = false;
        // Returns false only for a null activity. With an activity it returns true even when no ad
        // is set.
        if (activity == null) {
            nothing = false;
        } else {
            d.d.b.c.a.z.a rewardedAd = this.rewardedAd;
            if (rewardedAd != null) {
                rewardedAd.e(activity);
            }

            nothing = true;
        }

        return nothing;
    }

    @NotNull
    public i_2 adListener = new i_2() {

        @Override
        public void a() {
            Function0 callback = AdMobRewardedAd.this.getOnClosed();
            if (callback != null) {
                callback.invoke();
            }
        }

        @Override
        public void d() {
            Function0 callback = AdMobRewardedAd.this.getOnShown();
            if (callback != null) {
                callback.invoke();
            }
        }

        @Override
        public void b(@NotNull d.d.b.c.a.a p0) {
            // A failed show reports through onClosed, the same as a normal dismissal.
            Function0 callback = AdMobRewardedAd.this.getOnClosed();
            if (callback != null) {
                callback.invoke();
            }
        }
    };

    public final void setRewardedAd(@Nullable d.d.b.c.a.z.a rewardedAd) {
        this.rewardedAd = rewardedAd;
        if (rewardedAd != null) {
            // The listener is attached when the ad is stored, so show events reach the callbacks.
            rewardedAd.c(this.adListener);
        }

    }

}
