/*
 * OkHttp interceptor that records each request passing through it. It copies the request body into
 * a buffer, times chain.proceed, buffers the response body and reads a clone of that buffer. It
 * then hands a RequestLog to FilterManager.INSTANCE.log, carrying the URL, method, request
 * headers, timing, both bodies and the status code. The response produced by proceed is what it
 * returns.
 */
package app.stats.intercept;

import app.net.support.RequestLog;
import app.network.filter.FilterManager;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

import okio.Buffer;
import okio.BufferedSource;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

/** OkHttp 拦截器，记录请求与响应后通过 {@link FilterManager#log} 分发。 */
public final class LoggingInterceptor implements Interceptor {

    /**
     * Fallback charset for a body whose content type names none.
     */
    public final Charset charset = StandardCharsets.UTF_8;

    @NotNull
    @Override
    public Response intercept(@NotNull Chain chain) throws IOException {
        Intrinsics.checkNotNullParameter(chain, "chain");
        Request request = chain.request();

        String requestBodyContent = null;

        // 1. 记录请求体
        RequestBody body = request.body();
        if (body != null) {
            Buffer requestBuffer = new Buffer();
            // Writes a copy of the request body into a local buffer, and the same body object
            // still goes to proceed.
            body.writeTo(requestBuffer);
            Charset charset = this.charset;
            MediaType contentType = body.contentType();
            if (contentType != null) {
                // For example, "application/json; charset=ISO-8859-1" yields ISO-8859-1, while
                // plain "application/json" falls back to UTF-8.
                charset = contentType.charset(this.charset);
            }
            Intrinsics.checkNotNullExpressionValue(charset, "charset");
            requestBodyContent = requestBuffer.readString(charset);
        }

        // 2. 计耗时并执行请求
        long startTime = System.nanoTime();

        Response response = chain.proceed(request);

        // Measures proceed plus every interceptor after this one, truncated to whole milliseconds.
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startTime);

        // 3. 记录响应体
        String responseBodyString = null;
        ResponseBody responseBody = response.body();
        if (responseBody != null) {
            BufferedSource source = responseBody.source();
            // The whole body is buffered first. Reading from a clone of this buffer leaves the
            // response body unconsumed for the caller.
            source.request(Long.MAX_VALUE);
            Buffer responseBuffer = source.buffer();
            Charset charset;

            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(this.charset);
                Intrinsics.checkNotNull(charset);
            } else {
                charset = this.charset;
            }
            Intrinsics.checkNotNullExpressionValue(charset, "set");
            // A byte order mark at the start of the body selects the charset in place of the
            // content-type one.
            charset = Util.readBomAsCharset(source, charset);

            try {
                // If decoding fails, the response text stays null, and the request is still
                // logged.
                responseBodyString = responseBuffer.clone().readString(charset);
            } catch (Exception ignored) {
            }
        }

        // 4. 构建日志对象

        int httpCode = response.code();

        // Taken after the response has arrived, not at request start. tookMs carries the duration.
        long requestTimeMs = System.currentTimeMillis();
        String reqUrl = request.url().toString();
        String reqHeader = request.headers().toString();
        String method = request.method();

        RequestLog httpLog = new RequestLog(
                reqUrl,
                response.isSuccessful(),
                method,
                reqHeader,
                tookMs,
                requestTimeMs,
                requestBodyContent,
                httpCode,
                responseBodyString,
                null
        );

        // Whatever time FilterManager.log takes is spent before the response goes back to the
        // caller.
        FilterManager.INSTANCE.log(httpLog);

        return response;
    }
}
