/*
 * Maps a district record from JSON, where most keys are upper case with underscores, onto Java
 * fields and converts it with Gson.
 */
package org.zalrarex.os.vanhaq.rest.models.response;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import org.zalrarex.os.vanhaq.rest.models.userprofile.Internationalization;

public class District {

    /**
     * The Java names only lower the first letter of the key, so the accessors come out as
     * getdISTRICTCODE and similar. The districtId key alone is camel case and maps unchanged.
     */
    @SerializedName("DISTRICT_CODE")
    public int dISTRICTCODE;
    @SerializedName("DISTRICT_NAME")
    public Internationalization dISTRICTNAME;
    @SerializedName("districtId")
    public int districtId;
    @SerializedName("STATE_ID")
    public int sTATEID;

    public int getsTATEID() {
        return sTATEID;
    }

    public void setsTATEID(int sTATEID) {
        this.sTATEID = sTATEID;
    }

    public Internationalization getdISTRICTNAME() {
        return dISTRICTNAME;
    }

    public void setdISTRICTNAME(Internationalization dISTRICTNAME) {
        this.dISTRICTNAME = dISTRICTNAME;
    }

    public int getDistrictId() {
        return districtId;
    }

    public void setDistrictId(int districtId) {
        this.districtId = districtId;
    }

    public int getdISTRICTCODE() {
        return dISTRICTCODE;
    }

    public void setdISTRICTCODE(int dISTRICTCODE) {
        this.dISTRICTCODE = dISTRICTCODE;
    }

    public String getJsonString() {
        return new Gson().toJson(this);
    }

    /**
     * A missing key leaves an int field at 0 and dISTRICTNAME null; null or empty input returns
     * null.
     */
    public static District getModelFromString(String modelInString) {
        return new Gson().fromJson(modelInString, District.class);

    }
}
