// Stand-in for Firebase Crashlytics (not served here): keeps the recorded throwables in memory so callers can read them back.
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final List<Throwable> recorded = new ArrayList<>();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /** A null throwable is ignored, as the real SDK only logs a warning for it. */
    public void recordException(Throwable throwable) {
        if (throwable == null) {
            return;
        }
        synchronized (recorded) {
            recorded.add(throwable);
        }
    }

    /** The recorded throwables, oldest first. */
    public List<Throwable> getRecordedExceptions() {
        synchronized (recorded) {
            return Collections.unmodifiableList(new ArrayList<>(recorded));
        }
    }
}
