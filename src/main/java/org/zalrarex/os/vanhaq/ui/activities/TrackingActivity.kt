/*
 * Records a land patch boundary on a Google Map by polling the device location, keeping the fixes
 * that pass an accuracy and time gate, and drawing them as a track that can be closed into a
 * polygon and saved. onCreate asks for the map asynchronously, loads the current application and
 * patch from AndroidStore, reads interval, accuracy and feature flags from the stored survey
 * configuration, and then waits for a first usable fix before the start button appears. Start and
 * stop drive a Handler loop that feeds plotLocation, while a capture button adds points to a
 * separate manual track through plotManualLocation. The button labels act as the screen's state.
 * Saving checks the polygon area and then hands off to the upload listeners. Once the map is
 * ready, reference polygons from the local database and a bundled GeoJSON resource are drawn
 * underneath.
 */
package org.zalrarex.os.vanhaq.ui.activities

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.Location
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.core.app.ActivityCompat
import com.agrawalsuneet.dotsloader.loaders.LinearDotsLoader
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.UiSettings
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.android.data.geojson.GeoJsonLayer
import com.google.maps.android.data.geojson.GeoJsonPolygonStyle
import org.json.JSONException
import org.zalrarex.os.vanhaq.R
import org.zalrarex.os.vanhaq.config.ProjectConstants
import org.zalrarex.os.vanhaq.database.MahavanDBHelper
import org.zalrarex.os.vanhaq.interfaces.IConfirmDialogListener
import org.zalrarex.os.vanhaq.rest.models.request.GisData
import org.zalrarex.os.vanhaq.rest.models.request.ModelTracking
import org.zalrarex.os.vanhaq.rest.models.response.Application
import org.zalrarex.os.vanhaq.rest.models.response.LocationObj
import org.zalrarex.os.vanhaq.rest.models.response.PatchDetail
import org.zalrarex.os.vanhaq.rest.models.response.SurveyAppConfiguration
import org.zalrarex.os.vanhaq.services.LocationService
import org.zalrarex.os.vanhaq.services.LocationTrackerService
import org.zalrarex.os.vanhaq.ui.widgets.ISnackBar
import org.zalrarex.os.vanhaq.ui.widgets.dialogs.ProjectDialog
import org.zalrarex.os.vanhaq.utils.AndroidStore
import org.zalrarex.os.vanhaq.utils.ProjectSharedPreference
import java.io.IOException
import java.util.Date

/**
 * Only one activity instance works on these lists and map objects, all from the main thread: the
 * Handler callbacks, view listeners and map callback all run there, so the lists need no locking.
 */
class TrackingActivity : AppCompatActivity(), OnMapReadyCallback {

    /**
     * Assigned only in onMapReady; any access before that throws, and getMyLocation relies on its
     * catch block to retry in that case.
     */
    private lateinit var mMap: GoogleMap
    var mCurrentApplication: Application? = null
    val TAG = TrackingActivity::class.java.name
    /**
     * Patch label copied from AndroidStore and shown in the header; for IFR claims it is followed
     * by the area type.
     */
    var mCurrentPatch: String?=null
    /**
     * Current-position marker of the automatic track, removed and re-added at each accepted fix so
     * that at most one such marker exists.
     */
    var mMarker: Marker?=null
    /**
     * Polyline drawn for the automatic track; it is removed and rebuilt from the whole list on
     * every accepted fix, not extended.
     */
    private var lineString: Polyline?=null
    var polygonString: Polygon?=null
    /**
     * Wall-clock time in milliseconds of the last fix accepted into the automatic track, used to
     * throttle plotLocation; 0 lets the first fix through.
     */
    private var mLastTime: Long = 0
    /**
     * Points of the automatic track in walking order. A new point is appended to this list and to
     * locationArray at the same step, so both stay the same length until the polygon is closed.
     */
    var lineStringList: ArrayList<LatLng>?=null
    /**
     * Same fixes as lineStringList but with their accuracy kept, for saving.
     */
    var locationArray: ArrayList<LocationObj>?=null
    /**
     * Minimum gap in milliseconds between accepted fixes and the poll period; initData may replace
     * it with null, so each use falls back to 2000.
     */
    private var mTimeInterval : Int ?= 2000
    /**
     * Largest accepted fix accuracy in metres, as reported by Location.accuracy; every use falls
     * back to 10 when the configuration gives null.
     */
    private var mAccuracy : Int ?= 10

    var mMarkerManual: Marker?=null
    /**
     * Throttle timestamp for the manual track, kept apart from mLastTime so that automatic and
     * manual points do not block each other.
     */
    private var mLastTimeManual: Long = 0
    var polygonStringManual: Polygon?=null
    private var lineStringManual: Polyline?=null
    var lineStringListManual: ArrayList<LatLng>?=null
    /**
     * Manual counterpart of locationArray, filled only from capture-button taps.
     */
    var locationArrayManual: ArrayList<LocationObj>?=null

    private var locationTrack: LocationTrackerService?=null
    /**
     * Created with the no-argument constructor while the activity is being built, so it posts to
     * the main thread; it carries both the polling runnable and the getMyLocation retry lambdas.
     */
    private val locationHandler = Handler()

    var mCurrentPatchDetail: PatchDetail? = null
    /**
     * Gate for the polling loop: getLocation does nothing and does not repost while this is false.
     */
    private var locationDetect = false
    /**
     * When false, fixes are still recorded but no marker, track line or auto polygon is drawn. It
     * is forced to true when manual survey is not allowed, because the switch that sets it is then
     * hidden.
     */
    private var showAutoPolygonFlag: Boolean = false
    var isManualPolygonSurveyAllow: Boolean? = null
    /**
     * Area of the automatic track in hectares, refreshed by plotLocation once there are more than
     * two points; checkPathArea adds it to the total already measured.
     */
    var mCurrentArea = 0.0
    var mCurrentAreaType:String?=null

    var currentQueryRaisedId:Int?=null

    var combinedLand: Boolean = false
    /**
     * Patch identifier from the launching intent; together with combinedLand it sends the save
     * flow to the combined-land dialog instead of the area checks.
     */
    var landPatchId: String = ""

    /**
     * Type codes passed to drawPolygon to pick the stroke and fill of reference polygons.
     */
    companion object {
        const val CARTOSAT_POLYGON = 1
        const val SURVEY_POLYGON = 2
    }


    /**
     * A named object rather than a lambda, so stopLocationReading can remove exactly this callback
     * with removeCallbacks.
     */
    private val locationRunnable = object : Runnable {
        override fun run() {
            getLocation()
        }
    }

    /**
     * Map loading is asynchronous, so the init calls below run before onMapReady; anything that
     * touches mMap in the meantime has to tolerate that.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tracking)
        val mapFragment = supportFragmentManager
            .findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)
        // Keeps the screen on during a walk, since a screen that turns off would pause the
        // foreground polling this screen depends on.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        initViews()
        initData()
        initLocationTracker()
        initListener()
    }

    private fun initViews() {
        // Save is disabled until a tracking session has been stopped; the stop handler enables it.
        findViewById<Button>(R.id.btStartStopSaveTracking).isEnabled = false
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)

    }

    /**
     * Copies the selected application and patch out of AndroidStore and loads the survey settings.
     * With no current application it shows an error and finishes the activity.
     */
    private fun initData() {
        if (AndroidStore.currentTrackingApplication!=null){
            mCurrentApplication = AndroidStore.currentTrackingApplication
            mCurrentPatch= AndroidStore.currentTrackingPatchIndex
            mCurrentAreaType = AndroidStore.currentAreaType
            mCurrentPatchDetail = AndroidStore.currentPatchDetail
            currentQueryRaisedId = AndroidStore.currentQueryRaisedId
            findViewById<TextView>(R.id.tvApplicationId).text = mCurrentApplication!!.applicationId
            findViewById<TextView>(R.id.tvApplicantName).text = mCurrentApplication!!.applicantName
            // IFR patches show their area type beside the patch number; other claim types show the
            // bare number.
            if (mCurrentApplication!!.claimType == ProjectConstants.IFR) {
                if (AndroidStore.currentAreaType == ProjectConstants.AGRICULTURE_AREA) {
                    findViewById<TextView>(R.id.tvPatchNumber)
                        .text =
                        "$mCurrentPatch (${getString(R.string.txt_agriculture_area)})"
                } else {
                    findViewById<TextView>(R.id.tvPatchNumber)
                        .text =
                        "$mCurrentPatch (${getString(R.string.txt_residential_area)})"
                }
            } else {
                findViewById<TextView>(R.id.tvPatchNumber).text =
                        mCurrentPatch!!
            }

        }else{
            ISnackBar.toastError(getString(R.string.txt_somthing_went_wrong))
            finish()
            return
        }

        // IS_CFR_ENABLED selects which stored configuration supplies the location update interval.
        // This may be null when the configuration or its field is absent. Every use falls back to
        // 2000 ms.
        mTimeInterval = if (ProjectSharedPreference.getInstance(this)!!
                .fetchBooleanPreference(
                    "IS_CFR_ENABLED", false
                )
        ) {
            // getModelFromString is given an empty string when the preference is missing; the safe
            // call keeps a null model from throwing here.
            SurveyAppConfiguration.getModelFromString(
                ProjectSharedPreference.getInstance(this)!!
                    .fetchStringPreference("cfrSurveyAppConfiguration", "")
            )?.locationUpdatesInterval
        } else {
            SurveyAppConfiguration.getModelFromString(
                ProjectSharedPreference.getInstance(this)!!
                    .fetchStringPreference("ifrSurveyAppConfiguration", "")
            )?.locationUpdatesInterval
        }

        // Chosen the same way as the interval: by the IS_CFR_ENABLED preference, not by the claim
        // type of the application.
        mAccuracy = if (ProjectSharedPreference.getInstance(this)!!
                .fetchBooleanPreference(
                    "IS_CFR_ENABLED", false
                )
        ) {
            SurveyAppConfiguration.getModelFromString(
                ProjectSharedPreference.getInstance(this)!!
                    .fetchStringPreference("cfrSurveyAppConfiguration", "")
            )?.gpsAccuracy
        } else {
            SurveyAppConfiguration.getModelFromString(
                ProjectSharedPreference.getInstance(this)!!
                    .fetchStringPreference("ifrSurveyAppConfiguration", "")
            )?.gpsAccuracy
        }

        Log.d(TAG,"isManualPolygonSurveyAllow==>"+ProjectSharedPreference.getInstance(this)!!.fetchStringPreference("cfrSurveyAppConfiguration", ""))
        // Unlike the interval and accuracy above, this flag is taken from the configuration that
        // matches the application's claim type; a missing model or field counts as false.
        isManualPolygonSurveyAllow=if(mCurrentApplication!!.claimType==ProjectConstants.IFR){
            SurveyAppConfiguration.getModelFromString(ProjectSharedPreference.getInstance(this)!!.fetchStringPreference("ifrSurveyAppConfiguration", ""))?.isManualPolygonSurveyAllow ?: false
        }else{
            SurveyAppConfiguration.getModelFromString(ProjectSharedPreference.getInstance(this)!!.fetchStringPreference("cfrSurveyAppConfiguration", ""))?.isManualPolygonSurveyAllow ?: false
        }

        // With manual survey allowed, the switch lets the user show or hide the automatic track,
        // and the track starts hidden. Otherwise the switch is hidden and the track is always
        // drawn.
        if (isManualPolygonSurveyAllow!!){
            findViewById<SwitchCompat>(R.id.switchAutoPolygon).visibility = View.VISIBLE
        }else{
            findViewById<SwitchCompat>(R.id.switchAutoPolygon).visibility = View.GONE
            showAutoPolygonFlag=true
        }

        combinedLand = intent.getBooleanExtra(ProjectConstants.IS_COMBINED_LAND, false)
        // Precondition: the launching intent must carry LAND_PATCH_ID, since the !! throws when it
        // is absent.
        landPatchId = intent.getStringExtra(ProjectConstants.LAND_PATCH_ID)!!

    }

    /**
     * Sets up the four point lists before any fix can arrive, then starts waiting for a first
     * position.
     */
    private fun initLocationTracker() {
        lineStringList = ArrayList()
        locationArray = ArrayList()

        lineStringListManual = ArrayList()
        locationArrayManual = ArrayList()

        locationTrack = LocationTrackerService(this)
        // Starts the wait for a first position; the start button stays hidden until a fix is
        // within the accuracy limit.
        getMyLocation()
    }

    /**
     * Waits until the tracker has a fix, then enables the blue dot, centres the camera and, once
     * accuracy is good enough, shows the start button. Every unsatisfied case reposts itself after
     * 2000 ms through locationHandler. A missing permission or disabled location provider ends the
     * retries: the first returns and the second shows the settings alert instead. Example: with
     * mAccuracy 10, a fix of 14.2 m shows the accuracy message and tries again after 2000 ms,
     * while a fix of 8 m reveals the start button.
     */
    private fun getMyLocation() {
        if (locationTrack!!.canGetLocation()) {
            try {
                if (locationTrack!!.loc != null) {
                    val currentLatLng = LatLng(
                        locationTrack!!.loc!!.latitude,
                        locationTrack!!.loc!!.longitude
                    )
                    // Required by the platform before isMyLocationEnabled; without either
                    // permission the method returns and schedules no retry.
                    if (ActivityCompat.checkSelfPermission(
                            this,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                            this,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        ) != PackageManager.PERMISSION_GRANTED) {
                        return
                    }
                    mMap.isMyLocationEnabled=true
                    if (showAutoPolygonFlag) {
                        mMarker?.remove()
                        // Drawn only when the track is visible; with manual survey allowed this
                        // marker stays absent until the switch is turned on.
                        mMarker = mMap.addMarker(
                            MarkerOptions()
                                .position(currentLatLng)
                        )
                    }
                    val cameraPosition: CameraPosition = CameraPosition.Builder()
                        .target(currentLatLng)
                        .zoom(mMap.maxZoomLevel - 2).build()
                    mMap.animateCamera(
                        CameraUpdateFactory.newCameraPosition(
                            cameraPosition
                        )
                    )
                    if ((locationTrack!!.loc!!.accuracy <= (mAccuracy?:10))) {
                        findViewById<Button>(R.id.btStartStopTracking).visibility = View.VISIBLE
                        findViewById<LinearDotsLoader>(R.id.loaderDots).visibility = View.GONE
                        findViewById<TextView>(R.id.tvCurrentLocation).text =
                            getString(R.string.txt_tracking_not_started)
                    } else {
                        findViewById<TextView>(R.id.tvCurrentLocation)
                            .text = getString(R.string.txt_not_getting_specified_accuracy) + " " + (mAccuracy?:10) + "m"
                        locationHandler.postDelayed({
                            getMyLocation()
                        }, 2000)
                    }
                } else {
                    findViewById<TextView>(R.id.tvCurrentLocation)
                        .text = getString(R.string.txt_checking_gps)
                    locationHandler.postDelayed({
                        getMyLocation()
                    }, 2000)
                }
            } catch (ex: Exception) {
                findViewById<TextView>(R.id.tvCurrentLocation)
                    .text = getString(R.string.txt_checking_gps)
                ex.printStackTrace()
                locationHandler.postDelayed({
                    getMyLocation()
                }, 2000)
            }
        } else {
            locationTrack!!.showSettingsAlert()
        }
    }

    /**
     * One step of the polling loop: plot the current fix, keep the capture button in step with fix
     * availability, then schedule the next step. The repost happens after both the success and the
     * failure path, so one bad reading does not end the session. If the location provider becomes
     * unavailable, the settings alert is shown and the loop stops.
     */
    private fun getLocation() {
        if (locationDetect) {
            if (locationTrack!!.canGetLocation()) {
                try {
                    if (locationTrack!!.loc != null) {
                        plotLocation(locationTrack!!.loc!!)
                        // The capture button is shown only while a fix exists, which the capture
                        // listener's loc!! depends on.
                        if(isManualPolygonSurveyAllow!!) {
                            if(findViewById<Button>(R.id.btnCapturePoint).visibility==View.GONE){
                                findViewById<Button>(R.id.btnCapturePoint).visibility=View.VISIBLE
                            }
                        }
                    } else {
                        findViewById<TextView>(R.id.tvCurrentLocation)
                            .text = getString(R.string.txt_waiting_for_location)
                        if(isManualPolygonSurveyAllow!!) {
                            if(findViewById<Button>(R.id.btnCapturePoint).visibility==View.VISIBLE){
                                findViewById<Button>(R.id.btnCapturePoint).visibility=View.GONE
                            }
                        }
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                // The poll period equals the throttle interval. With jitter, a poll can land just
                // short of it and be skipped by plotLocation, so the next accepted point comes a
                // period later.
                locationHandler.postDelayed(locationRunnable, mTimeInterval?.toLong()?:2000)
            } else {
                locationTrack!!.showSettingsAlert()
            }
        }
    }


    /**
     * Sets the gate before the first call; getLocation returns at once without it and the loop
     * never starts.
     */
    fun startLocationReading() {
        locationDetect = true
        getLocation()
    }

    /**
     * Removes only locationRunnable; the getMyLocation retry lambdas stay queued, which onDestroy
     * clears separately.
     */
    fun stopLocationReading() {
        locationDetect = false
        locationHandler.removeCallbacks(locationRunnable)
    }


    /**
     * Hybrid imagery plus compass. Reference polygons are loaded from here because drawing them
     * needs the map instance.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        mMap.mapType = GoogleMap.MAP_TYPE_HYBRID
        val uiSettings: UiSettings = mMap.uiSettings
        uiSettings.isCompassEnabled = true

        displayCartosatAndSurveyPolygons()
    }

    /**
     * Adds a fix to the automatic track if it passes three gates: it is not identical to the last
     * point, its accuracy is within mAccuracy, and at least mTimeInterval ms have passed since the
     * last accepted point. Rejected fixes still update the coordinate text at the bottom. Example:
     * with interval 2000 and the last point accepted at t=10000, a fix at t=11500 is skipped, and
     * one at t=12100 with accuracy 6 m is appended and redrawn.
     */
    private fun plotLocation(location: Location) {
        val elapsedTime = Date().time - mLastTime
        val latLng = LatLng(location.latitude, location.longitude)

        // Compares only with the last point, so returning to an earlier position is still
        // recorded.
        val isContainAlready: Boolean = lineStringList!!.size > 0
                && lineStringList!!.last().latitude == latLng.latitude && lineStringList!!.last().longitude == latLng.longitude

        if (!isContainAlready && location.accuracy <= (mAccuracy?:10)) {
            if (elapsedTime >= (mTimeInterval?: 2000)) {
                mMarker?.remove()
                if (showAutoPolygonFlag) {

                    // Blue marks Tripura and CFR claims in Madhya Pradesh; all other cases use
                    // red.
                    mMarker = if (ProjectConstants.APP_STATE == ProjectConstants.TRIPURA_STATE) {
                        mMap.addMarker(
                            MarkerOptions().position(latLng)
                                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE))
                        )
                    } else if(ProjectConstants.APP_STATE == ProjectConstants.MADHYA_PRADESH_STATE && mCurrentApplication!!.claimType== ProjectConstants.CFR){
                        mMap.addMarker(
                            MarkerOptions().position(latLng)
                                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE))
                        )
                    } else{
                        mMap.addMarker(
                            MarkerOptions().position(latLng)
                                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED))
                        )
                    }
                }
                val cameraPosition: CameraPosition = CameraPosition.Builder()
                    .target(latLng)
                    .zoom(mMap.maxZoomLevel - 3).build()
                mMap.animateCamera(
                    CameraUpdateFactory.newCameraPosition(
                        cameraPosition
                    )
                )
                // The timestamp is taken when the point is accepted, not when the fix was
                // measured, so the throttle counts from this call.
                mLastTime = Date().time
                lineString?.remove()
                lineStringList!!.add(latLng)
                locationArray!!.add(LocationObj(location.latitude, location.longitude, location.accuracy))

                if (showAutoPolygonFlag) {
                    val polylineOptions = PolylineOptions()
                    polylineOptions.addAll(lineStringList)
                    polylineOptions.width(5f)
                    if (ProjectConstants.APP_STATE == ProjectConstants.TRIPURA_STATE) {
                        polylineOptions.color(Color.BLUE)
                    } else if(ProjectConstants.APP_STATE == ProjectConstants.MADHYA_PRADESH_STATE){
                        // The line colour for Madhya Pradesh follows the IS_CFR_ENABLED
                        // preference, while the marker colour above follows the claim type; the
                        // two can differ.
                        if(ProjectSharedPreference.getInstance(this)!!.fetchBooleanPreference("IS_CFR_ENABLED", false)) {
                            polylineOptions.color(Color.BLUE)
                        }else{
                            polylineOptions.color(Color.RED)
                        }
                    }else{
                        polylineOptions.color(Color.RED)
                    }
                    lineString = mMap.addPolyline(polylineOptions)
                }

                // Three points are the fewest that enclose an area. Agriculture patches display
                // hectares from mCurrentArea; other types display the raw square-metre value.
                if (lineStringList!!.size > 2) {
                    val areaOfPolygon =
                        MyPolygon.calculateAreaOfGPSPolygonOnEarthInSquareMeters(lineStringList!!)
                    mCurrentArea = MyPolygon.areaInHector(areaOfPolygon)
                    if (mCurrentAreaType == ProjectConstants.AGRICULTURE_AREA) {
                        findViewById<TextView>(R.id.tvCurrentArea)
                            .text = "${getString(R.string.txt_area)}${String.format(" %.3f ", mCurrentArea.toFloat())}${getString(R.string.txt_hectare)}"
                    } else {
                        findViewById<TextView>(R.id.tvCurrentArea)
                            .text = "${getString(R.string.txt_area)}${String.format(" %.3f ", areaOfPolygon.toFloat())} ${getString(R.string.txt_square_meter)}"
                    }
                }
            }
        }
        // Runs for every fix, accepted or not, so the user always sees the live position and
        // accuracy.
        findViewById<TextView>(R.id.tvCurrentLocation).text = String.format(
            "Lat:%.6f, Long:%.6f, (Accuracy:%.2f m)",
            location.latitude.toFloat(),
            location.longitude.toFloat(),
            location.accuracy
        )

    }

    /**
     * Adds the current fix to the manual track when the capture button is tapped, with the same
     * duplicate, accuracy and interval gates as plotLocation but its own timestamp. A tap that
     * fails any gate does nothing and shows nothing, unlike a successful capture, which shows a
     * snackbar. Example: two taps 1.5 s apart with a 2000 ms interval record only the first.
     */
    private fun plotManualLocation(location: Location) {
        val elapsedTime = Date().time - mLastTimeManual
        val latLng = LatLng(
            location.latitude, location.longitude
        )

        val isContainAlready: Boolean = lineStringListManual!!.size > 0
                && lineStringListManual!!.last().latitude == latLng.latitude && lineStringListManual!!.last().longitude == latLng.longitude

        if (!isContainAlready && location.accuracy <= (mAccuracy?:10)) {
            if (elapsedTime >= (mTimeInterval?: 2000)) {
                mMarkerManual?.remove()

                // The manual marker is always drawn, whatever showAutoPolygonFlag is, because the
                // user placed these points on purpose.
                mMarkerManual = mMap.addMarker(
                    MarkerOptions().position(latLng)
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED))
                )
                mLastTimeManual = Date().time
                lineStringManual?.remove()
                lineStringListManual!!.add(latLng)
                locationArrayManual!!.add(LocationObj(location.latitude, location.longitude, location.accuracy))

                val polylineOptions = PolylineOptions()
                polylineOptions.addAll(lineStringListManual)
                polylineOptions.width(5f)
                // Manual track colours differ from the automatic ones in each state branch so that
                // the two tracks can be told apart on the map.
                if (ProjectConstants.APP_STATE == ProjectConstants.TRIPURA_STATE) {
                    polylineOptions.color(Color.RED)
                } else if(ProjectConstants.APP_STATE == ProjectConstants.MADHYA_PRADESH_STATE){
                    if(mCurrentApplication!!.claimType== ProjectConstants.CFR) {
                        polylineOptions.color(Color.RED)
                    }else{
                        polylineOptions.color(Color.MAGENTA)
                    }
                }else{
                    polylineOptions.color(Color.MAGENTA)
                }
                lineStringManual = mMap.addPolyline(polylineOptions)

                ISnackBar.make(
                    this@TrackingActivity,
                    ISnackBar.MODE_SUCCESS,
                    getString(R.string.txt_point_captured),
                    ISnackBar.LENGTH_SHORT
                ).show()
            }
        }

    }

    /**
     * Handles the result of the location-settings request. Success restarts LocationService so it
     * runs again with GPS on; refusal stops it and closes every activity in the task.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            LocationService.REQUEST_CODE -> if (resultCode == Activity.RESULT_OK) {
                LocationService.IsGPSEnabled = true
                stopService(Intent(this, LocationService::class.java))
                startService(Intent(this, LocationService::class.java))
            } else {
                stopService(Intent(this, LocationService::class.java))
                finishAffinity()
            }
        }
    }

    private fun initListener() {

        // Show or hide the automatic track. The closed polygon is drawn or removed only after
        // tracking has stopped, which the save button's label shows; while recording, the flag
        // just controls what plotLocation draws.
        findViewById<SwitchCompat>(R.id.switchAutoPolygon)
            .setOnCheckedChangeListener { _, isChecked ->
                showAutoPolygonFlag = isChecked
                if (isChecked){
                    findViewById<SwitchCompat>(R.id.switchAutoPolygon).text = getString(R.string.hide_track)
                }else{
                    findViewById<SwitchCompat>(R.id.switchAutoPolygon).text = getString(R.string.show_track)
                }
                if (isChecked && findViewById<Button>(R.id.btStartStopSaveTracking).text == getString(
                        R.string.txt_save_tracking)) {
                    drawAutoPolygon()
                } else if (!isChecked && findViewById<Button>(R.id.btStartStopSaveTracking).text == getString(
                        R.string.txt_save_tracking)) {
                    hideAutoPolygon()
                }
            }

        findViewById<Button>(R.id.btnCapturePoint).setOnClickListener {
            // Safe to dereference only because getLocation hides this button whenever the tracker
            // has no fix.
            plotManualLocation(locationTrack!!.loc!!)
        }

        // The button text is the session state: the start label begins polling and hides save, and
        // the stop label ends polling and reveals save. A tap during finish is ignored.
        findViewById<Button>(R.id.btStartStopTracking).setOnClickListener {
            if (isFinishing){
                return@setOnClickListener
            }
            when (findViewById<Button>(R.id.btStartStopTracking).text) {
                getString(R.string.txt_start_tracking) -> {
                    findViewById<Button>(R.id.btStartStopTracking).text = getString(R.string.txt_stop_tracking)
                    startLocationReading()
                    findViewById<Button>(R.id.btStartStopTracking).setBackgroundResource(R.drawable.bg_btn_gradient_red)
                    findViewById<Button>(R.id.btStartStopSaveTracking).visibility = View.GONE
                }
                getString(R.string.txt_stop_tracking) -> {
                    stopLocationReading()
                    findViewById<Button>(R.id.btStartStopTracking)
                        .text = getString(R.string.txt_start_tracking)
                    findViewById<Button>(R.id.btStartStopTracking).setBackgroundResource(R.drawable.bg_btn_gradient)
                    findViewById<Button>(R.id.btStartStopSaveTracking)
                        .text = getString(R.string.txt_save_tracking)
                    findViewById<Button>(R.id.btStartStopSaveTracking).visibility = View.VISIBLE
                    findViewById<Button>(R.id.btStartStopSaveTracking).isEnabled = true
                    // Recomputes square metres for the label but uses mCurrentArea, the area as of
                    // the last accepted fix, for the hectare display.
                    if (lineStringList!!.size > 2) {
                        val areaOfPolygon =
                            MyPolygon.calculateAreaOfGPSPolygonOnEarthInSquareMeters(lineStringList!!)
                        findViewById<TextView>(R.id.tvCurrentArea).text = if (mCurrentAreaType == ProjectConstants.AGRICULTURE_AREA) "(${getString(R.string.txt_area)} ${String.format(" %.3f ", mCurrentArea.toFloat())} ${getString(R.string.txt_hectare)})" else "(${getString(R.string.txt_area)} ${String.format(" %.3f ", areaOfPolygon.toFloat())} ${getString(R.string.txt_square_meter)})"

                        if(findViewById<TextView>(R.id.tvCurrentArea).text.isNullOrEmpty()) {
                            findViewById<TextView>(R.id.tvCurrentArea).text = if (mCurrentAreaType == ProjectConstants.AGRICULTURE_AREA) "(${getString(R.string.txt_area)} ${String.format(" %.3f ", mCurrentArea.toFloat())} ${getString(R.string.txt_hectare)})" else "(${getString(R.string.txt_area)} ${String.format(" %.3f ", areaOfPolygon.toFloat())} ${getString(R.string.txt_square_meter)})"
                        }
                    }
                }
            }
        }

        findViewById<Button>(R.id.btStartStopSaveTracking).setOnClickListener {
            if (isFinishing){
                return@setOnClickListener
            }
             // The save label is set only by the stop handler, so this does nothing until a
             // session has been stopped.
             if (findViewById<Button>(R.id.btStartStopSaveTracking).text == getString(
                    R.string.txt_save_tracking)
            ) {

                ProjectDialog.showConfirmDialog(this@TrackingActivity,
                    getString(R.string.txt_tracking_confirmation),
                    getString(
                        R.string.txt_tracking_confirmation_microcopy),
                    getString(R.string.yes),
                    getString(R.string.no),
                    object : IConfirmDialogListener {
                        override fun onClicked(isPositive: Boolean) {
                            if (isPositive) {
                                // For combined land on patch B or B1, a Yes here only opens the
                                // combined-land dialog; no area check or save follows in this
                                // path.
                                if (combinedLand && (landPatchId == ProjectConstants.LAND_PATCH_B || landPatchId == ProjectConstants.LAND_PATCH_B1)){
                                    showCombinedLandDialog()
                                } else {
                                    when {
                                        //cheking polygon's area before save
                                        lineStringList!!.size > 2 -> {
                                            val areaOfPolygon =
                                                MyPolygon.calculateAreaOfGPSPolygonOnEarthInSquareMeters(
                                                    lineStringList!!
                                                )
                                            val areaInHectare =
                                                MyPolygon.areaInHector(areaOfPolygon)
                                            // Minimum size is 0.01 hectare. Example: 60 m² is
                                            // 0.006 ha and is rejected with the minimum-area
                                            // message.
                                            if (areaInHectare < 0.01) {
                                                ISnackBar.make(
                                                    this@TrackingActivity,
                                                    ISnackBar.MODE_ERROR,
                                                    getString(R.string.txt_less_then_min_area),
                                                    ISnackBar.LENGTH_SHORT
                                                ).show()
                                            } else {
                                                // CFR claims have no per-patch upper bound. Other
                                                // claims must lie in 0.01000001 up to the patch's
                                                // patchArea. Example: with patchArea 0.5, a 0.62 ha
                                                // track shows the limit message, while 0.3 ha saves.
                                                // An area of exactly 0.01 passes the minimum check
                                                // but falls outside this range.
                                                if (mCurrentApplication!!.claimType==ProjectConstants.CFR) {
                                                    saveAndClosedTracking()
                                                } else if (areaInHectare in 0.01000001..mCurrentPatchDetail!!.patchArea) {
                                                    saveAndClosedTracking()
                                                } else {
                                                    ISnackBar.make(
                                                        this@TrackingActivity,
                                                        ISnackBar.MODE_ERROR,
                                                        getString(R.string.txt_patch_area_limit_exceeded),
                                                        ISnackBar.LENGTH_SHORT
                                                    ).show()
                                                }
                                            }
                                        }
                                        else -> {
                                            if (isManualPolygonSurveyAllow!!) {
                                                // The manual polygon is closed and drawn before
                                                // saving, so what gets saved includes the closing
                                                // point that drawManualPolygon appends.
                                                if (lineStringListManual!!.size > 2) {
                                                    drawManualPolygon()
                                                    saveAndClosedTracking()
                                                } else {
                                                    ISnackBar.make(
                                                        this@TrackingActivity,
                                                        ISnackBar.MODE_ERROR,
                                                        getString(R.string.txt_place_three_points),
                                                        ISnackBar.LENGTH_SHORT
                                                    ).show()
                                                }
                                            } else {
                                                ISnackBar.make(
                                                    this@TrackingActivity,
                                                    ISnackBar.MODE_ERROR,
                                                    getString(R.string.txt_place_three_points),
                                                    ISnackBar.LENGTH_SHORT
                                                ).show()
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    })
            }
        }
    }

    /**
     * Every back action, including the toolbar up arrow, goes through this confirmation; leaving
     * happens only on Yes.
     */
    override fun onBackPressed() {
        ProjectDialog.showConfirmDialog(this@TrackingActivity,
            getString(R.string.exit),
            getString(R.string.do_yo_really_want),
            getString(R.string.yes),
            getString(R.string.no),
            object : IConfirmDialogListener {
                override fun onClicked(isPositive: Boolean) {
                    if (isPositive) {
                        finish()
                    }
                }
            })
    }

    /**
     * stopLocationReading clears the gate so that any runnable still queued returns at once
     * without reposting.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopLocationReading()
        // The polling loop, the retries waiting for a first fix and the tracker listener are all
        // stopped so that no callback reaches a destroyed activity.
        locationHandler.removeCallbacksAndMessages(null)
        locationTrack!!.stopListener()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else ->return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Closes the automatic track by appending its first point to both lists, removes the open
     * polyline and, if the track is visible, draws the filled polygon, then fits the camera to all
     * points. Each call appends another closing point. Both lists grow together, so their lengths
     * stay equal.
     */
    fun drawAutoPolygon(){
        if(lineStringList!=null) {
            if (lineStringList!!.size > 0) {
                lineString?.remove()
                lineStringList!!.add(lineStringList!!.first())
                locationArray!!.add(locationArray!!.first())
                val polygonOptions = PolygonOptions()
                polygonOptions.addAll(lineStringList)
                // Stroke and fill follow the same rule as the marker: blue for Tripura and CFR
                // claims in Madhya Pradesh, red otherwise.
                if (ProjectConstants.APP_STATE == ProjectConstants.TRIPURA_STATE) {
                    polygonOptions.strokeColor(Color.BLUE)
                    polygonOptions.fillColor(0x700000FF)
                } else if(ProjectConstants.APP_STATE == ProjectConstants.MADHYA_PRADESH_STATE){
                    if (mCurrentApplication!!.claimType==ProjectConstants.CFR){
                        polygonOptions.strokeColor(Color.BLUE)
                        polygonOptions.fillColor(0x700000FF)
                    }else {
                        polygonOptions.strokeColor(Color.RED)
                        polygonOptions.fillColor(0x70008000)
                    }
                }else{
                    polygonOptions.strokeColor(Color.RED)
                    polygonOptions.fillColor(0x70008000)
                }
                polygonOptions.strokeWidth(5f)
                // The list is closed even when the track is hidden, so saving still gets a closed
                // ring; only the map overlay is skipped.
                if (showAutoPolygonFlag) {
                    polygonString = mMap.addPolygon(polygonOptions)
                }
                val builder = LatLngBounds.builder()
                for (latLng in lineStringList!!) {
                    builder.include(latLng)
                }
                // Padding of 10 pixels around the bounds of every point.
                mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 10))

            }
        }
    }

    /**
     * Closes the manual track the same way and always draws it. The polyline !! holds whenever the
     * list is non-empty, because plotManualLocation creates the polyline along with the first
     * point.
     */
    fun drawManualPolygon(){
        if(lineStringListManual!=null) {
            if (lineStringListManual!!.size > 0) {
                lineStringManual!!.remove()
                lineStringListManual!!.add(lineStringListManual!!.first())
                locationArrayManual!!.add(locationArrayManual!!.first())
                val polygonOptions = PolygonOptions()
                polygonOptions.addAll(lineStringListManual)
                polygonOptions.strokeColor(Color.RED)
                polygonOptions.strokeWidth(5f)
                polygonOptions.fillColor(0x70FF0000)
                polygonStringManual = mMap.addPolygon(polygonOptions)
            }
        }
    }

    /**
     * Removes only the overlay; the closing point already added to the lists stays.
     */
    private fun hideAutoPolygon(){
        polygonString?.remove()
    }

    /**
     * Builds the save listener around this activity, wraps it in the upload-confirmation listener
     * and calls onClicked(true) directly, as if the user had already confirmed.
     */
    fun saveAndClosedTracking() = TrackingUploadConfirmListener(TrackingSaveClickListener(this)).onClicked(true)

    /**
     * Returns true when the application may take the current area. Individual logins and a
     * configured maximum of -1 skip the check. Otherwise the total already stored for this
     * application in the database plus mCurrentArea must not exceed the maximum, with a tolerance
     * of 0.001. Example: 2.4 stored plus 0.6 current against a maximum of 3 gives 3.0 ≤ 3.001, so
     * the result is true. The configuration model is dereferenced with !!, so a missing
     * configuration throws here.
     */
    fun checkPathArea() : Boolean{
        val isIndividualLogin = ProjectSharedPreference.getInstance(this)!!.fetchBooleanPreference(ProjectConstants.IS_INDIVIDUAL_LOGIN, false)

        val isCFR = ProjectSharedPreference.getInstance(this)!!.fetchBooleanPreference("IS_CFR_ENABLED", false)

        val maximumMeasurableAreaInHectare:Int
        if (isCFR){
            maximumMeasurableAreaInHectare = SurveyAppConfiguration.getModelFromString(ProjectSharedPreference.getInstance(this)!!.fetchStringPreference("cfrSurveyAppConfiguration", ""))!!.maximumMeasurableAreaInHectare
        } else {
            maximumMeasurableAreaInHectare = SurveyAppConfiguration.getModelFromString(ProjectSharedPreference.getInstance(this)!!.fetchStringPreference("ifrSurveyAppConfiguration", ""))!!.maximumMeasurableAreaInHectare
        }
        if(!isIndividualLogin && maximumMeasurableAreaInHectare != -1) {
            val areaOfAllMeasuredPatches =
                MahavanDBHelper.getInstance(this)
                    .getTotalAreaMeasuredForThisApplicationId(mCurrentApplication!!.applicationId)
            Log.d(TAG, "areaOfAllMeasuredPathces===>$areaOfAllMeasuredPatches")
            if (areaOfAllMeasuredPatches + mCurrentArea <= maximumMeasurableAreaInHectare + 0.001) {
                return true
            }
        } else {
            return true
        }
        return false
    }

    /**
     * Asks whether the land is combined and stores the answer in combinedLand. The dialog cannot
     * be dismissed by touching outside it, so one of the two buttons sets the flag.
     */
    fun showCombinedLandDialog(){
        val alertDialog =AlertDialog.Builder(this, R.style.AlertDialogTheme)
        alertDialog.setTitle(getString(R.string.combined_land_heading))
        alertDialog.setMessage(getString(R.string.combined_land_text))
        alertDialog.setPositiveButton(getString(R.string.yes)) { _, _ ->
            combinedLand = true
        }
        alertDialog.setNegativeButton(getString(R.string.no)) { _, _ ->
            combinedLand = false
        }
        val dialog: AlertDialog = alertDialog.create()
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    /**
     * For IFR claims, returns false when MyPolygon.distance between the first point and the point
     * at index size - 2 exceeds 20; other claim types always return true. Index size - 2 reads the
     * last recorded fix once drawAutoPolygon has appended the closing copy of the first point. The
     * list must hold at least two points, or the index is out of range.
     */
    fun isDifferenceBetweenFirstPointAndLastPointLessThan20Meter():Boolean{
        if (mCurrentApplication!!.claimType==ProjectConstants.IFR) {
            val latFirstPoint = lineStringList!!.first().latitude
            val longFirstPoint = lineStringList!!.first().longitude

            val latLastPoint = lineStringList!![lineStringList!!.size - 2].latitude
            val longLastPoint = lineStringList!![lineStringList!!.size - 2].longitude

            Log.d(
                TAG,
                "Difference in First and last===>" + MyPolygon.distance(
                    latFirstPoint, longFirstPoint,
                    latLastPoint, longLastPoint
                )
            )
            if (MyPolygon.distance(
                    latFirstPoint, longFirstPoint,
                    latLastPoint, longLastPoint
                ) > 20
            ) {
                return false
            }
        }
        return true
    }

    /**
     * Reference layers are drawn only when the matching sync flag is true in the configuration
     * picked by IS_CFR_ENABLED. A null model or field counts as off.
     */
    private fun displayCartosatAndSurveyPolygons() {
        if (if (ProjectSharedPreference.getInstance(this@TrackingActivity)!!
                .fetchBooleanPreference("IS_CFR_ENABLED", false)
            ) {
                SurveyAppConfiguration.getModelFromString(
                    ProjectSharedPreference.getInstance(this@TrackingActivity)!!
                        .fetchStringPreference("cfrSurveyAppConfiguration", "")
                )?.isSyncVillageCartosat == true
            } else {
                SurveyAppConfiguration.getModelFromString(
                    ProjectSharedPreference.getInstance(this@TrackingActivity)!!
                        .fetchStringPreference("ifrSurveyAppConfiguration", "")
                )?.isSyncVillageCartosat == true
            }
        ) {
            // The GeoJSON layer is parsed in the background and added later. The database polygons
            // on the next line are drawn at once, so the two can appear at different times.
            LoadGeoGSONFileAsynTask().execute()
            displayCartosatPolygonsOnMap()
        }
        val isSyncFRCSurveyPolygons = if (ProjectSharedPreference.getInstance(this@TrackingActivity)!!
                .fetchBooleanPreference("IS_CFR_ENABLED", false)
        ) {
            SurveyAppConfiguration.getModelFromString(
                ProjectSharedPreference.getInstance(this@TrackingActivity)!!
                    .fetchStringPreference("cfrSurveyAppConfiguration", "")
            )?.isSyncFRCSurveyPolygons
        } else {
            SurveyAppConfiguration.getModelFromString(
                ProjectSharedPreference.getInstance(this@TrackingActivity)!!
                    .fetchStringPreference("ifrSurveyAppConfiguration", "")
            )?.isSyncFRCSurveyPolygons
        }
        Log.d(TAG, "isSyncFRCSurveyPolygons==>" + isSyncFRCSurveyPolygons)
        if (isSyncFRCSurveyPolygons == true) displaySurveyPolygonsOnMap()
    }


    /**
     * Draws the synced village polygons from the local database as black outlines with no fill.
     */
    private fun displayCartosatPolygonsOnMap() {
                val cartosatPolygonList =
                    MahavanDBHelper.getInstance(this@TrackingActivity).villageCartosatPolygons
                Log.d(TAG, "cartosatPolygonList==>${cartosatPolygonList.size}")
                if (cartosatPolygonList.isNotEmpty()) {
                    prepareLatLngForMap(cartosatPolygonList, CARTOSAT_POLYGON)
                }
    }

    /**
     * Draws the synced survey polygons from the local database with a blue outline and fill, so
     * they stand out from the village outlines.
     */
    private fun displaySurveyPolygonsOnMap() {
            val surveyPolygonList=MahavanDBHelper.getInstance(this@TrackingActivity).surveyPolygons
            Log.d(TAG , "surveyPolygonList==>${surveyPolygonList.size}")
            if (surveyPolygonList.isNotEmpty()) {
                prepareLatLngForMap(surveyPolygonList, SURVEY_POLYGON)
            }
    }

    /**
     * Converts each stored record's GIS data to map points and draws it with the style for the
     * given type; a record with null GIS data yields an empty list, which drawPolygon skips.
     */
    private fun prepareLatLngForMap(polygonList : ArrayList<ModelTracking>,type : Int){
        Log.d(TAG , "cartosatLatLngList==>${polygonList.size}")

        for (value in polygonList){
            drawPolygon(getLatLonListFromGisData(value.gisData), type)
        }
    }

    /**
     * Reads only the outer ring, coordinates[0]. GeoJSON stores each position as longitude then
     * latitude, so index 1 becomes the latitude and index 0 the longitude. Casting to Number
     * accepts both integer and floating JSON values.
     */
    private fun getLatLonListFromGisData(gisData: GisData?) : ArrayList<LatLng>{
        val latLngList = ArrayList<LatLng>()
        if (gisData != null) {
            for (position in gisData.coordinates[0]){
                latLngList.add(LatLng((position[1] as Number).toDouble(),(position[0] as Number).toDouble()))
            }
        }
        return latLngList
    }

    /**
     * Appends the first point to close the ring. This changes the list the caller passed in, which
     * here is always a fresh list from getLatLonListFromGisData.
     */
    private fun drawPolygon(lineStringList : ArrayList<LatLng>?,type : Int){
        if (lineStringList != null) {
            if (lineStringList.size > 0) {
                lineStringList.add(lineStringList.first())
                val polygonOptions = PolygonOptions()
                polygonOptions.addAll(lineStringList)
                // Type codes other than the two constants keep the default PolygonOptions styling.
                when (type) {
                    CARTOSAT_POLYGON -> {
                        polygonOptions.strokeColor(Color.BLACK)
                        polygonOptions.strokeWidth(2f)
                    }
                    SURVEY_POLYGON -> {
                        polygonOptions.strokeColor(Color.BLUE)
                        polygonOptions.strokeWidth(2f)
                        polygonOptions.fillColor(0x7068A0B0)
                    }
                }
                mMap.addPolygon(polygonOptions)
            }
        }
    }

    /**
     * Builds the bundled GeoJSON layer away from the main thread and adds it to the map
     * afterwards, with a progress dialog shown in between. Parsing and styling run in
     * doInBackground; only addLayerToMap, which touches the map's views, runs in onPostExecute on
     * the main thread.
     */
    inner class LoadGeoGSONFileAsynTask : AsyncTask<Void, Void, Void>() {

        var progressDialog: ProgressDialog? = null
        var layer: GeoJsonLayer? = null
        override fun onPreExecute() {
            super.onPreExecute()
            progressDialog = ProgressDialog(this@TrackingActivity, ProgressDialog.THEME_HOLO_LIGHT)
            progressDialog!!.setMessage("Loading Map Data..")
            progressDialog!!.show()
        }

        override fun doInBackground(vararg params: Void?): Void? {
            // The layer is read from a raw resource and parsed here; the features are styled
            // before the layer is attached.
            layer = GeoJsonLayer(mMap, R.raw.agartala, this@TrackingActivity)
            addColorsToPolygons(layer!!)

            return null
        }


        override fun onPostExecute(result: Void?) {
            super.onPostExecute(result)
            // Must run on the main thread, which onPostExecute guarantees.
            layer!!.addLayerToMap()
            progressDialog!!.dismiss()
        }
    }


    /**
     * Synchronous variant that reads a different raw resource on the calling thread and logs read
     * or parse failures instead of throwing.
     */
    private fun loadGeoGSONFile() {
        try {
            Log.d(TAG, "loadGeoGSONFile==>")
            val layer = GeoJsonLayer(mMap, R.raw.mp, this)
            addColorsToPolygons(layer)
            layer.addLayerToMap()
            Log.d(TAG, "loadGeoGSONFile End==>")

        } catch (e: IOException) {
            Log.e(TAG, "GeoJSON file could not be read")
        } catch (e: JSONException) {
            Log.e(TAG, "GeoJSON file could not be converted to a JSONObject")
        }
    }

    /**
     * Gives every feature its own style object with a yellow outline of width 2, so that changing
     * one feature's style does not affect the others.
     */
    private fun addColorsToPolygons(layer: GeoJsonLayer) {
        Log.d(TAG, "addColorsToPolygons==>")
        for (feature in layer.features) {

            val polygonStyle = GeoJsonPolygonStyle()
            polygonStyle.strokeColor = Color.YELLOW
            polygonStyle.strokeWidth = 2f
            feature.polygonStyle = polygonStyle
        }
    }
}
