/*
 * Pairs an int code with an optional payload object, with value-based equality, hashing and text
 * form.
 */
package app.util.base;

import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EventWrap {

    @NotNull
    public static final Companion companion = new Companion(null);
    public final int what;

    @Nullable
    public Object obj;

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public EventWrap(int what, @Nullable Object obj) {
        this.what = what;
        this.obj = obj;
    }

    public final int getWhat() {
        return this.what;
    }

    // Uses -1 and null for the arguments whose bit is set in mask.
    public EventWrap(int what, Object obj, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? -1 : what, (mask & 2) != 0 ? null : obj);
    }

    public EventWrap() {
        // Mask 3 sets both bits, so this builds what = -1 and obj = null; the 0 passed in is
        // ignored.
        this(0, null, 3, null);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EventWrap)) {
            return false;
        }
        EventWrap other = (EventWrap) obj;
        if (this.what != other.what) {
            return false;
        }
        // Objects.equals treats two null payloads as equal.
        return Objects.equals(this.obj, other.obj);
    }

    @Override
    public int hashCode() {
        // For example, what = 2 with a null obj hashes to 62; equal events give equal hashes
        // because both methods use what and obj.
        int result = this.what * 31;
        Object obj = this.obj;
        return result + (obj == null ? 0 : obj.hashCode());
    }

    @Override
    @NotNull
    public String toString() {
        return "EventWrap(what=" + this.what + ", obj=" + this.obj + ')';
    }
}
