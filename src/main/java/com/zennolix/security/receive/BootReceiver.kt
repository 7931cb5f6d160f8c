package com.zennolix.security.receive

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import app.lock.manager.AppManager
import com.zennolix.security.service.LockService

class BootReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null) return
        val action = intent?.action ?: return
        when (action) {
            Intent.ACTION_BOOT_COMPLETED -> {
                // Other actions are ignored; a foreground start lets the service launch from the
                // background after boot. Nothing else loads the saved locks that the service reads.
                AppManager.ins.loadApps(context)
                ContextCompat.startForegroundService(context, Intent(context, LockService::class.java))
            }
        }
    }
}
