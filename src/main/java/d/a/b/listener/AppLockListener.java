/*
 * Locks or unlocks an app by package name and returns whether it succeeded.
 */
package d.a.b.listener;

import org.jetbrains.annotations.NotNull;

public interface AppLockListener {
    boolean lockApp(@NotNull String packageName);
    
    boolean unlockApp(@NotNull String packageName);
}
