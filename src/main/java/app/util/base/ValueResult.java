/*
 * A ResultBase that carries a value, with flag false; the value may be null.
 */
package app.util.base;

public final class ValueResult<T> extends ResultBase<T> {

    public final T value;

    public ValueResult(T value) {
        super(false, null);
        this.value = value;
    }

    public final T getValue() {
        return this.value;
    }
}
