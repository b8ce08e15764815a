/*
 * Describes one land patch as carried inside LandDetailsGPS, with its area, patch and GPS numbers,
 * compartment, survey and group numbers, direction details and village, and converts it with Gson.
 * PatchDetails uses string arrays and a text area; this class keeps the area as a Double and the
 * number sets as lists.
 */
package org.zalrarex.os.vanhaq.rest.models.response;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PatchDetail {

    /**
     * patchArea is boxed, so a missing key leaves null rather than 0.0, and unboxing it without a
     * check throws NullPointerException.
     */
    @SerializedName("patchArea")
    @Expose
    private Double patchArea;
    /**
     * The validity flag is kept as a string, so callers must compare text rather than test a
     * boolean.
     */
    @SerializedName("isValidGPSNumber")
    @Expose
    private String isValidGPSNumber;
    @SerializedName("patchNumber")
    @Expose
    private String patchNumber;
    @SerializedName("compartmentNumber")
    @Expose
    private List<String> compartmentNumber = null;
    /**
     * surveyNumber and groupNumber hold Object elements, so Gson picks each element's type from
     * the JSON: strings stay String, numbers become Double and objects become maps. For example,
     * [12, "12A"] parses to 12.0 and "12A", and when written back the first element becomes 12.0.
     */
    @SerializedName("surveyNumber")
    @Expose
    private List<Object> surveyNumber = null;
    @SerializedName("groupNumber")
    @Expose
    private List<Object> groupNumber = null;
    @SerializedName("directionDetails")
    @Expose
    private DirectionDetails directionDetails;
    @SerializedName("village")
    @Expose
    private Village village;
    @SerializedName("gpsNumber")
    @Expose
    private String gpsNumber;

    public PatchDetail() {
    }

    /**
     * The arguments run in field order, and the lists are stored as given, not copied.
     */
    public PatchDetail(Double patchArea, String isValidGPSNumber, String patchNumber, List<String> compartmentNumber,
                       List<Object> surveyNumber, List<Object> groupNumber, DirectionDetails directionDetails, Village village, String gpsNumber) {
        this.patchArea = patchArea;
        this.isValidGPSNumber = isValidGPSNumber;
        this.patchNumber = patchNumber;
        this.compartmentNumber = compartmentNumber;
        this.surveyNumber = surveyNumber;
        this.groupNumber = groupNumber;
        this.directionDetails = directionDetails;
        this.village = village;
        this.gpsNumber = gpsNumber;
    }

    public Double getPatchArea() {
        return patchArea;
    }

    public void setPatchArea(Double patchArea) {
        this.patchArea = patchArea;
    }

    public String getIsValidGPSNumber() {
        return isValidGPSNumber;
    }

    public void setIsValidGPSNumber(String isValidGPSNumber) {
        this.isValidGPSNumber = isValidGPSNumber;
    }

    public String getPatchNumber() {
        return patchNumber;
    }

    public void setPatchNumber(String patchNumber) {
        this.patchNumber = patchNumber;
    }

    public List<String> getCompartmentNumber() {
        return compartmentNumber;
    }

    public void setCompartmentNumber(List<String> compartmentNumber) {
        this.compartmentNumber = compartmentNumber;
    }

    public List<Object> getSurveyNumber() {
        return surveyNumber;
    }

    public void setSurveyNumber(List<Object> surveyNumber) {
        this.surveyNumber = surveyNumber;
    }

    public List<Object> getGroupNumber() {
        return groupNumber;
    }

    public void setGroupNumber(List<Object> groupNumber) {
        this.groupNumber = groupNumber;
    }

    public DirectionDetails getDirectionDetails() {
        return directionDetails;
    }

    public void setDirectionDetails(DirectionDetails directionDetails) {
        this.directionDetails = directionDetails;
    }

    public Village getVillage() {
        return village;
    }

    public void setVillage(Village village) {
        this.village = village;
    }

    public String getGpsNumber() {
        return gpsNumber;
    }

    public void setGpsNumber(String gpsNumber) {
        this.gpsNumber = gpsNumber;
    }

    /**
     * Null fields, including an unset patchArea, are left out of the JSON.
     */
    public String getJsonString() {
        return new Gson().toJson(this);
    }

    public static PatchDetail getModelFromString(String modelInString) {
        return new Gson().fromJson(modelInString, PatchDetail.class);

    }
}
