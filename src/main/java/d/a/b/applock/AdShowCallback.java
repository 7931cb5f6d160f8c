/*
 * A single-method hook that AdViewModel calls on a show event, ignoring its boolean result.
 */
package d.a.b.applock;

public interface AdShowCallback {
    boolean show();
}
