/*
 * Compares two ad sources by priority, casting each argument to AdConfigSource.
 */
package app.ads.config;

import java.util.Comparator;

/** Orders ad sources by descending priority. */
public final class PriorityComparator<T> implements Comparator<T> {

    @Override
    public final int compare(T t, T t1) {
        // Negating both priorities reverses ascending order, so priority 5 sorts before 2.
        return kotlin.comparisons.ComparisonsKt.compareValues(-((AdConfigSource) t).getPriority(), -((AdConfigSource) t1).getPriority());
    }
}
