/*
 * Application class that sets up the ad SDKs, a network filter, activity tracking, daily ad state
 * and remote config. A nested lifecycle callback counts started activities. When the count rises
 * from zero and the lock is enabled, it sends the user through the splash restart, unless the
 * first activity is a lock, splash or ad screen. When an ad screen stops, a delayed coroutine
 * finishes it if no activity has started in the meantime. Processes other than the main one stop
 * after the base setup, so the callbacks and SDKs exist only in the main process.
 */
package com.zennolix.security

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.os.Bundle
import android.os.Process
import com.zennolix.library.BaseApplication
import com.zennolix.security.ads.NativeADActivity
import com.zennolix.security.applock.UnlockActivity
import com.zennolix.security.ui.PasswordActivity
import com.zennolix.security.ui.SplashActivity
import com.facebook.ads.AdSettings
import com.facebook.ads.AudienceNetworkActivity
import com.facebook.ads.AudienceNetworkAds
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.MobileAds
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.Job
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.zennolix.security.ads2.AdsManager
import app.settings.RemoteConfig
import app.stats.intercept.StatisticNetFilter
import app.network.filter.FilterManager

class App : BaseApplication() {
    companion object {
        lateinit var ins: App
    }

    /**
     * Number of activities between onStart and onStop; zero means no activity of the app is
     * visible.
     */
    private var startedActivityCount = 0
    private var adReady = false
    /**
     * True while the most recently resumed activity is one of the three ad screen types.
     */
    var fromAd = false
        private set
    /**
     * Cleared by disableLock to skip one splash restart; set back to true on the next rise from
     * zero started activities.
     */
    var showLock = true
        private set

    /**
     * Records the throwable in Crashlytics instead of printing its stack trace.
     */
    override fun handleException(throwable: Throwable): Boolean {
        FirebaseCrashlytics.getInstance().recordException(throwable)
        return true
    }

    /**
     * Scans the running app processes in a loop for the given pid; returns null when the list is
     * unavailable or has no match.
     */
    fun getProcessName(pid: Int): String? {
        val am = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        val infos = am.runningAppProcesses ?: return null


        for (info in infos) {
            if (info.pid == pid) return info.processName
        }
        return null
    }

    fun hasStartedActivities(): Boolean {
        return startedActivityCount > 0
    }

    @SuppressLint("LogNotTimber")
    inner class LifecycleCallbacks : Application.ActivityLifecycleCallbacks {
        private var finishJob: Job? = null

        override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        }

        override fun onActivityStarted(activity: Activity) {
            // Any start cancels a pending delayed finish of an ad screen.
            finishJob?.cancel()

            // The post-increment compares the old value: the first start from 0 takes this branch
            // and leaves the count at 1, while a second start sees 1 and skips it.
            if (startedActivityCount++ == 0) {
                if (showLock && activity !is PasswordActivity &&
                    activity !is UnlockActivity &&
                    activity !is SplashActivity &&
                    activity !is NativeADActivity && activity !is AudienceNetworkActivity && activity !is AdActivity
                ) {
                    SplashActivity.startRestart(activity)
                }
                showLock = true
            }
        }

        override fun onActivityResumed(activity: Activity) {

            fromAd = (activity is NativeADActivity || activity is AudienceNetworkActivity || activity is AdActivity)

        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
            startedActivityCount--

            // Ad screens left behind while the app is in the background get finished after a short delay
            if (activity is AdActivity || activity is AudienceNetworkActivity || activity is NativeADActivity) {
                // Only ad screens that are still alive get a delayed finish; the check repeats
                // after the delay because the screen may close in the meantime.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    finishJob = GlobalScope.launch {
                        delay(500)
                        if (!activity.isDestroyed && !activity.isFinishing) {
                            // Any activity started during the 500 ms delay keeps the ad screen
                            // open.
                            if (hasStartedActivities()) {
                                return@launch
                            }
                            activity.finish()
                        }
                    }
                }
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityDestroyed(activity: Activity) {
        }
    }

    val isAdReady: Boolean
        get() = adReady

    fun disableLock() {
        showLock = false
    }

    override fun onCreate() {
        super.onCreate()
        ins = this
        // The SDKs below are only set up in the main process
        if (getProcessName(Process.myPid()) != packageName) {
            return
        }
        MobileAds.initialize(ins)

        AudienceNetworkAds.initialize(this)

        // Device IDs whose ad requests the Mobile Ads SDK treats as test requests.
        val testDeviceIds = listOf("80F33136FF60ED5335AE3C555A570904", "1A7BE6A6E0A81639E1E7AAB77A623B7D")
        val configuration = RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build()
        MobileAds.setRequestConfiguration(configuration)

        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CRASH_DEBUG_MODE)
        FilterManager.INSTANCE.register(
            arrayOf(
                StatisticNetFilter::class.java
            )
        )
        registerActivityLifecycleCallbacks(LifecycleCallbacks())
        // Stores the value returned by resetIfNewDay, which isAdReady exposes.
        adReady = AdsManager.lazyInstance().value.resetIfNewDay()

        RemoteConfig.instanceLazy.value.fetchRemoteConfig()

    }

}
