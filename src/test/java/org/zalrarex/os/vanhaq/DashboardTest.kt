/*
 * Robolectric tests that drive the dashboard and the splash screen against the server that Host
 * starts: counts, language choice, the update check, the device config with its messaging token,
 * the daily patch resync and the reasons fetch. Each test seeds the app's database and
 * preferences, builds activities with Robolectric, then runs the services the app asked to start
 * through Host.runStartedServices. Answers from the server come back on network threads, so checks
 * poll with Host.waitFor, which also idles the main looper. The database, the preferences and
 * LocalBroadcastManager are process-wide singletons, so forgetReceivers clears the broadcast
 * manager after each test.
 */
package org.zalrarex.os.vanhaq

import android.app.Activity
import android.app.Application.ActivityLifecycleCallbacks
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import java.util.Date
import kotlinx.android.synthetic.main.activity_main.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import org.robolectric.shadows.ShadowToast
import org.zalrarex.os.vanhaq.application.ProjectApplication
import org.zalrarex.os.vanhaq.config.ProjectConstants
import org.zalrarex.os.vanhaq.database.MahavanDBHelper
import org.zalrarex.os.vanhaq.fcm.config.Config
import org.zalrarex.os.vanhaq.fcm.service.MyFirebaseMessagingService
import org.zalrarex.os.vanhaq.rest.models.request.LoginRequestModel
import org.zalrarex.os.vanhaq.rest.models.request.ModelTracking
import org.zalrarex.os.vanhaq.services.CheckUpdateService
import org.zalrarex.os.vanhaq.services.PatchResyncService
import org.zalrarex.os.vanhaq.ui.activities.MainActivity
import org.zalrarex.os.vanhaq.ui.activities.SplashScreenActivity
import org.zalrarex.os.vanhaq.utils.ProjectDateTimePicker
import org.zalrarex.os.vanhaq.utils.ProjectSharedPreference

@RunWith(RobolectricTestRunner::class)
class DashboardTest {

    /**
     * A getter, not a stored value, so each use asks for the instance tied to the application
     * Robolectric has for the running test.
     */
    private val prefs get() = ProjectSharedPreference.getInstance(Host.app)!!
    private val db get() = MahavanDBHelper.getInstance(Host.app)

    /** A measured patch, as the tracking screen stores it; uploaded as the export screen marks it. */
    private fun measure(appId: String, patch: String, areaType: String, uploaded: Boolean) {
        // The measurement row keeps the whole ModelTracking as JSON; the polygon flag is the
        // string "true", not a boolean.
        val mt = ModelTracking().apply { applicationID = appId; patchID = patch; this.areaType = areaType; isPolygonAvailable = "true" }
        db.addMeasurement(appId, patch, Gson().toJson(mt), areaType, 0)
        // Without this step the patch counts as not sent, which is how the sent and not-sent tiles
        // are told apart.
        if (uploaded) db.markPatchUploaded(appId, patch, areaType)
    }

    /** Online as a device is: a connected network whose type name is WIFI (the shadow's default ones have no name). */
    private fun online() = Host.useServer()

    /**
     * setup() carries the activity through create, start, postCreate, resume and visible, so its
     * resume work (counts, started services) has already run when this returns.
     */
    private fun main() = Robolectric.buildActivity(MainActivity::class.java).setup()

    /**
     * Each nextStartedService call removes one intent and the sequence ends at the first null, so
     * a call empties the queue. A later call therefore sees only the starts made after it, which
     * the resync test relies on.
     */
    private fun startedServices(): List<String> =
        generateSequence { shadowOf(Host.app).nextStartedService }.map { it.component!!.className }.toList()

    /** LocalBroadcastManager keeps one instance for the process: start each test without the last one's receivers. */
    @After
    fun forgetReceivers() = ReflectionHelpers.setStaticField(LocalBroadcastManager::class.java, "mInstance", null)

    @Test
    fun countsShowTheStoredDataAndAreRefreshedOnResume() {
        // One Applications row per patch: IFR-2025-0001 has three patches and IFR-2025-0002 has
        // one, which gives four rows.
        Host.importClaims("IFR-2025-0001", "IFR-2025-0002")
        measure("IFR-2025-0001", "1", "agricultureArea", uploaded = true)
        measure("IFR-2025-0001", "2", "agricultureArea", uploaded = false)
        prefs.saveStringPreference(ProjectConstants.SAVED_USER_NAME, "Meena Valvi")
        prefs.saveStringPreference("CURRENT_EVENT", """{"eventName":"Khandbara IFR verification","eventEndDate":"2030-12-31T23:59:59Z"}""")
        val controller = main()
        val main = controller.get()
        fun counts() = listOf(main.txtGroupsInDBCount, main.txtMeasurementInDBCount, main.txtSent, main.txtNotSent,
            main.txtAvailableAplication, main.txtMeasuredAplication).map { it.text.toString() }
        // In order: 4 patch rows, 2 measurements, 1 sent, 1 not sent, 2 applications not wholly
        // measured and 1 with any measurement. IFR-2025-0001 has 2 of its 3 patches measured, so
        // it counts as measured and also as still available.
        assertEquals(listOf("4", "2", "1", "1", "2", "1"), counts())
        assertTrue(main.txtUser.text.endsWith("Meena Valvi"))
        assertEquals("Khandbara IFR verification", main.txtEvent.text.toString())
        // The stored end date is shown as day, abbreviated month and year.
        assertEquals("31-Dec-2030", main.txtEventEndDate.text.toString())

        measure("IFR-2025-0002", "1", "agricultureArea", uploaded = false)
        // Pausing and resuming re-runs onResume, which recounts from the database. Without it the
        // tiles keep the numbers from creation.
        controller.pause().resume()
        // IFR-2025-0002 is now wholly measured, so it leaves the available ones.
        assertEquals(listOf("4", "3", "1", "2", "1", "2"), counts())

        // Reads LocalBroadcastManager's private mActions map through reflection to count receivers
        // for the resync broadcast. One while the dashboard lives and none after destroy shows
        // that the registration is undone in its lifecycle.
        fun resyncReceivers() = ReflectionHelpers.getField<HashMap<String, ArrayList<*>>>(
            LocalBroadcastManager.getInstance(Host.app), "mActions")[PatchResyncService.RESYNC_BROADCAST]?.size ?: 0
        assertEquals(1, resyncReceivers())
        controller.pause().stop().destroy()
        assertEquals(0, resyncReceivers())
    }

    @Test
    fun languageDialogStoresAppliesAndRecreatesTheScreen() {
        // Records every activity the application creates, so the last entry shows whether the
        // dashboard was recreated after the choice.
        val created = mutableListOf<Activity>()
        Host.app.registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(a: Activity, b: Bundle?) { created.add(a) }
            override fun onActivityStarted(a: Activity) {}
            override fun onActivityResumed(a: Activity) {}
            override fun onActivityPaused(a: Activity) {}
            override fun onActivityStopped(a: Activity) {}
            override fun onActivitySaveInstanceState(a: Activity, b: Bundle) {}
            override fun onActivityDestroyed(a: Activity) {}
        })
        // Each row of the dialog, Marathi then Hindi.
        for ((row, code) in ProjectConstants.languages_pr.withIndex()) {
            // A fresh dashboard on each pass, because the previous one is replaced by the
            // recreation.
            val main = main().get()
            main.txtlanguage.performClick()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            // The dialog lists ProjectConstants.languages in order, so row i matches
            // languages_pr[i].
            assertEquals(ProjectConstants.languages.toList(), (0 until dialog.listView.adapter.count).map { dialog.listView.adapter.getItem(it).toString() })
            dialog.listView.performItemClick(null, row, row.toLong())
            // The locale change and the recreation are posted to the main looper, and this runs
            // them before the checks.
            Host.idle()
            assertEquals(code, prefs.fetchStringPreference(ProjectConstants.LANGUAGE, ""))
            assertEquals(code, main.resources.configuration.locale.language)
            assertEquals(ProjectConstants.languages[row], main.txtlanguage.text.toString())
            // The default passed is true, so reading false proves that a false value was stored.
            assertFalse(prefs.fetchBooleanPreference(ProjectConstants.LANGUAGE_SELECTION, true))
            assertTrue("recreated", created.last() !== main && created.last() is MainActivity)
        }
    }

    @Test
    fun newerVersionShowsTheUpdateDialogWhoseButtonOpensTheStore() {
        online()
        val main = main().get()
        // The dashboard's resume asked for CheckUpdateService; this runs it. Its server answer
        // arrives on another thread, hence the wait for the dialog.
        Host.runStartedServices()
        Host.waitFor("update dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Host.idle()
        val store = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("https://play.google.com/store/apps/details?id=org.zalrarex.os.vanhaq.mp&hl", store.dataString)
        // Besides opening the store, the positive button finishes the dashboard.
        assertTrue(main.isFinishing)

        // The server's version is 5: a copy that already has it hears of no update.
        var broadcasts = 0
        // Counts checkUpdateComplete broadcasts, so the test can tell whether the same-version
        // check announced anything.
        LocalBroadcastManager.getInstance(Host.app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, i: Intent) { broadcasts++ }
        }, IntentFilter("checkUpdateComplete"))
        // The service writes this date once a check ends. Emptying it lets the check run again,
        // and its end shows up as the value turning non-empty.
        prefs.saveStringPreference(CheckUpdateService.UPDATE_CHCEK_DATE, "")
        // The version extra is a float, 5f here, matching the server's version.
        val same = Intent(Host.app, CheckUpdateService::class.java).putExtra(CheckUpdateService.VERSION_CODE, 5f)
        Robolectric.buildService(CheckUpdateService::class.java, same).create().startCommand(0, 1)
        Host.waitFor("version check") { prefs.fetchStringPreference(CheckUpdateService.UPDATE_CHCEK_DATE, "") != "" }
        // Flushes any posts made after the date was written, so a broadcast would have been
        // counted before the assertion.
        Host.idle()
        assertEquals(0, broadcasts)
    }

    @Test
    fun deviceConfigIsSentOnceWithTheFcmTokenAndMessagesArePassedOn() {
        val server = online()
        // Counts the device configs the server holds with this token. The server outlives single
        // tests, so only this token's entries are counted.
        fun sent() = server.deviceConfigs().count { it.get("fcmKey")?.asString == "token-9" }
        // No token yet: nothing is sent.
        main()
        Host.idle()
        // With no FCM id stored, creating the dashboard neither sends nor marks the config.
        assertFalse(prefs.fetchBooleanPreference("IS_DEVICE_CONFIG_SENT", false))

        val tokens = mutableListOf<String?>()
        LocalBroadcastManager.getInstance(Host.app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, i: Intent) { tokens.add(i.getStringExtra("token")) }
        }, IntentFilter(Config.REGISTRATION_COMPLETE))
        val fcm = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        // A new token is stored as FCM_ID and broadcast on REGISTRATION_COMPLETE with the token as
        // extra, as the next two assertions check.
        fcm.onNewToken("token-9")
        Host.idle()
        assertEquals("token-9", prefs.fetchStringPreference(ProjectConstants.FCM_ID, ""))
        assertEquals(listOf("token-9"), tokens)
        main()
        Host.waitFor("device config stored") { prefs.fetchBooleanPreference("IS_DEVICE_CONFIG_SENT", false) }
        assertEquals(1, sent())
        assertEquals("ANDROID", server.deviceConfigs().last().get("osType").asString)
        // A third dashboard once the flag is set: the 300 ms sleep gives a network thread time to
        // reach the server if a send were made, so a count still at 1 means no second send.
        main()
        Thread.sleep(300)
        Host.idle()
        assertEquals(1, sent())

        // A message reaches the splash screen as PUSH_NOTIFICATION with its text.
        Robolectric.buildActivity(SplashScreenActivity::class.java).setup()
        // The token is sent again while a splash screen is alive; afterwards the global topic is
        // among the subscribed ones.
        fcm.onNewToken("token-9")
        Host.idle()
        assertTrue(FirebaseMessaging.getInstance().topics.contains(Config.TOPIC_GLOBAL))
        // The data map's "message" entry is what the service passes on, and it ends up in the
        // splash screen's toast after a fixed prefix.
        fcm.onMessageReceived(RemoteMessage.Builder("1@fcm.googleapis.com").addData("message", "Survey starts Monday").build())
        Host.idle()
        assertEquals("Push notification: Survey starts Monday", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun dailyResyncReuploadsPatchesTheServerLacksOncePerDay() {
        val server = online()
        // Logs in through the app's own Retrofit interface and keeps the Authorization header as
        // the API key, so the resync service's requests carry it.
        val login = ProjectApplication.retrofitClient!!.interfaceObj!!.officerLogin(LoginRequestModel("officer2", "pass123")).execute()
        prefs.saveStringPreference(ProjectConstants.API_KEY_NAME, login.headers()["Authorization"])
        Host.importClaims("IFR-2025-0001", "IFR-2025-0003")
        measure("IFR-2025-0001", "1", "agricultureArea", uploaded = true)
        measure("IFR-2025-0003", "1", "agricultureArea", uploaded = true) // the server has its polygon
        main()
        // Runs PatchResyncService with the other services the dashboard started; its end is
        // signalled by RESYNC_ACTIVITY_COMPLETED.
        Host.runStartedServices()
        Host.waitFor("resync broadcast") { prefs.fetchBooleanPreference("RESYNC_ACTIVITY_COMPLETED", false) }
        // The server keeps uploads from earlier tests, so only these two claims are looked at. Of
        // them, only IFR-2025-0001's patch was sent again, because the server already had
        // IFR-2025-0003's polygon.
        assertEquals(listOf("IFR-2025-0001/1/agricultureArea"), server.uploads()
            .filter { it.get("applicationID").asString in listOf("IFR-2025-0001", "IFR-2025-0003") }
            .map { "${it.get("applicationID").asString}/${it.get("patchID").asString}/${it.get("areaType").asString}" })
        // Today's date in dateFormatter_show is what the next dashboard compares against to skip a
        // second pass.
        assertEquals(ProjectDateTimePicker.dateFormatter_show.format(Date()), prefs.fetchStringPreference(PatchResyncService.RESYNC_DATE, ""))
        assertEquals(0, db.fetchUploadedListForResync().size)

        // Later the same day: no second pass.
        startedServices()
        main()
        assertFalse(PatchResyncService::class.java.name in startedServices())
    }

    @Test
    fun splashFetchesReasonsOnlyWhenApplicationsExistAndNoneAreStored() {
        online()
        // With no applications stored, the splash screen asks for no reasons. The sleep and idle
        // give any request time to land before the count is read.
        Robolectric.buildActivity(SplashScreenActivity::class.java).setup()
        Thread.sleep(300)
        Host.idle()
        assertEquals(0, db.fetchReasonList().size)

        Host.importClaims("IFR-2025-0001")
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        // Once one claim is stored, the splash screen fetches the reason list, which holds four
        // entries.
        Host.waitFor("reasons") { db.fetchReasonList().size == 4 }
        assertEquals("Land under dispute", db.fetchReasonList().first { it.ordinal == "3" }.reasonText.en)
        assertFalse("the splash screen goes on to the dashboard", splash.isFinishing)
    }
}
