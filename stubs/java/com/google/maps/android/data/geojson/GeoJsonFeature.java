// Stand-in for the Google Maps Android utility library class of the same name: the map it draws on
// needs Google Play services, which these machines lack. Plain Java, only the members the app calls.
package com.google.maps.android.data.geojson;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

/** One feature of a GeoJsonLayer: the outer rings of its polygon geometry and its style. */
public class GeoJsonFeature {
    private final List<List<LatLng>> outerRings;
    private GeoJsonPolygonStyle polygonStyle;

    GeoJsonFeature(List<List<LatLng>> outerRings) {
        this.outerRings = outerRings;
    }

    List<List<LatLng>> outerRings() {
        return outerRings;
    }

    /** Null until set: the layer's default polygon style is used then. */
    public GeoJsonPolygonStyle getPolygonStyle() {
        return polygonStyle;
    }

    public void setPolygonStyle(GeoJsonPolygonStyle polygonStyle) {
        if (polygonStyle == null) {
            throw new IllegalArgumentException("Polygon style cannot be null");
        }
        this.polygonStyle = polygonStyle;
    }
}
