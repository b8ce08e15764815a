/*
 * Read-only Gson model of four strings keyed north, south, east and west. There are no setters, so
 * the values come from deserialization, and any missing key makes its getter return null.
 */
package org.zalrarex.os.vanhaq.rest.models.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * What borders the patch on each side, as free text.
 */
public class DirectionDetails {

    @SerializedName("north")
    @Expose
    private String north;
    @SerializedName("south")
    @Expose
    private String south;
    @SerializedName("east")
    @Expose
    private String east;
    @SerializedName("west")
    @Expose
    private String west;

    public String getNorth() {
        return north;
    }

    public String getSouth() {
        return south;
    }

    public String getEast() {
        return east;
    }

    public String getWest() {
        return west;
    }
}
