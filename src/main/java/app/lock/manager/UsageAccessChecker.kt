/*
 * Checks whether this app has been granted usage-access permission and whether the system settings
 * screen for granting it can be opened.
 */
package app.lock.manager

import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

object UsageAccessChecker {
    fun hasUsageStatsPermission(context: Context): Boolean {
        return try {
            val packageManager: PackageManager = context.getPackageManager()
            val applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0)
            val appOpsManager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            // The op is checked against this app's own uid and package.
            val mode = appOpsManager.checkOpNoThrow(
                "android:get_usage_stats",
                applicationInfo.uid,
                applicationInfo.packageName,
            )
            // Only MODE_ALLOWED counts as granted, so a default or ignored mode returns false.
            mode == AppOpsManager.MODE_ALLOWED
        } catch (e: Exception) {
            // Any failure in the lookup, such as a missing package or a failed cast, is treated as
            // not granted.
            false
        }
    }

    fun isUsageAccessSettingsAvailable(context: Context): Boolean {
        val intent = Intent("android.settings.USAGE_ACCESS_SETTINGS")
        val list =
            context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        // Available when at least one activity can handle the settings action.
        return list.size > 0
    }
}
