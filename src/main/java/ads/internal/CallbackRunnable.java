/*
 * Adapts an AdRenderer to Runnable so its work can be handed to an Executor or thread.
 */
package ads.internal;

public final class CallbackRunnable implements Runnable {

    public final AdRenderer delegate;

    public CallbackRunnable(AdRenderer delegate) {

        this.delegate = delegate;
    }

    public static Runnable create(AdRenderer delegate) {

        return new CallbackRunnable(delegate);
    }

    @Override
    public final void run() {

        // Runs on whichever thread invokes run().
        delegate.execute();
    }
}
