// Stand-in for the Google Maps Android SDK class of the same name: the real SDK needs Google Play
// services, which these machines lack. Plain Java, only the members the app calls.
package com.google.android.gms.maps.model;

/** One element of a stroke pattern (Dot, Dash or Gap); equal when kind and length match. */
public class PatternItem {
    private final float length;

    PatternItem(float length) {
        this.length = length;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || o.getClass() != getClass()) return false;
        return Float.compare(length, ((PatternItem) o).length) == 0;
    }

    @Override
    public int hashCode() {
        return 31 * getClass().getName().hashCode() + Float.floatToIntBits(length);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + length + ")";
    }
}
