/*
 * Tests the main screen against packages installed in Robolectric's package manager. It covers the
 * lockable app list, lock toggling and where it is stored, the permission dialogs, the settings
 * dialog's actions, and the auto-start prompt for one manufacturer. AppManager loads apps off the
 * main thread, so loadAndAwait polls until the snapshot or list settles. Locked packages are read
 * from AppManager's own MMKV store, where they are joined by '+'.
 */
package com.zennolix.security.main

import android.app.Activity
import android.app.AppOpsManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.lock.manager.AppManager
import app.settings.ConfigStore
import com.tencent.mmkv.MMKV
import com.zennolix.free.security.R
import com.zennolix.security.App
import com.zennolix.security.ui.PasswordActivity
import com.zennolix.security.ui.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The main screen: app list, lock and unlock with its permission branches, settings dialog, auto-start prompt. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    private val pm = shadowOf(app.packageManager)

    private fun installLauncherApp(pkg: String, label: String) {
        // The launcher filter makes the package an app the list can show, and the label and icon
        // give the row its name and image.
        pm.installPackage(PackageInfo().apply { packageName = pkg; applicationInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label; flags = ApplicationInfo.FLAG_INSTALLED } })
        pm.setApplicationIcon(pkg, ColorDrawable())
        val main = ComponentName(pkg, "$pkg.Main")
        pm.addActivityIfNotPresent(main)
        pm.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    private fun addHandler(component: ComponentName, filter: IntentFilter) {
        pm.addActivityIfNotPresent(component)
        // CATEGORY_DEFAULT is added because implicit activity starts and resolution only match
        // activities that declare it.
        pm.addIntentFilterForActivity(component, filter.apply { addCategory(Intent.CATEGORY_DEFAULT) })
    }

    // Robolectric keeps statics across tests, so AppManager.ins may hold an earlier test's store: read the one it uses.
    private fun lockStore() = AppManager::class.java.getDeclaredField("storage").apply { isAccessible = true }.get(AppManager.ins) as MMKV

    /** loadApps runs on Dispatchers.IO: wait (bounded) until it has loaded [count] apps, or until [list] shows [count] rows. */
    private fun loadAndAwait(count: Int, list: RecyclerView? = null) {
        // before is compared with the new snapshot, so old data that already has the expected
        // count does not end the wait early.
        val before = AppManager.ins.snapshotApps().toList()
        AppManager.ins.loadApps(app)
        // Up to 100 rounds of 50 ms, about 5 seconds. Running out returns quietly and leaves the
        // assertions that follow to fail.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            // With a list, both the adapter count and the laid-out children must match, since rows
            // reads the children.
            if (list?.adapter?.itemCount == count && list.childCount == count) return
            if (list == null && AppManager.ins.snapshotApps().let { it.size == count && it != before }) return
            Thread.sleep(50)
        }
    }

    private fun startMain(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Drops the activities started during setup, so nextStartedActivity later returns only
        // what a tap opened.
        shadowOf(app).clearNextStartedActivities()
        return main
    }

    private fun rows(main: MainActivity) = main.vBinding.lockInclude.appLockList.let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } }
    private fun name(row: View) = row.findViewById<TextView>(R.id.tv_appname)!!.text.toString()
    private fun lockIcon(row: View) = shadowOf(row.findViewById<ImageView>(R.id.img_locked)!!.drawable).createdFromResId

    @Test
    fun listShowsLauncherAppsSortedWithStoredStateThenEmpty() {
        // The package manager lists them by package; the screen sorts them by name.
        installLauncherApp("t.list.a", "Zulu")
        installLauncherApp("t.list.b", "Mike")
        installLauncherApp("t.list.c", "Alpha")
        // Packages are joined by '+' under app_locked_k, so t.list.a and t.list.b start locked.
        lockStore().encode("app_locked_k", "t.list.a+t.list.b")
        loadAndAwait(3)

        val main = startMain()
        assertEquals(listOf("Alpha", "Mike", "Zulu"), rows(main).map { name(it) })
        // Rows follow name order: Alpha (t.list.c) is unlocked, while Mike (t.list.b) and Zulu
        // (t.list.a) are locked.
        assertEquals(listOf(R.drawable.icon_unlock, R.drawable.icon_locked, R.drawable.icon_locked), rows(main).map { lockIcon(it) })
        assertTrue(AppManager.ins.isLocked("t.list.b"))

        val shown = AppManager.ins.snapshotApps()
        listOf("t.list.a", "t.list.b", "t.list.c").forEach { pm.deletePackage(it) }
        loadAndAwait(0, main.vBinding.lockInclude.appLockList)
        assertEquals(0, main.vBinding.lockInclude.appLockList.adapter!!.itemCount)
        assertEquals(3, shown.size) // a snapshot is not refilled under its reader
    }

    @Test
    fun tapLocksAndStoresThenSecondTapUnlocks() {
        // Usage access and overlay are both granted up front, so a tap locks at once instead of
        // opening a dialog.
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode("android:get_usage_stats", app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_ALLOWED)
        ShadowSettings.setCanDrawOverlays(true)
        installLauncherApp("t.lock.bravo", "Bravo")
        installLauncherApp("t.lock.charlie", "Charlie")
        loadAndAwait(2)
        val main = startMain()

        rows(main).forEach { it.findViewById<View>(R.id.img_locked)!!.performClick() }
        assertEquals(listOf(R.drawable.icon_locked, R.drawable.icon_locked), rows(main).map { lockIcon(it) })
        assertTrue(AppManager.ins.isLocked("t.lock.bravo") && AppManager.ins.isLocked("t.lock.charlie"))
        // endsWith is used because entries from earlier tests may come first; taps in row order
        // append Bravo, then Charlie.
        assertTrue(lockStore().decodeString("app_locked_k", "")!!.endsWith("t.lock.bravo+t.lock.charlie"))

        rows(main)[0].findViewById<View>(R.id.img_locked)!!.performClick()
        assertEquals(R.drawable.icon_unlock, lockIcon(rows(main)[0]))
        assertFalse(AppManager.ins.isLocked("t.lock.bravo"))
        val stored = lockStore().decodeString("app_locked_k", "")!!.split("+")
        // The stored string is split on '+' so the check matches whole package names, not parts of
        // them.
        assertTrue(stored.contains("t.lock.charlie") && !stored.contains("t.lock.bravo"))

        // unlocking through the manager clears the list entry too
        AppManager.ins.unlockApp("t.lock.charlie")
        assertFalse(AppManager.ins.snapshotApps().single { it.packageName == "t.lock.charlie" }.isLocked)
    }

    @Test
    fun missingPermissionsOpenTheirDialogsAndLockNothing() {
        val appOps = shadowOf(app.getSystemService(AppOpsManager::class.java))
        // The usage-access settings screen has to resolve for the dialog's ok to start it.
        addHandler(ComponentName("com.android.settings", "com.android.settings.UsageAccess"), IntentFilter(Settings.ACTION_USAGE_ACCESS_SETTINGS))
        appOps.setMode("android:get_usage_stats", app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_ALLOWED)
        ShadowSettings.setCanDrawOverlays(false)
        installLauncherApp("t.perm.delta", "Delta")
        loadAndAwait(1)
        val main = startMain()
        val lock = rows(main)[0].findViewById<View>(R.id.img_locked)!!

        // Usage access but no overlay permission: the overlay dialog; ok leaves for the overlay settings without the lock screen.
        lock.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_ok)!!.performClick()
        assertFalse(App.ins.showLock)
        val overlay = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.action)
        // The overlay intent points at this app through a package: URI.
        assertEquals(Uri.parse("package:${app.packageName}"), overlay.data)

        // No usage access: the usage dialog first; ok leaves for the usage-access settings.
        appOps.setMode("android:get_usage_stats", app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_IGNORED)
        lock.performClick()
        val usageDialog = ShadowDialog.getLatestDialog()
        assertTrue(usageDialog.isShowing)
        usageDialog.findViewById<View>(R.id.tv_ok)!!.performClick()
        val usage = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, usage.action)

        // Coming back with usage granted asks for the overlay next; coming back from there still without it: a toast.
        appOps.setMode("android:get_usage_stats", app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_ALLOWED)
        // receiveResult matches the given intent to the one started and delivers the result to the
        // activity, as coming back from that page would.
        shadowOf(main).receiveResult(usage, Activity.RESULT_OK, null)
        val overlayDialog = ShadowDialog.getLatestDialog()
        // !== makes sure a new dialog opened, instead of the usage one still showing.
        assertTrue(overlayDialog !== usageDialog && overlayDialog.isShowing)
        shadowOf(main).receiveResult(overlay, Activity.RESULT_CANCELED, null)
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast())

        // After every branch nothing is locked: the icon, the manager and the store all agree.
        assertEquals(R.drawable.icon_unlock, lockIcon(rows(main)[0]))
        assertFalse(AppManager.ins.isLocked("t.perm.delta"))
        assertFalse(lockStore().decodeString("app_locked_k", "")!!.split("+").contains("t.perm.delta"))
    }

    @Test
    fun settingsDialogActions() {
        val main = startMain()
        // Opens the settings dialog afresh, taps one view, checks that the dialog closed, and
        // returns what the tap started, or null if it started nothing.
        fun tap(id: Int): Intent? {
            main.findViewById<View>(R.id.img_setting)!!.performClick()
            val dialog = ShadowDialog.getLatestDialog()
            assertTrue(dialog.isShowing)
            dialog.findViewById<View>(id)!!.performClick()
            assertFalse(dialog.isShowing)
            return shadowOf(app).nextStartedActivity
        }

        val pin = tap(R.id.tv_change_pwd)!!
        assertEquals(PasswordActivity::class.java.name, pin.component!!.className)
        // mode 3 is the PIN-change mode.
        assertEquals(3, pin.getIntExtra("mode", 0))

        // While no app takes a mailto SENDTO, feedback starts nothing; once a handler exists, it
        // starts the mail intent.
        assertNull(tap(R.id.tv_feedback))
        addHandler(ComponentName("t.mail", "t.mail.Compose"), IntentFilter(Intent.ACTION_SENDTO).apply { addDataScheme("mailto") })
        val mail = tap(R.id.tv_feedback)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto", mail.data!!.scheme)

        val share = tap(R.id.tv_share)!!
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        // The untyped getParcelableExtra is deprecated from API 33, and the typed one does not
        // exist below that level.
        @Suppress("DEPRECATION")
        val text = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The shared text has to carry a store link built from this app's package name.
        assertTrue(text.contains("https://play.google.com/store/apps/details?id=${app.packageName}"))

        val privacy = tap(R.id.tv_privacy)!!
        val web = Robolectric.buildActivity(WebActivity::class.java, privacy).setup().get()
        val webView = web.vBinding.webView
        assertEquals(privacy.getStringExtra("url"), shadowOf(webView).lastLoadedUrl)
        assertTrue(shadowOf(webView).lastLoadedUrl.startsWith("https://"))
        // The progress bar shows while the page loads and hides in onPageFinished, which the test
        // calls itself.
        assertEquals(View.VISIBLE, web.vBinding.progressBar.visibility)
        shadowOf(webView).webViewClient.onPageFinished(webView, shadowOf(webView).lastLoadedUrl)
        assertEquals(View.GONE, web.vBinding.progressBar.visibility)

        // Close only dismisses the dialog and starts nothing.
        assertNull(tap(R.id.img_close))
    }

    @Test
    fun autoStartPromptOnXiaomiOnlyUntilDontRemind() {
        // A manufacturer without the prompt gets no dialog, even after 100 ms.
        ShadowBuild.setManufacturer("samsung")
        startMain()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertNull(ShadowDialog.getLatestDialog())

        ShadowBuild.setManufacturer("Xiaomi")
        // activities checked as on a device: without the vendor's screen, go starts nothing and does not throw
        shadowOf(app).checkActivities(true)
        startMain()
        // The prompt is posted with a delay: no dialog right after startMain, one after 50 ms.
        assertNull(ShadowDialog.getLatestDialog())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_go)!!.performClick()
        // The vendor activity is not installed yet, so go starts nothing.
        assertNull(shadowOf(app).nextStartedActivity)

        val vendor = ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity")
        // Once the vendor's auto-start activity exists, go starts it.
        pm.addActivityIfNotPresent(vendor)
        startMain()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        val popup = ShadowDialog.getLatestDialog()
        assertNotNull(popup)
        assertTrue(popup.isShowing)
        // img_select marks don't-remind before go, which turns isPopupPermit false.
        popup.findViewById<View>(R.id.img_select)!!.performClick()
        popup.findViewById<View>(R.id.tv_go)!!.performClick()
        assertEquals(vendor, shadowOf(app).nextStartedActivity.component)
        assertFalse(ConfigStore.instanceLazy.value.isPopupPermit())

        startMain()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // A later start shows no new prompt: the latest dialog is still the dismissed popup.
        assertTrue(ShadowDialog.getLatestDialog() === popup && !popup.isShowing)
    }
}
