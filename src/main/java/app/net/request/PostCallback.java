/*
 * Routes the OkHttp outcome of a POST to a NetCallback. A received response is parsed without
 * throwing and passed to onResult when successful, otherwise to onError. A transport failure is
 * logged by LoggingCallback before onError gets a NetResponse wrapping the IOException. When the
 * callback is null, results are dropped and only failures are logged.
 */
package app.net.request;

import app.net.callback.NetCallback;
import app.net.response.NetResponse;
import app.net.support.ResponseParser;
import app.util.base.ResultBase;
import app.util.base.EmptyResult;
import app.util.base.ValueResult;

import kotlin.Unit;

import okhttp3.Call;
import okhttp3.Response;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public final class PostCallback extends LoggingCallback {

    public final NetCallback callback;

    public PostCallback(NetCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(@NotNull Call call, @NotNull Response response) {
        NetCallback netCallback = callback;
        if (netCallback != null) {
            // With throwOnError false, null or non-2xx responses come back as error NetResponses
            // instead of exceptions.
            NetResponse netResponse = ResponseParser.instance.parseResponse(response, false);
            ResultBase netRet;
            if (netResponse.isSuccessful()) {
                netCallback.onResult(netResponse);
                netRet = new ValueResult<>(Unit.INSTANCE);
            } else {
                netRet = EmptyResult.instance;
            }
            // The ResultBase only tells the two branches apart: EmptyResult sends the parsed
            // response to onError, and a ValueResult's Unit value is read and ignored.
            if (netRet instanceof EmptyResult) {
                netCallback.onError(netResponse);
            } else if (netRet instanceof ValueResult) {
                ((ValueResult<?>) netRet).getValue();
            }
        }
    }

    @Override
    public void onFailure(@NotNull Call call, @NotNull IOException e) {
        // Logging happens before delivery, so it occurs whether or not a callback exists.
        super.onFailure(call, e);
        NetCallback netCallback = callback;
        if (netCallback != null) {
            netCallback.onError(new NetResponse(e));
        }
    }
}
