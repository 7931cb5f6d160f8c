/*
 * Persists an AccessToken as JSON in a SharedPreferences entry and moves tokens over from an older
 * Bundle-based store. getCurrentToken reads the JSON entry first. When there is none and the SDK
 * is initialized, it loads the legacy Bundle, rewrites it as JSON through saveToken and clears the
 * legacy store. StoreFactory creates the legacy TokenBundleStore lazily, and only once.
 */
package app.session;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.internal.Validate;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenCache {
    public final SharedPreferences prefs;
    public final StoreFactory storeFactory;

    /**
     * Volatile so that the double-checked creation in getTokenStore publishes a fully built store
     * to other threads.
     */
    public volatile TokenBundleStore tokenStore;

    public TokenCache() {
        this(SdkContext.getApplicationContext().getSharedPreferences("com.facebook.AccessTokenManager.SharedPreferences", 0), new StoreFactory());
    }

    public TokenCache(SharedPreferences sharedPreferences, StoreFactory storeFactory) {
        this.prefs = sharedPreferences;
        this.storeFactory = storeFactory;
    }

    public final AccessToken loadCachedToken() {
        String json = this.prefs.getString("com.facebook.AccessTokenManager.CachedAccessToken", null);
        if (json != null) {
            try {
                return AccessToken.createFromJSONObject(new JSONObject(json));
            } catch (JSONException unused) {
            }
        }
        // A missing entry and unparsable JSON both yield null.
        return null;
    }

    public final AccessToken loadTokenFromBundle() {
        Bundle bundle = getTokenStore().load();
        if (bundle != null && TokenBundleStore.hasTokenInfo(bundle)) {
            return AccessToken.createFromLegacyCache(bundle);
        }
        return null;
    }

    /**
     * Checks, locks, then checks again, so concurrent first callers create the store only once.
     */
    public final TokenBundleStore getTokenStore() {
        if (this.tokenStore == null) {
            synchronized (this) {
                if (this.tokenStore == null) {
                    this.tokenStore = this.storeFactory.create();
                }
            }
        }
        return this.tokenStore;
    }

    public final boolean hasCachedToken() {
        return this.prefs.contains("com.facebook.AccessTokenManager.CachedAccessToken");
    }

    public final boolean isSdkReady() {
        return SdkContext.isInitialized();
    }

    public void clear() {
        this.prefs.edit().remove("com.facebook.AccessTokenManager.CachedAccessToken").apply();
        // The legacy store is only touched once the SDK is initialized, since StoreFactory asks
        // SdkContext for the application context.
        if (isSdkReady()) {
            getTokenStore().clear();
        }
    }

    public AccessToken getCurrentToken() {
        AccessToken accessToken = null;
        // If the entry exists but fails to parse, null is returned without trying the legacy
        // store.
        if (hasCachedToken()) {
            return loadCachedToken();
        }
        if (!isSdkReady()) {
            return null;
        }
        AccessToken loadTokenFromBundle = loadTokenFromBundle();
        if (loadTokenFromBundle != null) {
            saveToken(loadTokenFromBundle);
            // Clearing after saving means the next call takes the JSON path instead.
            getTokenStore().clear();
            accessToken = loadTokenFromBundle;
        }
        return accessToken;
    }

    public void saveToken(AccessToken accessToken) {
        Validate.notNull(accessToken, "accessToken");
        try {
            this.prefs.edit().putString("com.facebook.AccessTokenManager.CachedAccessToken", accessToken.toJSONObject().toString()).apply();
        } catch (JSONException unused) {
        }
    }

    public static class StoreFactory {
        public TokenBundleStore create() {
            return new TokenBundleStore(SdkContext.getApplicationContext());
        }
    }

}
