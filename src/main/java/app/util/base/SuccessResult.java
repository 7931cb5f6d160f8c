package app.util.base;

import org.jetbrains.annotations.NotNull;

/**
 * Shared marker for a result with no payload; flag is always true.
 */
public final class SuccessResult extends ResultBase {
    @NotNull
    public static final SuccessResult instance = new SuccessResult();

    public SuccessResult() {
        super(true, null);
    }
}
