/*
 * Checks how AdConfigLoader turns the ad config JSON into spaces and sources. It first reads the
 * bundled default while ConfigStore holds nothing, then reads stored text. store writes the JSON
 * and clears the loader's cache, because loadSpace would otherwise keep answering from what it
 * parsed before. The @Before clears the cache too, since INSTANCE outlives each test.
 */
package app.ads.config

import app.settings.ConfigStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The ad config, stored or bundled: spaces, limits, sources by priority, native settings. */
@RunWith(RobolectricTestRunner::class)
class AdConfigTest {
    private fun store(json: String) {
        ConfigStore.instanceLazy.value.setAdsConfig(json)
        AdConfigLoader.INSTANCE.clearCache()
    }

    @Before
    fun reset() = AdConfigLoader.INSTANCE.clearCache()

    @Test
    fun bundledDefaultThenStoredConfig() {
        // Nothing stored: the bundled R.string.config holds this app's own spaces.
        val banner = AdConfigLoader.INSTANCE.loadSpace("applock_banner")!!
        assertEquals("banner", banner.sourceList.single().adType)
        assertEquals("interstitial", AdConfigLoader.INSTANCE.loadSpace("loading_ad")!!.sourceList.single().adType)

        store("""{"content":{"connect_ad":{"ad_sources":[
            {"ad_priority":1,"placement_id":"low","ad_format":"native","source_name":"admob","is_enable":true,"cache_time":60,"adreq_timeout":3},
            {"ad_priority":3,"placement_id":"high","native_control":{"image_loc":0.5}},
            {"ad_priority":2,"placement_id":"mid"}]}}}""")
        val space = AdConfigLoader.INSTANCE.loadSpace("connect_ad")!!
        // The space sets no limits, so all four take defaults: 100 for the two all-time limits and
        // 1000 for the other two.
        assertEquals(listOf(100, 100, 1000, 1000),
            listOf(space.allShowTimeLimits, space.allClickTimeLimits, space.showTimeLimits, space.clickTimeLimits))
        // Sources are ordered by ad_priority, highest first, whatever their order in the array:
        // priorities 3, 2 and 1 give high, mid, low.
        assertEquals(listOf("high", "mid", "low"), space.sourceList.map { it.id })
        val low = space.sourceList[2]
        // Seconds in the JSON become milliseconds: cache_time 60 gives 60_000 and adreq_timeout 3
        // gives 3_000.
        assertEquals(listOf<Any>(true, 60_000L, 3_000L), listOf(low.enable, low.expiredTms, low.timeoutTms))
        // mid sets no adreq_timeout, so it gets the 10_000 ms default.
        assertEquals(10_000L, space.sourceList[1].timeoutTms)
        val native = space.sourceList[0].nativeConfig!!
        assertEquals(0.5f, native.topRatio)
        // Only image_loc is given, and it is read as topRatio; closeSize 30 and callActionEnable
        // true are defaults.
        assertEquals(30, native.closeSize)
        assertTrue(native.callActionEnable)
        assertNull(low.nativeConfig)
    }

    @Test
    fun missingContentSpaceOrSourcesGiveNull() {
        store("""{"ad_show_time":5}""")
        assertNull(AdConfigLoader.INSTANCE.loadSpace("applock_banner"))
        store("""{"content":{"loading_ad":{"ad_show_time":1}}}""")
        // A space without ad_sources loads as null, and so does a space missing from content.
        assertNull(AdConfigLoader.INSTANCE.loadSpace("loading_ad"))
        assertNull(AdConfigLoader.INSTANCE.loadSpace("applock_banner"))
        store("""{"content":{"loading_ad":{"ad_sources":[]}}}""")
        // An empty ad_sources array still makes a space, just with an empty list.
        assertTrue(AdConfigLoader.INSTANCE.loadSpace("loading_ad")!!.sourceList.isEmpty())
    }
}
