/*
 * Becomes the process-wide default uncaught-exception handler and decides whether a crash ends the
 * process. The application's handleException is consulted first; if it returns true and the
 * failing thread is not the main thread, the process keeps running. Otherwise the handler waits
 * one second and exits with status 1. Companion.install is the entry point.
 */
package com.zennolix.crash;

import android.os.Looper;

import com.zennolix.library.BaseApplication;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    @NotNull
    public static final Companion companion = new Companion(null);

    @NotNull
    public final BaseApplication application;

    public CrashHandler(BaseApplication application) {
        this.application = application;
        // Registering from the constructor means every new instance replaces whatever default
        // handler was set before.
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public CrashHandler(BaseApplication application, DefaultConstructorMarker marker) {
        this(application);
    }

    @Override
    public void uncaughtException(@NotNull Thread thread, @Nullable Throwable throwable) {
        if (throwable == null) {
            return;
        }

        // When the application reports the throwable as handled, the process keeps running, unless
        // the throwable ended the main thread.
        if (application.handleException(throwable) && thread != Looper.getMainLooper().getThread()) {
            return;
        }

        // An interrupted sleep is swallowed, so exit(1) still runs, only sooner.
        try {
            Thread.sleep(1000);
        } catch (Exception e) {
            // ignore
        }
        System.exit(1);
    }

    public static final class Companion {

        public Companion() {

        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The new instance is not stored here; the default-handler slot set in the constructor
         * holds the reference.
         */
        public final void install(@NotNull BaseApplication application) {
            new CrashHandler(application);
        }
    }
}
