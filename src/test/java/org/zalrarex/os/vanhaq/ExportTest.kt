/*
 * Robolectric tests of the export path: the export screen's officer OTP login and claimant login,
 * the upload list that sends measured patches, and the refusals on either screen. Helpers seed the
 * database as the import and tracking screens would, open the export screen from the dashboard
 * tile, and follow each started intent into the next screen with Robolectric.buildActivity. Server
 * answers arrive on other threads, so checks poll with Host.waitFor. The OTP timer is moved on by
 * idling the main looper for a Duration. The server keeps its uploads across tests, so assertions
 * filter them by user or application.
 */
package org.zalrarex.os.vanhaq

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.gson.Gson
import java.time.Duration
import kotlinx.android.synthetic.main.activity_export.*
import kotlinx.android.synthetic.main.activity_upload.*
import kotlinx.android.synthetic.main.item_upload.view.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import org.zalrarex.os.vanhaq.config.ProjectConstants
import org.zalrarex.os.vanhaq.database.MahavanDBHelper
import org.zalrarex.os.vanhaq.rest.models.request.GisData
import org.zalrarex.os.vanhaq.rest.models.request.ModelTracking
import org.zalrarex.os.vanhaq.ui.activities.ExportActivity
import org.zalrarex.os.vanhaq.ui.activities.MainActivity
import org.zalrarex.os.vanhaq.ui.activities.UploadActivity
import org.zalrarex.os.vanhaq.utils.ProjectSharedPreference

@RunWith(RobolectricTestRunner::class)
class ExportTest {

    /**
     * Fetched on each use, so it follows the current test's application.
     */
    private val db get() = MahavanDBHelper.getInstance(Host.app)
    /**
     * Formats a string resource with arguments, so expected texts come from the same resources the
     * screens use.
     */
    private fun text(id: Int, vararg args: Any) = Host.app.getString(id, *args)

    /** Claims stored as ImportActivity's saveDataToSqlite stores them, with the user the import saves. */
    private fun importClaims(user: String, individual: Boolean, vararg ids: String) {
        Host.importClaims(*ids)
        ProjectSharedPreference.getInstance(Host.app)!!.saveStringPreference(ProjectConstants.SAVED_USER_NAME, user)
        ProjectSharedPreference.getInstance(Host.app)!!.saveBooleanPreference(ProjectConstants.IS_INDIVIDUAL_LOGIN, individual)
    }

    /** A measured patch stored as TrackingUploadConfirmListener stores it. */
    private fun measure(applicationId: String, patchId: String, areaType: String = "agricultureArea") {
        // The ring closes on its first point, as a GeoJSON Polygon ring must; it has four
        // positions for three corners.
        val ring = listOf(listOf(74.05, 21.63), listOf(74.051, 21.63), listOf(74.051, 21.631), listOf(74.05, 21.63))
        val modelTracking = ModelTracking()
        modelTracking.applicationID = applicationId
        modelTracking.patchID = patchId
        modelTracking.district = "5"
        modelTracking.area = 1.2
        modelTracking.gisData = GisData(type = "Polygon", coordinates = listOf(ring))
        modelTracking.areaType = areaType
        modelTracking.claimType = "IFR"
        modelTracking.isPolygonAvailable = "true"
        modelTracking.measuredOn = "2026-01-01T10:00:00Z"
        db.addMeasurement(applicationId, patchId, Gson().toJson(modelTracking), areaType, 0)
    }

    /** The host's network, as a device on a mobile network reports it (Robolectric's has no type names). */
    private fun online() = Host.useServer()

    /** ExportActivity as the dashboard's export tile opens it. */
    private fun openExport(): ExportActivity {
        // The server must be up before the dashboard starts, because its resume starts services
        // that call it.
        online()
        Host.grantPermissions()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs the dashboard's services first, so their network work is not mixed into the export
        // flow.
        Host.runStartedServices()
        // Empties the started-activity queue, so started(main) below returns the export screen's
        // intent from the tile click and not something queued earlier.
        while (shadowOf(main).nextStartedActivity != null) continue
        main.findViewById<View>(R.id.linExport).performClick()
        return Robolectric.buildActivity(ExportActivity::class.java, started(main)).setup().get()
    }

    /**
     * Only fills in the form and taps export; callers wait for the OTP panel or the next screen
     * themselves.
     */
    private fun login(user: String, password: String = "pass123"): ExportActivity {
        val export = openExport()
        export.etUsername.setText(user)
        export.etPassword.setText(password)
        export.btnExport.performClick()
        return export
    }

    /**
     * nextStartedActivity removes the intent it returns, so each call takes one. It polls until
     * one appears, failing after Host.waitFor's 15 second limit.
     */
    private fun started(activity: Activity): Intent {
        var intent: Intent? = null
        Host.waitFor("the next screen") { intent = shadowOf(activity).nextStartedActivity; intent != null }
        return intent!!
    }

    /**
     * Logs in and builds the upload screen from the intent the export screen started, so it
     * receives the extras the export passes.
     */
    private fun openUpload(user: String): UploadActivity =
        Robolectric.buildActivity(UploadActivity::class.java, started(login(user))).setup().get()

    /** A row of the upload list, laid out as a screen of 1080 x 4000 would show it. */
    private fun UploadActivity.row(position: Int): View {
        Host.idle()
        recyclerUploadList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        recyclerUploadList.layout(0, 0, 1080, 4000)
        return recyclerUploadList.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun UploadActivity.status(position: Int) = row(position).txtStatus.text.toString()

    /**
     * Parses the timer's m:ss text into seconds, for example 1:58 gives 60 + 58 = 118.
     */
    private fun ExportActivity.secondsLeft() = txtOTPTimer.text.split(":").let { it[0].toInt() * 60 + it[1].toInt() }

    /**
     * The app's toasts use a custom view, so the text is read from its tvToasterText view.
     */
    private fun toasts() = shadowOf(Host.app).shownToasts.map { it.view!!.findViewById<TextView>(R.id.tvToasterText).text.toString() }

    @Test
    fun officerWithOtpVerifiesAfterResendAndReachesUpload() {
        val server = Host.useServer()
        importClaims("officer1", false, "IFR-2025-0002")
        measure("IFR-2025-0002", "1")
        val export = login("officer1")
        Host.waitFor("the OTP panel") { export.linOTP.visibility == View.VISIBLE }
        assertEquals(View.GONE, export.linCredentials.visibility)
        assertEquals(text(R.string.txt_otp_sent_on_mobile, "XXXXXX3210"), export.txtOTPText.text.toString())
        assertEquals(text(R.string.verifyOTP), export.btnExport.text.toString())
        val shown = export.secondsLeft()
        // The timer starts at about two minutes, and a few seconds may pass before the panel is
        // read.
        assertTrue(shown in 115..120)
        // Advances the main looper's clock by a minute. The range allows a second either way,
        // because ticks may not line up with the idle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        assertTrue(export.secondsLeft() in shown - 61..shown - 59)

        // The timer still runs: tapping it resends nothing; a code of five digits is refused here.
        val firstOtp = server.lastOtp()
        export.txtOTPTimer.performClick()
        export.etOTP.setText("12345")
        export.btnExport.performClick()
        // The five-digit code is refused on the screen itself: the error shows and no progress
        // dialog opens, so no request was made.
        assertEquals(text(R.string.txt_enter_valid_OTP), export.tvErrorText.text.toString())
        assertFalse(export.progressDialog!!.isShowing)

        // A second minute ends the countdown, and the timer turns into the resend link.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        assertEquals(text(R.string.resendOTP), export.txtOTPTimer.text.toString())
        export.txtOTPTimer.performClick()
        // The resend is seen as the server issuing a different code and the progress dialog
        // closing.
        Host.waitFor("the resent OTP") { server.lastOtp() != firstOtp && !export.progressDialog!!.isShowing }
        // A resent code restarts the countdown at about two minutes.
        assertTrue(export.secondsLeft() in 115..120)

        // The server's latest code passes verification and the upload screen is started.
        export.etOTP.setText(server.lastOtp())
        export.btnExport.performClick()
        assertEquals(UploadActivity::class.java.name, started(export).component!!.className)
    }

    @Test
    fun claimantLoginWithMd5PasswordReachesUpload() {
        Host.useServer()
        importClaims("claimant1", true, "IFR-2025-0002")
        measure("IFR-2025-0002", "1")
        val export = login("claimant1")
        // The individual flag stored at import leaves the individual radio checked, so this login
        // takes the claimant path with no OTP step.
        assertTrue(export.radioIndivisual.isChecked)
        assertEquals(UploadActivity::class.java.name, started(export).component!!.className)
        // After a successful claimant login an API key is stored for the uploads that follow.
        assertNotEquals("", ProjectSharedPreference.getInstance(Host.app)!!.fetchStringPreference(ProjectConstants.API_KEY_NAME, ""))
    }

    @Test
    fun uploadAllStoresEachPatchOnTheServerAndMarksItUploaded() {
        val server = Host.useServer()
        importClaims("officer2", false, "IFR-2025-0002", "IFR-2025-0003")
        measure("IFR-2025-0002", "1")
        measure("IFR-2025-0003", "1")
        // The same patch with a second area type is its own row, so the list holds three rows.
        measure("IFR-2025-0003", "1", "residentialArea")
        val upload = openUpload("officer2")
        assertEquals(3, upload.recyclerUploadList.adapter!!.itemCount)
        assertEquals(text(R.string.txt_not_uploaded), upload.status(0))

        upload.btnUplodAll.performClick()
        // The latest dialog is the upload progress dialog; it closes when all uploads have ended.
        val progress = ShadowDialog.getLatestDialog()
        Host.waitFor("all uploads") { !progress.isShowing }
        // The counter reads uploaded over total, so all three went through.
        assertEquals("3/3", progress.findViewById<TextView>(R.id.txtProgress).text.toString())
        for (row in 0..2) assertEquals(text(R.string.text_uploaded), upload.status(row))
        // Filters by uploader because the server keeps uploads from other tests.
        val stored = server.uploads().filter { it.get("uploadedBy").asString == "officer2" }
            .map { it.get("applicationID").asString + "/" + it.get("patchID").asString + "/" + it.get("areaType").asString }
        assertTrue(stored.containsAll(listOf("IFR-2025-0002/1/agricultureArea", "IFR-2025-0003/1/agricultureArea",
            "IFR-2025-0003/1/residentialArea")))
        assertTrue(db.isuploaded("IFR-2025-0003", "1", "residentialArea"))
        // The measurement list holds only unsent patches, so it is empty once all are uploaded.
        assertEquals(0, db.fetchMesurementList().size)
        assertTrue(toasts().last().startsWith("3 "))
    }

    @Test
    fun rejectedUploadStaysNotUploadedWhileTheNextGoesOn() {
        val server = Host.useServer()
        // IFR-2025-0104 belongs to an event officer2 is not assigned to: the server answers 403.
        importClaims("officer2", false, "IFR-2025-0104", "IFR-2025-0002")
        measure("IFR-2025-0104", "1")
        measure("IFR-2025-0002", "1")
        val upload = openUpload("officer2")
        // The rejected claim is row 0, so its status is read at position 0 below.
        assertEquals("IFR-2025-0104", upload.row(0).txtApplicationId.text.toString())

        // The toolbar's sync action runs the same upload-all path as the button.
        upload.onOptionsItemSelected(RoboMenuItem(R.id.action_sync))
        val progress = ShadowDialog.getLatestDialog()
        Host.waitFor("both uploads") { !progress.isShowing }
        // The server's refusal text is shown as a toast, and the next upload still runs.
        assertTrue(toasts().contains("Application IFR-2025-0104 is not assigned to you"))
        assertEquals(text(R.string.txt_not_uploaded), upload.status(0))
        assertEquals(text(R.string.text_uploaded), upload.status(1))
        assertFalse(db.isuploaded("IFR-2025-0104", "1", "agricultureArea"))
        assertTrue(db.isuploaded("IFR-2025-0002", "1", "agricultureArea"))
        assertTrue(server.uploads().none { it.get("applicationID").asString == "IFR-2025-0104" })
        // Only the refused patch remains pending, so a later upload-all retries just that one.
        assertEquals(listOf("IFR-2025-0104"), db.fetchMesurementList().map { it.applicationID })

        // Offline: the no-internet dialog says why and the progress dialog does not stay behind it.
        shadowOf(Host.app.getSystemService(ConnectivityManager::class.java)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED))
        upload.btnUplodAll.performClick()
        // Picks the last shown dialog that has a progress counter and checks it is not left
        // showing behind the no-internet dialog.
        assertFalse(ShadowDialog.getShownDialogs().last { it.findViewById<TextView>(R.id.txtProgress) != null }.isShowing)
    }

    @Test
    fun exportRefusesEmptyFieldsAnotherUserAndNothingToUpload() {
        Host.useServer()
        importClaims("officer1", false, "IFR-2025-0002")
        // With nothing measured the tile shows the no-data toast, yet the export screen still
        // opens; the empty password is refused with an error text.
        val export = login("officer1", "")
        assertTrue(toasts().contains(text(R.string.txt_no_data_to_upload)))
        assertEquals(text(R.string.txt_enter_valid_password), export.tvErrorText.text.toString())
        // A blank-looking user name is refused like an empty one.
        export.etUsername.setText(" ")
        export.etPassword.setText("pass123")
        export.btnExport.performClick()
        assertEquals(text(R.string.txt_enter_valid_username), export.tvErrorText.text.toString())

        // A user other than the one stored at import gets a dialog, and no progress dialog is left
        // open.
        export.etUsername.setText("officer2")
        export.btnExport.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals(text(R.string.txt_can_not_export_using_another_user),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertFalse(export.progressDialog!!.isShowing)

        // Built with no intent and nothing measured, the upload screen shows its not-available
        // text, and upload-all only toasts that there is no data.
        val upload = Robolectric.buildActivity(UploadActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, upload.txtNotAvailable.visibility)
        upload.btnUplodAll.performClick()
        assertEquals(text(R.string.txt_no_data_to_upload), toasts().last())
    }
}
