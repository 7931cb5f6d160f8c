/*
 * Runs the app-lock home screen. It fills a list adapter from an app snapshot, sets up a
 * horizontal server gallery, loads a bottom banner ad and offers a bottom-sheet settings menu.
 * When the user locks an app, the usage-access and overlay permission dialogs run first. The flow
 * then continues in onActivityResult, which tells the two settings screens apart by request code.
 * EventBus events with what 1 reload the list, and the ad view model is attached in onCreate,
 * detached in onDestroy and told to track loading on every resume.
 */
package com.zennolix.security.main

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zennolix.free.security.R
import com.zennolix.library.ui.BaseActivity
import com.zennolix.security.App
import com.zennolix.security.ui.PasswordActivity
import com.zennolix.security.ui.WebActivity
import com.zennolix.security.widget.GalleryLayoutManager
import app.main.common.DialogCallback
import com.zennolix.security.ads2.BaseAd
import ads.cache.AdCacheManager
import ads.base.AdUnit
import ads.base.ViewGroupAd
import app.analytics.FirebaseEvents
import app.ui.binding.ActivityMainBinding
import d.a.b.listener.AppLockListener
import d.a.b.applock.AdShowCallback
import d.a.b.applock.AppListAdapter
import d.a.b.applock.AdViewModel
import d.a.b.applock.server.ServerInfo
import app.lock.manager.AppManager
import app.lock.manager.UsageAccessChecker
import app.settings.AccountStore
import app.settings.ConfigStore
import app.ui.dialog.DialogHelper
import app.lock.core.ui.ServerGalleryListener
import app.lock.core.util.AutoStartHelper
import app.util.base.EventWrap
import app.util.base.NetworkState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Main screen: list of lockable apps, server gallery, banner ad and the
 * settings dialog.
 */
class MainActivity : BaseActivity<ActivityMainBinding>(), View.OnClickListener, AppLockListener, AdShowCallback {

    private lateinit var adViewModel: AdViewModel
    /**
     * Built on the first settings click and reused after that, so its view is inflated and its
     * click handlers are set only once per activity.
     */
    private var settingsDialog: Dialog? = null
    private lateinit var appAdapter: AppListAdapter
    private lateinit var rotateAnimation: Animation
    /**
     * Request codes that onActivityResult uses to tell the overlay screen (200) from the
     * usage-access screen (100), so the two values must stay different.
     */
    private val overlayRequestCode: Int = 200
    private val usageRequestCode: Int = 100
    /**
     * Parsed from the cached server string when the instance is constructed, which happens before
     * onCreate runs.
     */
    private var serverInfo: ServerInfo = ServerInfo.companion.parse(AccountStore.instanceLazy.value.cachedServer)

    override fun createBinding(): ActivityMainBinding {
        return ActivityMainBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Paired with unregister in onDestroy; without that pairing the bus would keep calling a
        // destroyed activity.
        EventBus.getDefault().register(this)

        val provider = ViewModelProvider(this)
        adViewModel = provider.get(AdViewModel::class.java)
        // Hands this activity, an AdShowCallback, to the view model; detach in onDestroy undoes
        // this.
        adViewModel.attach(this)

        // The activity is passed twice: once as a context, and once as the AppLockListener whose
        // lockApp and unlockApp are defined below.
        appAdapter = AppListAdapter(this, this)
        vBinding.lockInclude.appLockList.apply {
            layoutManager = LinearLayoutManager(this@MainActivity)
            adapter = appAdapter
        }
        val snapshot = AppManager.ins.snapshotApps()
        // An empty snapshot leaves the adapter untouched, and the list fills later when an event
        // with what 1 arrives.
        if (snapshot.isNotEmpty()) appAdapter.setApps(snapshot)


        vBinding.serverInclude.rvServer.apply {
            val scaleLayoutManager = GalleryLayoutManager(RecyclerView.HORIZONTAL)
            scaleLayoutManager.attachToRecyclerView(this, 0)
            scaleLayoutManager.setItemSelectedListener(ServerGalleryListener())
        }

        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_360)

        requestManufacturerPermission()

        // Banner at the bottom of the lock list; the placeholder stays
        // visible until a view-based ad is available.
        AdCacheManager.loadAd(
            App.ins,
            "applock_banner",
            object : BaseAd() {
                // Any load failure keeps the placeholder image showing in place of the banner.
                override fun onAdError(error: String, what: Int) {
                    vBinding.lockInclude.holdBannerImage.visibility = View.VISIBLE
                }

                override fun onLoad(ad: AdUnit, cacheHit: Boolean) {
                    // Ads that are not view-based are ignored, leaving the placeholder visible.
                    if (ad !is ViewGroupAd) return
                    vBinding.lockInclude.holdBannerImage.visibility = View.GONE
                    ad.showIn(vBinding.lockInclude.bannerAdLayout)
                }
            },
            loadingOpt = true,
        )

        vBinding.connectingInclude.root.visibility = View.GONE
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        adViewModel.detach()
        super.onDestroy()
    }

    /**
     * The parameter type is Any, so every posted object arrives here on the main thread. Objects
     * other than EventWrap are dropped, and what 1 replaces the adapter's data with a fresh
     * snapshot.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvents(obj: Any) {
        if (obj !is EventWrap) return
        when (obj.getWhat()) {
            1 ->
                appAdapter.setApps(AppManager.ins.snapshotApps())

        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from the permission settings screens.
        adViewModel.trackLoadingAd()
    }

    // Returns whether the device is online and shows the no-network row
    // while it is not.
    override fun show(): Boolean {
        // If offline, the no-network row is shown and false is returned; if online, the row is
        // hidden and true is returned.
        val online = NetworkState.getInstance().isConnected()
        setNoNetworkTextVisible(!online)
        return online
    }

    private fun setNoNetworkTextVisible(visible: Boolean) {
        vBinding.noNetworkText.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun checkOverlayPermission(): Boolean {
        // Below API 23 the check passes at once. On newer versions, a missing permission opens the
        // dialog and returns false right away, without waiting for the user's answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            DialogHelper.instance.showSuspensionDialog(this, object : DialogCallback {
                override fun onCancel() {
                }

                override fun onConfirm() {
                    // Locking is disabled before the user leaves for the system overlay screen.
                    App.ins.disableLock()
                    val intent = Intent(
                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:$packageName")
                    )
                    // Its result comes back to onActivityResult under overlayRequestCode.
                    startActivityForResult(intent, overlayRequestCode)
                }
            })
            return false
        }
        return true
    }

    private fun checkUsageAccess(): Boolean {
        val usageAccess = UsageAccessChecker
        // If the device has no usage-access settings screen, this returns true even without the
        // permission, so locking can go ahead.
        if (!usageAccess.hasUsageStatsPermission(this) && usageAccess.isUsageAccessSettingsAvailable(this)) {
            DialogHelper.instance.showUsageDialog(this, object : DialogCallback {
                override fun onCancel() {
                }

                override fun onConfirm() {
                    App.ins.disableLock()
                    val intent = Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)
                    startActivityForResult(intent, usageRequestCode)
                }
            })
            return false
        }
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Coming back from usage settings with the permission granted moves straight to the
        // overlay check; coming back without it does nothing.
        if (requestCode == usageRequestCode) {
            if (UsageAccessChecker.hasUsageStatsPermission(this)) checkOverlayPermission()
        } else if (requestCode == overlayRequestCode) {
            // Coming back from overlay settings with the permission still missing shows a long
            // toast and nothing else.
            if (!Settings.canDrawOverlays(this)) {
                Toast.makeText(
                    App.ins,
                    "Permission Denied",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    override fun onClick(v: View?) {
        // Any view other than the settings icon is ignored.
        if (v?.id == R.id.img_setting) {
            showSettingsDialog()
        }
    }

    private fun shareApp() {
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.type = "text/plain"
        // The shared text is the app name, a newline, then a store link built from this package
        // name.
        val shareBody = getString(R.string.app_name) + ": \n" +
                "https://play.google.com/store/apps/details?id=" + packageName
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
        startActivity(Intent.createChooser(sharingIntent, "Recommend Applocker"))
    }


    private fun sendFeedbackEmail() {
        val email = "support@vendor.example"
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data =
            Uri.parse("mailto:$email")
        intent.putExtra(Intent.EXTRA_EMAIL, email)       // recipients
        intent.putExtra(Intent.EXTRA_TEXT, "")   // mail body
        // The email is sent only when some app can handle the mailto intent; otherwise the click
        // does nothing.
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        }
    }

    private fun showSettingsDialog() {
        if (settingsDialog == null) {

            val view: View = LayoutInflater.from(this).inflate(R.layout.dialog_settings, null)
            // Each of these ids must exist in dialog_settings, or the !! throws the first time the
            // menu opens.
            view.findViewById<TextView>(R.id.tv_change_pwd)!!.setOnClickListener { changePasswordClick(it) }
            view.findViewById<TextView>(R.id.tv_feedback)!!.setOnClickListener { feedbackClick(it) }
            view.findViewById<TextView>(R.id.tv_share)!!.setOnClickListener { shareClick(it) }
            view.findViewById<TextView>(R.id.tv_privacy)!!.setOnClickListener { privacyClick(it) }
            view.findViewById<ImageView>(R.id.img_close)!!.setOnClickListener { dismissSettingsDialog(it) }
            settingsDialog = DialogHelper.instance.createBottomDialog(this, view)
        }
        settingsDialog?.show()
    }


    private fun dismissSettingsDialog(view: View) {
        settingsDialog?.dismiss()
    }

    /**
     * Each menu action closes the dialog first and then starts its task.
     */
    private fun changePasswordClick(view: View) {
        settingsDialog?.dismiss()
        PasswordActivity.startVerify(this@MainActivity)
    }

    private fun feedbackClick(view: View) {
        settingsDialog?.dismiss()
        sendFeedbackEmail()
    }

    private fun shareClick(view: View) {
        settingsDialog?.dismiss()
        shareApp()
    }

    private fun privacyClick(view: View) {
        settingsDialog?.dismiss()
        WebActivity.start(this@MainActivity, "https://vendor.example/privacy/")
    }


    /**
     * The usage && checkOverlayPermission() expression short-circuits, so at most one permission
     * dialog appears per click. For example, with usage granted and overlay missing, the overlay
     * dialog appears, false is returned and nothing is locked. A later click repeats the checks.
     */
    override fun lockApp(packageName: String): Boolean {
        FirebaseEvents.insDelegate.value.logEvent("applock_click")
        val usage = checkUsageAccess()
        val overlay = usage && checkOverlayPermission()
        if (!usage || !overlay) {
            return false
        }
        // When lock is not permitted, this only logs an extra event; the lock still goes ahead.
        if (!ConfigStore.instanceLazy.value.isLockPermitted()) {
            FirebaseEvents.insDelegate.value.logEvent("applock_pess_user")
        }
        FirebaseEvents.insDelegate.value.logEvent("applock_succ")
        AppManager.ins.lockApp(packageName)
        // Recorded only after AppManager has locked the package.
        ConfigStore.instanceLazy.value.markLockedApp()
        return true
    }

    /**
     * Unlocking needs no permission checks and always reports success.
     */
    override fun unlockApp(packageName: String): Boolean {
        AppManager.ins.unlockApp(packageName)
        return true
    }


    private fun requestManufacturerPermission() {
        // Picks a settings opener for two manufacturer names, compared without regard to case. Any
        // other device gets null and returns early.
        val action: (() -> Unit)? = when {
            (Build.MANUFACTURER.equals("xiaomi", ignoreCase = true)) ||
                    (Build.MANUFACTURER.equals("redmi", ignoreCase = true)) ->
                { -> AutoStartHelper.openMiui(this) }

            Build.MANUFACTURER.equals("vivo", ignoreCase = true) ->
                { -> AutoStartHelper.openVivo(this) }

            else -> null
        }

        if (action == null) {
            return
        }
        // The prompt is also skipped when the config does not allow popups, or when the app
        // reports an ad as ready.
        if (!ConfigStore.instanceLazy.value.isPopupPermit()) {
            return
        }
        if (App.ins.isAdReady) {
            return
        }
        // The dialog is posted to the main looper 50 ms later rather than shown inside onCreate.
        Handler(Looper.getMainLooper()).postDelayed({
            requestPermissionThen(
                action
            )
        }, 50)
    }

    private fun requestPermissionThen(action : (() -> Unit)) {
        // Cancel does nothing, and confirm runs the chosen settings opener.
        DialogHelper.instance.showPopupDialog(this, object : DialogCallback {
            override fun onCancel() {
            }

            override fun onConfirm() {
                action.invoke()
            }
        })
    }

}
