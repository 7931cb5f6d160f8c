/*
 * Abstract entry point for GET and JSON POST calls. Subclasses supply the OkHttpClient, and each
 * call passes it to the shared GetRequester or PostRequester singleton, which enqueues the request
 * and reports back through the NetCallback.
 */
package app.net.request;

import okhttp3.OkHttpClient;

import java.util.HashMap;

import app.net.callback.NetCallback;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class BaseRequest {

    @NotNull
    public final String contentTypeJson = "application/json; charset=utf-8";

    @NotNull
    public final String contentTypeText = "text/plain; charset=utf-8";

    public void get(@NotNull String url, @Nullable HashMap<String, String> headerParams, @Nullable NetCallback callback) {
        GetRequester.instance.get(getClient(), url, headerParams, callback);
    }

    /**
     * The body is always sent with contentTypeJson, so jsonParams should already be JSON text.
     */
    public void post(@NotNull String url, @Nullable HashMap<String, String> headerParams, @NotNull String jsonParams, @Nullable NetCallback callback) {
        PostRequester.instance.post(getClient(), url, headerParams, jsonParams, contentTypeJson, callback);
    }

    /**
     * Called on every get and post, so an implementation that builds a new client here builds one
     * per request.
     */
    @NotNull
    public abstract OkHttpClient getClient();
}
