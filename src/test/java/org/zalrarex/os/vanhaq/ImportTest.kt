/*
 * Robolectric tests of the import path: the database upgrade from the first schema, the event
 * selection dialog, claimant and officer imports with OTP and event choice, and the refusals the
 * import screen makes. Each import starts from the dashboard's tile and follows the started intent
 * into ImportActivity. After that, steps go through the login radios, the confirmation dialog and
 * the OTP panel. Server answers arrive on network threads, so checks poll with Host.waitFor, and
 * the OTP countdown is moved on by idling the main looper. The dashboard controller is kept in a
 * field so a test can pause and resume it afterwards and read the refreshed counts.
 */
package org.zalrarex.os.vanhaq

import android.app.Dialog
import android.content.DialogInterface
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_import.*
import kotlinx.android.synthetic.main.activity_main.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.zalrarex.os.vanhaq.config.ProjectConstants
import org.zalrarex.os.vanhaq.database.MahavanDBHelper
import org.zalrarex.os.vanhaq.interfaces.IEventSelectionListener
import org.zalrarex.os.vanhaq.rest.models.response.ScheduledEventsItem
import org.zalrarex.os.vanhaq.rest.models.response.SurveyAppConfiguration
import org.zalrarex.os.vanhaq.ui.activities.ImportActivity
import org.zalrarex.os.vanhaq.ui.activities.MainActivity
import org.zalrarex.os.vanhaq.ui.widgets.dialogs.ProjectDialog
import org.zalrarex.os.vanhaq.utils.ProjectSharedPreference
import com.google.gson.Gson

@RunWith(RobolectricTestRunner::class)
class ImportTest {
    /**
     * Set by openImport; later steps resume this dashboard to read what the import stored.
     */
    private lateinit var main: ActivityController<MainActivity>
    private val db get() = MahavanDBHelper.getInstance(Host.app)
    private val prefs get() = ProjectSharedPreference.getInstance(Host.app)!!

    /** Online as a device is: a connected network named WIFI (the shadow's default ones have no name). */
    private fun online() = Host.useServer()

    /** The dashboard, then its Import tile. */
    private fun openImport(): ImportActivity {
        // Grants every permission the manifest requests, so the dashboard and import screen do not
        // stop at permission prompts.
        Host.grantPermissions()
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.get().linImport.performClick()
        // The tile click starts the activity at once, so the intent is read straight from the
        // queue without waiting.
        return Robolectric.buildActivity(ImportActivity::class.java, shadowOf(main.get()).nextStartedActivity).setup().get()
    }

    /**
     * Clicks the radio first, because it chooses which login the import performs.
     */
    private fun ImportActivity.login(radio: View, user: String, password: String) {
        radio.performClick()
        etUsername.setText(user)
        etPassword.setText(password)
        btnImport.performClick()
    }

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog
    private fun Dialog.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Taps the positive button of the latest dialog, which continues the import past its
     * confirmation.
     */
    private fun confirm() = dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    private fun toasts() = shadowOf(Host.app).shownToasts.map { it.view!!.findViewById<TextView>(R.id.tvToasterText).text.toString() }

    @Test
    fun aVersionOneDatabaseIsUpgradedBeforeClaimsAreStored() {
        // The two tables of a first install, without the columns and tables later versions added.
        SQLiteDatabase.openOrCreateDatabase(Host.app.getDatabasePath("db_mahavan").apply { parentFile!!.mkdirs() }, null).use {
            it.execSQL("CREATE TABLE Applications(application_id TEXT, application_data TEXT, patch_id TEXT, patch_data TEXT, date TEXT, is_upload TEXT, upload_date TEXT, area_type TEXT)")
            it.execSQL("CREATE TABLE Measurement(application_id TEXT, patch_id TEXT, application_data TEXT, date TEXT, area_type TEXT)")
            it.version = 1
        }
        Host.importClaims("IFR-2025-0001")
        // Three rows, one per patch of IFR-2025-0001, so the inserts fit the upgraded schema.
        assertEquals(3, db.applicationCount)
        // One row updated shows that the resync column from a later version exists after the
        // upgrade.
        assertEquals(1, db.updateReCheckedForResync("IFR-2025-0001", "1", "agricultureArea", 1))
    }

    @Test
    fun eventSelectionDialogReportsTheTappedEventAndCloses() {
        var chosen: Pair<String, Int>? = null
        // Shows the dialog over a real dashboard; the listener records the event name and position
        // it is given.
        ProjectDialog.showEventSelectionDialog(Robolectric.buildActivity(MainActivity::class.java).setup().get(), arrayOf("EVT-2025-01", "EVT-2025-02"),
            object : IEventSelectionListener { override fun onEventSelect(event: String, position: Int) { chosen = event to position } })
        val events = dialog()
        // A tap on position 1 should report the second event with index 1 and dismiss the dialog.
        events.listView.performItemClick(null, 1, 1L)
        Host.idle()
        assertEquals("EVT-2025-02" to 1, chosen)
        assertFalse(events.isShowing)
    }

    @Test
    fun claimantImportStoresClaimsReasonsPolygonsAndTheDashboardCountsThem() {
        online()
        val import = openImport()
        import.login(import.radioIndivisual, "claimant1", "pass123")
        // Before anything is fetched the screen asks for confirmation, with its question as the
        // dialog title.
        assertEquals(import.getString(R.string.txt_do_really_want_to_import), dialog().text(androidx.appcompat.R.id.alertTitle))
        confirm()
        // Claims, reasons and village polygons arrive by separate requests, so the wait lasts
        // until all three hold data.
        Host.waitFor("claims, reasons and polygons") {
            db.applicationCount > 0 && db.fetchReasonList().isNotEmpty() && db.villageCartosatPolygons.isNotEmpty()
        }
        assertEquals(4, db.applicationCount) // IFR-2025-0001 (3 patches) and IFR-2025-0002 (1 patch)
        assertEquals(4, db.fetchReasonList().size)
        assertEquals(listOf("VILLAGE-5101", "VILLAGE-5202"), db.villageCartosatPolygons.map { it.applicationID })
        assertTrue(prefs.fetchStringPreference(ProjectConstants.API_KEY_NAME, "").isNotEmpty())
        // The survey configuration is stored as JSON, and its pagination limit reads back as 50.
        assertEquals(50, SurveyAppConfiguration.getModelFromString(prefs.fetchStringPreference("ifrSurveyAppConfiguration", ""))!!.paginationLimit)
        assertEquals("claimant1", prefs.fetchStringPreference(ProjectConstants.SAVED_USER_NAME, ""))
        // A finished import closes the import screen.
        assertTrue(import.isFinishing)

        // Resuming the dashboard recounts, so the stored rows show on its tile.
        main.pause().resume()
        assertEquals("4", main.get().txtGroupsInDBCount.text.toString())
    }

    @Test
    fun officerImportGoesThroughOtpWithResendThenImportsTheChosenEvent() {
        val server = online()
        val import = openImport()
        Host.runStartedServices() // the dashboard's daily resync finds nothing uploaded
        import.login(import.radioFRC, "officer1", "pass123")
        confirm()
        Host.waitFor("the OTP panel") { import.linOTP.visibility == View.VISIBLE }
        assertEquals(View.GONE, import.linCredentials.visibility)
        assertEquals(import.getString(R.string.verifyOTP), import.btnImport.text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(61, TimeUnit.SECONDS)
        // After 61 seconds of a two-minute countdown the timer reads 0:5x. The assertion's message
        // is the timer text, to show what it read.
        assertTrue(import.txtOTPTimer.text.toString(), Regex("0:5\\d").matches(import.txtOTPTimer.text))

        val first = server.lastOtp()
        import.etOTP.setText(if (first == "000000") "111111" else "000000")
        import.btnImport.performClick()
        Host.waitFor("the wrong-code answer") { "Invalid OTP" in toasts() }
        // A refused code keeps the OTP panel open for another try.
        assertEquals(View.VISIBLE, import.linOTP.visibility)

        // Another minute ends the countdown, and the timer turns into the resend link.
        shadowOf(Looper.getMainLooper()).idleFor(60, TimeUnit.SECONDS)
        assertEquals(import.getString(R.string.resendOTP), import.txtOTPTimer.text.toString())
        import.txtOTPTimer.performClick()
        // The countdown restarting is the sign that the resend finished.
        Host.waitFor("a fresh code") { import.txtOTPTimer.text.toString() != import.getString(R.string.resendOTP) }
        assertNotEquals(first, server.lastOtp())
        import.etOTP.setText(server.lastOtp())
        import.btnImport.performClick()
        // A verified officer sees the event panel instead of the OTP panel, and the button turns
        // back to import.
        Host.waitFor("the event panel") { import.relEvent.visibility == View.VISIBLE }
        assertEquals(View.GONE, import.linOTP.visibility)
        assertEquals(import.getString(R.string.txt_import), import.btnImport.text.toString())

        assertEquals(2, import.spinnerEvent.adapter.count)
        // Builds row 1 through the adapter to read the second event's name from it.
        val row = import.spinnerEvent.adapter.getView(1, null, import.spinnerEvent)
        assertEquals("Navapur IFR and CFR survey", row.findViewById<TextView>(R.id.txtEvenName).text.toString())
        import.spinnerEvent.setSelection(1)
        Host.idle()
        import.btnImport.performClick()
        Host.waitFor("the event's claims and polygons") { db.applicationCount > 0 && db.surveyPolygons.isNotEmpty() }
        assertEquals(3, db.applicationCount) // IFR-2025-0104 (1 patch) and CFR-2025-0201 (2 patches)
        assertEquals(setOf("IFR-2025-0104", "CFR-2025-0201"), db.fetchDistinctApplication().map { it.applicationId }.toSet())
        // Survey polygons carry their own application ids, which need not match the imported
        // claims.
        assertEquals(setOf("IFR-2025-0003", "IFR-2025-0104"), db.surveyPolygons.map { it.applicationID }.toSet())
        // The chosen event is kept as JSON under CURRENT_EVENT, which the dashboard reads.
        assertEquals("EVT-2025-02", Gson().fromJson(prefs.fetchStringPreference("CURRENT_EVENT", ""), ScheduledEventsItem::class.java).eventId)
        Host.waitFor("the reasons") { db.fetchReasonList().isNotEmpty() }
        main.pause().resume()
        // With an event stored, the resumed dashboard shows its event row.
        assertEquals(View.VISIBLE, main.get().linEvent.visibility)
    }

    @Test
    fun importRefusesMissingInputsShortOtpAnotherUserUnsentMeasurementsAndNoEvent() {
        online()
        var import = openImport()
        import.login(import.radioFRC, "", "pass123")
        assertEquals(import.getString(R.string.txt_enter_valid_username), import.tvErrorText.text.toString())
        import.login(import.radioFRC, "officer2", "")
        assertEquals(import.getString(R.string.txt_enter_valid_password), import.tvErrorText.text.toString())

        import.btnImport.text = import.getString(R.string.txt_import) // an officer without events
        import.btnImport.performClick()
        assertTrue(import.getString(R.string.txt_no_event_list_found) in toasts())

        // Storing a different user makes the next officer login warn about another user first.
        prefs.saveStringPreference(ProjectConstants.SAVED_USER_NAME, "claimant1")
        import = openImport()
        import.login(import.radioFRC, "officer1", "pass123")
        assertEquals(import.getString(R.string.txt_another_user), dialog().text(androidx.appcompat.R.id.alertTitle))
        // Confirming the warning goes on to the OTP panel as usual.
        confirm()
        Host.waitFor("the OTP panel") { import.linOTP.visibility == View.VISIBLE }
        import.etOTP.setText("12345")
        import.btnImport.performClick()
        assertEquals(import.getString(R.string.txt_enter_valid_OTP), import.tvErrorText.text.toString())

        // An unsent measurement makes the next login warn that new data exists.
        db.addMeasurement("IFR-2025-0001", "1", "{}", "agricultureArea", 0)
        import = openImport()
        import.login(import.radioFRC, "officer2", "pass123")
        assertEquals(import.getString(R.string.new_data_warning), dialog().text(android.R.id.message))
    }
}
