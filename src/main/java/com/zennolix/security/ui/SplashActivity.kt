/*
 * Shows the splash screen while it starts ad preloading, LockService and loading of the app list,
 * then opens PasswordActivity after 1.5 seconds.
 */
package com.zennolix.security.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import ads.cache.AdCacheManager
import app.network.ServerApi
import app.ui.binding.ActivitySplashBinding
import app.lock.manager.AppManager
import com.zennolix.library.ui.BaseActivity
import com.zennolix.security.service.LockService
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashActivity : BaseActivity<ActivitySplashBinding>() {

    companion object {

        fun startRestart(activity: Activity) {
            val intent = Intent(activity, SplashActivity::class.java)
            intent.putExtra("restart", true)
            activity.startActivity(intent)
        }
    }

    override fun createBinding(): ActivitySplashBinding {
        return ActivitySplashBinding.inflate(layoutInflater)
    }

    @DelicateCoroutinesApi
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ServerApi.initialize()
        // The banner preload is skipped when the screen is reopened through startRestart.
        if (!intent.getBooleanExtra("restart", false))
            AdCacheManager.launchPreload("applock_banner")
        AdCacheManager.apply {
            launchPreload("loading_ad")
            launchPreload("vpn_home")
            launchPreload()
        }
        // Started here as well, so the lock service runs after a normal app launch and not only
        // after boot.
        ContextCompat.startForegroundService(this@SplashActivity, Intent(this, LockService::class.java))
        // lifecycleScope cancels this if the activity is destroyed first, and PasswordActivity is
        // then not opened; the delay keeps the splash screen visible.
        lifecycleScope.launch {
            AppManager.ins.loadApps(this@SplashActivity)
            delay(1500L)
            PasswordActivity.start(this@SplashActivity)
            finish()
        }
    }
}
