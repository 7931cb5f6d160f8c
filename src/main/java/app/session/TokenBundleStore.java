package app.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

/**
 * The older token cache: a bundle's token entries kept one per key in their own preferences file.
 * TokenCache only reads it to move a token over to the JSON entry, then clears it.
 */
public final class TokenBundleStore {
    public static final String PREFERENCES_NAME = "com.facebook.SharedPreferencesTokenCachingStrategy.DEFAULT_KEY";
    public static final String TOKEN_KEY = "com.facebook.TokenCachingStrategy.Token";

    public final SharedPreferences prefs;

    public TokenBundleStore(Context context) {
        this.prefs = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Every stored entry comes back under its own key and type; a string set becomes a string
     * list. An empty store gives an empty bundle.
     */
    public Bundle load() {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, ?> entry : this.prefs.getAll().entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value instanceof String) {
                bundle.putString(key, (String) value);
            } else if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                bundle.putLong(key, (Long) value);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof Float) {
                bundle.putFloat(key, (Float) value);
            } else if (value instanceof Set) {
                ArrayList<String> list = new ArrayList<>();
                for (Object item : (Set<?>) value) {
                    list.add((String) item);
                }
                bundle.putStringArrayList(key, list);
            }
        }
        return bundle;
    }

    public void clear() {
        this.prefs.edit().clear().apply();
    }

    /**
     * True when the bundle carries a non-empty token string under TOKEN_KEY.
     */
    public static boolean hasTokenInfo(Bundle bundle) {
        if (bundle == null) {
            return false;
        }
        String token = bundle.getString(TOKEN_KEY);
        return token != null && !token.isEmpty();
    }
}
