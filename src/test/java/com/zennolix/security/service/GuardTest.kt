/*
 * Robolectric tests of the app lock guard. front() adds a MOVE_TO_FOREGROUND usage event to the
 * shadow UsageStatsManager, and LockService's watch loop reads those events. prompt() polls the
 * shadow application's started-activity queue in wall-clock time, waiting for the unlock screen
 * the loop starts. Test order matters because AppManager.ins and ConfigStore hold state across
 * tests. So each test uses its own package names and unlocks them in a finally block.
 */
package com.zennolix.security.service

import android.app.NotificationManager
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Intent
import android.os.Looper
import app.lock.manager.AppManager
import app.settings.ConfigStore
import com.tencent.mmkv.MMKV
import com.zennolix.security.App
import com.zennolix.security.applock.UnlockActivity
import com.zennolix.security.main.MainActivity
import com.zennolix.security.receive.BootReceiver
import com.zennolix.security.ui.PasswordActivity
import com.zennolix.security.ui.SplashActivity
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
import org.robolectric.android.controller.ActivityController

/** The guard: LockService watching the front app, BootReceiver, and the lock on return. */
@RunWith(RobolectricTestRunner::class)
class GuardTest {
    /**
     * A getter, so each test reads the application Robolectric set up for that test instead of
     * keeping one from an earlier test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Never locked; putting it in front must not start the unlock screen.
     */
    private val other = "com.example.other"

    /** Puts [pkg] in front, as UsageStatsManager reports it. */
    private fun front(pkg: String) = shadowOf(app.getSystemService(UsageStatsManager::class.java))
        .addEvent(pkg, System.currentTimeMillis(), UsageEvents.Event.MOVE_TO_FOREGROUND)

    /** The next activity the watch loop starts within [ms], or null. */
    private fun prompt(ms: Long): Intent? {
        // A wall-clock deadline, so prompt(700) polls about 14 times, 50 ms apart.
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            // nextStartedActivity removes the intent it returns, so a later prompt() sees only
            // newer starts.
            shadowOf(app).nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        // Null means nothing started within the window, which is what the assertNull(prompt(...))
        // checks rely on.
        return null
    }

    @Test
    fun lockedAppComingToTheFrontOpensTheUnlockScreen() {
        val locked = "com.example.locked.one"
        AppManager.ins.lockApp(locked)
        // Only create() runs here, so the checks before startCommand show that the foreground
        // notification (id 100) is posted at create time.
        val service = Robolectric.buildService(LockService::class.java).create()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        try {
            assertNotNull(shadowOf(service.get()).lastForegroundNotification)
            assertNotNull(notifications.getNotification(100))
            service.startCommand(0, 1)
            front(other)
            // An unlocked app in front gives no prompt within 700 ms.
            assertNull(prompt(700))
            front(locked)
            // The !! fails the test if no unlock screen starts within 1.5 s.
            val intent = prompt(1500)!!
            assertEquals(UnlockActivity::class.java.name, intent.component!!.className)
            assertEquals(locked, intent.getStringExtra("lock_package_n"))
            assertEquals("from_lock_service", intent.getStringExtra("lock_page_f"))
            // the unlock screen (this app) comes and goes: the same locked app again is no change
            front(app.packageName)
            assertNull(prompt(700))
            front(locked)
            assertNull(prompt(700))
            // After screen off and idling the main looper, a start of LockService is expected.
            app.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(LockService::class.java.name, shadowOf(app).nextStartedService?.component?.className)
        } finally {
            // Destroying the service in finally stops the watch loop even when an assertion fails.
            // Unlocking resets the shared AppManager for later tests.
            service.destroy()
            AppManager.ins.unlockApp(locked)
        }
        // destroyed: the notification goes and the service is started again
        assertNull(notifications.getNotification(100))
        assertEquals(LockService::class.java.name, shadowOf(app).nextStartedService?.component?.className)
    }

    @Test
    fun noPromptWithinTwoSecondsOfAnUnlock() {
        val locked = "com.example.locked.two"
        AppManager.ins.lockApp(locked)
        // Sets the PIN that the four key clicks below match.
        ConfigStore.instanceLazy.value.recordPassword = "1234"
        val service = Robolectric.buildService(LockService::class.java).create().startCommand(0, 1)
        try {
            val unlock = Robolectric.buildActivity(UnlockActivity::class.java).setup().get().vBinding
            // Entering 1-2-3-4 on the unlock screen counts as an unlock and starts the two-second
            // grace period.
            listOf(unlock.key1Button, unlock.key2Button, unlock.key3Button, unlock.key4Button).forEach { it.performClick() }
            shadowOf(Looper.getMainLooper()).idle()
            front(other)
            // The locked app comes to the front about 0.4 s after the unlock, and the watch stays
            // silent until about 1.4 s.
            Thread.sleep(400)
            front(locked)
            assertNull(prompt(1000))
            front(other)
            // It returns at about 2.3 s, past the two-second window, so the prompt comes back.
            Thread.sleep(900)
            front(locked)
            assertEquals(locked, prompt(1500)?.getStringExtra("lock_package_n"))
        } finally {
            service.destroy()
            AppManager.ins.unlockApp(locked)
        }
    }

    @Test
    fun bootCompletedStartsTheLockServiceWhichGuardsTheSavedLocks() {
        // saved as locked in the store AppManager reads (Robolectric keeps AppManager.ins across tests), no splash shown
        val saved = listOf("com.example.boot.one", "com.example.boot.two")
        // Reads AppManager's private MMKV field by reflection and writes
        // "com.example.boot.one+com.example.boot.two" under app_locked_k.
        val store = AppManager::class.java.getDeclaredField("storage").apply { isAccessible = true }.get(AppManager.ins) as MMKV
        store.encode("app_locked_k", saved.joinToString("+"))
        // Writing the store alone leaves AppManager's in-memory lock state unchanged.
        assertFalse(saved.any { AppManager.ins.isLocked(it) })

        // After clearing, the check at the next assertion sees only service starts caused by these
        // broadcasts.
        shadowOf(app).clearStartedServices()
        // An explicit intent with another action reaches BootReceiver but must start nothing.
        app.sendBroadcast(Intent("com.example.OTHER").setClass(app, BootReceiver::class.java))
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(app).nextStartedService)
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        shadowOf(Looper.getMainLooper()).idle()
        val start = shadowOf(app).nextStartedService
        assertEquals(LockService::class.java.name, start?.component?.className)

        // The service is built from the very intent the receiver sent.
        val service = Robolectric.buildService(LockService::class.java, start).create().startCommand(0, 1)
        try {
            // the saved list loads on Dispatchers.IO: wait (bounded) before the guard looks
            repeat(40) { if (!AppManager.ins.isLocked(saved[1])) Thread.sleep(50) }
            front(other)
            assertNull(prompt(700))
            front(saved[1])
            assertEquals(saved[1], prompt(1500)?.getStringExtra("lock_package_n"))
        } finally {
            service.destroy()
            saved.forEach { AppManager.ins.unlockApp(it) }
        }
    }

    @Test
    fun returnFromTheBackgroundOpensTheSplashOnce() {
        /** Sends [screen] to the background and back; true when that opened the splash in restart mode. */
        fun splashOnReturn(screen: ActivityController<*>): Boolean {
            screen.pause().stop()
            // Only activities started by the return below count.
            shadowOf(app).clearNextStartedActivities()
            screen.restart().resume()
            // Drains the queue until null; any() stops at the first splash opened with
            // restart=true.
            return generateSequence { shadowOf(app).nextStartedActivity }.any {
                it.component?.className == SplashActivity::class.java.name && it.getBooleanExtra("restart", false)
            }
        }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        assertTrue(splashOnReturn(main))
        // disableLock skips only the next return, so the return after that opens the splash again.
        App.ins.disableLock()
        assertFalse(splashOnReturn(main))
        assertTrue(splashOnReturn(main))
        main.pause().stop()

        val pin = Robolectric.buildActivity(PasswordActivity::class.java).setup()
        // A return to the PIN screen or to the unlock screen never opens the splash.
        assertFalse(splashOnReturn(pin))
        pin.pause().stop()
        assertFalse(splashOnReturn(Robolectric.buildActivity(UnlockActivity::class.java).setup()))
    }
}
