package app.net.response;

import org.jetbrains.annotations.Nullable;

/**
 * The server protocol's body step: an encoded body is the Base64 text written backwards.
 */
public final class CoderTool {

    public static final CoderTool INSTANCE = new CoderTool();

    @Nullable
    public final String reverseString(@Nullable String text) {
        return text == null ? null : new StringBuilder(text).reverse().toString();
    }
}
