/*
 * Runs a foreground service that polls recent usage events to find the app in front and launches
 * UnlockActivity when AppManager reports that app as locked. Each start posts a message to a
 * background HandlerThread, whose handler runs a blocking poll loop until onDestroy sets
 * destroyed. The loop remembers lastPackageName, so each app is checked once each time it comes to
 * the front. ScreenReceiver restarts the service on screen on and off, and records the latest
 * unlock time, which holds off prompts for relockDelayMs. Destroying the service starts it again.
 */
package com.zennolix.security.service

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Looper
import android.os.Message
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.lock.manager.AppManager
import app.util.base.TimeUtil
import com.zennolix.free.security.R
import com.zennolix.security.applock.UnlockActivity
import com.zennolix.security.main.MainActivity

class LockService : Service() {

    @Volatile
    private var serviceLooper: Looper? = null

    @Volatile
    private var serviceHandler: ServiceHandler? = null

    /**
     * Set by onDestroy on the main thread and polled by the loop on the handler thread; volatile
     * makes the change visible there so the loop stops.
     */
    @Volatile
    private var destroyed = false
    private var screenReceiver: ScreenReceiver? = null

    private val notificationChannelId = "ls100"
    private val notificationId = 100

    /**
     * Monotonic time taken from the "unlock_time_ms" broadcast; a locked app is prompted only once
     * more than relockDelayMs has passed since this value.
     */
    private var unlockTime = 0L
    private lateinit var selfPackageName: String
    private var usageStatsManager: UsageStatsManager? = null
    private var activityManager: ActivityManager? = null
    private var lastPackageName: String = ""
    private var lockedPackageName: String = ""

    /**
     * Runs on the HandlerThread's looper. The loop in monitorForegroundApp blocks this thread
     * until destroyed is set, so messages from later starts wait in the queue, and stopSelf for
     * this start id runs only after the loop returns.
     */
    private inner class ServiceHandler(looper: Looper?) : Handler(looper!!) {
        override fun handleMessage(msg: Message) {
            monitorForegroundApp()
            stopSelf(msg.arg1)
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null
    override fun onCreate() {
        super.onCreate()
        usageStatsManager = getSystemService(USAGE_STATS_SERVICE) as UsageStatsManager?
        activityManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager?
        selfPackageName = packageName

        // The thread is started before its looper is read, because looper returns null for a
        // thread that has not been started.
        HandlerThread("LockService").also {
            it.start()
            destroyed = false
            serviceLooper = it.looper
            serviceHandler = ServiceHandler(serviceLooper)
        }

        screenReceiver = ScreenReceiver()
        val intentFilter = IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_ON)
            addAction(Intent.ACTION_SCREEN_OFF)
            addAction("unlock_time_ms")
        }
        ContextCompat.registerReceiver(
            applicationContext,
            screenReceiver,
            intentFilter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )

        // From Android O a foreground service needs a notification channel, so the channel is
        // created before startForeground; tapping the notification opens MainActivity in a new
        // task.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val intent = Intent(this, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val pendingIntent =
                PendingIntent.getActivity(this, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT)

            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            val channel = NotificationChannel(
                notificationChannelId,
                "Applock run background",
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationManager.createNotificationChannel(channel)

            val notification = Notification.Builder(this, notificationChannelId).apply {
                setSmallIcon(R.mipmap.ic_launcher)
                setContentTitle(getString(R.string.app_name))
                setContentText("Applock run background")
                setAutoCancel(false)
                setContentIntent(pendingIntent)
            }
            startForeground(notificationId, notification.build())
        } else {
            val builder = NotificationCompat.Builder(this)
                .setContentTitle(getString(R.string.app_name))
                .setOngoing(true)
                .setContentIntent(PendingIntent.getActivity(applicationContext, 0, Intent(), 0))
            startForeground(notificationId, builder.build())
        }
    }

    override fun onDestroy() {
        // Set first so the monitoring loop exits at its next check; its thread then ends.
        destroyed = true
        // Quitting the looper drops any start messages still queued; the running loop itself ends
        // only through destroyed.
        serviceLooper?.quit()

        //unregister broadcast
        try {
            if (screenReceiver != null) {
                applicationContext.unregisterReceiver(screenReceiver!!)
                screenReceiver = null
            }
        } catch (_: Exception) {
        }

        //cancel notification
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(notificationId)

        //start new service
        ContextCompat.startForegroundService(this@LockService, Intent(this, LockService::class.java))
        super.onDestroy()
    }

    /**
     * The default onStartCommand calls this. Each start, including those from ScreenReceiver and
     * onDestroy, posts one message carrying its start id.
     */
    override fun onStart(intent: Intent?, startId: Int) {

        serviceHandler!!.obtainMessage().also { msg ->
            msg.arg1 = startId
            msg.obj = intent
            serviceHandler?.sendMessage(msg)
        }
    }

    /**
     * Returns the package of the last MOVE_TO_FOREGROUND event in the past 5000 ms. It returns an
     * empty string if usage stats are unavailable or nothing came to the front in that window. For
     * example, events for A at now-4000 and B at now-1000 yield B.
     */
    private fun getForegroundPackage(): String {
        val endTime = System.currentTimeMillis()
        val beginTime = endTime - 5000
        var packageName = ""
        val event = UsageEvents.Event()
        val usageEvents = usageStatsManager?.queryEvents(beginTime, endTime) ?: return ""
        while (usageEvents.hasNextEvent()) {
            usageEvents.getNextEvent(event)
            if (event.eventType == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                packageName = event.packageName
            }
        }
        return if (packageName.isEmpty()) "" else packageName
    }

    /**
     * Polls every 300 ms. With unlockTime 10000 and the clock at 11500, 1500 is not above 2000, so
     * no prompt appears. lastPackageName is already updated by then, so that app is not checked
     * again until another package comes to the front.
     */
    @SuppressLint("LogNotTimber")
    private fun monitorForegroundApp() {
        while (!destroyed) {
            val fgPkg = getForegroundPackage()
            if (fgPkg.isEmpty() || fgPkg == selfPackageName) {
                //no foreground package found, or it is this app
            } else if (lastPackageName == fgPkg) {
                //foreground package unchanged
            } else {
                lastPackageName = fgPkg
                val locked = lockRepository.isLocked(fgPkg)
                if (locked) {
                    if (TimeUtil.monotonicMillis() - unlockTime > relockDelayMs) {
                        showUnlockActivity(fgPkg)
                        continue
                    }
                }
            }
            try {
                Thread.sleep(300)
            } catch (_: Exception) {
            }
        }
    }

    @SuppressLint("LogNotTimber")
    private fun showUnlockActivity(packageName: String) {
        lockedPackageName = packageName
        Intent(this, UnlockActivity::class.java).apply {
            putExtra("lock_package_n", packageName)
            putExtra("lock_page_f", "from_lock_service")
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(this)
        }
    }

    /**
     * Screen on or off sends another start to the service, which queues another message. The
     * custom action updates unlockTime and keeps the old value if the extra is missing.
     */
    private inner class ScreenReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (context == null) return
            val action = intent?.action ?: return
            val packageName = context.packageName
            when (action) {
                Intent.ACTION_SCREEN_ON,
                Intent.ACTION_SCREEN_OFF -> ContextCompat.startForegroundService(
                    context,
                    Intent(context, LockService::class.java).setPackage(
                        packageName
                    )
                )
                "unlock_time_ms" -> unlockTime = intent.getLongExtra("unlock_time_ms", unlockTime)
            }
        }
    }

    companion object {
        private const val relockDelayMs = 2000L
        private val lockRepository = AppManager.ins

    }
}
