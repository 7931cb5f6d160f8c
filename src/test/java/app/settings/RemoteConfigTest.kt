package app.settings

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** App start (the only caller) sets the defaults from R.xml.default_remote_config and fetches. */
@RunWith(RobolectricTestRunner::class)
class RemoteConfigTest {
    @Test
    fun appStartSetsDefaultsAndFetches() {
        val config = FirebaseRemoteConfig.getInstance()
        assertEquals("true", config.getString("ads_enabled"))
        assertTrue(config.fetchAndActivateCalls > 0)
    }
}
