/*
 * Converts an OkHttp Response into a NetResponse. A null or non-2xx response becomes an error
 * NetResponse with a message, and a 2xx response is wrapped directly. With throwOnError set, the
 * error cases throw an IOException instead, raised unchecked through sneakyThrow.
 */
package app.net.support;

import app.net.response.NetResponse;

import okhttp3.Response;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ResponseParser {

    @NotNull
    public static final ResponseParser instance = new ResponseParser();

    @NotNull
    public final NetResponse parseResponse(@Nullable Response response, boolean throwOnError) {
        NetResponse netResponse;
        if (response == null) {
            if (throwOnError) {
                // sneakyThrow throws by itself, so this outer throw never runs; it only lets the
                // compiler treat the branch as ending.
                throw sneakyThrow(new IOException("Response is null"));
            }
            netResponse = new NetResponse("Response is null");
        } else if (!response.isSuccessful()) {
            if (throwOnError) {
                throw sneakyThrow(new IOException("Unexpected code '" + response + '\''));
            }
            // Keeps the raw response alongside the message so an error handler can still inspect
            // it.
            netResponse = new NetResponse("Unexpected code '" + response + '\'', response);
        } else {
            netResponse = new NetResponse(response);
        }
        return netResponse;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
