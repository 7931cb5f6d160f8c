/*
 * Builds a TaskScheduler on each provide() call. It pulls a config, an executor, a context and a
 * clock from four injected providers, and wraps the context and config in a CacheManager.
 */
package ads.internal;

import android.content.Context;

import com.google.android.gms.common.util.Clock;

import java.util.concurrent.Executor;

public final class TaskRunnerFactory implements Factory {

    public final Provider<ConfigHolder> settingsProvider;
    public final Provider<Executor> executorProvider;
    public final Provider<Context> contextProvider;
    public final Provider<Clock> timerProvider;

    public TaskRunnerFactory(Provider<ConfigHolder> settingsProvider, Provider<Executor> executorProvider, Provider<Context> contextProvider, Provider<Clock> timerProvider) {
        this.settingsProvider = settingsProvider;
        this.executorProvider = executorProvider;
        this.contextProvider = contextProvider;
        this.timerProvider = timerProvider;
    }

    @Override
    public final Object provide() {
        ConfigHolder configHolder = settingsProvider.provide();
        Executor executor = executorProvider.provide();
        Context context = contextProvider.provide();
        Clock clock = timerProvider.provide();

        // A new CacheManager and TaskScheduler are created on every call. Whether the executor,
        // context, clock or config are shared depends on what the providers return. Callers
        // receive Object and must cast to TaskScheduler.
        return new TaskScheduler(executor, new CacheManager(context, configHolder), clock);
    }
}
