/*
 * Checks that FirebaseEvents logs each event name in call order and sets the country user property
 * from the default locale once. After the locale is switched to Japan, the property still holds
 * the first locale's country.
 */
package app.analytics

import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class FirebaseEventsTest {
    @Test
    fun eventsAreSentAndTheCountrySetOnce() {
        val analytics = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication())
        val locale = Locale.getDefault()
        try {
            FirebaseEvents.insDelegate.value.logEvent("applock_click")
            val country = analytics.userProperties["country"]
            Locale.setDefault(Locale.JAPAN)
            FirebaseEvents.insDelegate.value.logEvent("applock_succ")
            assertEquals(listOf("applock_click", "applock_succ"), analytics.loggedEvents.takeLast(2).map { it.name })
            assertEquals(country, analytics.userProperties["country"])
            assertEquals(locale.country, country)
        } finally {
            // Restores the default locale so later tests in the same process see the original one.
            Locale.setDefault(locale)
        }
    }
}
