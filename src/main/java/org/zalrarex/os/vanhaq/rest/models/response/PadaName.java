/*
 * Holds one name in three languages, keyed by the ISO 639-1 codes hi, mr and en (Hindi, Marathi
 * and English), and converts it with Gson.
 */
package org.zalrarex.os.vanhaq.rest.models.response;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class PadaName {
    @SerializedName("hi")
    public String hi;
    @SerializedName("mr")
    public String mr;
    @SerializedName("en")
    public String en;

    public String getHi() {
        return hi;
    }

    public void setHi(String hi) {
        this.hi = hi;
    }

    public String getMr() {
        return mr;
    }

    public void setMr(String mr) {
        this.mr = mr;
    }

    public String getEn() {
        return en;
    }

    public void setEn(String en) {
        this.en = en;
    }

    /**
     * A language missing from the input stays null and is left out when the object is written
     * back.
     */
    public String getJsonString() {
        return new Gson().toJson(this);
    }

    public static PadaName getModelFromString(String modelInString) {
        return new Gson().fromJson(modelInString, PadaName.class);
    }
}
