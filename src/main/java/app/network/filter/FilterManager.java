package app.network.filter;

import app.net.support.RequestLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the registered request filters and hands every RequestLog to each of them.
 */
public final class FilterManager {

    @NotNull
    public static final FilterManager INSTANCE = new FilterManager();

    private final List<RequestFilter> filters = new CopyOnWriteArrayList<>();

    /**
     * Creates one filter of each class through its no-argument constructor.
     */
    public final void register(@NotNull Class<? extends RequestFilter>[] filterClasses) {
        for (Class<? extends RequestFilter> filterClass : filterClasses) {
            try {
                filters.add(filterClass.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Cannot create filter " + filterClass.getName(), e);
            }
        }
    }

    public final void log(@NotNull RequestLog requestLog) {
        for (RequestFilter filter : filters) {
            filter.accept(requestLog);
        }
    }
}
