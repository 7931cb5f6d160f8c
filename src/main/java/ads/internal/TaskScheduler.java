package ads.internal;

import com.google.android.gms.common.util.Clock;

import java.util.concurrent.Executor;

/**
 * Keeps the executor, cache manager and clock that TaskRunnerFactory builds it with.
 */
public final class TaskScheduler {

    public final Executor executor;
    public final CacheManager cacheManager;
    public final Clock clock;

    public TaskScheduler(Executor executor, CacheManager cacheManager, Clock clock) {

        this.executor = executor;
        this.cacheManager = cacheManager;
        this.clock = clock;
    }
}
