/*
 * Pairs an ordinal, kept as text, with a ReasonText object.
 */
package org.zalrarex.os.vanhaq.rest.models.response;

import com.google.gson.annotations.SerializedName;

public class Reason {
    @SerializedName("ordinal")
    private String ordinal;
    @SerializedName("reasonText")
    private ReasonText reasonText;

    public String getOrdinal() {
        return ordinal;
    }

    public void setOrdinal(String ordinal) {
        this.ordinal = ordinal;
    }

    public ReasonText getReasonText() {
        return reasonText;
    }

    public void setReasonText(ReasonText reasonText) {
        this.reasonText = reasonText;
    }

    /**
     * This is the only constructor, so the class has no no-argument constructor, and neither value
     * is checked for null.
     */
    public Reason(String ordinal, ReasonText reasonText) {
        this.ordinal = ordinal;
        this.reasonText = reasonText;
    }
}
