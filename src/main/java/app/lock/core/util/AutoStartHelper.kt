/*
 * Starts one vendor's auto-start settings screen by naming its package and activity class. The two
 * public methods differ only in the names they pass to open, which checks that the screen exists
 * before starting it.
 */
package app.lock.core.util

import android.app.Activity
import android.content.ComponentName
import android.content.Intent

/**
 * Opens the vendors' auto-start settings screens.
 */
object AutoStartHelper {

    fun openMiui(activity: Activity) {
        open(activity, "com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity")
    }

    fun openVivo(activity: Activity) {
        open(activity, "com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity")
    }

    private fun open(activity: Activity, packageName: String, className: String) {
        // No action is set, so the explicit component alone decides which activity the intent
        // reaches.
        val intent = Intent().setComponent(ComponentName(packageName, className))
        // A device without the vendor's screen has nothing to start.
        if (activity.packageManager.resolveActivity(intent, 0) != null) {
            activity.startActivity(intent)
        }
    }
}
