/*
 * Drives the ad screens through Robolectric and resets the shared ad state before and after each
 * test: the loader's parsed config, AdConfigCache's map, and any ads left in AdCacheManager for
 * the two spaces used. Activities are built and taken through their lifecycle. The paused main
 * looper is idled so ad callbacks can land, and EventBus events are collected by a Catcher
 * registered only for the test that needs it.
 */
package com.zennolix.security.ads

import ads.base.ViewAd
import ads.cache.AdCacheManager
import ads.cache.AdConfigCache
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ads.config.AdConfigLoader
import app.ads.config.AdConfigNative
import app.ads.config.AdConfigSource
import app.settings.ConfigStore
import app.util.base.EventWrap
import com.facebook.ads.NativeAdLayout
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.zennolix.free.security.R
import com.zennolix.security.ads.impl.AdMobNativeAd
import com.zennolix.security.ads.impl.FacebookNativeAd
import com.zennolix.security.ads.model.AdRelativeLayout
import com.zennolix.security.ads2.AdsManager
import com.zennolix.security.main.MainActivity
import com.zennolix.security.ui.PasswordActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The ad screens: the banner on the main screen, the ad after the PIN, the native ad screen. */
@RunWith(RobolectricTestRunner::class)
class AdScreensTest {
    class Catcher {
        val got = mutableListOf<EventWrap>()
        @Subscribe fun on(e: EventWrap) { got += e }
    }

    private val app get() = RuntimeEnvironment.getApplication()
    private val looper get() = shadowOf(Looper.getMainLooper())

    @Before @After
    fun reset() {
        AdConfigLoader.INSTANCE.clearCache()
        AdConfigCache.adConfigs.clear()
        // popAd is called until it returns null, which empties each space's cache whatever its
        // depth.
        listOf("loading_ad", "applock_banner").forEach { while (AdCacheManager.popAd(it) != null) Unit }
    }

    @Test
    fun mainScreenShowsTheBannerElseKeepsThePlaceholder() {
        val first = Robolectric.buildActivity(MainActivity::class.java).setup()
        var main = first.get()
        looper.idle()
        assertEquals(View.GONE, main.vBinding.lockInclude.holdBannerImage.visibility)
        // With the bundled config, the banner loads: the placeholder is hidden and an AdView sits
        // first in the layout.
        assertTrue(main.vBinding.lockInclude.bannerAdLayout.getChildAt(0) is AdView)

        // This stored config replaces the bundled one, and its only banner source has an empty
        // placement_id. The cache is cleared so the second activity reads it.
        ConfigStore.instanceLazy.value.setAdsConfig("""{"content":{"applock_banner":{"ad_sources":[
            {"is_enable":true,"source_name":"admob","ad_format":"banner","ad_priority":1,"placement_id":""}]}}}""")
        AdConfigLoader.INSTANCE.clearCache()
        val second = Robolectric.buildActivity(MainActivity::class.java).setup()
        main = second.get()
        looper.idle()
        // The placeholder stays visible and no ad view is added.
        assertEquals(View.VISIBLE, main.vBinding.lockInclude.holdBannerImage.visibility)
        assertEquals(0, main.vBinding.lockInclude.bannerAdLayout.childCount)
        first.pause().stop().destroy()
        second.pause().stop().destroy()
    }

    @Test
    fun afterThePinTheLoadingAdShowsThenTheMainScreenOpens() {
        // 1234 matches the four buttons pressed below, and mode 2 is the unlock mode this test
        // opens.
        ConfigStore.instanceLazy.value.recordPassword = "1234"
        val unlock = Intent(app, PasswordActivity::class.java).putExtra("mode", 2)
        fun enterPin(): PasswordActivity = Robolectric.buildActivity(PasswordActivity::class.java, unlock).setup().get()
            .also { pin -> listOf(R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4).forEach { pin.findViewById<View>(it)!!.performClick() } }

        // No loading ad ready: straight on.
        val first = enterPin()
        // No loading ad is cached, so a correct PIN starts MainActivity at once and finishes the
        // PIN screen.
        assertEquals(MainActivity::class.java.name, shadowOf(first).nextStartedActivity.component!!.className)
        assertTrue(first.isFinishing)

        AdCacheManager.launchPreload("loading_ad") // what MainActivity.onResume asks for
        looper.idle()
        val second = enterPin()
        // With a preloaded ad, the PIN screen starts nothing yet; MainActivity follows only once
        // the ad's callbacks run on the looper.
        assertNull(shadowOf(second).nextStartedActivity)
        looper.idle() // the ad reports shown, then dismissed
        // The showing is counted once under show_ad_loading.
        assertEquals(1, AdsManager.lazyInstance().value.getCount("show_ad_loading"))
        assertEquals(MainActivity::class.java.name, shadowOf(second).nextStartedActivity.component!!.className)
        assertTrue(second.isFinishing)
    }

    @Test
    fun nativeScreenReleasesTheAdAndTellsTheConnectScreen() {
        var destroyed = false
        val source = AdConfigSource("n", "admob", "native", 1, true, 0, 10_000, null)
        val ad = AdMobNativeAd("connect_ad", source)
        // Overriding destroy lets the test see when the screen releases the native ad.
        ad.bindNativeAd(object : NativeAd() { override fun destroy() { destroyed = true } },
            AdConfigNative(0.5f, false, 3, 30, true, true, true, true, true))
        // pendingAd is static. The screen takes its ad from here, and the assertions below expect
        // it cleared after destroy.
        NativeADActivity.pendingAd = ad
        val catcher = Catcher().also { EventBus.getDefault().register(it) }
        try {
            val connect = Intent(app, NativeADActivity::class.java).putExtra("key_space", "connect_ad")
            val screen = Robolectric.buildActivity(NativeADActivity::class.java, connect).setup()
            assertTrue(!screen.get().isFinishing)
            screen.pause().stop().destroy()
            assertTrue(destroyed)
            assertNull(NativeADActivity.pendingAd)
            // Destroy posts one event with what 4098, and its obj is null.
            assertEquals(listOf(4098), catcher.got.map { it.what })

            // Back leaves it, and tells the connect screen once.
            NativeADActivity.pendingAd = AdMobNativeAd("connect_ad", source)
            val back = Robolectric.buildActivity(NativeADActivity::class.java, connect).setup()
            back.get().onBackPressed()
            assertTrue(back.get().isFinishing)
            back.pause().stop().destroy()
            // Back adds a single event, 4098 with obj 1, even though destroy follows, so the list
            // holds the first screen's event and this one.
            assertEquals(listOf(4098 to null, 4098 to 1), catcher.got.map { it.what to it.obj })

            // Nothing to show: the screen closes at once.
            assertTrue(Robolectric.buildActivity(NativeADActivity::class.java).setup().get().isFinishing)
        } finally {
            // Unregistering in finally keeps a failed assertion from leaving Catcher on the
            // default bus for later tests.
            EventBus.getDefault().unregister(catcher)
        }
    }

    @Test
    fun adLayoutWrapsItsChildrenInTheAdContainer() {
        val source = AdConfigSource("n", "admob", "native", 1, true, 0, 10_000, null)
        // Each native ad kind is checked against the container class it is expected to wrap
        // children in.
        for ((ad, container) in listOf(AdMobNativeAd("vpn_home", source) to NativeAdView::class.java,
                FacebookNativeAd("vpn_home", source) to NativeAdLayout::class.java)) {
            val layout = AdRelativeLayout(app)
            val a = TextView(app).also(layout::addView)
            val b = TextView(app).also(layout::addView)
            @Suppress("UNCHECKED_CAST")
            layout.setAd(ad as ViewAd<in View>)
            // setAd moves both children, in order, into one new container, which becomes the
            // layout's only child.
            val wrap = layout.getChildAt(0) as ViewGroup
            assertEquals(1, layout.childCount)
            assertEquals(container, wrap.javaClass)
            assertEquals(listOf<View>(a, b), listOf(wrap.getChildAt(0), wrap.getChildAt(1)))
        }
    }
}
