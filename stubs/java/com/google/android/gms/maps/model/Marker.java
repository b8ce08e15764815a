// Stand-in for the Google Maps Android SDK class of the same name: the real SDK needs Google Play
// services, which these machines lack. Plain Java, only the members the app calls.
package com.google.android.gms.maps.model;

import java.util.List;

/** A marker on the stand-in map. remove() takes it off that map. */
public final class Marker {
    private final LatLng position;
    private final List<Marker> onMap;

    /** Made by the stand-in GoogleMap.addMarker; onMap is the map's own list of markers. */
    public Marker(MarkerOptions options, List<Marker> onMap) {
        if (options.getPosition() == null) {
            throw new IllegalArgumentException("Position is required in MarkerOptions");
        }
        this.position = options.getPosition();
        this.onMap = onMap;
    }

    public LatLng getPosition() {
        return position;
    }

    public void remove() {
        onMap.remove(this);
    }
}
