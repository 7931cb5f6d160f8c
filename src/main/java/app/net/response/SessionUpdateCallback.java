/*
 * Counterpart of PostSessionUpdateCallback for ApiClient's GET path. It turns NetCallback events
 * into (success, code, body) calls and syncs the session ID from the ci header on success.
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
public final class SessionUpdateCallback implements NetCallback {

    public final ApiClient apiClient;

    @NotNull
    public final Function3<Boolean, Integer, String, Unit> action;

    public SessionUpdateCallback(@NotNull Function3<? super Boolean, ? super Integer, ? super String, Unit> action, ApiClient apiClient) {
        this.action = (Function3<Boolean, Integer, String, Unit>) action;
        this.apiClient = apiClient;
    }

    @Override
    public void onError(@NotNull NetResponse response) {
        // A transport failure has no status code, so the action gets false, -1 and a null body.
        action.invoke(false, -1, null);
    }

    @Override
    public void onResult(@NotNull NetResponse result) {
        Intrinsics.checkNotNullParameter(result, "result");
        // A reply with a status outside 2xx reports its code but leaves the session ID alone.
        if (!result.isSuccessful()) {
            action.invoke(false, result.getCode(), null);
            return;
        }

        HashMap<String, String> headers = result.getHeaders();
        // A missing header map or a missing ci entry passes null, which updateSession ignores.
        ApiClient.updateSessionFromCallback(this.apiClient, headers != null ? headers.get("ci") : null);

        action.invoke(true, result.getCode(), result.getResponse());
    }
}
