/*
 * Application base that exposes its instance through a static field, initializes MMKV storage and
 * installs a crash handler at startup; subclasses can change how exceptions are handled.
 */
package com.zennolix.library

import android.app.Application
import com.tencent.mmkv.MMKV
import com.zennolix.crash.CrashHandler

open class BaseApplication : Application() {
    companion object {
        lateinit var instance: BaseApplication
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        MMKV.initialize(this)

        CrashHandler.companion.install(this)
    }

    open fun handleException(throwable: Throwable): Boolean {
        throwable.printStackTrace()
        return true
    }
}
