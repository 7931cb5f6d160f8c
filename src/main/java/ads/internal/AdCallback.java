package ads.internal;

/**
 * Receives the outcome of an AdSignalCallback request; the callers pass it along without calling
 * anything on it.
 */
public interface AdCallback {
}
