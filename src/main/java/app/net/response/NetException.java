/*
 * Checked exception that NetResponse stores as its error. It is built either from a message or by
 * wrapping another throwable, whose toString becomes the message.
 */
package app.net.response;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** 统一网络异常，供 NetResponse.error 使用 */
public final class NetException extends Exception {
    public NetException(@Nullable Throwable e) {
        super(e == null ? null : e.toString(), e);

    }

    public NetException(@NotNull String detailMessage) {
        super(detailMessage);
        Intrinsics.checkNotNullParameter(detailMessage, "detailMessage");
    }
}
