/*
 * Area, unit-conversion and distance helpers for GPS measurements. The area uses a sphere of
 * radius 6378137 m, while distance uses the 6371000 m mean radius. All conversions take square
 * metres except areaInSquareMeter, which takes hectares.
 */
package org.zalrarex.os.vanhaq.ui.activities

import com.google.android.gms.maps.model.LatLng
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

object MyPolygon {

    private const val EARTH_RADIUS = 6378137.0
    private const val MEAN_EARTH_RADIUS = 6371000.0

    /**
     * Area of the lat/long ring on a sphere of radius EARTH_RADIUS; the ring may be open or closed.
     */
    fun calculateAreaOfGPSPolygonOnEarthInSquareMeters(locations: ArrayList<LatLng>): Double {
        // Fewer than three points cannot enclose any area.
        if (locations.size < 3) {
            return 0.0
        }
        var area = 0.0
        for (i in locations.indices) {
            val p1 = locations[i]
            // The modulo pairs the last point with the first, which closes an open ring. A ring
            // that is already closed adds an edge of zero longitude span.
            val p2 = locations[(i + 1) % locations.size]
            // Each edge adds its longitude span in radians, times 2 plus the sines of both end
            // latitudes.
            area += Math.toRadians(p2.longitude - p1.longitude) *
                    (2 + sin(Math.toRadians(p1.latitude)) + sin(Math.toRadians(p2.latitude)))
        }
        // The absolute value makes the result the same for clockwise and anticlockwise rings.
        return abs(area * EARTH_RADIUS * EARTH_RADIUS / 2.0)
    }

    // Measured areas are stored in hectares; this gives them back in square metres.
    fun areaInSquareMeter(areaInHectare: Double): Double {
        return areaInHectare * 10000.0
    }

    fun areaInSquareFeet(areaInSquareMeter: Double): Double {
        return areaInSquareMeter * 10.763910416709722
    }

    fun areaInSquareInch(areaInSquareMeter: Double): Double {
        return areaInSquareMeter * 1550.0031000062
    }

    fun areaInAcre(areaInSquareMeter: Double): Double {
        // 4046.8564224 square metres make one international acre.
        return areaInSquareMeter / 4046.8564224
    }

    fun areaInHector(areaInSquareMeter: Double): Double {
        return areaInSquareMeter / 10000.0
    }

    /**
     * Great-circle (haversine) distance in metres.
     */
    fun distance(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val dLat = Math.toRadians(lat2 - lat1)
        val dLon = Math.toRadians(lon2 - lon1)
        val a = sin(dLat / 2) * sin(dLat / 2) +
                cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLon / 2) * sin(dLon / 2)
        // Example: one degree of latitude along a meridian gives about 111195 metres.
        return 2 * MEAN_EARTH_RADIUS * atan2(sqrt(a), sqrt(1 - a))
    }
}
