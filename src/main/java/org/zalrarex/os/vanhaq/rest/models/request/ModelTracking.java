/*
 * Carries one land patch's survey record and converts it to and from JSON with Gson. The record
 * holds application, patch, file and workflow identifiers, district and tehsil, area, polygon data
 * in two variants (gisData/gisMetaData and their Manual counterparts), and flags and remarks.
 * getJsonString writes the current field values as a JSON object keyed by the @SerializedName
 * names, and getModelFromString reads those same names back into a new instance. Constructors and
 * setters only store values and validate nothing, so keeping the fields consistent with each other
 * is up to callers.
 */
package org.zalrarex.os.vanhaq.rest.models.request;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.zalrarex.os.vanhaq.rest.models.response.LocationObj;

public class ModelTracking {
    /**
     * Starts as an empty string rather than null, so an object from the no-arg constructor writes
     * "claimType":"" in getJsonString while its other unset strings are left out, since Gson skips
     * null fields by default; the full constructor overwrites this default with whatever it is
     * given, null included.
     */
    @SerializedName("claimType")
    @Expose
    private String claimType = "";
    @SerializedName("applicationID")
    @Expose
    private String applicationID;
    @SerializedName("patchID")
    @Expose
    private String patchID;
    @SerializedName("district")
    @Expose
    private String district;
    @SerializedName("fileID")
    @Expose
    private String fileID;
    @SerializedName("originalfileID")
    @Expose
    private String originalfileID;
    @SerializedName("area")
    @Expose
    private Double area;
    @SerializedName("remark")
    @Expose
    private String remark;
    @SerializedName("gisData")
    @Expose
    private GisData gisData;
    @SerializedName("gisDataManual")
    @Expose
    private GisData gisDataManual;
    @SerializedName("areaType")
    @Expose
    private String areaType;
    @SerializedName("applicantName")
    @Expose
    private String applicantName;

    /**
     * Read and written under the JSON key isPolygonUploadedByIndividual, not the field name, so
     * JSON on both sides must use that key.
     */
    @SerializedName("isPolygonUploadedByIndividual")
    @Expose
    private boolean isUploadedByIndividual;

    /**
     * Declared as ArrayList so Gson rebuilds an ArrayList on read; a null list is left out of the
     * JSON.
     */
    @SerializedName("gisMetaData")
    @Expose
    private ArrayList<LocationObj> gisMetaData;

    @SerializedName("gisMetaDataManual")
    @Expose
    private ArrayList<LocationObj> gisMetaDataManual;

    /**
     * Primitive fields such as this one, queryRaisedId, currentSequenceNo and the boolean flags
     * always appear in the JSON, as 0 or false when unset, whereas boxed or object fields such as
     * area are omitted while null.
     */
    @SerializedName("polygonAccuracy")
    @Expose
    private double polygonAccuracy;
    /**
     * is polygon available
     */
    @SerializedName("isPolygonAvailable")
    @Expose
    private String isPolygonAvailable;

    @SerializedName("reasonText")
    @Expose
    private String reasonText;

    @SerializedName("queryRaisedId")
    @Expose
    private int queryRaisedId;

    @SerializedName("workflowID")
    @Expose
    private String workflowID;

    @SerializedName("measuredOn")
    @Expose
    private String measuredOn;

    @SerializedName("currentSequenceNo")
    @Expose
    private int currentSequenceNo;

    @Expose
    @SerializedName("isLandCombinedConfirmedOnGroundByFRC")
    private boolean isLandCombinedConfirmedOnGroundByFRC;

    @Expose
    @SerializedName("tehsilId")
    private String tehsilId;

    @Expose
    @SerializedName("combinedWithLandPatchId")
    private String combinedWithLandPatchId;

    /**
     * Gson can use this constructor when reading, so fields absent from the JSON keep the defaults
     * set here: claimType "" and null, 0 or false elsewhere.
     */
    public ModelTracking() {
    }

    /**
     * Stores every argument but leaves isPolygonAvailable, reasonText, isUploaded,
     * combinedWithLandPatchId and isPolygonAreaMeasurable at null or false until their setters
     * run; the list and GisData arguments are kept as the caller's own references.
     */
    public ModelTracking(String applicationID, String patchID, String district, String fileID, String originalfileID,
                         Double area, String remark, GisData gisData, GisData gisDataManual, String areaType,
                         String applicantName, String claimType, boolean isUploadedByIndividual,
                         ArrayList<LocationObj> gisMetaData, ArrayList<LocationObj> gisMetaDataManual,
                         double polygonAccuracy, int queryRaisedId, String workflowID, String measuredOn,
                         int currentSequenceNo, boolean isLandCombinedConfirmedOnGroundByFRC, String tehsilId,
                         Boolean isManualPolygonSurveyAllow) {
        this.applicationID = applicationID;
        this.patchID = patchID;
        this.district = district;
        this.fileID = fileID;
        this.originalfileID = originalfileID;
        this.area = area;
        this.remark = remark;
        this.gisData = gisData;
        this.gisDataManual = gisDataManual;
        this.areaType = areaType;
        this.applicantName = applicantName;
        this.claimType = claimType;
        this.isUploadedByIndividual = isUploadedByIndividual;
        this.gisMetaData = gisMetaData;
        this.gisMetaDataManual = gisMetaDataManual;
        this.polygonAccuracy = polygonAccuracy;
        this.queryRaisedId = queryRaisedId;
        this.workflowID = workflowID;
        this.measuredOn = measuredOn;
        this.currentSequenceNo = currentSequenceNo;
        this.isLandCombinedConfirmedOnGroundByFRC = isLandCombinedConfirmedOnGroundByFRC;
        this.tehsilId = tehsilId;
        this.isManualPolygonSurveyAllow = isManualPolygonSurveyAllow;
    }

    public String getApplicationID() {
        return applicationID;
    }

    @SerializedName("isManualPolygonSurveyAllow")
    private Boolean isManualPolygonSurveyAllow;

    /**
     * Returns the boxed value, which is null unless the constructor, the setter or the JSON
     * supplied one; unboxing it straight into a boolean would then throw NullPointerException.
     */
    public Boolean getManualPolygonSurveyAllow() {
        return isManualPolygonSurveyAllow;
    }

    public void setManualPolygonSurveyAllow(Boolean manualPolygonSurveyAllow) {
        isManualPolygonSurveyAllow = manualPolygonSurveyAllow;
    }

    public ArrayList<LocationObj> getGisMetaDataManual() {
        return gisMetaDataManual;
    }

    public void setGisMetaDataManual(ArrayList<LocationObj> gisMetaDataManual) {
        this.gisMetaDataManual = gisMetaDataManual;
    }

    public GisData getGisDataManual() {
        return gisDataManual;
    }

    public void setGisDataManual(GisData gisDataManual) {
        this.gisDataManual = gisDataManual;
    }

    /**
     * Set only through setPolygonAreaMeasurable or from JSON, so it is null on objects from either
     * constructor until one of those supplies it.
     */
    @SerializedName("isPolygonAreaMeasurable")
    @Expose
    private Boolean isPolygonAreaMeasurable;

    public Boolean getPolygonAreaMeasurable() {
        return isPolygonAreaMeasurable;
    }

    public void setPolygonAreaMeasurable(Boolean polygonAreaMeasurable) {
        isPolygonAreaMeasurable = polygonAreaMeasurable;
    }

    public String getCombinedWithLandPatchId() {
        return combinedWithLandPatchId;
    }

    public void setCombinedWithLandPatchId(String combinedWithLandPatchId) {
        this.combinedWithLandPatchId = combinedWithLandPatchId;
    }

    public String getTehsilId() {
        return tehsilId;
    }

    public void setTehsilId(String tehsilId) {
        this.tehsilId = tehsilId;
    }

    /**
     * Neither constructor sets it, so it is false until setUploaded runs; as a serialized field it
     * also goes into getJsonString output and is read back by getModelFromString.
     */
    @SerializedName("isUploaded")
    @Expose
    private boolean isUploaded;

    public boolean isUploaded() {
        return isUploaded;
    }

    public void setUploaded(boolean uploaded) {
        isUploaded = uploaded;
    }

    public boolean isLandCombinedConfirmedOnGroundByFRC() {
        return isLandCombinedConfirmedOnGroundByFRC;
    }

    public void setLandCombinedConfirmedOnGroundByFRC(boolean landCombinedConfirmedOnGroundByFRC) {
        isLandCombinedConfirmedOnGroundByFRC = landCombinedConfirmedOnGroundByFRC;
    }

    public String getWorkflowID() {
        return workflowID;
    }

    public void setWorkflowID(String workflowID) {
        this.workflowID = workflowID;
    }

    public String getMeasuredOn() {
        return measuredOn;
    }

    public void setMeasuredOn(String measuredOn) {
        this.measuredOn = measuredOn;
    }

    public int getCurrentSequenceNo() {
        return currentSequenceNo;
    }

    public void setCurrentSequenceNo(int currentSequenceNo) {
        this.currentSequenceNo = currentSequenceNo;
    }

    public String getIsPolygonAvailable() {
        return isPolygonAvailable;
    }

    public void setIsPolygonAvailable(String isPolygonAvailable) {
        this.isPolygonAvailable = isPolygonAvailable;
    }

    /**
     * Returns the same reasonText as getReasonText below despite the is prefix; Gson reads fields
     * directly, so neither getter affects the JSON.
     */
    public String isReasonText() {
        return reasonText;
    }

    public void setReasonText(String reasonText) {
        this.reasonText = reasonText;
    }

    public String getReasonText() {
        return reasonText;
    }

    public int getQueryRaisedId() {
        return queryRaisedId;
    }

    public void setQueryRaisedId(int queryRaisedId) {
        this.queryRaisedId = queryRaisedId;
    }

    public String getClaimType() {
        return claimType;
    }

    public void setClaimType(String claimType) {
        this.claimType = claimType;
    }

    public String getApplicantName() {
        return applicantName;
    }

    public void setApplicantName(String applicantName) {
        this.applicantName = applicantName;
    }

    public String getAreaType() {
        return areaType;
    }

    public void setAreaType(String areaType) {
        this.areaType = areaType;
    }

    public void setApplicationID(String applicationID) {
        this.applicationID = applicationID;
    }

    public String getPatchID() {
        return patchID;
    }

    public void setPatchID(String patchID) {
        this.patchID = patchID;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getFileID() {
        return fileID;
    }

    public void setFileID(String fileID) {
        this.fileID = fileID;
    }

    public String getOriginalfileID() {
        return originalfileID;
    }

    public void setOriginalfileID(String originalfileID) {
        this.originalfileID = originalfileID;
    }

    public Double getArea() {
        return area;
    }

    public void setArea(Double area) {
        this.area = area;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public GisData getGisData() {
        return gisData;
    }

    public boolean isUploadedByIndividual() {
        return isUploadedByIndividual;
    }

    public ArrayList<LocationObj> getGisMetaData() {
        return gisMetaData;
    }

    public void setGisMetaData(ArrayList<LocationObj> gisMetaData) {
        this.gisMetaData = gisMetaData;
    }

    public double getPolygonAccuracy() {
        return polygonAccuracy;
    }

    public void setPolygonAccuracy(double polygonAccuracy) {
        this.polygonAccuracy = polygonAccuracy;
    }

    public void setUploadedByIndividual(boolean uploadedByIndividual) {
        isUploadedByIndividual = uploadedByIndividual;
    }

    public void setGisData(GisData gisData) {
        this.gisData = gisData;
    }

    /**
     * Serializes the object, nested GisData and LocationObj lists included, in Gson's default
     * compact form with null fields omitted. For example, a no-arg object with only patchID set to
     * "P1" gives claimType "", patchID "P1", polygonAccuracy 0.0 and the other primitive counts
     * and flags as 0 or false.
     */
    public String getJsonString() {
        return new Gson().toJson(this);
    }

    /**
     * Keys matching no serialized name are ignored, missing keys keep the no-arg defaults, and an
     * explicit JSON null replaces claimType's "" with null. Null or empty input returns null
     * instead of an object, and malformed text makes Gson throw JsonSyntaxException.
     */
    public static ModelTracking getModelFromString(String jsonString) {
        return new Gson().fromJson(jsonString, ModelTracking.class);
    }

    /**
     * Summarises identifiers, area, remark, polygon data and reason on one line; workflow,
     * sequence, tehsil, upload and several other flags are left out, so it does not show the full
     * state that getJsonString writes.
     */
    @Override
    public String
    toString() {
        return "ModelTracking{" +
                "applicationID='" + applicationID + '\'' +
                ", patchID='" + patchID + '\'' +
                ", district='" + district + '\'' +
                ", fileID='" + fileID + '\'' +
                ", originalfileID='" + originalfileID + '\'' +
                ", area=" + area +
                ", remark='" + remark + '\'' +
                ", gisData=" + gisData +
                ", gisDataManual=" + gisDataManual +
                ", areaType='" + areaType + '\'' +
                ", applicantName='" + applicantName + '\'' +
                ", claimType='" + claimType + '\'' +
                ", isUploadedByIndividual=" + isUploadedByIndividual +
                ", gisMetaData=" + gisMetaData +
                ", polygonAccuracy=" + polygonAccuracy +
                ", isPolygonAvailable='" + isPolygonAvailable + '\'' +
                ", reasonText='" + reasonText + '\'' +
                '}';
    }
}
