/*
 * Runs the app start once, from the splash screen through to MainActivity, printing values instead
 * of asserting them.
 */
package org.zalrarex.os.vanhaq

import android.os.Looper
import android.view.View
import android.widget.TextView
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_splash_screen.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.zalrarex.os.vanhaq.ui.activities.MainActivity
import org.zalrarex.os.vanhaq.ui.activities.SplashScreenActivity

/**
 * Starts the program in Robolectric, its host (README: the start command). The driver does only the
 * host's part: grants the permissions, feeds a GPS fix, picks the first language on the first run,
 * then prints what MainActivity shows.
 */
@RunWith(RobolectricTestRunner::class)
class StartDriver {
    @Test
    fun start() {
        // useServer returns the server whose url is printed.
        println("server stand-in: " + Host.useServer().url())
        Host.grantPermissions()
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        Host.runStartedServices()
        Host.fix(23.2599, 77.4126)
        // Moves the main looper clock on by three seconds, so work the splash screen posts with a
        // delay runs.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS)
        // The language panel shows only on the first run; submitting keeps the picker's current
        // value.
        if (splash.layoutSplashScreenLanguage.visibility == View.VISIBLE) {
            println("language picker: " + splash.nPSplashSceenLanguagePicker.displayedValues.joinToString())
            splash.fabSplashScreenSubmitLanguage.performClick()
        }
        val next = shadowOf(splash).nextStartedActivity
        // MainActivity is built from the intent the splash screen launched, so it gets the same
        // extras.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        Host.runStartedServices()
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS)
        println("MainActivity shows:")
        for (name in listOf("txtUser", "txtEvent", "txtEventEndDate", "txtGroupsInDBCount", "txtMeasurementInDBCount",
                "txtSent", "txtNotSent", "txtAvailableAplication", "txtMeasuredAplication", "txtlanguage", "txtVersionName")) {
            // Views are looked up by resource name at run time, so the list above is plain
            // strings.
            val view = main.findViewById<TextView>(main.resources.getIdentifier(name, "id", main.packageName))
            println("  $name: ${view.text}")
        }
    }
}
