// Stand-in for Firebase Analytics (not served here): keeps the events and user properties it is given in memory so callers can read them back.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private final List<Event> events = new ArrayList<>();
    private final Map<String, String> userProperties = new LinkedHashMap<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (context == null) {
            throw new NullPointerException("context");
        }
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /** Records the event; the parameters are copied, so later changes to the bundle are not seen. */
    public void logEvent(String name, Bundle params) {
        synchronized (events) {
            events.add(new Event(name, params == null ? null : new Bundle(params)));
        }
    }

    /** A null value removes the property, as the real SDK does. */
    public void setUserProperty(String name, String value) {
        synchronized (userProperties) {
            if (value == null) {
                userProperties.remove(name);
            } else {
                userProperties.put(name, value);
            }
        }
    }

    /** The logged events, oldest first. */
    public List<Event> getLoggedEvents() {
        synchronized (events) {
            return Collections.unmodifiableList(new ArrayList<>(events));
        }
    }

    /** The user properties currently set, in the order they were first set. */
    public Map<String, String> getUserProperties() {
        synchronized (userProperties) {
            return Collections.unmodifiableMap(new LinkedHashMap<>(userProperties));
        }
    }

    /** One logEvent call: its name and (possibly null) parameters. */
    public static final class Event {
        private final String name;
        private final Bundle params;

        Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }

        public String getName() {
            return name;
        }

        public Bundle getParams() {
            return params;
        }

        @Override
        public String toString() {
            return name + (params == null ? "" : " " + params);
        }
    }
}
