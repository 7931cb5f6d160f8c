/*
 * Full-screen activity for a native ad handed over through the static pendingAd slot. On creation
 * it finishes at once when no ad is waiting; otherwise it reads the placement and connection-error
 * extras and falls back to a default native config. For the connect_ad placement it posts an
 * EventBus event with code 4098, carrying 1 when back closes the screen and null when it is
 * destroyed any other way. On destruction it releases and clears the pending ad.
 */
package com.zennolix.security.ads

import android.os.Bundle
import com.zennolix.library.ui.BaseActivity
import java.util.Random
import org.greenrobot.eventbus.EventBus
import app.ads.config.AdConfigNative
import ads.base.ViewAd
import app.ui.binding.ActivityNativeAdBinding
import app.util.base.EventWrap

class NativeADActivity : BaseActivity<ActivityNativeAdBinding>() {

    /**
     * Set only when back closes the screen, so onDestroy skips its null event.
     */
    private var backFinished = false
    private var connectAd = false
    private var connectionError = false
    private var adConfig: AdConfigNative? = null
    private var backPressEnabled = false

    companion object {
        @JvmStatic
        var pendingAd: ViewAd<*>? = null
    }

    override fun createBinding(): ActivityNativeAdBinding {
        return ActivityNativeAdBinding.inflate(layoutInflater)
    }

    override fun onBackPressed() {
        if (!backPressEnabled) {
            return
        }

        backFinished = true
        finish()
        if (connectAd) {
            EventBus.getDefault().post(EventWrap(4098, 1))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        backFinished = false
        val space = intent.getStringExtra("key_space") ?: ""
        // pendingAd must be set before this activity starts; otherwise the activity closes without
        // showing anything.
        val ad = pendingAd
        if (ad == null) {
            finish()
            return
        }

        connectionError = intent.getBooleanExtra("is_conn_error", false)
        connectAd = "connect_ad" == space
        adConfig = ad.adView
        adConfig = if (adConfig != null) adConfig else AdConfigNative(
            1f, false, 5, 30, true, true, true, true, true
        )


        // A roll of 0..100 compared with the configured top ratio; the outcome is not acted on
        val ratio = (adConfig?.topRatio ?: 1f) * 100
        val mode = Random().nextInt(101).toFloat().compareTo(ratio)
        // Back closes the screen once it shows an ad.
        backPressEnabled = true
    }

    override fun onDestroy() {
        pendingAd?.release()
        pendingAd = null
        if (!backFinished) {
            if (connectAd) {
                EventBus.getDefault().post(EventWrap(4098, null))
            }
        }
        super.onDestroy()

    }
}
