// Stand-in for the Google Maps Android SDK class of the same name: the real SDK needs Google Play
// services, which these machines lack. Plain Java, only the members the app calls.
package com.google.android.gms.maps.model;

/** How a polyline's end is drawn (RoundCap, CustomCap). */
public class Cap {
    Cap() {
    }

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }
}
