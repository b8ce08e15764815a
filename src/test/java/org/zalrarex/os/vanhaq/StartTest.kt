/*
 * Checks that the splash screen shows the language picker only on the first run and that both runs
 * go on to MainActivity.
 */
package org.zalrarex.os.vanhaq

import android.view.View
import java.util.concurrent.TimeUnit
import android.os.Looper
import kotlinx.android.synthetic.main.activity_splash_screen.*
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.zalrarex.os.vanhaq.config.ProjectConstants
import org.zalrarex.os.vanhaq.ui.activities.MainActivity
import org.zalrarex.os.vanhaq.ui.activities.SplashScreenActivity
import org.zalrarex.os.vanhaq.utils.ProjectSharedPreference

@RunWith(RobolectricTestRunner::class)
class StartTest {

    /**
     * Repeats the start steps of a device: server, permissions, splash screen, started services,
     * one GPS fix, then three seconds of looper time.
     */
    private fun splashAfterFix(): SplashScreenActivity {
        Host.useServer()
        Host.grantPermissions()
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        Host.runStartedServices()
        Host.fix(23.25, 77.41)
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS)
        return splash
    }

    @Test
    fun firstRunPicksLanguageThenSecondRunSkipsThePicker() {
        val splash = splashAfterFix()
        assertEquals(View.VISIBLE, splash.layoutSplashScreenLanguage.visibility)
        // Picker value 1 is expected to save the language code hi.
        splash.nPSplashSceenLanguagePicker.value = 1
        splash.fabSplashScreenSubmitLanguage.performClick()
        assertEquals("hi", ProjectSharedPreference.getInstance(splash)!!.fetchStringPreference(ProjectConstants.LANGUAGE, ""))
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)

        // The saved language persists in ProjectSharedPreference, so a second splash screen keeps
        // the picker hidden.
        val second = splashAfterFix()
        assertEquals(View.GONE, second.layoutSplashScreenLanguage.visibility)
        assertEquals(MainActivity::class.java.name, shadowOf(second).nextStartedActivity.component!!.className)
    }
}
