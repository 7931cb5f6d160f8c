/*
 * Keeps per-action integer counters in a multi-process MMKV store named "ads_config" and wipes
 * them when a new day begins. resetIfNewDay compares the day of the last recorded use with today,
 * and getCount and incrementCount read and bump one counter by name. A single instance is created
 * lazily on first access through Companion.getInstance. getStore reopens the store by ID on every
 * call instead of caching it.
 */
package com.zennolix.security.ads2;

import android.text.format.DateUtils;

import app.settings.ConfigStore;
import com.tencent.mmkv.MMKV;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;

public final class AdsManager {
    @NotNull
    public static final Companion companion = new Companion(null);

    /**
     * SYNCHRONIZED mode runs AdsManagerInitializer at most once, even when several threads ask for
     * the instance at the same moment.
     */
    @NotNull
    public static final Lazy<AdsManager> instance =
            LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, AdsManagerInitializer.instance);

    /**
     * Returns whether the last use was today; otherwise clears all stored counters
     * and records the current use.
     */
    public final boolean resetIfNewDay() {
        // Dividing epoch milliseconds by DAY_IN_MILLIS (86,400,000) counts whole UTC days, so the
        // day changes at midnight UTC, not local midnight. Example: a last use at 90,000,000 ms is
        // day 1; now at 170,000,000 ms is also day 1, so nothing is cleared; now at 180,000,000 ms
        // is day 2, so the store is cleared.
        long lastDay = ConfigStore.Companion.getInstance().getLastUsedTime() / DateUtils.DAY_IN_MILLIS;
        long today = System.currentTimeMillis() / DateUtils.DAY_IN_MILLIS;
        boolean same = lastDay == today;
        if (!same) {
            MMKV store = getStore();
            if (store != null) {
                // Clearing runs before saveLastUsedTime, so no counter from the previous day survives.
                // The stored time changes only on a new day.
                store.clearAll();
            }
            ConfigStore.Companion.getInstance().saveLastUsedTime();
        }
        return same;
    }

    public final MMKV getStore() {
        return MMKV.mmkvWithID("ads_config", MMKV.MULTI_PROCESS_MODE);
    }

    /**
     * A missing key and an unavailable store both read as 0.
     */
    public final int getCount(@NotNull String actionName) {
        MMKV store = getStore();
        return (store != null) ? store.getInt(actionName, 0) : 0;
    }

    /**
     * Example: a name never stored reads 0, is written back as 1, and 1 is returned; the next call
     * returns 2. Without a store the result is 1 every time and nothing is saved.
     */
    public final int incrementCount(@NotNull String actionName) {
        MMKV store = getStore();
        int count = ((store != null) ? store.getInt(actionName, 0) : 0) + 1;

        MMKV writeStore = getStore();
        if (writeStore != null) {
            writeStore.encode(actionName, count);
        }
        return count;
    }

    @NotNull
    public static final Lazy<AdsManager> lazyInstance() {
        return instance;
    }

    /**
     * The function the lazy holder calls to build the single AdsManager.
     */
    public static final class AdsManagerInitializer extends Lambda<AdsManager>
            implements Function0<AdsManager> {
        public static final AdsManagerInitializer instance = new AdsManagerInitializer();

        @NotNull
        @Override
        public final AdsManager invoke() {
            return new AdsManager();
        }

        public AdsManagerInitializer() {
            super(0);
        }
    }

    public static final class Companion {
        public static final KProperty<?>[] properties = {
                Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AdsManager.Companion.class), "instance",
                        "getInstance()Lcom/zennolix/security/ads2/AdsManager;"))};

        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @NotNull
        public final AdsManager getInstance() {
            // The first call creates the manager; later calls return the same object.
            return AdsManager.lazyInstance().getValue();
        }
    }
}
