// Stand-in for the Facebook SDK's AccessToken (the Facebook login SDK is not served here): holds the token string and turns it to and from JSON and the legacy cache bundle.
package com.facebook;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public final class AccessToken {
    private static final String KEY_VERSION = "version";
    private static final String KEY_TOKEN = "token";
    private static final int CURRENT_JSON_FORMAT = 1;
    // the key the legacy token cache keeps the token string under
    private static final String LEGACY_TOKEN_KEY = "com.facebook.TokenCachingStrategy.Token";

    private final String token;

    private AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    /** Throws JSONException when the object has no token or is of a newer format. */
    public static AccessToken createFromJSONObject(JSONObject jsonObject) throws JSONException {
        int version = jsonObject.getInt(KEY_VERSION);
        if (version > CURRENT_JSON_FORMAT) {
            throw new JSONException("Unknown AccessToken serialization format.");
        }
        String token = jsonObject.getString(KEY_TOKEN);
        if (token.isEmpty()) {
            throw new JSONException("Empty token");
        }
        return new AccessToken(token);
    }

    /** Returns null when the bundle holds no token. */
    public static AccessToken createFromLegacyCache(Bundle bundle) {
        String token = bundle.getString(LEGACY_TOKEN_KEY);
        if (token == null || token.isEmpty()) {
            return null;
        }
        return new AccessToken(token);
    }

    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(KEY_VERSION, CURRENT_JSON_FORMAT);
        jsonObject.put(KEY_TOKEN, token);
        return jsonObject;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AccessToken && token.equals(((AccessToken) other).token);
    }

    @Override
    public int hashCode() {
        return token.hashCode();
    }
}
