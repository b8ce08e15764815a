/*
 * Models an application as a JSON object whose patches are a flat PatchDetails array, alongside an
 * address and a patch count, and converts it with Gson. Gson maps each field by its
 * @SerializedName key whether the field is public or private, so the shortened Java names such as
 * postingKe and applicantNam do not affect the JSON.
 */
package org.zalrarex.os.vanhaq.rest.models.response;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class Applications {
    @SerializedName("addressDetails")
    public AddressDetails addressDetail;
    @SerializedName("postingKey")
    public String postingKe;
    @SerializedName("applicationId")
    public String applicationId;
    @SerializedName("applicantName")
    public String applicantNam;
    /**
     * patchCount arrives as text, and nothing here checks it against the length of patchDetails.
     */
    @SerializedName("patchCount")
    private String patchCount;
    @SerializedName("claimType")
    public String claimType;

    @SerializedName("patchDetails")
    private PatchDetails[] patchDetails;

    @SerializedName("endDate")
    private String endDate;

    public Applications() {
    }

    public String getClaimType() {
        return claimType;
    }

    public void setClaimType(String claimType) {
        this.claimType = claimType;
    }

    public AddressDetails getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(AddressDetails addressDetail) {
        this.addressDetail = addressDetail;
    }

    public String getApplicantNam() {
        return applicantNam;
    }

    public void setApplicantNam(String applicantNam) {
        this.applicantNam = applicantNam;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getPostingKe() {
        return postingKe;
    }

    public void setPostingKe(String postingKe) {
        this.postingKe = postingKe;
    }

    public String getPatchCount() {
        return patchCount;
    }

    public void setPatchCount(String patchCount) {
        this.patchCount = patchCount;
    }

    public PatchDetails[] getPatchDetails() {
        return patchDetails;
    }

    public void setPatchDetails(PatchDetails[] patchDetails) {
        this.patchDetails = patchDetails;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }


    /**
     * Private and public fields are written alike; a default Gson leaves null fields out.
     */
    public String getJsonString() {
        return new Gson().toJson(this);
    }

    /**
     * Returns null for null or empty input; a JSON number under a String key such as patchCount is
     * read as its text.
     */
    public static Applications getModelFromString(String modelInString) {
        return new Gson().fromJson(modelInString, Applications.class);

    }

}
