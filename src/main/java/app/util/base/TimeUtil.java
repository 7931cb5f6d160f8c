/*
 * Gives milliseconds derived from System.nanoTime, which is useful only for measuring intervals,
 * not for wall-clock time.
 */
package app.util.base;

public final class TimeUtil {
    public static final long monotonicMillis() {
        return System.nanoTime() / 1_000_000;
    }
}
