package com.zennolix.security.ads.impl;

import android.app.Activity;

import ads.base.ActivityAd;
import app.ads.config.AdConfigSource;
import com.google.android.gms.ads.appopen.AppOpenAd;

import d.d.b.c.a.i_2;
import d.d.b.c.a.j_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AppOpenAd2 extends ActivityAd {

    public AppOpenAd2(@NotNull String position, @NotNull AdConfigSource config) {
        super(position, config);
    }

    @Nullable
    public AppOpenAd appOpenAd;

    @NotNull
    public final AppOpenAd.a getLoadCallback() {
        return this.loadCallback;
    }

    @Override
    public boolean isLoaded() {
        return this.appOpenAd != null;
    }

    @Override
    public boolean show(@Nullable Activity activity) {
        // Requires both a stored ad and an activity. Otherwise it returns false and never touches
        // the ad.
        AppOpenAd appOpenAd = this.appOpenAd;

        boolean haha;
        if (appOpenAd == null) {
            haha = false;
        } else if (activity == null) {
            haha = false;
        } else {
            if (appOpenAd != null) {
                // The show callback is attached just before c(activity), so this display's shown
                // and closed events reach the callbacks.
                appOpenAd.b(this.showCallback);
            }

            appOpenAd = this.appOpenAd;
            if (appOpenAd != null) {
                appOpenAd.c(activity);
            }

            // Nothing in this class clears appOpenAd, so isLoaded stays true after a show.
            haha = true;
        }

        return haha;
    }

    @NotNull
    public final AppOpenAd.a loadCallback = new AppOpenAd.a() {
        @Override
        public void a(@NotNull j_2 typename) {
            Function1 callback = AppOpenAd2.this.getOnFailed();
            if (callback != null) {
                // The load failure message is passed on as given.
                String message = typename.c();
                callback.invoke(message);
            }

        }

        @Override
        public void b(@NotNull AppOpenAd typename) {
            // The ad is stored before onLoaded fires, so isLoaded is already true inside that
            // callback.
            super.b(typename);
            AppOpenAd2.this.appOpenAd = typename;
            Function2 callback = AppOpenAd2.this.getOnLoaded();
            if (callback != null) {
                callback.invoke(null, Boolean.FALSE);
            }

        }
    };


    @NotNull
    public final i_2 showCallback = new i_2() {

        @Override
        public void d() {
            Function0 callback = AppOpenAd2.this.getOnShown();
            if (callback != null) {
                callback.invoke();
            }
        }

        @Override
        public void a() {
            Function0 callback = AppOpenAd2.this.getOnClosed();
            if (callback != null) {
                callback.invoke();
            }
        }

        @Override
        public void b(@Nullable d.d.b.c.a.a adError) {
            // A failed show reports through onClosed, the same as a dismissal.
            Function0 callback = AppOpenAd2.this.getOnClosed();
            if (callback != null) {
                callback.invoke();
            }
        }
    };

}
