/*
 * Supplies the factory that AccountStore's lazy field calls once to build its single instance.
 */
package app.settings;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

// Creates the instance behind AccountStore's lazy singleton.
public final class AccountStoreHolder extends Lambda<AccountStore> implements Function0<AccountStore> {
    public static final AccountStoreHolder INSTANCE = new AccountStoreHolder();

    public AccountStoreHolder() {
        // Arity 0 matches Function0, the no-argument function that lazy invokes.
        super(0);
    }

    @Override
    @NotNull
    public final AccountStore invoke() {
        return new AccountStore();
    }
}
