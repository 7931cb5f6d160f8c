/*
 * Queued main-looper work runs only when the test idles the looper, so each load idles it before
 * the test reads Rec. reset runs before and after every test: it clears both config caches and
 * drains every cached ad of the three positions, so no test sees another's ads. store writes new
 * ads JSON and clears the loader cache so the next load parses it.
 */
package ads.cache

import ads.base.ActivityAd
import ads.base.AdUnit
import android.app.Activity
import android.os.Looper
import android.text.format.DateUtils
import app.ads.config.AdConfigLoader
import app.settings.ConfigStore
import com.zennolix.security.App
import com.zennolix.security.ads.impl.AdMobBannerAd
import com.zennolix.security.ads2.AdsManager
import com.zennolix.security.ads2.BaseAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** AdCacheManager and AdsManager: loading through the sources and the cache; ad counts and limits. */
@RunWith(RobolectricTestRunner::class)
class AdCacheTest {
    class Rec : BaseAd() {
        /**
         * Each ad is paired with onLoad's flag, which the assertions expect to be true for an ad
         * taken from the cache and false for a fresh request.
         */
        val ads = mutableListOf<Pair<AdUnit, Boolean>>()
        val errors = mutableListOf<Int>()
        override fun onLoad(unit: AdUnit, loaded: Boolean) { ads += unit to loaded }
        override fun onAdError(message: String, code: Int) { errors += code }
    }

    private val looper get() = shadowOf(Looper.getMainLooper())

    private fun load(pos: String, isCache: Boolean = false) =
        Rec().also { AdCacheManager.loadAd(App.ins, pos, it, isCache); looper.idle() }

    /**
     * extra is spliced in before the closing brace, so a second is_enable there, as in the first
     * test, is the one the loader obeys.
     */
    private fun src(id: String, prio: Int, format: String = "interstitial", extra: String = "") =
        """{"is_enable":true,"source_name":"admob","ad_format":"$format","ad_priority":$prio,"placement_id":"$id"$extra}"""

    @Before @After
    fun reset() {
        AdConfigLoader.INSTANCE.clearCache()
        AdConfigCache.adConfigs.clear()
        // popAd returns null once a position's cache is empty, so this loop drains every cached
        // ad.
        listOf("connect_ad", "loading_ad", "applock_banner").forEach { while (AdCacheManager.popAd(it) != null) Unit }
    }

    private fun store(json: String) {
        ConfigStore.instanceLazy.value.setAdsConfig(json)
        AdConfigLoader.INSTANCE.clearCache()
    }

    @Test
    fun sourcesInPriorityOrderSkipDisabledAndFailingOnes() {
        // Sources go highest priority first. "off" (4) is disabled and the empty placement id (3)
        // fails, so "ok" (2) loads and "low" (1) is never needed.
        store("""{"content":{"connect_ad":{"ad_sources":[${src("low", 1)},${src("ok", 2)},
            ${src("off", 4, extra = ",\"is_enable\":false")},${src("", 3)}]},
            "loading_ad":{"ad_sources":[${src("", 1)}]}}}""")
        val rec = load("connect_ad")
        assertEquals("ok", rec.ads.single().first.config.id)
        assertEquals(false, rec.ads.single().second)
        assertTrue(rec.errors.isEmpty())
        // every source failing reaches onAdError
        assertEquals(listOf(-1), load("loading_ad").errors)
    }

    @Test
    fun timeoutMovesOnAndALateResultIsCached() {
        // "video" is no format the loader knows: that source never answers, only its timeout moves on.
        // "first" has a 0 s timeout, so "second" is already requested when its answer comes.
        store("""{"content":{"connect_ad":{"ad_sources":[${src("never", 3, "video", ",\"adreq_timeout\":2")},
            ${src("first", 2, extra = ",\"adreq_timeout\":0")},${src("second", 1)}]}}}""")
        val rec = load("connect_ad")
        // At 1.9 s the 2 s timeout of "never" has not passed, so nothing is delivered yet.
        looper.idleFor(Duration.ofMillis(1900))
        assertTrue(rec.ads.isEmpty())
        looper.idleFor(Duration.ofMillis(200))
        // At 2.1 s "first" reaches rec, while "second", requested meanwhile, answers late and is
        // kept in the cache instead.
        assertEquals(listOf("first"), rec.ads.map { it.first.config.id })
        assertTrue(AdCacheManager.hasCachedAd("connect_ad"))

        // the cached one is handed out first, without a request
        val next = load("connect_ad")
        assertEquals("second" to true, next.ads.single().let { it.first.config.id to it.second })
        assertEquals(1, rec.ads.size)

        // a timed-out source failing late leaves the next one loading
        store("""{"content":{"loading_ad":{"ad_sources":[${src("", 2, extra = ",\"adreq_timeout\":0")},${src("next", 1)}]}}}""")
        val late = load("loading_ad")
        assertEquals(listOf("next"), late.ads.map { it.first.config.id })
        assertTrue(late.errors.isEmpty())
    }

    @Test
    fun preloadFillsTheCacheAndExpiredAdsAreDropped() {
        AdCacheManager.launchPreload("loading_ad") // bundled default config
        looper.idle()
        assertTrue(AdCacheManager.hasCachedAd("loading_ad"))
        val ad = AdCacheManager.popAd("loading_ad")!!
        assertFalse(AdCacheManager.hasCachedAd("loading_ad"))

        // A negative timeout makes the re-cached ad count as expired, so the cache-only load
        // reports -1 and the cache ends up empty.
        ad.timeoutMillis = -1
        AdCacheManager.cacheAd("loading_ad", ad)
        assertEquals(listOf(-1), load("loading_ad", isCache = true).errors)
        assertFalse(AdCacheManager.hasCachedAd("loading_ad"))
    }

    @Test
    fun clicksAndImpressionsCountAgainstTheLimitsUntilANewDay() {
        // The counts below show one click and one loading_ad show reaching the limits. The banner
        // still loads after the interstitial's show.
        store("""{"ad_click_time":1,"content":{"loading_ad":{"ad_show_time":1,"ad_sources":[${src("i", 1)}]},
            "applock_banner":{"ad_sources":[${src("b", 1, "banner")}]}}}""")
        val ads = AdsManager.lazyInstance().value
        val loading = load("loading_ad").ads.single().first as ActivityAd
        loading.show(Robolectric.buildActivity(Activity::class.java).setup().get())
        looper.idle()
        assertEquals(1, ads.getCount("show_ad_loading"))
        assertEquals(1, ads.getCount("show_ad_all_times"))
        assertEquals(listOf(4097), load("loading_ad").errors) // the space is at its limit

        val banner = load("applock_banner").ads.single().first as AdMobBannerAd
        banner.adListener.onAdOpened() // the SDK reports a click
        assertEquals(1, ads.getCount("click_ad_all_times"))
        assertEquals(listOf(4097), load("applock_banner").errors) // the totals are at theirs

        // Moving last_used_timems back a full day makes resetIfNewDay clear the counters, as the
        // sum below shows.
        ConfigStore.instanceLazy.value.configStore.encode("last_used_timems",
            System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS)
        assertFalse(ads.resetIfNewDay())
        assertEquals(0, ads.getCount("show_ad_loading") + ads.getCount("click_ad_all_times"))
        // With the counts at zero, loading_ad is under its limit and loads again.
        assertEquals(1, load("loading_ad").ads.size)
    }
}
