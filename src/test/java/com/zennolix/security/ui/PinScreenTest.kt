/*
 * Robolectric tests of the PIN screens, driven by clicking keys found by resource name.
 * pinScreen() lets a start helper such as PasswordActivity.start or startVerify send its intent
 * from a plain caller activity, then builds PasswordActivity from that intent. ConfigStore holds
 * recordPassword across tests, so each test sets it (or relies on the create flow) before pressing
 * keys. The assertions read the title text and colour, the edit field, the stored PIN, toasts,
 * broadcasts and whether the screen finishes.
 */
package com.zennolix.security.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.widget.Button
import app.settings.ConfigStore
import app.util.base.TimeUtil
import com.zennolix.security.applock.UnlockActivity
import com.zennolix.security.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The PIN screens, driven by clicks on the keys of activity_password. */
@RunWith(RobolectricTestRunner::class)
class PinScreenTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * A getter, so the stored PIN is always read from the current lazy ConfigStore instance.
     */
    private val store get() = ConfigStore.instanceLazy.value
    /**
     * The title colour a wrong entry turns to.
     */
    private val red = Color.parseColor("#FF6E6E")

    /** Opens PasswordActivity from the intent the app sends through [open]. */
    private fun pinScreen(open: (Activity) -> Unit): PasswordActivity {
        // A bare activity stands in for the app screen that calls the start helper.
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        shadowOf(app).clearNextStartedActivities()  // the splash the lifecycle callbacks open for a first screen
        open(caller)
        // The intent taken here is the one open() just sent.
        return Robolectric.buildActivity(PasswordActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    /** Clicks the key buttons whose text is each character of [keys]; 'C' is complete. */
    private fun press(a: Activity, keys: String) = keys.forEach { k ->
        val id = if (k == 'C') "btn_complete" else "btn$k"
        // '5' resolves to btn5 and 'C' to btn_complete; the !! fails if the layout has no such
        // view.
        a.findViewById<Button>(a.resources.getIdentifier(id, "id", a.packageName))!!.performClick()
    }

    @Test
    fun createPinStoresItAndOpensMain() {
        val screen = pinScreen { PasswordActivity.start(it) }
        val b = screen.vBinding
        // Complete with only three digits is ignored: the title stays and "123" is kept.
        press(screen, "123C")
        assertEquals("Create a 4-digit PIN", b.titleText.text.toString())
        assertEquals("123", b.secretEdit.text.toString())
        // The 4 makes "1234", the 5 is not kept, and Complete moves to the confirm step with an
        // empty field.
        press(screen, "45C")
        assertEquals("Enter the PIN to confirm", b.titleText.text.toString())
        assertEquals("", b.secretEdit.text.toString())

        // A mismatched confirm shows a red error and stores nothing.
        press(screen, "4321C")
        assertEquals("Wrong PIN", b.titleText.text.toString())
        assertEquals(red, b.titleText.currentTextColor)
        assertEquals("", store.recordPassword)
        // Back does not leave the create flow.
        screen.onBackPressed()
        assertFalse(screen.isFinishing)

        // The right confirm is accepted at the fourth digit, with no Complete.
        press(screen, "1234")
        assertEquals("1234", store.recordPassword)
        shadowOf(Looper.getMainLooper()).idle()  // a loading ad cached by a preload is shown and closed first
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun storedPinUnlocksAtTheFourthDigit() {
        store.recordPassword = "2580"
        val screen = pinScreen { PasswordActivity.start(it) }
        press(screen, "2581C")
        assertEquals("Wrong PIN", screen.vBinding.titleText.text.toString())
        assertEquals(red, screen.vBinding.titleText.currentTextColor)
        // A wrong PIN starts no activity.
        assertNull(shadowOf(app).nextStartedActivity)

        // The stored PIN opens MainActivity at the fourth digit, with no Complete.
        press(screen, "2580")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun changePinFromSettings() {
        store.recordPassword = "1357"
        val screen = pinScreen { PasswordActivity.startVerify(it) }
        // The correct old PIN moves the screen to the new-PIN step.
        press(screen, "1357")
        assertEquals("Enter New PIN", screen.vBinding.titleText.text.toString())
        // New PIN, then Complete, then the same digits again as confirmation.
        press(screen, "2468C2468")
        assertEquals("2468", store.recordPassword)
        assertEquals("PIN modified successfully", ShadowToast.getTextOfLatestToast())
        assertTrue(screen.isFinishing)

        val closing = pinScreen { PasswordActivity.startVerify(it) }
        closing.vBinding.closeImage.performClick()
        // In verify mode both the close icon and Back finish the screen, unlike the create flow.
        assertTrue(closing.isFinishing)
        val backing = pinScreen { PasswordActivity.startVerify(it) }
        backing.onBackPressed()
        assertTrue(backing.isFinishing)
    }

    @Test
    fun unlockActivityBroadcastsTheUnlockTime() {
        store.recordPassword = "1234"
        val intent = Intent(app, UnlockActivity::class.java).putExtra("lock_package_n", "com.example.locked")
        val screen = Robolectric.buildActivity(UnlockActivity::class.java, intent).setup().get()
        // A short entry shows "Wrong Password" and clears the field, unlike the create screen,
        // which kept "123".
        press(screen, "12C")
        assertEquals("Wrong Password", screen.vBinding.titleText.text.toString())
        assertEquals(red, screen.vBinding.titleText.currentTextColor)
        assertEquals("", screen.vBinding.secretEdit.text.toString())
        screen.onBackPressed()
        assertFalse(screen.isFinishing)

        // Together with the read after the clicks, this brackets the expected timestamp on the
        // same monotonic clock.
        val before = TimeUtil.monotonicMillis()
        press(screen, "1234")
        // single() fails unless exactly one broadcast has this action.
        val sent = shadowOf(app).broadcastIntents.single { it.action == "unlock_time_ms" }
        assertTrue(sent.getLongExtra("unlock_time_ms", 0) in before..TimeUtil.monotonicMillis())
        assertTrue(screen.isFinishing)
    }
}
