/*
 * Builds a GET through the given client, copying each entry of the optional header map, and
 * enqueues it with a GetCallback that handles the asynchronous outcome. If creating or enqueuing
 * the call throws synchronously, the exception is logged to FilterManager as a failed RequestLog
 * with the elapsed time. It is then passed to the callback's onError, so callers get one error
 * path for both synchronous and asynchronous failures.
 */
package app.net.request;

import app.net.callback.NetCallback;
import app.network.filter.FilterManager;
import app.net.response.NetResponse;
import app.net.support.RequestLog;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GetRequester {

    @NotNull
    public static final GetRequester instance = new GetRequester();

    public final void get(@NotNull OkHttpClient client, @NotNull String url, @Nullable HashMap<String, String> headerParams, @Nullable NetCallback callback) {
        // Request.Builder.url rejects a malformed URL here, outside the try block, so that
        // exception reaches the caller instead of onError.
        Request.Builder requestB = new Request.Builder().url(url);
        if (headerParams != null) {
            for (Map.Entry<String, String> entry : headerParams.entrySet()) {
                requestB.addHeader(entry.getKey(), entry.getValue());
            }
        }
        // Used only for the synchronous failure log; timing of the enqueued call is not taken from
        // this value.
        long startNs = System.nanoTime();
        try {
            Call call = client.newCall(requestB.build());
            call.enqueue(new GetCallback(callback));
        } catch (Exception e) {
            long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
            // Marks the entry as failed with httpCode -1 and no bodies or reqTime, and records the
            // headers as the map's toString, or null when no map was given.
            RequestLog requestLog = new RequestLog(url, false, "Get", headerParams == null ? null : headerParams.toString(), tookMs, null, null, -1, null, e);
            FilterManager.INSTANCE.log(requestLog);
            NetCallback netCallback = callback;
            if (netCallback != null) {
                netCallback.onError(new NetResponse(e));
            }
        }
    }
}
