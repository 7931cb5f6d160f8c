/*
 * Wraps one shared FirebaseRemoteConfig. It gives it in-app defaults from an XML resource when the
 * wrapper is first built, and callers trigger a fetch-and-activate through fetchRemoteConfig.
 */
package app.settings;

import com.zennolix.free.security.R;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import org.jetbrains.annotations.NotNull;

/**
 * Holds one FirebaseRemoteConfig value, set up once when the shared instance is created.
 */
public final class RemoteConfig {
    @NotNull
    public static final Companion Companion = new Companion();
    @NotNull
    public static final Lazy<RemoteConfig> instanceLazy =
            LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, RemoteConfigHolder.INSTANCE);

    @NotNull
    public final FirebaseRemoteConfig remoteConfig;

    public RemoteConfig() {
        remoteConfig = FirebaseRemoteConfig.getInstance();
        // setDefaultsAsync returns at once; the defaults take effect when its task completes and
        // serve any key with no activated fetched value.
        remoteConfig.setDefaultsAsync(R.xml.default_remote_config);
    }

    /**
     * Fetched values replace the active ones only when fetchAndActivate completes, so reads made
     * before then still see the earlier values.
     */
    public final void fetchRemoteConfig() {
        // the completion result is not used
        remoteConfig.fetchAndActivate().addOnCompleteListener(task -> {
        });
    }

    public static final class Companion {

        @NotNull
        public final RemoteConfig getInstance() {
            return instanceLazy.getValue();
        }
    }
}
