/*
 * Robolectric tests that load claims and reasons from the server behind Host.useServer() into the
 * database, then drive the list screens by clicking rows, dialog buttons and launched intents.
 * seed() and storeMeasurement() write rows through MahavanDBHelper, rows() lays a RecyclerView out
 * tall enough to reach every item, and started() pops the next launched intent so the test can
 * open it as the following screen. Each test opens its screens in order and checks what each list
 * shows, what a dialog stores and which extras and AndroidStore values reach TrackingActivity.
 */
package org.zalrarex.os.vanhaq

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Parcel
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_claimant_list.*
import kotlinx.android.synthetic.main.activity_combined_land_patch.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.zalrarex.os.vanhaq.application.ProjectApplication
import org.zalrarex.os.vanhaq.config.ProjectConstants
import org.zalrarex.os.vanhaq.database.MahavanDBHelper
import org.zalrarex.os.vanhaq.rest.models.request.GisData
import org.zalrarex.os.vanhaq.rest.models.request.ModelTracking
import org.zalrarex.os.vanhaq.rest.models.request.NolandReason
import org.zalrarex.os.vanhaq.rest.models.response.ApplicationsDB
import org.zalrarex.os.vanhaq.adapter.ReasonArrayAdapter
import org.zalrarex.os.vanhaq.ui.activities.*
import org.zalrarex.os.vanhaq.utils.AndroidStore
import org.zalrarex.os.vanhaq.utils.ProjectSharedPreference

@RunWith(RobolectricTestRunner::class)
class ListsTest {
    /**
     * A getter, not a stored value, so every use calls MahavanDBHelper.getInstance for the test's
     * application again.
     */
    private val db get() = MahavanDBHelper.getInstance(Host.app)

    /** Imports the officer's claims and the reasons as ImportActivity stores them. */
    private fun seed(combinedLand: String? = null) {
        // The server must be in use before the Retrofit interface is read, since both calls below
        // go through it.
        Host.useServer()
        val api = ProjectApplication.retrofitClient!!.interfaceObj!!
        // Each reason is stored under its ordinal with its en, hi and mr texts; the second test
        // reads the hi text of ordinal 2 back.
        for (r in api.reasonList().execute().body()!!) db.addReason(r.ordinal, r.reasonText.en, r.reasonText.hi, r.reasonText.mr)
        for (a in api.getApplicationForFRC("officer1").execute().body()!!) {
            // Only the claim named by combinedLand gets the flag, set before its rows are written;
            // with the default null no claim matches.
            if (a.applicationId == combinedLand) a.isCombinedLandComputed = true
            // One application row is written per patch, so a claim whose land entries hold three
            // patches gives three rows with one applicationId.
            for (land in a.landDetailsGPS) for (p in land.patchDetails)
                db.addApplication(a.applicationId, a.jsonString, p.patchNumber, p.jsonString, land.areaType, a.queryRaisedId)
        }
    }

    /**
     * Turns a flat lng, lat list into point pairs: ring(74.05, 21.63, 74.06, 21.63) gives [[74.05,
     * 21.63], [74.06, 21.63]], longitude first, which is why the map test expects LatLng(21.63,
     * 74.05).
     */
    private fun ring(vararg lngLat: Double) = ArrayList(lngLat.toList().chunked(2).map { ArrayList(it) })

    /** A measurement row stored as TrackingUploadConfirmListener stores one. */
    private fun storeMeasurement(id: String, patch: String, areaType: String, polygonAvailable: String = "true") {
        val m = ModelTracking()
        // The area of 0.5 is what the measurement-list test later finds in the row's area text.
        m.applicationID = id; m.patchID = patch; m.areaType = areaType; m.area = 0.5
        m.isPolygonAvailable = polygonAvailable
        // The tracked ring is closed, four points with the last equal to the first, while the
        // manual ring has three, so the map test can tell the two polygons apart by their points.
        m.gisData = GisData("Polygon", arrayListOf(ring(74.05, 21.63, 74.06, 21.63, 74.06, 21.64, 74.05, 21.63)))
        m.gisDataManual = GisData("Polygon", arrayListOf(ring(74.051, 21.631, 74.059, 21.631, 74.059, 21.639)))
        // Stored under the same id, patch and area type that isPatchExistInMeasurement and the
        // list screens look up later.
        db.addMeasurement(id, patch, Gson().toJson(m), areaType, 0)
    }

    private fun rows(rv: RecyclerView): List<View> {
        // Measuring exactly 1080 by 30000 pixels and laying out fits every item on screen, so
        // findViewHolderForAdapterPosition finds a holder for each position; with a short height
        // rows past the bottom would have none and the !! would throw.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 30000)
        return (0 until rv.adapter!!.itemCount).map { rv.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    /**
     * Casts the newest dialog, so it must be called after the click that opens the dialog under
     * test.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * Clicks the positive button and then idles, so work the click posts has run before the next
     * assertion.
     */
    private fun confirm() { dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick(); Host.idle() }

    private fun <T : Activity> open(type: Class<T>, intent: Intent): T = Robolectric.buildActivity(type, intent).setup().get()

    /**
     * Pops the next launched intent and fails unless it targets the expected activity; each call
     * consumes one intent.
     */
    private fun started(from: Activity, type: Class<*>): Intent =
        shadowOf(from).nextStartedActivity.also { assertEquals(type.name, it.component!!.className) }

    private fun patchList(id: String) = open(ClaimantListActivity::class.java,
        Intent(Host.app, ClaimantListActivity::class.java).putExtra(ProjectConstants.APPLICATION_ID, id))

    @Test
    fun applicationListShowsImportedClaimsAndOpensTheirPatches() {
        seed()
        // The event name the list header shows is read from this stored JSON.
        ProjectSharedPreference.getInstance(Host.app)!!.saveStringPreference("CURRENT_EVENT",
            """{"eventName":"Khandbara IFR verification","eventEndDate":"2030-12-31T10:00:00Z"}""")
        val list = open(ApplicationListActivity::class.java, Intent(Host.app, ApplicationListActivity::class.java)
            .putExtra(ProjectConstants.WHICH_LIST, ProjectConstants.CLAIMANT_LIST))
        assertEquals("Khandbara IFR verification", list.txtEvent.text.toString())
        val apps = rows(list.recyclerClaimantlist)
        // The server returns five claims for officer1.
        assertEquals(5, apps.size)
        val first = apps.single { text(it, R.id.txtApplicationId) == "IFR-2025-0001" }
        // A patch count of 3 for this claim matches the three rows of its patch list below.
        assertEquals("3", text(first, R.id.txtPatchNumber))
        assertEquals(list.getString(R.string.ifr_text), text(first, R.id.txtApplicationType))
        first.performClick()
        val patches = open(ClaimantListActivity::class.java, started(list, ClaimantListActivity::class.java))
        assertEquals(listOf("1", "2", "1"), rows(patches.recyclerClaimantlist).map { text(it, R.id.txtPatchNumber).trim() })

        // Measuring an agriculture patch: the rough-map dialog hands the patch to TrackingActivity.
        rows(patches.recyclerClaimantlist)[1].findViewById<View>(R.id.linMeasure).performClick()
        // Confirming the rough-map dialog of the second row launches TrackingActivity after
        // putting patch index 2 and the claim into AndroidStore.
        confirm()
        val tracking = started(patches, TrackingActivity::class.java)
        assertEquals("2", AndroidStore.currentTrackingPatchIndex)
        assertEquals("IFR-2025-0001", AndroidStore.currentTrackingApplication!!.applicationId)
        // The default of true makes the assertion fail if the extra is missing as well as if it is
        // true; the later checks use the opposite default the same way.
        assertFalse(tracking.getBooleanExtra("IS_COMBINED_LAND", true))

        ProjectSharedPreference.getInstance(Host.app)!!.saveBooleanPreference(ProjectConstants.IS_INDIVIDUAL_LOGIN, true)
        // With individual login on, the no-land button of the first patch row is hidden.
        assertEquals(View.INVISIBLE, rows(patchList("IFR-2025-0001").recyclerClaimantlist)[0].findViewById<View>(R.id.landnotfound).visibility)
        ProjectSharedPreference.getInstance(Host.app)!!.saveBooleanPreference("IS_NO_LAND_CHECK_ENABLED", true)
        // Turning the no-land check on still leaves the button hidden on the first CFR patch row.
        assertEquals(View.INVISIBLE, rows(patchList("CFR-2025-0201").recyclerClaimantlist)[0].findViewById<View>(R.id.landnotfound).visibility)
    }

    @Test
    fun patchMarkedNoLandOrNotMeasurableIsStoredAndLeavesTheList() {
        seed()
        // This claim has a single patch, so marking it no-land empties the list.
        val patches = patchList("IFR-2025-0002")
        rows(patches.recyclerClaimantlist).single().findViewById<View>(R.id.landnotfound).performClick()
        val reasons = dialog()
        confirm() // the placeholder is refused and the dialog comes back
        assertTrue(reasons.isShowing)
        // Refusing the placeholder writes nothing to the measurement table.
        assertFalse(db.isPatchExistInMeasurement("IFR-2025-0002", "1", "agricultureArea"))
        // Spinner position 2; the stored reason is then expected to be the hi text of the reason
        // with ordinal 2.
        reasons.findViewById<Spinner>(R.id.reasonSpinner)!!.setSelection(2)
        reasons.findViewById<EditText>(R.id.otherReason)!!.setText("Washed away by the river")
        confirm()
        val reason = db.fetchReasonList().single { it.ordinal == "2" }.reasonText.hi
        // An adapter built with two reasons checks that position 1 renders as a TextView with that
        // reason's text.
        val reasonRow = ReasonArrayAdapter(Host.app, listOf(NolandReason("1", "x"), NolandReason("2", reason))).getView(1, null, FrameLayout(Host.app))
        assertEquals(reason, (reasonRow as TextView).text.toString())
        // The no-land measurement keeps the picked reason as reasonText, the typed text as remark,
        // and isPolygonAvailable as the string false.
        val stored = db.fetchMesurementDataFromApplicationId("IFR-2025-0002", "1", "agricultureArea")
        assertEquals(reason, stored.reasonText)
        assertEquals("Washed away by the river", stored.remark)
        assertEquals("false", stored.isPolygonAvailable)
        // The claim's application row is marked as well: landAvailable false, with the reason as
        // remark.
        val row = db.fetchApplicationsForMeasurementByApplicationID("IFR-2025-0002").single()
        assertEquals("false", row.landAvailable)
        assertEquals(reason, row.remark)
        assertTrue(patches.isFinishing) // no patch left

        // A CFR patch that cannot be measured keeps the area typed in.
        val cfr = patchList("CFR-2025-0201")
        rows(cfr.recyclerClaimantlist)[0].findViewById<View>(R.id.linMeasure).performClick()
        val measurable = dialog()
        // No answers that the patch cannot be measured; the area typed below is then submitted
        // from the same dialog.
        measurable.findViewById<View>(R.id.btnNo)!!.performClick()
        measurable.findViewById<EditText>(R.id.edtArea)!!.setText(".")
        measurable.findViewById<View>(R.id.btnSubmit)!!.performClick() // not a number: refused
        assertFalse(db.isPatchExistInMeasurement("CFR-2025-0201", "1", "agricultureArea"))
        measurable.findViewById<EditText>(R.id.edtArea)!!.setText("2.5")
        measurable.findViewById<View>(R.id.btnSubmit)!!.performClick()
        Host.idle()
        // 2.5 is kept exactly as the measured area.
        assertEquals(2.5, db.fetchMeasuredArea("CFR-2025-0201", "1", "agricultureArea"), 0.0)
        // Unlike the no-land case, the row stays in the list and the screen stays open.
        assertEquals(1, cfr.recyclerClaimantlist.adapter!!.itemCount)
        assertFalse(cfr.isFinishing)
    }

    @Test
    fun combinedLandChoicePassesThePickedPatchOn() {
        // The first claim is flagged for combined land, which routes its residential patch through
        // CombinedLandPatchActivity.
        seed(combinedLand = "IFR-2025-0001")
        storeMeasurement("IFR-2025-0001", "1", "agricultureArea", polygonAvailable = "false") // patch 1: no land
        val patches = patchList("IFR-2025-0001")
        // The residential row is found by its displayed area type, not by position.
        val residential = rows(patches.recyclerClaimantlist).single {
            text(it, R.id.txtAreaType) == patches.getString(R.string.txt_residential_area) }
        residential.findViewById<View>(R.id.linMeasure).performClick()
        confirm()
        val combinedIntent = started(patches, CombinedLandPatchActivity::class.java)
        assertEquals("residentialArea", AndroidStore.currentAreaType)

        // Each pick opens a fresh screen from the same intent, because a confirmed choice finishes
        // the screen.
        fun pick(patch: String): Intent {
            val combined = open(CombinedLandPatchActivity::class.java, combinedIntent)
            // Yes shows the list of agriculture patches to choose from.
            combined.btnYes.performClick()
            assertEquals(View.VISIBLE, combined.linAgriculturePatches.visibility)
            rows(combined.recyclerViewAgriculturePatches).single { text(it, R.id.txtPatchNumber) == patch }
                .findViewById<View>(R.id.btnSelect).performClick()
            confirm()
            assertTrue(combined.isFinishing)
            return started(combined, TrackingActivity::class.java)
        }
        pick("2").let {
            // Agriculture patch 2 has no stored measurement, so it is passed on as LAND_PATCH_ID
            // with IS_COMBINED_LAND true.
            assertEquals("2", it.getStringExtra("LAND_PATCH_ID"))
            assertTrue(it.getBooleanExtra("IS_COMBINED_LAND", false))
        }
        pick("1").let { // a no-land patch is not combined with
            assertEquals("", it.getStringExtra("LAND_PATCH_ID"))
            assertFalse(it.getBooleanExtra("IS_COMBINED_LAND", true))
        }
        val alone = open(CombinedLandPatchActivity::class.java, combinedIntent)
        // No skips the choice and starts tracking on the residential patch alone.
        alone.btnNo.performClick()
        assertFalse(started(alone, TrackingActivity::class.java).getBooleanExtra("IS_COMBINED_LAND", true))
    }

    @Test
    fun measurementListShowsStoredMeasurementAndDeleteRemovesIt() {
        seed()
        // Only this claim has a measurement, so the measurement list shows exactly one claim row.
        storeMeasurement("IFR-2025-0002", "1", "agricultureArea")
        val list = open(ApplicationListActivity::class.java, Intent(Host.app, ApplicationListActivity::class.java)
            .putExtra(ProjectConstants.WHICH_LIST, ProjectConstants.MEASUREMENT_LIST))
        val app = rows(list.recyclerClaimantlist).single()
        assertEquals("IFR-2025-0002", text(app, R.id.txtApplicationId))
        assertEquals("1", text(app, R.id.txtPatchNumber))
        app.performClick()
        val measured = open(MeasurementListActivity::class.java, started(list, MeasurementListActivity::class.java))
        val row = rows(measured.recyclerClaimantlist).single()
        assertEquals("1", text(row, R.id.txtPatchNumber))
        // Checked with contains, so the row's area text only has to include 0.5.
        assertTrue(text(row, R.id.txtArea).contains("0.5"))
        row.findViewById<View>(R.id.btnDelete).performClick()
        confirm()
        // Deleting removes the stored row and empties the list, which shows the not-available
        // text, and the patch is back in the claim's patch list.
        assertFalse(db.isPatchExistInMeasurement("IFR-2025-0002", "1", "agricultureArea"))
        assertEquals(0, measured.recyclerClaimantlist.adapter!!.itemCount)
        assertEquals(View.VISIBLE, measured.txtNotAvailable.visibility)
        assertEquals(1, patchList("IFR-2025-0002").recyclerClaimantlist.adapter!!.itemCount) // back to be measured
    }

    @Test
    fun recycledMeasurementRowShowsItsOwnUploadState() {
        seed()
        storeMeasurement("IFR-2025-0001", "1", "agricultureArea")
        storeMeasurement("IFR-2025-0001", "2", "agricultureArea")
        db.markPatchUploaded("IFR-2025-0001", "1", "agricultureArea") // uploaded
        val list = open(MeasurementListActivity::class.java, Intent(Host.app, MeasurementListActivity::class.java)
            .putExtra(ProjectConstants.APPLICATION_ID, "IFR-2025-0001"))
        val adapter = list.recyclerClaimantlist.adapter!!
        // One holder is created and bound twice, as a RecyclerView reuses a row, so any view state
        // left from position 0 must be reset by the second bind.
        val holder = adapter.createViewHolder(list.recyclerClaimantlist, 0)
        val row = holder.itemView
        adapter.bindViewHolder(holder, 0)
        // The uploaded patch hides its delete button.
        assertEquals(View.GONE, row.findViewById<View>(R.id.btnDelete).visibility)
        adapter.bindViewHolder(holder, 1)
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.btnDelete).visibility)
        // After rebinding to the patch that is not uploaded, delete shows again and the uploaded
        // mark is gone, so the first bind's state did not carry over.
        assertEquals(View.GONE, row.findViewById<View>(R.id.txtUploaded).visibility)
    }

    @Test
    fun measuredMapDrawsTheStoredPolygons() {
        seed()
        storeMeasurement("IFR-2025-0001", "2", "agricultureArea")
        val list = open(MeasurementListActivity::class.java, Intent(Host.app, MeasurementListActivity::class.java)
            .putExtra(ProjectConstants.APPLICATION_ID, "IFR-2025-0001"))
        // Show-map on the only row launches MeasuredMapActivity with the claim's ApplicationsDB as
        // a parcelable extra.
        rows(list.recyclerClaimantlist).single().findViewById<View>(R.id.linShowMap).performClick()
        // The system hands the intent over as a parcel.
        val parcel = Parcel.obtain().apply { started(list, MeasuredMapActivity::class.java).writeToParcel(this, 0); setDataPosition(0) }
        // setDataPosition(0) rewinds the parcel, so createFromParcel reads from the start and the
        // extra goes through ApplicationsDB's own parcel code.
        val map = open(MeasuredMapActivity::class.java, Intent.CREATOR.createFromParcel(parcel))
        // landAvailable arrives as an empty string for a claim that was never marked no-land.
        assertEquals("", map.intent.getParcelableExtra<ApplicationsDB>(ProjectConstants.APPLICATION_ID)!!.landAvailable)
        var googleMap: GoogleMap? = null
        (map.supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync { googleMap = it }
        // The getMapAsync callback runs only once the looper is idled, so googleMap is set after
        // this line.
        Host.idle()
        // Stored lng, lat pairs come back as LatLng(lat, lng), the tracked ring first and then the
        // manual ring.
        assertEquals(listOf(
            listOf(LatLng(21.63, 74.05), LatLng(21.63, 74.06), LatLng(21.64, 74.06), LatLng(21.63, 74.05)),
            listOf(LatLng(21.631, 74.051), LatLng(21.631, 74.059), LatLng(21.639, 74.059))),
            googleMap!!.polygons.map { it.points })
    }
}
