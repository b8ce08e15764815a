// Stand-in for the Google Maps Android SDK class of the same name: the real SDK needs Google Play
// services, which these machines lack. Plain Java, only the members the app calls.
package com.google.android.gms.maps.model;

/** An image for a marker or cap; the stand-in only remembers what it was made from. */
public final class BitmapDescriptor {
    private final String source;

    BitmapDescriptor(String source) {
        this.source = source;
    }

    @Override
    public String toString() {
        return "BitmapDescriptor{" + source + "}";
    }
}
