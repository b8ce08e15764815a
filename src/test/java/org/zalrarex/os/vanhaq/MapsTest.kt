/*
 * Drives MapsActivity's area marking through its floating menu and direct onMapClick calls, then
 * reads markers, polygons and polylines from the map and areas from the screen's labels. open()
 * waits for the map through getMapAsync, choose() opens the menu and taps an item by its label,
 * and tap() feeds latitude, longitude pairs. Taps only count after Mark area, and each Mark area
 * starts a new shape while earlier shapes stay drawn.
 */
package org.zalrarex.os.vanhaq

import android.view.View
import android.widget.TextView
import com.github.clans.fab.FloatingActionButton
import com.github.clans.fab.Label
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import kotlinx.android.synthetic.main.activity_maps.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.zalrarex.os.vanhaq.config.ProjectConstants
import org.zalrarex.os.vanhaq.ui.activities.MapsActivity
import org.zalrarex.os.vanhaq.ui.activities.TrackingActivity

@RunWith(RobolectricTestRunner::class)
class MapsTest {

    private lateinit var activity: MapsActivity
    private lateinit var map: GoogleMap

    private fun open() {
        activity = Robolectric.buildActivity(MapsActivity::class.java).setup().get()
        (activity.supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync { map = it }
        // Idling runs the getMapAsync callback, so map is set before any test uses it.
        Host.idle()
    }

    /** The menu's own round button, as a user opens the menu. */
    private fun openMenu() {
        // The menu's main button is found as the first FloatingActionButton child with no id.
        val menu = activity.menu_map
        (0 until menu.childCount).map { menu.getChildAt(it) }
            .first { it is FloatingActionButton && it.id == View.NO_ID }.performClick()
        Host.idle()
        assertTrue(menu.isOpened)
    }

    /** Opens the menu and taps the item by its label, as a user finds it. */
    private fun choose(label: String) {
        openMenu()
        val menu = activity.menu_map
        (0 until menu.childCount).map { menu.getChildAt(it) }
            .first { it is Label && it.text == label }.performClick()
        Host.idle()
    }

    private fun markArea() = choose("Mark area")

    private fun tap(vararg points: Pair<Double, Double>) =
        points.forEach { activity.onMapClick(LatLng(it.first, it.second)) }

    /**
     * Takes the number after the equals sign, so a text like x = 12.5 gives 12.5.
     */
    private fun value(label: TextView) = label.text.toString().substringAfter("=").trim().toDouble()

    /** Half the square of 0.001 degree at the equator on the app's sphere (R = 6378137 m). */
    private val triangle = 0.5 * Math.pow(6378137.0 * Math.toRadians(0.001), 2.0)

    @Test
    fun threeTapsShowTheAreaInEveryUnitAndUndoTakesTheLastPointBack() {
        open()
        markArea()
        assertFalse(activity.menu_map.isOpened)
        // Points (0, 0), (0, 0.001) and (0.001, 0) form that right triangle with its corner at the
        // origin.
        tap(0.0 to 0.0, 0.0 to 0.001, 0.001 to 0.0)

        assertEquals(3, map.markers.size)
        assertEquals(1, map.polygons.size)
        assertEquals(3, map.polygons[0].points.size)
        val m2 = value(activity.txtAreaInMeterSquare)
        assertEquals(triangle, m2, 1.0)
        // Each unit is derived from the square-metre value: 6196 m² is about 0.62 ha, 1.53 acres
        // and 66,700 sq ft, and the tolerances grow with the size of the number.
        assertEquals(m2 / 10000, value(activity.txtAreaInHector), 1e-6)
        assertEquals(m2 / 4046.8564224, value(activity.txtAreaAcre), 1e-6)
        assertEquals(m2 / 0.09290304, value(activity.txtAreaInSquareFeet), 1e-3)
        assertEquals(m2 / 0.00064516, value(activity.txtAreaInSquareInch), 1e-1)

        // Undo drops the third point, turning the polygon back into a two-point line with zero
        // area.
        activity.imgUndo.performClick()
        assertEquals(listOf(LatLng(0.0, 0.0), LatLng(0.0, 0.001)), map.markers.map { it.position })
        assertTrue(map.polygons.isEmpty())
        assertEquals(listOf(LatLng(0.0, 0.0), LatLng(0.0, 0.001)), map.polylines.last().points)
        assertEquals("a line has no area", 0.0, value(activity.txtAreaInMeterSquare), 0.0)
    }

    @Test
    fun twoPointsDrawALineANewAreaKeepsTheOldOneBackClosesTheMenuFirst() {
        open()
        tap(0.0 to 0.0)
        assertTrue("taps before mark area add nothing", map.markers.isEmpty())

        markArea()
        tap(0.0 to 0.0, 0.0 to 0.001)
        assertEquals(1, map.polylines.size)
        assertTrue(map.polygons.isEmpty())
        map.tapPolyline(map.polylines[0]) // a tap on the line makes it dotted, a second solid again
        assertTrue(map.polylines[0].pattern!!.isNotEmpty())
        map.tapPolyline(map.polylines[0])
        assertEquals(null, map.polylines[0].pattern)

        // A third point closes the first shape into the triangle before the next Mark area begins.
        tap(0.001 to 0.0)
        markArea()
        tap(1.0 to 1.0, 1.0 to 1.001, 1.001 to 1.0, 1.001 to 1.001)
        // Three markers from the first shape plus four from the second.
        assertEquals(7, map.markers.size)
        assertTrue(map.polygons.any { it.points == listOf(LatLng(0.0, 0.0), LatLng(0.0, 0.001), LatLng(0.001, 0.0)) })
        assertTrue(map.polygons.any { it.points.size == 4 })

        choose("Start tracking")
        val tracking = shadowOf(activity).nextStartedActivity
        assertEquals(TrackingActivity::class.java.name, tracking.component!!.className)
        // Tracking started from this screen gets an empty patch id.
        assertEquals("", tracking.getStringExtra(ProjectConstants.LAND_PATCH_ID))

        // The menu is still open after the item tap, so the first back press only closes it and
        // the second finishes the screen.
        assertTrue(activity.menu_map.isOpened)
        activity.onBackPressed()
        Host.idle()
        assertFalse(activity.menu_map.isOpened)
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
