/*
 * Builds a POST from the URL, the optional headers and a string body tagged with the given media
 * type, and enqueues it with a PostCallback. If creating or enqueuing the call throws
 * synchronously, it records a failed RequestLog with the elapsed time and reports the exception
 * through onError. Errors from the URL or media type are raised before the try block and therefore
 * reach the caller directly.
 */
package app.net.request;

import app.net.callback.NetCallback;
import app.network.filter.FilterManager;
import app.net.response.NetResponse;
import app.net.support.RequestLog;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PostRequester {

    @NotNull
    public static final PostRequester instance = new PostRequester();

    public final void post(@NotNull OkHttpClient client, @NotNull String url, @Nullable HashMap<String, String> headerParams, @NotNull String params, @NotNull String paramsType, @Nullable NetCallback callback) {
        // An unparseable URL makes Request.Builder.url throw here, before the try block.
        Request.Builder requestB = new Request.Builder().url(url);
        if (headerParams != null) {
            for (Map.Entry<String, String> entry : headerParams.entrySet()) {
                requestB.addHeader(entry.getKey(), entry.getValue());
            }
        }
        // MediaType.get throws IllegalArgumentException for a malformed paramsType; BaseRequest
        // passes a fixed JSON type with utf-8 charset.
        RequestBody body = RequestBody.Companion.create(params, MediaType.Companion.get(paramsType));
        requestB.post(body);
        // The clock starts after the body is built, so tookMs covers only call creation and
        // enqueueing.
        long startNs = System.nanoTime();
        try {
            Call call = client.newCall(requestB.build());
            call.enqueue(new PostCallback(callback));
        } catch (Exception e) {
            long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
            // Failure entry: isSuccess false, httpCode -1 and null bodies; headers appear as the
            // map's toString, or null without a map.
            RequestLog requestLog = new RequestLog(url, false, "Post", headerParams == null ? null : headerParams.toString(), tookMs, null, null, -1, null, e);
            FilterManager.INSTANCE.log(requestLog);
            NetCallback netCallback = callback;
            if (netCallback != null) {
                netCallback.onError(new NetResponse(e));
            }
        }
    }
}
