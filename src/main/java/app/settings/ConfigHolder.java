/*
 * Supplies the factory that ConfigStore's lazy field calls once to build its single instance.
 */
package app.settings;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

// Creates the instance behind ConfigStore's lazy singleton.
public final class ConfigHolder extends Lambda<ConfigStore> implements Function0<ConfigStore> {
    public static final ConfigHolder INSTANCE = new ConfigHolder();

    public ConfigHolder() {
        super(0);
    }

    @Override
    @NotNull
    public final ConfigStore invoke() {
        // Building the instance also runs its field initializers, including the files-directory
        // lookup.
        return new ConfigStore();
    }
}
