// Stand-in for the Google Maps Android utility library class of the same name: the map it draws on
// needs Google Play services, which these machines lack. Plain Java, only the members the app calls.
package com.google.maps.android.data.geojson;

/** Stroke of the polygons a GeoJsonLayer adds to the map. */
public class GeoJsonPolygonStyle {
    private int strokeColor = 0xff000000;
    private float strokeWidth = 10.0f;

    public GeoJsonPolygonStyle() {
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }
}
