/*
 * Immutable record of one HTTP exchange for logging. It holds the URL, method, headers, timing,
 * bodies, status code and exception, and its equals, hashCode and toString cover all ten fields.
 * The request helpers shown build it only for failures, with isSuccess false, httpCode -1, reqTime
 * null and both bodies null.
 */
package app.net.support;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RequestLog {

    @Nullable
    public final Exception error;

    /**
     * Boxed so it can be null; the failure logs built here set it to -1.
     */
    @Nullable
    public final Integer httpCode;

    @Nullable
    public final String httpUrl;

    public final boolean isSuccess;

    @Nullable
    public final String method;

    @Nullable
    public final String reqBody;

    /**
     * Header text exactly as the caller formatted it: the header map's toString from the
     * requesters, or OkHttp's Headers toString from LoggingCallback.
     */
    @Nullable
    public final String reqHeader;

    /**
     * Nullable, unlike tookMs; every constructor call shown passes null.
     */
    @Nullable
    public final Long reqTime;

    @Nullable
    public final String respBody;

    /**
     * Milliseconds as supplied by the caller; the requesters pass measured elapsed time, while
     * LoggingCallback passes the call's timeout.
     */
    public final long tookMs;

    public RequestLog(@Nullable String httpUrl, boolean isSuccess, @Nullable String method, @Nullable String reqHeader, long tookMs, @Nullable Long reqTime, @Nullable String reqBody, @Nullable Integer httpCode, @Nullable String respBody, @Nullable Exception error) {
        this.httpUrl = httpUrl;
        this.isSuccess = isSuccess;
        this.method = method;
        this.reqHeader = reqHeader;
        this.tookMs = tookMs;
        this.reqTime = reqTime;
        this.reqBody = reqBody;
        this.httpCode = httpCode;
        this.respBody = respBody;
        this.error = error;
    }

    @Nullable
    public final Exception getError() {
        return this.error;
    }

    @Nullable
    public final Integer getHttpCode() {
        return this.httpCode;
    }

    @Nullable
    public final String getHttpUrl() {
        return this.httpUrl;
    }

    @Nullable
    public final String getMethod() {
        return this.method;
    }

    @Nullable
    public final String getReqBody() {
        return this.reqBody;
    }

    @Nullable
    public final String getRespBody() {
        return this.respBody;
    }

    public final long getTookMs() {
        return this.tookMs;
    }

    /**
     * Default-argument constructor: only bit 512 (1 << 9) of defaultsMask is read, and it marks
     * error, the tenth parameter, as omitted. For example, mask 512 gives a null error whatever
     * was passed, and mask 0 keeps the given error. Every other argument passes through unchanged,
     * and the marker is ignored.
     */
    public RequestLog(String httpUrl, boolean isSuccess, String method, String reqHeader, long tookMs, Long reqTime, String reqBody, Integer httpCode, String respBody, Exception error, int defaultsMask, DefaultConstructorMarker marker) {
        this(httpUrl, isSuccess, method, reqHeader, tookMs, reqTime, reqBody, httpCode, respBody, (defaultsMask & 512) != 0 ? null : error);
    }

    /**
     * Compares all ten fields. Intrinsics.areEqual treats two nulls as equal and otherwise calls
     * equals. For error, this falls back to Object identity unless the exception class overrides
     * equals.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RequestLog)) {
            return false;
        }
        RequestLog requestLog = (RequestLog) obj;
        if (!Intrinsics.areEqual(this.httpUrl, requestLog.httpUrl)) {
            return false;
        }
        if (this.isSuccess != requestLog.isSuccess) {
            return false;
        }
        if (!Intrinsics.areEqual(this.method, requestLog.method)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.reqHeader, requestLog.reqHeader)) {
            return false;
        }
        if (this.tookMs != requestLog.tookMs) {
            return false;
        }
        if (!Intrinsics.areEqual(this.reqTime, requestLog.reqTime)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.reqBody, requestLog.reqBody)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.httpCode, requestLog.httpCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.respBody, requestLog.respBody)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.error, requestLog.error)) {
            return false;
        }
        return true;
    }

    /**
     * Folds the fields in constructor order with multiplier 31, using 0 for each null and 1 or 0
     * for isSuccess, so records that are equal by equals always hash alike.
     */
    @Override
    public int hashCode() {
        String str = this.httpUrl;
        int result = 0;
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        boolean z = this.isSuccess;
        if (z) {
            z = true;
        }
        int hashCode2 = (((hashCode + (z ? 1 : 0)) * 31) + (this.method == null ? 0 : this.method.hashCode())) * 31;
        String str2 = this.reqHeader;
        // Long.hashCode XORs the high and low 32 bits; for example, a tookMs of 5 contributes 5.
        int hashCode3 = (((hashCode2 + (str2 == null ? 0 : str2.hashCode())) * 31) + Long.hashCode(this.tookMs)) * 31;
        Long l = this.reqTime;
        int hashCode4 = (hashCode3 + (l == null ? 0 : l.hashCode())) * 31;
        String str3 = this.reqBody;
        int hashCode5 = (hashCode4 + (str3 == null ? 0 : str3.hashCode())) * 31;
        Integer num = this.httpCode;
        int hashCode6 = (hashCode5 + (num == null ? 0 : num.hashCode())) * 31;
        String str4 = this.respBody;
        int hashCode7 = (hashCode6 + (str4 == null ? 0 : str4.hashCode())) * 31;
        Exception exc = this.error;
        if (exc != null) {
            result = exc.hashCode();
        }
        // error is the last term, so it is added without a further multiply by 31.
        return hashCode7 + result;
    }

    @Override
    @NotNull
    public String toString() {
        // Prints every field as given, including header and body text; null fields print as
        // "null".
        return "RequestLog(httpUrl=" + this.httpUrl + ", isSuccess=" + this.isSuccess + ", method=" + this.method + ", reqHeader=" + this.reqHeader + ", tookMs=" + this.tookMs + ", reqTime=" + this.reqTime + ", reqBody=" + this.reqBody + ", httpCode=" + this.httpCode + ", respBody=" + this.respBody + ", error=" + this.error + ')';
    }
}
