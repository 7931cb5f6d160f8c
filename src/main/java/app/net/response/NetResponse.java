/*
 * Holds the outcome of one request: an OkHttp Response, an error, or both. Constructors that take
 * a Response read its body at once through parseBody. parseBody passes the raw text through
 * CoderTool.reverseString, then tries Base64 decoding to UTF-8 text, and keeps the reverseString
 * output when decoding fails. The accessors derive status code, success and a header map from the
 * stored Response. When there is none, they fall back to -1, false or null.
 */
package app.net.response;

import android.util.Base64;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** 网络请求响应封装 */
public class NetResponse {

    @Nullable
    public NetException error;

    @Nullable
    public Response response;

    @Nullable
    public String body;

    @Nullable
    public final String getResponse() {
        return this.body;
    }

    public final int getCode() {
        Response okHttpResponse = this.response;
        // -1 marks the error-only responses built from an Exception or a message, because those
        // constructors never set response.
        return okHttpResponse == null ? -1 : okHttpResponse.code();
    }

    @Nullable
    public final HashMap<String, String> getHeaders() {
        try {
            Headers responseHeaders = this.response == null ? null : this.response.headers();
            if (responseHeaders == null) {
                return null;
            }
            int headerSize = responseHeaders.size();
            // Each name maps to one value. A name repeated in the response keeps only its last
            // value, and lookups are case-sensitive, so "CI" and "ci" differ.
            HashMap<String, String> headerMap = new HashMap<>(headerSize);
            for (int i = 0; i < headerSize; i++) {
                String headerName = responseHeaders.name(i);
                String headerValue = responseHeaders.value(i);
                headerMap.put(headerName, headerValue);
            }
            return headerMap;
        } catch (Exception e) {
            return null;
        }
    }

    public final void parseBody() {
        String parseBody = null;
        try {
            CoderTool coderTool = CoderTool.INSTANCE;
            ResponseBody it = this.response == null ? null : this.response.body();
            // string() reads and closes the body, so a Response can be parsed only once. A second
            // call would throw inside the try and leave body null.
            String body = it == null ? null : it.string();
            parseBody = coderTool.reverseString(body);
        } catch (Exception ignored) {

        }

        if (parseBody != null) {
            try {
                // A decode failure, such as text with characters outside the Base64 alphabet, is
                // swallowed, and body keeps the reverseString result.
                byte[] decode = Base64.decode(parseBody, Base64.NO_WRAP);
                Intrinsics.checkNotNullExpressionValue(decode, "decode(body, Base64.NO_WRAP)");
                parseBody = new String(decode, Charsets.UTF_8);
            } catch (Exception ignored) {

            }
        }
        this.body = parseBody;
    }

    public final boolean isSuccessful() {
        Response okHttpResponse = this.response;
        // True only for status codes 200 to 299, as OkHttp defines success.
        return okHttpResponse == null ? false : okHttpResponse.isSuccessful();
    }

    public NetResponse(@NotNull Response response) {
        Intrinsics.checkNotNullParameter(response, "result");
        this.response = response;
        parseBody();
    }

    public NetResponse(@NotNull Exception arg) {
        Intrinsics.checkNotNullParameter(arg, "e");
        this.error = new NetException(arg);

    }

    public NetResponse(@NotNull String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        this.error = new NetException(message);

    }

    /**
     * Carries a message error together with the server's response, so the code, headers and body
     * stay readable alongside the error.
     */
    public NetResponse(@NotNull String message, @NotNull Response response) {
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(response, "result");
        this.error = new NetException(message);
        this.response = response;
        parseBody();
    }
}
