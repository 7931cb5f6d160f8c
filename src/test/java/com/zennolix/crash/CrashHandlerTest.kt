/*
 * Checks that CrashHandler is the default uncaught-exception handler and records throwables with
 * Crashlytics. A background thread's throwable is only recorded. For the main thread, a
 * SecurityManager whose checkExit throws catches the exit call, and that same exception surfacing
 * proves exit was reached.
 */
package com.zennolix.crash

import android.os.Looper
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.security.Permission

@RunWith(RobolectricTestRunner::class)
class CrashHandlerTest {
    @Test
    fun uncaughtThrowableIsRecordedAndOnlyTheMainThreadEndsTheProcess() {
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() is CrashHandler)
        val boom = IllegalStateException("boom")
        Thread { throw boom }.apply { start(); join() }
        assertTrue(FirebaseCrashlytics.getInstance().recordedExceptions.contains(boom))

        // the main thread is dead after its throwable: recorded, then the process exits (caught here)
        val onMain = IllegalStateException("main")
        val exit = SecurityException("exit")
        System.setSecurityManager(object : SecurityManager() {
            // Empty permission checks allow everything else, including setSecurityManager(null) in
            // the finally; only checkExit throws.
            override fun checkPermission(perm: Permission) {}
            override fun checkPermission(perm: Permission, context: Any?) {}
            override fun checkExit(status: Int) = throw exit
        })
        try {
            assertSame(exit, assertThrows(SecurityException::class.java) {
                Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Looper.getMainLooper().thread, onMain)
            })
        } finally {
            System.setSecurityManager(null)
        }
        assertTrue(FirebaseCrashlytics.getInstance().recordedExceptions.contains(onMain))
    }
}
