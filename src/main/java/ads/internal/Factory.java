package ads.internal;

/**
 * Builds an object on each call; what it builds is up to the implementation.
 */
public interface Factory {

    Object provide();
}
