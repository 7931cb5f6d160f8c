package app.session;

import android.content.Context;

/**
 * The application context the session classes work with. Nothing is available until initialize
 * has run; getApplicationContext throws before that, isInitialized reports it.
 */
public final class SdkContext {
    private static volatile Context applicationContext;

    private SdkContext() {
    }

    /**
     * Keeps the application context of the given context, so an Activity passed here is not held.
     * Calling it again replaces the earlier context.
     */
    public static void initialize(Context context) {
        if (context == null) {
            throw new NullPointerException("context");
        }
        Context app = context.getApplicationContext();
        applicationContext = app != null ? app : context;
    }

    public static boolean isInitialized() {
        return applicationContext != null;
    }

    public static Context getApplicationContext() {
        Context context = applicationContext;
        if (context == null) {
            throw new IllegalStateException("SdkContext.initialize has not been called");
        }
        return context;
    }
}
