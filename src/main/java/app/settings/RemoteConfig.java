package app.settings;

import com.zennolix.free.security.R;

import d.d.d.v.j_2;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import org.jetbrains.annotations.NotNull;

/**
 * Holds one j_2 value, set up once when the shared instance is created.
 */
public final class RemoteConfig {
    @NotNull
    public static final Companion Companion = new Companion();
    @NotNull
    public static final Lazy<RemoteConfig> instanceLazy =
            LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, RemoteConfigHolder.INSTANCE);

    @NotNull
    public final j_2 remoteConfig;

    public RemoteConfig() {
        remoteConfig = j_2.d();
        // The default_remote_config resource is passed during construction, before
        // fetchRemoteConfig can run.
        remoteConfig.o(R.xml.default_remote_config);
    }

    public final void fetchRemoteConfig() {
        // the completion result is not used
        remoteConfig.c().b(task -> {
        });
    }

    public static final class Companion {

        @NotNull
        public final RemoteConfig getInstance() {
            return instanceLazy.getValue();
        }
    }
}
