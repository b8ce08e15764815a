/*
 * Maps a pada record from JSON, linked to a city by cityId and named in several languages through
 * PadaName, and converts it with Gson.
 */
package org.zalrarex.os.vanhaq.rest.models.response;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class Pada {

    @SerializedName("cityId")
    public int cityId;
    @SerializedName("padaName")
    public PadaName padaName;
    @SerializedName("padaId")
    public int padaId;
    /**
     * isDeleted is read from the JSON like any other field. A missing key gives false, and nothing
     * here filters deleted entries out.
     */
    @SerializedName("isDeleted")
    public boolean isDeleted;

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public PadaName getPadaName() {
        return padaName;
    }

    public void setPadaName(PadaName padaName) {
        this.padaName = padaName;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getPadaId() {
        return padaId;
    }

    public void setPadaId(int padaId) {
        this.padaId = padaId;
    }

    public String getJsonString() {
        return new Gson().toJson(this);
    }

    /**
     * Null or empty input returns null.
     */
    public static Pada getModelFromString(String modelInString) {
        return new Gson().fromJson(modelInString, Pada.class);

    }
}
