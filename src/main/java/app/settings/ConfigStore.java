/*
 * Persists app settings in a multi-process MMKV store and caches the server list as a text file in
 * the app's files directory. writeServerList saves the JSON and then stamps cachedServersTimeKey
 * through markServerListFresh. readServerList returns the file only while isServerListFresh finds
 * that stamp within the last 15 minutes. The other getters and setters each read or write one key,
 * and the getters fall back to an empty string, 0, false or true. Callers share one instance from
 * Companion.getInstance.
 */
package app.settings;

import com.zennolix.security.App;
import com.tencent.mmkv.MMKV;

import java.io.File;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ConfigStore {
    @NotNull
    public static final Companion Companion = new Companion();
    @NotNull
    public static final Lazy<ConfigStore> instanceLazy =
            LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, ConfigHolder.INSTANCE);

    @NotNull
    public final String cachedServersTimeKey = "cached_servers_time";
    @NotNull
    public final String ipCountryCodeKey = "ip_country_code";
    @NotNull
    public final String firstUseTimeKey = "first_use_tms";
    @NotNull
    public final String firstOpenAppKey = "first_open_app";
    @NotNull
    public final String recordPasswordKey = "recordPassword";
    @NotNull
    public final String lastUsedTimeKey = "last_used_timems";
    @NotNull
    public final String adsConfigAdminKey = "ads_config_admin";
    @NotNull
    public final String lockPermittedKey = "lock_permitted";
    @NotNull
    public final String popupPermitKey = "popup_permit";
    @NotNull
    public final String connectingDialogKey = "connecting_dialog";
    @NotNull
    public final String lockedAppKey = "locked_app";
    @NotNull
    public final String connectDiaPermitKey = "connect_dia_permit";

    /**
     * Evaluated once, when the ConfigStore is constructed; both server-list methods build their
     * File from this path.
     */
    public final String filesDirPath = App.Companion.getIns().getFilesDir().getAbsolutePath();
    @NotNull
    public final String serverListFileName = "server-list";

    public ConfigStore() {
    }

    public final void writeServerList(@Nullable String json) {
        // A null argument writes nothing and leaves the freshness stamp as it was.
        if (json == null) {
            return;
        }
        File file = new File(filesDirPath, serverListFileName);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            // writeText replaces any earlier file content rather than appending to it.
            FilesKt.writeText(file, json, Charsets.UTF_8);
            // The stamp is set only after the write returns, so an exception skips it and the
            // 15-minute window does not restart.
            markServerListFresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void markServerListFresh() {
        getConfigStore().encode(cachedServersTimeKey, System.currentTimeMillis());
    }

    @Nullable
    public final String getAdsConfig() {
        return getConfigStore().decodeString(adsConfigAdminKey, "");
    }

    @Nullable
    public final String readServerList() {
        // A stale or never-set stamp returns null without touching the file.
        if (!isServerListFresh()) {
            return null;
        }

        File file = new File(filesDirPath, serverListFileName);
        String serverList = null;
        try {
            // If the stamp is fresh but the file is gone, it is recreated empty and the read
            // returns an empty string, not null.
            if (!file.exists()) {
                file.createNewFile();
            }
            serverList = FilesKt.readText(file, Charsets.UTF_8);
        } catch (Exception e) {
            // a failed read counts as no cached list
        }
        return serverList;
    }

    @NotNull
    public final String getCountryCode() {
        String countryCode = getConfigStore().decodeString(ipCountryCodeKey, "");
        return countryCode != null ? countryCode : "";
    }

    public final long getLastUsedTime() {
        // Yields 0 when saveLastUsedTime has never run.
        return getConfigStore().getLong(lastUsedTimeKey, 0L);
    }

    public final MMKV getConfigStore() {
        // Every accessor opens the store by this id in multi-process mode, so other processes of
        // the app read and write the same values.
        return MMKV.mmkvWithID("configs_running", MMKV.MULTI_PROCESS_MODE);
    }

    public final boolean isPopupPermit() {
        // Reads true until setPopupPermit stores a value.
        return getConfigStore().decodeBool(popupPermitKey, true);
    }

    @NotNull
    public final String getRecordPassword() {
        String recordPassword = getConfigStore().decodeString(recordPasswordKey, "");
        return recordPassword != null ? recordPassword : "";
    }

    // Returns the stored flag, then marks it as permitted.
    public final boolean isLockPermitted() {
        // On a fresh store the first call therefore returns false, and every later call returns
        // true.
        boolean isPermitted = getConfigStore().decodeBool(lockPermittedKey, false);
        getConfigStore().encode(lockPermittedKey, true);
        return isPermitted;
    }

    // The cached server list stays fresh for 15 minutes.
    public final boolean isServerListFresh() {
        // decodeLong gives 0 for a missing key, so a list that was never stamped is never fresh.
        // Example: stamped at 1,000,000 ms, the list stays fresh while the clock is below
        // 1,900,000 ms, since 15 * 60 * 1000 = 900,000.
        return getConfigStore().decodeLong(cachedServersTimeKey) + 15 * 60 * 1000 >
                System.currentTimeMillis();
    }

    public final void setAdsConfig(@NotNull String config) {
        getConfigStore().encode(adsConfigAdminKey, config);
    }

    public final void setConnectDiaPermit(boolean permit) {
        getConfigStore().encode(connectDiaPermitKey, permit);
    }

    public final void setCountryCode(@NotNull String country) {
        getConfigStore().encode(ipCountryCodeKey, country);
    }

    public final void saveLastUsedTime() {
        // Stores the current wall-clock time in milliseconds, which getLastUsedTime reads back.
        getConfigStore().encode(lastUsedTimeKey, System.currentTimeMillis());
    }

    public final void markLockedApp() {
        getConfigStore().encode(lockedAppKey, true);
    }

    public final void setPopupPermit(boolean permit) {
        getConfigStore().encode(popupPermitKey, permit);
    }

    public final void setRecordPassword(@NotNull String pwd) {
        getConfigStore().encode(recordPasswordKey, pwd);
    }

    public static final class Companion {

        @NotNull
        public final ConfigStore getInstance() {
            return instanceLazy.getValue();
        }
    }
}
