package ads.internal;

/**
 * The settings a CacheManager is built with; TaskRunnerFactory gets it from a Provider.
 */
public final class ConfigHolder {

    public ConfigHolder() {
    }
}
