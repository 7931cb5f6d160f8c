package com.zennolix.crash

import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CrashHandlerTest {
    @Test
    fun uncaughtThrowableIsRecordedAndTheProcessKept() {
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() is CrashHandler)
        val boom = IllegalStateException("boom")
        Thread { throw boom }.apply { start(); join() }
        assertTrue(FirebaseCrashlytics.getInstance().recordedExceptions.contains(boom))
    }
}
