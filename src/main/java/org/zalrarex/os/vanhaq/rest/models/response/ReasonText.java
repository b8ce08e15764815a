package org.zalrarex.os.vanhaq.rest.models.response;

import com.google.gson.annotations.SerializedName;

/**
 * One reason's text under the language keys "en", "hi" and "mr".
 */
public class ReasonText {
    @SerializedName("en")
    private String en;
    @SerializedName("hi")
    private String hi;
    @SerializedName("mr")
    private String mr;

    public ReasonText() {
    }

    public String getEn() {
        return en;
    }

    public void setEn(String en) {
        this.en = en;
    }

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
}
