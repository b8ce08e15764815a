// Stand-in for the Google Maps Android utility library class of the same name: the map it draws on
// needs Google Play services, which these machines lack. Plain Java, only the members the app calls.
package com.google.maps.android.data.geojson;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads a GeoJSON raw resource (a FeatureCollection, a Feature or a bare geometry). Only Polygon
 * and MultiPolygon geometries are drawn: addLayerToMap() adds each polygon's outer ring to the map
 * as a Polygon ([lng, lat] becomes LatLng(lat, lng)), stroked by the feature's style or else the
 * layer's default style.
 */
public class GeoJsonLayer {
    private final GoogleMap map;
    private final List<GeoJsonFeature> features;
    private final GeoJsonPolygonStyle defaultPolygonStyle = new GeoJsonPolygonStyle();
    private final List<Polygon> onMap = new ArrayList<>();

    public GeoJsonLayer(GoogleMap map, int resourceId, Context context) throws IOException, JSONException {
        this.map = map;
        this.features = parse(new JSONObject(readResource(context, resourceId)));
    }

    public Iterable<GeoJsonFeature> getFeatures() {
        return Collections.unmodifiableList(features);
    }

    /** Adds the layer's polygons to the map; does nothing if they are already there. */
    public void addLayerToMap() {
        if (!onMap.isEmpty()) {
            return;
        }
        for (GeoJsonFeature feature : features) {
            GeoJsonPolygonStyle style =
                    feature.getPolygonStyle() != null ? feature.getPolygonStyle() : defaultPolygonStyle;
            for (List<LatLng> ring : feature.outerRings()) {
                onMap.add(map.addPolygon(new PolygonOptions()
                        .addAll(ring)
                        .strokeColor(style.getStrokeColor())
                        .strokeWidth(style.getStrokeWidth())));
            }
        }
    }

    private static String readResource(Context context, int resourceId) throws IOException {
        InputStream in = context.getResources().openRawResource(resourceId);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    private static List<GeoJsonFeature> parse(JSONObject root) throws JSONException {
        List<GeoJsonFeature> result = new ArrayList<>();
        String type = root.getString("type");
        if ("FeatureCollection".equals(type)) {
            JSONArray array = root.getJSONArray("features");
            for (int i = 0; i < array.length(); i++) {
                result.add(featureFrom(array.getJSONObject(i)));
            }
        } else if ("Feature".equals(type)) {
            result.add(featureFrom(root));
        } else {
            List<List<LatLng>> rings = new ArrayList<>();
            addOuterRings(root, rings);
            result.add(new GeoJsonFeature(rings));
        }
        return result;
    }

    private static GeoJsonFeature featureFrom(JSONObject feature) throws JSONException {
        List<List<LatLng>> rings = new ArrayList<>();
        if (!feature.isNull("geometry")) {
            addOuterRings(feature.getJSONObject("geometry"), rings);
        }
        return new GeoJsonFeature(rings);
    }

    private static void addOuterRings(JSONObject geometry, List<List<LatLng>> rings) throws JSONException {
        String type = geometry.getString("type");
        if ("Polygon".equals(type)) {
            rings.add(ring(geometry.getJSONArray("coordinates").getJSONArray(0)));
        } else if ("MultiPolygon".equals(type)) {
            JSONArray polygons = geometry.getJSONArray("coordinates");
            for (int i = 0; i < polygons.length(); i++) {
                rings.add(ring(polygons.getJSONArray(i).getJSONArray(0)));
            }
        }
    }

    private static List<LatLng> ring(JSONArray positions) throws JSONException {
        List<LatLng> points = new ArrayList<>();
        for (int i = 0; i < positions.length(); i++) {
            JSONArray position = positions.getJSONArray(i);
            points.add(new LatLng(position.getDouble(1), position.getDouble(0)));
        }
        return points;
    }
}
