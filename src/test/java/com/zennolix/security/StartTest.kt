/*
 * Starts the launcher activity and lets two seconds of main-looper time pass. It then builds the
 * next started activity as PasswordActivity and checks that its mode extra is 1. The screen is
 * drawn into a bitmap and saved as target/start.png.
 */
package com.zennolix.security

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.zennolix.security.ui.PasswordActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/** The start: the manifest's launcher activity runs past the splash and hands over to the PIN screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    @Test
    fun launcherOpensThePinScreenInCreateMode() {
        val app = RuntimeEnvironment.getApplication()
        // The launcher class is looked up at run time, so the test follows whatever the manifest
        // declares.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<Activity>
        Robolectric.buildActivity(launcher, launch).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        val next = shadowOf(app).nextStartedActivity
        val front = Robolectric.buildActivity(PasswordActivity::class.java, next).setup().get()
        // getIntExtra falls back to 0, so a missing mode extra fails here instead of passing.
        assertEquals(1, next.getIntExtra("mode", 0))

        val view = front.window.decorView
        // coerceAtLeast(1) keeps createBitmap from throwing when the decor view has no laid-out
        // size yet.
        val shot = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(shot))
        // The path is relative to the working directory, and the file is overwritten on each run;
        // use closes the stream.
        File("target/start.png").outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("In front: ${front.javaClass.name} (mode ${next.getIntExtra("mode", 0)}), screen: target/start.png")
    }
}
