/*
 * Groups a list of PatchDetail entries under one area type, as one element of the landDetailsGPS
 * list in Application, and converts it with Gson.
 */
package org.zalrarex.os.vanhaq.rest.models.response;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LandDetailsGPS {

    @SerializedName("areaType")
    @Expose
    private String areaType;
    /**
     * patchCount is text and is not derived from patchDetails, so the two can disagree. For
     * example, "3" alongside a two-entry list is kept as it is.
     */
    @SerializedName("patchCount")
    @Expose
    private String patchCount;
    @SerializedName("patchDetails")
    @Expose
    private List<PatchDetail> patchDetails = null;

    public LandDetailsGPS() {
    }

    public LandDetailsGPS(String areaType, String patchCount, List<PatchDetail> patchDetails) {
        this.areaType = areaType;
        this.patchCount = patchCount;
        this.patchDetails = patchDetails;
    }

    public String getAreaType() {
        return areaType;
    }

    public void setAreaType(String areaType) {
        this.areaType = areaType;
    }

    public String getPatchCount() {
        return patchCount;
    }

    public void setPatchCount(String patchCount) {
        this.patchCount = patchCount;
    }

    public List<PatchDetail> getPatchDetails() {
        return patchDetails;
    }

    public void setPatchDetails(List<PatchDetail> patchDetails) {
        this.patchDetails = patchDetails;
    }

    public String getJsonString() {
        return new Gson().toJson(this);
    }

    /**
     * The nested PatchDetail objects are built in the same call; null or empty input returns null.
     */
    public static LandDetailsGPS getModelFromString(String modelInString) {
        return new Gson().fromJson(modelInString, LandDetailsGPS.class);

    }
}
