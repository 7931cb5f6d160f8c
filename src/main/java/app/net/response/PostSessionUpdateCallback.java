/*
 * Turns NetCallback events into the (success, code, body) action used by ApiClient's POST path.
 * Before reporting a success, it syncs the session ID from the ci header.
 */
package app.net.response;

import app.net.callback.NetCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

/**
 * 同步会话信息
 */
public final class PostSessionUpdateCallback implements NetCallback {

    public final ApiClient apiClient;

    @NotNull
    public final Function3<Boolean, Integer, String, Unit> action;

    public PostSessionUpdateCallback(@NotNull Function3<? super Boolean, ? super Integer, ? super String, Unit> action, ApiClient apiClient) {
        this.action = (Function3<Boolean, Integer, String, Unit>) action;
        this.apiClient = apiClient;
    }

    @Override
    public void onError(@NotNull NetResponse response) {
        // An error has no HTTP status, so -1 takes its place and the body is null.
        action.invoke(false, -1, null);
    }

    @Override
    public void onResult(@NotNull NetResponse result) {
        Intrinsics.checkNotNullParameter(result, "result");
        // Non-2xx replies skip the session update, so only a successful reply can change the
        // session ID.
        if (!result.isSuccessful()) {
            action.invoke(false, result.getCode(), null);
            return;
        }
        HashMap<String, String> headers = result.getHeaders();
        ApiClient.updateSessionFromCallback(this.apiClient, headers != null ? headers.get("ci") : null);

        // The session update runs first, so the action already sees the new ID in
        // ServerApi.INSTANCE.
        action.invoke(true, result.getCode(), result.getResponse());
    }
}
