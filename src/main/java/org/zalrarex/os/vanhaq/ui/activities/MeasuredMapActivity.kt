/*
 * Read-only map of one measured patch. onCreate takes the ApplicationsDB parcel from the intent
 * and fills the header with its id, patch number and the applicant name decoded by
 * Application.getModelFromString. It then requests the map asynchronously. onMapReady loads the
 * automatic and manual coordinates from MahavanDBHelper by the same application id, patch number
 * and area type, and draws each as a polygon.
 */
package org.zalrarex.os.vanhaq.ui.activities

import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.PolygonOptions
import org.zalrarex.os.vanhaq.R
import org.zalrarex.os.vanhaq.config.ProjectConstants
import org.zalrarex.os.vanhaq.database.MahavanDBHelper
import org.zalrarex.os.vanhaq.rest.models.request.GisData
import org.zalrarex.os.vanhaq.rest.models.response.Application
import org.zalrarex.os.vanhaq.rest.models.response.ApplicationsDB

/**
 * Draws the stored auto (red) and manual (magenta) polygons of the measured patch in the
 * APPLICATION_ID extra.
 */
class MeasuredMapActivity : AppCompatActivity(), OnMapReadyCallback {

    /**
     * Assigned in onCreate before getMapAsync, so it is initialised by the time onMapReady reads
     * it.
     */
    private lateinit var applicationsDB: ApplicationsDB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_measured_map)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // A missing extra throws here, because the screen has nothing to show without the parcel.
        applicationsDB = intent.getParcelableExtra(ProjectConstants.APPLICATION_ID)!!
        findViewById<TextView>(R.id.tvApplicationId).text = applicationsDB.aaplicatonId
        findViewById<TextView>(R.id.tvApplicantName).text =
            Application.getModelFromString(applicationsDB.applicationData).applicantName
        findViewById<TextView>(R.id.tvPatchNumber).text = applicationsDB.patchNumber
        (supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync(this)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        val dbHelper = MahavanDBHelper.getInstance(this)
        // The automatic measurement is drawn before the manual one. When both draw, the camera
        // ends on the manual polygon's first point.
        for ((gisData, color) in listOf(
            dbHelper.fetchCoordinatesFromMeasurement(applicationsDB.aaplicatonId, applicationsDB.patchNumber, applicationsDB.areaType) to Color.RED,
            dbHelper.fetchCoordinatesFromMeasurementManual(applicationsDB.aaplicatonId, applicationsDB.patchNumber, applicationsDB.areaType) to Color.MAGENTA)) {
            val points = latLngList(gisData)
            // A ring with fewer than three points cannot enclose an area, and a missing
            // measurement gives an empty list, so both are skipped.
            if (points.size < 3) continue
            googleMap.addPolygon(PolygonOptions().addAll(points).strokeColor(color).strokeWidth(5f))
            // Zoom 18 centres on the ring's first vertex, not on the polygon's centre.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(points[0], 18f))
        }
    }

    // GeoJSON positions are [longitude, latitude]; only the outer ring is drawn.
    private fun latLngList(gisData: GisData?): List<LatLng> =
        gisData?.coordinates?.firstOrNull().orEmpty().map { LatLng(it[1], it[0]) }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow simply closes this screen.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
