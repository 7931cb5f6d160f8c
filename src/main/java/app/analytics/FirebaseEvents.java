/*
 * Wraps Firebase Analytics as a lazily created, process-wide single instance reached through
 * Companion.getIns(). The static block creates a synchronized Kotlin Lazy whose initializer
 * constructs FirebaseEvents on the first getValue call, so at most one instance is built even
 * under concurrent access. Construction binds to the analytics instance for the application object
 * and records the default locale's country as a user property. Later callers log events and set
 * properties through that same shared analytics object.
 */
package app.analytics;

import android.annotation.SuppressLint;

import com.zennolix.security.App;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;

@SuppressLint("LogNotTimber")
public final class FirebaseEvents {
    @NotNull
    public final FirebaseAnalytics analytics;
    @NotNull
    public final String tag = "FirebaseEvents";

    public final void logEvent(@NotNull String event) {
        this.analytics.logEvent(event, null);
    }

    public final void setUserProperty(@NotNull String name, @NotNull String value) {
        this.analytics.setUserProperty(name, value);
    }


    public FirebaseEvents() {
        // Runs on the first getIns call, so the application object must already be available by
        // then.
        FirebaseAnalytics instance = FirebaseAnalytics.getInstance(App.Companion.getIns());
        this.analytics = instance;
        // Read once at construction, so a later locale change does not update the stored property.
        String country = Locale.getDefault().getCountry();
        setUserProperty("country", country);
    }

    public static final Lazy getInsDelegate() {
        return insDelegate;
    }

    public static final class Companion {
        public static final KProperty<Object>[] delegatedProperties =
                new KProperty[] {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Companion.class),
                        "ins", "getIns()Lcom/zennolix/security/events/FirebaseEvents;"))};

        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @NotNull
        public final FirebaseEvents getIns() {
            return (FirebaseEvents) FirebaseEvents.getInsDelegate().getValue();
        }
    }

    static {
        insDelegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, FirebaseEventsInitializer.instance);
    }

    @NotNull public static final Companion Companion = new Companion(null);
    @NotNull public static final Lazy<FirebaseEvents> insDelegate;
}
