/*
 * Supplies the factory that RemoteConfig's lazy field calls once, so the FirebaseRemoteConfig
 * setup runs a single time.
 */
package app.settings;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

// Creates the instance behind RemoteConfig's lazy singleton.
public final class RemoteConfigHolder extends Lambda<RemoteConfig> implements Function0<RemoteConfig> {
    public static final RemoteConfigHolder INSTANCE = new RemoteConfigHolder();

    public RemoteConfigHolder() {
        // Arity 0 matches the no-argument Function0 that lazy invokes.
        super(0);
    }

    @Override
    @NotNull
    public final RemoteConfig invoke() {
        return new RemoteConfig();
    }
}
