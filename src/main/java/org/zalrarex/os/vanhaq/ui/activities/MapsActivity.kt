package org.zalrarex.os.vanhaq.ui.activities

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CustomCap
import com.google.android.gms.maps.model.Dash
import com.google.android.gms.maps.model.Dot
import com.google.android.gms.maps.model.Gap
import com.google.android.gms.maps.model.JointType
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PatternItem
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.RoundCap
import kotlinx.android.synthetic.main.activity_maps.*
import org.zalrarex.os.vanhaq.R
import org.zalrarex.os.vanhaq.config.ProjectConstants

class MapsActivity : AppCompatActivity(), OnMapReadyCallback, GoogleMap.OnMapClickListener,
    GoogleMap.OnPolylineClickListener, GoogleMap.OnPolygonClickListener, View.OnClickListener {

    private var list: ArrayList<LatLng>? = null
    private val POLYLINE_STROKE_WIDTH_PX = 12
    private val COLOR_BLACK_ARGB = -0x1000000
    private val COLOR_WHITE_ARGB = -0x1
    private val COLOR_GREEN_ARGB = -0x40c771c4
    private val COLOR_PURPLE_ARGB = 0x4000ff00
    private val COLOR_ORANGE_ARGB = -0x80ff00
    private val COLOR_BLUE_ARGB = 0xd657db
    private val POLYGON_STROKE_WIDTH_PX = 8f
    private val PATTERN_DASH_LENGTH_PX = 20
    private val PATTERN_GAP_LENGTH_PX = 20
    private val DOT: PatternItem = Dot()
    private val DASH: PatternItem = Dash(PATTERN_DASH_LENGTH_PX.toFloat())
    private val GAP: PatternItem = Gap(PATTERN_GAP_LENGTH_PX.toFloat())

    // Create a stroke pattern of a gap followed by a dash.
    private val PATTERN_POLYGON_ALPHA = listOf(GAP, DASH)

    private val PATTERN_POLYGON_BETA = listOf(DOT, GAP, DASH, GAP)

    // Create a stroke pattern of a gap followed by a dot.
    private val PATTERN_POLYLINE_DOTTED = listOf(GAP, DOT)
    private var coordinates: Iterable<LatLng>? = null
    private lateinit var mMap: GoogleMap
    private lateinit var marker: Marker
    private var markerList: ArrayList<Marker>? = null
    private var polygonList: ArrayList<Polygon?>? = null
    private var polylineList: ArrayList<Polyline?>? = null
    private var arrayListOfPolygons: ArrayList<ArrayList<LatLng>>? = null
    private val TAG = MapsActivity::class.java.simpleName
    private var currentPolygonIndex = -1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_maps)

        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)
        // The floating menu closes when the user touches outside it.
        menu_map.setClosedOnTouchOutside(true)
    }

    override fun onBackPressed() {
        // Back first closes an open menu. It only leaves the activity when the menu is already
        // closed.
        if (menu_map.isOpened)
            menu_map.close(true)
        else
            super.onBackPressed()
    }

    /**
     * Manipulates the map once available.
     * This callback is triggered when the map is ready to be used.
     * Registers the click listeners, moves the camera to the position passed in the intent
     * and prepares the lists for the marked areas.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        // These fallback coordinates are used when the intent carries no "Lat" or "Long" extra.
        val Lat = intent.getDoubleExtra("Lat", 18.5356883)
        val Long = intent.getDoubleExtra("Long", 73.82986800000003)
        mMap = googleMap
        // All listeners are registered here and the lists are created below. This means clicks,
        // taps and undo can only run once the lists are non-null.
        mMap.setOnMapClickListener(this)
        mMap.setOnPolylineClickListener(this)
        val latLng = LatLng(Lat, Long)
        fab_mark_area.setOnClickListener(this)
        fab_start_tracking.setOnClickListener(this)
        imgUndo.setOnClickListener(this)
        // Zoom 17 is also used when the camera follows each tapped point.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17f))
        mMap.mapType = GoogleMap.MAP_TYPE_HYBRID
        list = ArrayList()
        markerList = ArrayList()
        arrayListOfPolygons = ArrayList()
        polygonList = ArrayList();
        polylineList = ArrayList();
    }

    override fun onClick(view: View?) {

        if (view === imgUndo) {
            undoOperation()
        } else if (view === fab_mark_area) {
            menu_map.close(true)
            markArea()
        } else if (view === fab_start_tracking) {
            val intent = Intent(this, TrackingActivity::class.java)
            intent.putExtra(ProjectConstants.LAND_PATCH_ID, "")
            intent.putExtra(ProjectConstants.IS_COMBINED_LAND, false)
            startActivity(intent)
        }
    }

    /**
     * Closes the area being drawn and opens a new one. The first call only sets the index from -1
     * to 0, because no area exists yet to store.
     */
    private fun markArea() {
        if (currentPolygonIndex != -1) {
            // previous polygon
            arrayListOfPolygons!!.add(list!!)


            // Redraws every stored area as a new polygon. The area labels end up showing the last
            // stored area.
            for (polygon in arrayListOfPolygons!!) {
                drawPolygonPrevious(polygon)
            }
        }

        // new polygon
        currentPolygonIndex++
        list = ArrayList()
        markerList = ArrayList()
        // Adds one empty slot per area so that polygonList[currentPolygonIndex] and
        // polylineList[currentPolygonIndex] are always in range.
        polygonList!!.add(null)
        polylineList!!.add(null)
    }

    override fun onMapClick(latLng: LatLng?) {
        // Taps are ignored until markArea has started the first area, while the index is still -1.
        if (currentPolygonIndex != -1) {
            marker = mMap.addMarker(
                MarkerOptions().position(latLng!!).draggable(true)
            )
            // markerList and list grow together, so markerList[i] is the marker for list[i].
            markerList!!.add(marker)
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17f))
            list!!.add(latLng)
            // One or two points can only form a line. From the third point on, the area is shown
            // as a polygon.
            if (list!!.size <= 2) {
                this.drawPolyLine()

            } else {
                this.drawPolygon(list)
            }
        }
    }

    private fun undoOperation() {
        // Does nothing when the current area has no points, including straight after markArea.
        if (list!!.size != 0) {
            list!!.removeAt(list!!.size - 1)
            // After the last point is removed, list.size equals the index of that point's marker.
            // For example, with 3 points the size drops to 2 and marker 2 is removed.
            val marker = markerList!![list!!.size]
            markerList!!.removeAt(list!!.size)
            marker.remove()
            // With two or fewer points left, the polygon is taken off and the line is drawn again.
            if (list!!.size <= 2) {
                // No polygon exists yet while fewer than three points were ever placed
                polygonList!![currentPolygonIndex]?.remove()
                drawPolyLine()
                calculateAreaOfPolygon(list)
            }else{
                drawPolygon(list)
            }
        }
    }

    override fun onPolylineClick(polyline: Polyline?) {
        // Switches the current area's line between dotted and solid.
        if (polylineList!![currentPolygonIndex]!!.pattern == null || !polylineList!![currentPolygonIndex]!!.pattern!!.contains(
                DOT
            )
        ) {
            polylineList!![currentPolygonIndex]!!.pattern = PATTERN_POLYLINE_DOTTED
        } else {
            polylineList!![currentPolygonIndex]!!.pattern = null
        }
        Toast.makeText(
            this,
            "Route type " + polylineList!![currentPolygonIndex]!!.tag,
            Toast.LENGTH_SHORT
        )
            .show()
    }

    /**
     * Draw a visible polyline from list
     */
    fun drawPolyLine() {
        // Only one line per area stays on the map: the previous one is removed before the new one
        // is added.
        if (polylineList!![currentPolygonIndex] != null) {
            polylineList!![currentPolygonIndex]!!.remove()
            polylineList!![currentPolygonIndex] = mMap.addPolyline(
                PolylineOptions().clickable(true)
                    .addAll(list)
            )
        } else {
            polylineList!![currentPolygonIndex] =
                mMap.addPolyline(PolylineOptions().clickable(true).addAll(list))

        }

        // Tag "B" makes stylePolyline use a round start cap.
        polylineList!![currentPolygonIndex]!!.tag = "B"
        stylePolyline(polylineList!![currentPolygonIndex]!!)
    }

    /**
     * Draw a visible polygon for alter coordinate on map
     */
    fun drawPolygonPrevious(currentPolygonCoordinate: ArrayList<LatLng>?) {
        val polygon: Polygon = mMap.addPolygon(
            PolygonOptions().clickable(true)
                .addAll(currentPolygonCoordinate)
        )
        polygon.tag = "alpha"
        stylePolygon(polygon)


        //Calculate area of polygon
        calculateAreaOfPolygon(currentPolygonCoordinate)
    }

    /**
     * Draw a visible polygon for alter coordinate on map
     */
    fun drawPolygon(currentPolygonCoordinate: ArrayList<LatLng>?) {

        // The previous polygon for this area is removed first, so each new point replaces the
        // shape instead of stacking copies.
        if (polygonList!![currentPolygonIndex] != null) {
            polygonList!![currentPolygonIndex]!!.remove()
            polygonList!![currentPolygonIndex] = mMap.addPolygon(
                PolygonOptions().clickable(true)
                    .addAll(currentPolygonCoordinate)
            )
        } else {
            polygonList!![currentPolygonIndex] = mMap.addPolygon(
                PolygonOptions().clickable(true)
                    .addAll(currentPolygonCoordinate)
            )
        }

        polygonList!![currentPolygonIndex]!!.tag = "alpha"
        stylePolygon(polygonList!![currentPolygonIndex]!!)
        //Calculate area of current polygon
        calculateAreaOfPolygon(currentPolygonCoordinate)
    }


    /**
     * Calculate the area of polygon
     */
    fun calculateAreaOfPolygon(list: ArrayList<LatLng>?) {
        // The area is computed in square meters, and every other label is converted from that one
        // value. A null list throws here.
        val areaOfPolygon = MyPolygon.calculateAreaOfGPSPolygonOnEarthInSquareMeters(list!!)
        Log.d(TAG, "areaOfPolygon===>" + areaOfPolygon)

        //Area of polygon in square meters
        txtAreaInMeterSquare.text = "  m² =" + areaOfPolygon.toString()

        //Area of polygon in square feet
        txtAreaInSquareFeet.text = " Ft² =" + MyPolygon.areaInSquareFeet(areaOfPolygon)

        //Area of polygon in square Inch
        txtAreaInSquareInch.text = " Inch² =" + MyPolygon.areaInSquareInch(areaOfPolygon)


        //Area of polygon in acres
        txtAreaAcre.text = " Acre =" + MyPolygon.areaInAcre(areaOfPolygon)

        //Area of polygon in hectares
        txtAreaInHector.text = " hectares =" + MyPolygon.areaInHector(areaOfPolygon)
    }

    /**
     * Styles the polyline, based on type.
     * @param polyline The polyline object that needs styling.
     */
    private fun stylePolyline(polyline: Polyline) {
        val type = if (polyline.tag != null)
            polyline.tag.toString()
        else
            ""
        // Tags other than "A" and "B" leave the start cap unchanged.
        when (type) {
            "A" -> {
                // Use a custom bitmap as the cap at the start of the line.
                polyline.startCap = CustomCap(
                    BitmapDescriptorFactory.fromResource(R.drawable.arrow_redo_icon), 10f
                )
            }
            "B" -> {
                // Use a round cap at the start of the line.
                polyline.startCap = RoundCap()
            }
        }
        // The end cap, width, color and joint are set the same way whatever the tag.
        polyline.endCap = RoundCap()
        polyline.width = POLYLINE_STROKE_WIDTH_PX.toFloat()
        polyline.color = COLOR_PURPLE_ARGB
        polyline.jointType = JointType.ROUND
    }

    override fun onPolygonClick(polygon: Polygon?) {
    }

    /**
     * Styles the polygon, based on type.
     * @param polygon The polygon object that needs styling.
     */
    private fun stylePolygon(polygon: Polygon) {
        var type = ""
        // Get the data object stored with the polygon.
        if (polygon.tag != null) {
            type = polygon.tag.toString()
        }

        // A null pattern gives a solid stroke. Tags other than "alpha" and "beta" keep the black
        // stroke and white fill set here.
        var pattern: List<PatternItem>? = null
        var strokeColor = COLOR_BLACK_ARGB
        var fillColor = COLOR_WHITE_ARGB

        when (type) {
            "alpha" -> {
                // Apply a stroke pattern to render a dashed line, and define colors.
                pattern = PATTERN_POLYGON_ALPHA
                strokeColor = COLOR_GREEN_ARGB
                fillColor = COLOR_PURPLE_ARGB
            }
            "beta" ->
                // Apply a stroke pattern to render a line of dots and dashes, and define colors.
            {
                pattern = PATTERN_POLYGON_BETA
                strokeColor = COLOR_ORANGE_ARGB
                fillColor = COLOR_BLUE_ARGB
            }
        }

        polygon.strokePattern = pattern
        polygon.fillColor = fillColor
        polygon.strokeWidth = POLYGON_STROKE_WIDTH_PX
        polygon.strokeColor = strokeColor
    }
}
