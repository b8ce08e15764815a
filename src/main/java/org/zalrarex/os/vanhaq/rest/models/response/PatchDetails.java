/*
 * Describes one land patch as found in the patchDetails array of Applications and converts it with
 * Gson. Its compartment, survey and group numbers are string arrays and its area is text. It
 * parallels PatchDetail, but the field types differ, so the same patch JSON gives text here where
 * PatchDetail gives numbers.
 */
package org.zalrarex.os.vanhaq.rest.models.response;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class PatchDetails {

    /**
     * Gson reads JSON numbers into these String elements as their text. For example, a groupNumber
     * of [4] becomes {"4"} here and is written back as "4", quoted.
     */
    @SerializedName("groupNumber")
    private String[] groupNumber;
    /**
     * The area is text: 2.5 in the JSON becomes "2.5", so callers must parse it before doing
     * arithmetic.
     */
    @SerializedName("patchArea")
    private String patchArea;
    @SerializedName("compartmentNumber")
    private String[] compartmentNumber;
    @SerializedName("village")
    private Village village;
    @SerializedName("surveyNumber")
    private String[] surveyNumber;
    @SerializedName("patchNumber")
    private String patchNumber;
    @SerializedName("directionDetails")
    private DirectionDetails directionDetails;

    public String[] getCompartmentNumber() {
        return compartmentNumber;
    }

    public void setCompartmentNumber(String[] compartmentNumber) {
        this.compartmentNumber = compartmentNumber;
    }

    public String getPatchNumber() {
        return patchNumber;
    }

    public void setPatchNumber(String patchNumber) {
        this.patchNumber = patchNumber;
    }

    public Village getVillage() {
        return village;
    }

    public void setVillage(Village village) {
        this.village = village;
    }

    public String[] getSurveyNumber() {
        return surveyNumber;
    }

    public void setSurveyNumber(String[] surveyNumber) {
        this.surveyNumber = surveyNumber;
    }

    public String getPatchArea() {
        return patchArea;
    }

    public void setPatchArea(String patchArea) {
        this.patchArea = patchArea;
    }

    public DirectionDetails getDirectionDetails() {
        return directionDetails;
    }

    public void setDirectionDetails(DirectionDetails directionDetails) {
        this.directionDetails = directionDetails;
    }

    public String[] getGroupNumber() {
        return groupNumber;
    }

    public void setGroupNumber(String[] groupNumber) {
        this.groupNumber = groupNumber;
    }

    public String getJsonString() {
        return new Gson().toJson(this);
    }

    public static PatchDetails getModelFromString(String modelInString) {
        return new Gson().fromJson(modelInString, PatchDetails.class);

    }

}
