/*
 * Describes the generic type ResultData<T> at runtime, with T supplied to the constructor, for
 * APIs that take a java.lang.reflect.Type.
 */
package app.util.base;

import com.zennolix.security.http.entity.ResultData;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ResultParameterizedType implements ParameterizedType {

    @NotNull
    public final Type type;

    public ResultParameterizedType(@NotNull Type type) {
        this.type = type;
    }

    @Override
    @Nullable
    public Type getOwnerType() {
        // Reports no enclosing owner type.
        return null;
    }

    @Override
    @NotNull
    public Type[] getActualTypeArguments() {
        // Builds a new array on each call, holding the single type argument.
        return new Type[]{this.type};
    }

    @Override
    @NotNull
    public Type getRawType() {
        return ResultData.class;
    }
}
