/*
 * Callback contract that receives a NetResponse for a failed request or for a completed one.
 */
package app.net.callback;

import app.net.response.NetResponse;

import org.jetbrains.annotations.NotNull;

public interface NetCallback {
    void onError(@NotNull NetResponse error);

    void onResult(@NotNull NetResponse result);
}
