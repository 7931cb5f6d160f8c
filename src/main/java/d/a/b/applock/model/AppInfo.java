/*
 * An app entry with a display name, package name, optional icon and a mutable locked flag. equals
 * and hashCode cover all four fields, toString prints them in a fixed form, and setLocked is the
 * only way the state changes.
 */
package d.a.b.applock.model;

import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AppInfo {
    private final Drawable icon;
    private final String name;
    @NotNull
    private final String packageName;
    private boolean locked;
    
    public AppInfo(@NotNull final String name, @NotNull final String packageName, @Nullable final Drawable icon, final boolean locked) {
        this.name = name;
        this.packageName = packageName;
        this.icon = icon;
        this.locked = locked;
    }
    
    @Override
    public boolean equals(@Nullable final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AppInfo)) {
            return false;
        }
        final AppInfo appInfo = (AppInfo)o;
        // Intrinsics.areEqual treats two nulls as equal, so two entries without icons can match.
        // Because locked is compared, setLocked changes equality, and an entry should not be
        // mutated while it is a key in a hash-based collection.
        return Intrinsics.areEqual(this.name, appInfo.name) && Intrinsics.areEqual(this.packageName, appInfo.packageName) && Intrinsics.areEqual(this.icon, appInfo.icon) && this.locked == appInfo.locked;
    }
    
    @Nullable
    public final Drawable getIcon() {
        return this.icon;
    }
    
    @NotNull
    public final String getName() {
        return this.name;
    }
    
    @NotNull
    public final String getPackageName() {
        return this.packageName;
    }
    
    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier chain: name, then package, then icon, with a null icon
        // counting as 0, then locked as 1 or 0.
        final int n = (this.name.hashCode() * 31 + this.packageName.hashCode()) * 31;
        final Drawable icon = this.icon;
        int hashCode;
        if (icon == null) {
            hashCode = 0;
        }
        else {
            hashCode = icon.hashCode();
        }
        final int n2 = (n + hashCode) * 31;
        final boolean locked = this.locked;
        int hashCode2;
        // Whatever the branch, hashCode2 ends up 1 for locked and 0 for unlocked; for an unlocked
        // entry with no icon the result is (name*31 + package)*31*31.
        if ((hashCode2 = (locked ? 1 : 0)) != 0) {
            hashCode2 = 1;
        }
        return n2 + hashCode2;
    }
    
    public final boolean isLocked() {
        return this.locked;
    }
    
    public final void setLocked(final boolean locked) {
        this.locked = locked;
    }
    
    @NotNull
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("AppInfo(name=");
        sb.append(this.name);
        sb.append(", packageName=");
        sb.append(this.packageName);
        sb.append(", iconDrawable=");
        sb.append(this.icon);
        sb.append(", isLocked=");
        sb.append(this.locked);
        sb.append(')');
        return sb.toString();
    }
}
