package ads.internal;

/**
 * One unit of work that CallbackRunnable hands to an Executor.
 */
public interface AdRenderer {

    void execute();
}
