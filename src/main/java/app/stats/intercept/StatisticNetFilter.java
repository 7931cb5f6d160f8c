/*
 * Request filter that turns each RequestLog with a URL into a multi-line text block and reports it
 * as accepted. The block holds the URL, method and cost, followed by either the error's stack
 * trace or the request body with a decoded response body. Response bodies go through
 * CoderTool.reverseString and Base64 decoding to UTF-8, and the raw body is used when either step
 * throws.
 */
package app.stats.intercept;

import android.util.Base64;

import app.net.response.CoderTool;
import app.net.support.RequestLog;
import app.network.filter.RequestFilter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** 网络调试日志格式化过滤器。 */
public final class StatisticNetFilter implements RequestFilter {

    @NotNull
    public static final Companion Companion = new Companion(null);

    @NotNull
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd", Locale.US);

    @NotNull
    public static String logPrefix = "";

    /**
     * Checked only after the text is built, so the text is assembled whether or not the flag is
     * set.
     */
    public boolean enabled = true;

    @NotNull
    public String getFilterName() {
        return "StatisticNetFilter";
    }

    @Override
    public boolean accept(@Nullable RequestLog it) {
        // Null logs and logs without a URL return false, and every other log returns true.
        if (it == null) {
            return false;
        }

        String url = asText(it.getHttpUrl());
        if (url == null) {
            return false;
        }

        String reqBody = it.getReqBody();

        String reverseString;
        try {
            String respBody = it.getRespBody();
            CoderTool coderTool = CoderTool.INSTANCE;
            String respBodyDecode = coderTool.reverseString(respBody);
            byte[] decode = Base64.decode(respBodyDecode, Base64.NO_WRAP);
            Intrinsics.checkNotNullExpressionValue(decode, "decode(CoderTool.reverseString(request.respBody), Base64.NO_WRAP)");
            reverseString = new String(decode, Charsets.UTF_8);
        } catch (Exception e) {
            // Any failure in reversing or decoding shows the body as received, for example a plain
            // JSON reply that is not Base64.
            reverseString = it.getRespBody();
        }

        String requestInfo = "";
        if (it.getError() != null) {
            Integer httpCode = it.getHttpCode();
            // An error log must carry a status code. A null code throws here, before any text is
            // built.
            Intrinsics.checkNotNull(httpCode);
            requestInfo =
                    " \n" +
                            "-- " + url + "\n" +
                            "-- Method: " + it.getMethod() + " [Cost: " + it.getTookMs() + "ms] \n" +
                            "-- REQUEST: [" + httpCode.intValue() + "] " + getErrorInfo(it.getError()) + "\n";
        } else {
            // The success layout shows the request body and the decoded response, such as "--
            // RESPONSE: [200] {...}". The code is not null-checked here, so a missing one prints
            // as "null".
            requestInfo =
                    " \n" +
                            "-- " + url + "\n" +
                            "-- Method: " + it.getMethod() + " [Cost: " + it.getTookMs() + "ms] \n" +
                            "-- REQUEST: " + reqBody + "\n" +
                            "-- RESPONSE: [" + it.getHttpCode() + "] " + reverseString + "\n";
        }

        // 拼接好的日志当前未输出
        if (enabled) {
            getFilterName();
        }

        return true;
    }

    /**
     * Renders the full stack trace as text framed by CRLF breaks. The fixed fallback string is
     * returned only if printing throws.
     */
    public final String getErrorInfo(Exception arg) {
        String writer = "bad getErrorInfoFromException";
        try {
            StringWriter sw = new StringWriter();
            //输出异常信息
            PrintWriter pw = new PrintWriter(sw);
            arg.printStackTrace(pw);
            writer = "\r\n" + sw + "\r\n";
        } catch (Exception e) {
        }
        return writer;
    }

    /**
     * Returns its argument unchanged, so a null URL is the only reason accept rejects a non-null
     * log.
     */
    public final String asText(String body) {
        return body;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
