/*
 * A ResultBase with flag true and no value; instance is a shared, ready-made one.
 */
package app.util.base;

import org.jetbrains.annotations.NotNull;

public final class EmptyResult extends ResultBase {
    @NotNull
    public static final EmptyResult instance = new EmptyResult();

    public EmptyResult() {
        super(true, null);
    }
}
