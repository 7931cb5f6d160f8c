// Stand-in for Firebase Remote Config (not served here): parses the in-app defaults XML and completes fetchAndActivate at once, as there is no backend to fetch from.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Map<String, String> defaults = new HashMap<>();
    private int fetchAndActivateCalls;

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces the defaults with the entries of a {@code <defaultsMap><entry><key/><value/></entry>}
     * XML resource of the running application. A malformed resource fails the returned task and
     * leaves the previous defaults in place.
     */
    public Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, String> parsed = new HashMap<>();
        try (XmlResourceParser parser = applicationContext().getResources().getXml(resourceId)) {
            String tag = null;
            String key = null;
            String value = null;
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                    if ("entry".equals(tag)) {
                        key = null;
                        value = null;
                    } else if ("value".equals(tag)) {
                        // <value/> stands for the empty string
                        value = "";
                    }
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) {
                        key = parser.getText().trim();
                    } else if ("value".equals(tag)) {
                        value = parser.getText();
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null && !key.isEmpty() && value != null) {
                        parsed.put(key, value);
                    }
                    tag = null;
                }
                event = parser.next();
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        synchronized (defaults) {
            defaults.clear();
            defaults.putAll(parsed);
        }
        return Tasks.forResult(null);
    }

    /**
     * There is no server, so nothing new is ever activated: the task succeeds with false.
     */
    public Task<Boolean> fetchAndActivate() {
        fetchAndActivateCalls++;
        return Tasks.forResult(Boolean.FALSE);
    }

    /** The default for the key, or "" as the real SDK gives for an unknown key. */
    public String getString(String key) {
        synchronized (defaults) {
            return defaults.getOrDefault(key, "");
        }
    }

    /** How often fetchAndActivate was called (stand-in only: there is no server to ask). */
    public int getFetchAndActivateCalls() {
        return fetchAndActivateCalls;
    }

    /** The application the process runs; Firebase normally gets it from its init provider. */
    private static Context applicationContext() throws ReflectiveOperationException {
        Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        if (app == null) {
            throw new IllegalStateException("No application is running yet");
        }
        return (Context) app;
    }
}
