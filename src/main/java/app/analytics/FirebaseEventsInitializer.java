/*
 * Supplies the factory that the shared lazy delegate in FirebaseEvents runs once. invoke builds a
 * new FirebaseEvents, and the static instance is the single object passed to that delegate.
 */
package app.analytics;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public final class FirebaseEventsInitializer extends Lambda<FirebaseEvents> implements Function0<FirebaseEvents> {
    public static final FirebaseEventsInitializer instance;

    @NotNull
    @Override
    public final FirebaseEvents invoke() {
        return new FirebaseEvents();
    }

    public FirebaseEventsInitializer() {
        super(0);
    }
    static {
        instance = new FirebaseEventsInitializer();
    }
}
