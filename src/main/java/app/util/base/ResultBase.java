package app.util.base;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * flag is fixed at construction; EmptyResult passes true and ValueResult passes false.
 */
public abstract class ResultBase<T> {
    public final boolean flag;

    public ResultBase(boolean flag) {
        this.flag = flag;
    }

    // Kotlin-compatible constructor taking a DefaultConstructorMarker.
    public ResultBase(boolean flag, DefaultConstructorMarker marker) {
        this(flag);
    }
}
