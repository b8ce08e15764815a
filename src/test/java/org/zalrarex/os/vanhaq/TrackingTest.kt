/*
 * Drives TrackingActivity with fixes fed through the shadow LocationManager and checks what it
 * draws, shows and stores. open() rebuilds the state earlier screens leave: a survey configuration
 * in preferences, a claim and patch from stubs/server/seed.json in AndroidStore, and the launch
 * extras. fix(), walk() and track() advance the looper and wall clocks so fixes get past the
 * listener's time filters, and save() confirms the save dialog. Results are read back through
 * MahavanDBHelper, the private mMap field and the latest toast.
 */
package org.zalrarex.os.vanhaq

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.location.Location
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.maps.GoogleMap
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.time.Duration
import java.time.Instant
import java.util.TimeZone
import kotlinx.android.synthetic.main.activity_tracking.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.zalrarex.os.vanhaq.database.MahavanDBHelper
import org.zalrarex.os.vanhaq.rest.models.request.ModelTracking
import org.zalrarex.os.vanhaq.rest.models.response.Application
import org.zalrarex.os.vanhaq.rest.models.response.PatchDetail
import org.zalrarex.os.vanhaq.rest.models.response.SurveyAppConfiguration
import org.zalrarex.os.vanhaq.ui.activities.TrackingActivity
import org.zalrarex.os.vanhaq.utils.AndroidStore
import org.zalrarex.os.vanhaq.utils.ProjectSharedPreference

@RunWith(RobolectricTestRunner::class)
class TrackingTest {
    /**
     * Read for each test instance from the seed file, relative to the working directory the tests
     * run in.
     */
    private val seed: JsonObject = JsonParser.parseString(File("stubs/server/seed.json").readText()).asJsonObject
    private val claimId = "IFR-2025-0001"

    /** As ImportActivity's login stores the configuration and ClaimantListAdapter's measure path opens the screen. */
    private fun open(areaType: String = "agricultureArea", manual: Boolean = false, sync: Boolean = false,
                     gps: Boolean = true, configured: Boolean = true): TrackingActivity {
        Host.grantPermissions()
        val locationManager = shadowOf(Host.app.getSystemService(LocationManager::class.java))
        locationManager.setProviderEnabled(LocationManager.GPS_PROVIDER, gps)
        locationManager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        val prefs = ProjectSharedPreference.getInstance(Host.app)!!
        prefs.saveBooleanPreference("IS_CFR_ENABLED", false)
        val ifr = SurveyAppConfiguration.getModelFromString(seed["surveyAppConfigurations"].asJsonObject["ifr"].toString())
        // A 10 ms update interval keeps walks short; the manual and sync flags come from the
        // parameters, and with configured false no configuration is stored.
        if (configured) prefs.saveStringPreference("ifrSurveyAppConfiguration", ifr!!.copy(locationUpdatesInterval = 10,
            isManualPolygonSurveyAllow = manual, isSyncFRCSurveyPolygons = sync, isSyncVillageCartosat = sync).getJsonString())
        val application = Application.getModelFromString(seed["claims"].asJsonArray.first { it.asJsonObject["applicationId"].asString == claimId }.toString())
        // The first patch of the land entry with the requested area type; stored() reads results
        // back under patch 1.
        val patch = application.landDetailsGPS.first { it.areaType == areaType }.patchDetails[0]
        AndroidStore.appContext = Host.app
        AndroidStore.currentTrackingApplication = application
        AndroidStore.currentTrackingPatchIndex = patch.patchNumber
        AndroidStore.currentAreaType = areaType
        AndroidStore.currentPatchDetail = PatchDetail.getModelFromString(Gson().toJson(patch))
        AndroidStore.currentQueryRaisedId = application.queryRaisedId
        // An empty LAND_PATCH_ID and IS_COMBINED_LAND false are the extras of a patch measured on
        // its own.
        val intent = Intent(Host.app, TrackingActivity::class.java).putExtra("LAND_PATCH_ID", "").putExtra("IS_COMBINED_LAND", false)
        // The controller is kept so a test can run the rest of the lifecycle later.
        return Robolectric.buildActivity(TrackingActivity::class.java, intent).setup().also { controller = it }.get()
    }

    private lateinit var controller: ActivityController<TrackingActivity>

    private fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * mMap is private, so it is read by reflection.
     */
    private fun map(a: TrackingActivity) =
        TrackingActivity::class.java.getDeclaredField("mMap").apply { isAccessible = true }.get(a) as GoogleMap

    /** Corners of a square of the given side in metres, south-west first, near 23 N. */
    private fun square(side: Double, lat: Double = 23.0, lng: Double = 77.0): List<Pair<Double, Double>> {
        // Side over the earth radius gives the latitude step: 100 m is about 0.000899°, and
        // dividing by cos 23° (about 0.9205) gives a longitude step of about 0.000977°, so both
        // sides span 100 m.
        val dLat = Math.toDegrees(side / 6371000.0)
        val dLng = dLat / Math.cos(Math.toRadians(lat))
        return listOf(lat to lng, lat to lng + dLng, lat + dLat to lng + dLng, lat + dLat to lng)
    }

    /**
     * Host.fix with the fix time on the looper's clock: the shadow drops fixes less than the
     * listener's 400 ms apart by that time, and Host.fix stamps the wall clock.
     */
    private fun fix(lat: Double, lng: Double, accuracy: Float = 5f) {
        shadowOf(Host.app.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).also {
                it.latitude = lat; it.longitude = lng; it.accuracy = accuracy; it.time = SystemClock.elapsedRealtime(); it.elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            })
        Host.idle()
    }

    /** One fix per point 500 ms apart; the wall clock must also pass the configured 10 ms interval. */
    private fun walk(points: List<Pair<Double, Double>>, accuracy: Float = 5f) = points.forEach {
        Thread.sleep(15)
        fix(it.first, it.second, accuracy)
        idleFor(500)
    }

    /** Waits for a good fix, starts, walks the points and stops. */
    private fun track(a: TrackingActivity, points: List<Pair<Double, Double>>) {
        // A good first fix and two seconds of looper time let the start button appear before it is
        // clicked.
        fix(points[0].first, points[0].second)
        idleFor(2000)
        a.btStartStopTracking.performClick()
        walk(points)
        // The second click stops tracking.
        a.btStartStopTracking.performClick()
    }

    private fun save(a: TrackingActivity) {
        assertTrue(a.btStartStopSaveTracking.isEnabled)
        a.btStartStopSaveTracking.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Host.idle()
    }

    /**
     * With no toast the chain yields null and toString() gives the string null, so a comparison
     * fails instead of throwing.
     */
    private fun toast() = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.tvToasterText)?.text.toString()

    /**
     * A patch with nothing saved comes back as a model with a null applicationID, which the
     * area-limit test relies on.
     */
    private fun stored(areaType: String = "agricultureArea"): ModelTracking =
        MahavanDBHelper.getInstance(Host.app).fetchMesurementDataFromApplicationId(claimId, "1", areaType)

    @Test
    fun walkAroundASquareStoresItsAreaAndCloses() {
        val a = open()
        val corners = square(100.0)
        track(a, corners)
        assertEquals(1, map(a).polylines.size)
        assertEquals(corners.size, map(a).polylines[0].points.size)
        // A 100 m square is 10,000 m², shown as 1.00 ha; the pattern accepts any third decimal.
        assertTrue(a.tvCurrentArea.text.toString(), a.tvCurrentArea.text.contains(Regex("1\\.00\\d +hectare")))
        val zone = TimeZone.getDefault()
        // The save runs under a default zone other than UTC, restored in finally so other tests
        // keep theirs, and measuredOn must still parse as an Instant within five minutes of now.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"))
        try { save(a) } finally { TimeZone.setDefault(zone) }
        val m = stored()
        assertTrue(m.measuredOn, Duration.between(Instant.parse(m.measuredOn), Instant.now()).abs() < Duration.ofMinutes(5))
        assertEquals(1.0, m.area, 0.01)
        assertEquals(corners.size, m.gisData.coordinates[0].size)
        // Coordinates are stored longitude first, so the south-west corner at 23 N, 77 E is [77.0,
        // 23.0].
        assertEquals(listOf(77.0, 23.0), m.gisData.coordinates[0][0])
        assertTrue(a.isFinishing)
    }

    @Test
    fun aFixWorseThanTheAccuracyIsWaitedOutAndAddsNoPoint() {
        val a = open()
        // A 25 m fix keeps the start button hidden and the loader showing, with the location text
        // ending in 10m.
        fix(23.001, 77.0, 25f)
        idleFor(2000)
        assertEquals(View.GONE, a.btStartStopTracking.visibility)
        assertEquals(View.VISIBLE, a.loaderDots.visibility)
        assertTrue(a.tvCurrentLocation.text.endsWith(" 10m"))
        // An 8 m fix brings the button back and resets the text to not started.
        fix(23.0, 77.0, 8f)
        idleFor(2000)
        assertEquals(View.VISIBLE, a.btStartStopTracking.visibility)
        assertEquals(View.GONE, a.loaderDots.visibility)
        assertEquals(a.getString(R.string.txt_tracking_not_started), a.tvCurrentLocation.text.toString())

        a.btStartStopTracking.performClick()
        val corners = square(50.0)
        walk(corners.take(2))
        // A third point at 25 m accuracy is left out of the line, which keeps two points, while
        // the location text shows that accuracy.
        walk(listOf(corners[2]), accuracy = 25f)
        assertEquals(2, map(a).polylines.single().points.size)
        assertTrue(a.tvCurrentLocation.text.endsWith("(Accuracy:25.00 m)"))

        // Back asks first: "no" stays, "yes" leaves.
        a.onBackPressed()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        Host.idle()
        assertFalse(a.isFinishing)
        a.onBackPressed()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Host.idle()
        assertTrue(a.isFinishing)
    }

    @Test
    fun withoutGpsOrConfigurationTheScreenAsksOrWaitsAndClosingEndsTheWait() {
        // No stored configuration: manual survey is off and the screen waits for its first fix.
        val a = open(configured = false)
        assertEquals(View.GONE, a.switchAutoPolygon.visibility)
        assertEquals(a.getString(R.string.txt_checking_gps), a.tvCurrentLocation.text.toString())
        // Once paused, stopped and destroyed, the private locationHandler, read by reflection,
        // must hold no pending messages or callbacks.
        controller.pause().stop().destroy()
        val handler = TrackingActivity::class.java.getDeclaredField("locationHandler").apply { isAccessible = true }.get(a) as Handler
        assertFalse(handler.hasMessagesOrCallbacks())

        // Network location alone: the screen asks for GPS instead of waiting for fixes it never asked for.
        open(gps = false)
        assertTrue(ShadowDialog.getLatestDialog()!!.isShowing)
    }

    @Test
    fun aTrackUnderTheMinimumAreaOrOverThePatchAreaIsNotSaved() {
        // Residential patch of 0.04 ha: the area shows in square metres.
        val small = open("residentialArea")
        // A 5 m square is 25 m², shown in square metres and refused as below the minimum area.
        track(small, square(5.0))
        assertTrue(small.tvCurrentArea.text.toString(), small.tvCurrentArea.text.contains(Regex(" 25\\.\\d+ +sq\\. m")))
        save(small)
        assertEquals(small.getString(R.string.txt_less_then_min_area), toast())
        assertFalse(small.isFinishing)
        // Nothing is stored and the screen stays open.
        assertNull(stored("residentialArea").applicationID)

        val large = open("residentialArea")
        // A 30 m square is 900 m², or 0.09 ha, over the 0.04 ha patch, so the limit toast appears
        // instead.
        track(large, square(30.0))
        save(large)
        assertEquals(large.getString(R.string.txt_patch_area_limit_exceeded), toast())
        assertFalse(large.isFinishing)
        assertNull(stored("residentialArea").applicationID)
    }

    @Test
    fun storedCartosatAndSurveyPolygonsAndTheGeoJsonLayerShowOnlyWhenConfigured() {
        val db = MahavanDBHelper.getInstance(Host.app)
        // Each seed array is parsed into a list of ModelTracking for the save calls below.
        fun polygons(key: String) = ArrayList(seed[key].asJsonArray.map { ModelTracking.getModelFromString(it.toString()) })
        db.saveCartosatPolygons(polygons("cartosatPolygons"))
        db.saveSurveyPolygons(polygons("surveyPolygons"))

        val off = open()
        // Without the sync flags none of the stored polygons are drawn.
        assertEquals(0, map(off).polygons.size)

        val on = open(sync = true)
        val drawn = map(on)
        // The GeoJSON layer is drawn later, so the test waits until five polygons are on the map.
        Host.waitFor("the GeoJSON layer") { drawn.polygons.size == 5 }
        // Stroke colours in drawing order: two black, two blue, then the fifth polygon's colour.
        assertEquals(listOf(Color.BLACK, Color.BLACK, Color.BLUE, Color.BLUE, -0x100), drawn.polygons.map { it.strokeColor })
        assertEquals(com.google.android.gms.maps.model.LatLng(21.62, 74.04), drawn.polygons[0].points[0])
    }

    @Test
    fun manualPointsAreStoredAndTheSwitchShowsOrHidesTheTrack() {
        val a = open(manual = true)
        // With manual survey allowed, the switch is shown.
        assertEquals(View.VISIBLE, a.switchAutoPolygon.visibility)
        val corners = square(100.0)
        fix(corners[0].first, corners[0].second)
        idleFor(2000)
        a.btStartStopTracking.performClick()
        // Each corner is walked to, then captured after a short wall-clock pause, so four manual
        // points are recorded.
        for (c in corners) {
            walk(listOf(c))
            Thread.sleep(15)
            a.btnCapturePoint.performClick()
        }
        assertEquals(a.getString(R.string.txt_point_captured), toast())
        // While the switch is off, no red line is drawn.
        assertEquals(0, map(a).polylines.count { it.color == Color.RED })
        a.switchAutoPolygon.isChecked = true
        walk(listOf(corners[0]))
        // After one more fix, the red line has one point more than the four captured corners.
        assertEquals(corners.size + 1, map(a).polylines.single { it.color == Color.RED }.points.size)
        a.btStartStopTracking.performClick()
        // After tracking stops, the switch hides and shows the single polygon.
        a.switchAutoPolygon.isChecked = false
        assertEquals(0, map(a).polygons.size)
        a.switchAutoPolygon.isChecked = true
        assertEquals(1, map(a).polygons.size)
        save(a)
        // Saved manual coordinates are the four corners as [lng, lat], in capture order.
        assertEquals(corners.map { listOf(it.second, it.first) }, stored().gisDataManual.coordinates[0])
    }
}
