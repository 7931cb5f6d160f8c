/*
 * Keeps account-related values in an MMKV store and hands out one shared AccountStore through
 * Companion.getInstance, which builds it through AccountStoreHolder on first use. Each read opens
 * the store named by mmId again through getMmkv.
 */
package app.settings;

import com.tencent.mmkv.MMKV;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import org.jetbrains.annotations.NotNull;

public final class AccountStore {
    @NotNull
    public static final Companion Companion = new Companion();
    /**
     * SYNCHRONIZED mode means threads racing on the first getInstance call still create only one
     * AccountStore.
     */
    @NotNull
    public static final Lazy<AccountStore> instanceLazy =
            LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, AccountStoreHolder.INSTANCE);

    @NotNull
    public final String mmId = "_mm_account";
    @NotNull
    public final String deviceKey = "app_device";
    @NotNull
    public final String cachedServerKey = "cached_server";
    @NotNull
    public final String connectedTimestampKey = "connected_timestamp";

    public AccountStore() {
    }

    @NotNull
    public final String getCachedServer() {
        // A missing key yields the empty default, and the null check below keeps the result
        // non-null.
        String cachedServer = getMmkv().getString(cachedServerKey, "");
        return cachedServer != null ? cachedServer : "";
    }

    public final MMKV getMmkv() {
        return MMKV.mmkvWithID(mmId);
    }

    public static final class Companion {

        @NotNull
        public final AccountStore getInstance() {
            return instanceLazy.getValue();
        }
    }
}
