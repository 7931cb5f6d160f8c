/*
 * Base OkHttp callback that logs every failed call to FilterManager as a RequestLog carrying the
 * URL, method, headers and exception. Subclasses that override onFailure must call super, as
 * CallSuper marks.
 */
package app.net.request;

import androidx.annotation.CallSuper;

import app.network.filter.FilterManager;
import app.net.support.RequestLog;

import okhttp3.Call;
import okhttp3.Callback;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public abstract class LoggingCallback implements Callback {

    @CallSuper
    @Override
    public void onFailure(@NotNull Call call, @NotNull IOException e) {
        // Converts the call's configured timeout from nanoseconds to milliseconds rather than
        // measuring time; for example, a 10 s timeout logs 10000 and no timeout logs 0.
        long tookMs = call.timeout().timeoutNanos() / 1000000;
        RequestLog requestLog = new RequestLog(
                call.request().url().toString(),
                false,
                call.request().method(),
                call.request().headers().toString(),
                tookMs,
                null,
                null,
                -1,
                null,
                e
        );
        FilterManager.INSTANCE.log(requestLog);
    }
}
