/*
 * Reads the app's version name from the package manager and returns an empty string when it is
 * null or the lookup throws.
 */
package app.util.base;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public final class VersionHelper {
    @NotNull
    public static final VersionHelper instance = new VersionHelper();

    @NotNull
    public final String getVersionName(@NotNull Context ctx) {
        try {
            // Flags of 0 request only basic package info, which includes versionName.
            String versionName = ctx.getApplicationContext().getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
            // A missing version name falls back to an empty string.
            if (versionName == null) {
                return "";
            }
            return versionName;
        } catch (Exception unused) {
            return "";
        }
    }
}
