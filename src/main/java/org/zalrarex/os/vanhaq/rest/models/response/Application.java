/*
 * Holds one application record as it appears in JSON, with its nested land and patch data in
 * landDetailsGPS, and converts it to and from a JSON string through Gson. Gson reads and writes
 * the fields directly by their @SerializedName keys, so the getters and setters play no part in
 * conversion. getJsonString and getModelFromString each build a plain Gson, which ignores @Expose,
 * so every field is written.
 */
package org.zalrarex.os.vanhaq.rest.models.response;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Application {

	@SerializedName("applicationId")
	@Expose
	private String applicationId;
	@SerializedName("applicantName")
	@Expose
	private String applicantName;
	@SerializedName("claimType")
	@Expose
	private String claimType;
	@SerializedName("landDetailsGPS")
	@Expose
	private List<LandDetailsGPS> landDetailsGPS = null;
	/**
	 * The JSON key is queryRaiseId, without the d. Renaming the Java field is harmless, but
	 * changing the key breaks parsing, and a missing key leaves 0.
	 */
	@SerializedName("queryRaiseId")
	@Expose
	private int queryRaisedId;
	@SerializedName("endDate")
	@Expose
	private String endDate;
	@SerializedName("eventId")
	@Expose
	private String eventId;
	@SerializedName("eventName")
	@Expose
	private String eventName;
	@SerializedName("workflowId")
	@Expose
	private String workflowId;
	@SerializedName("currentSequenceNumber")
	@Expose
	private int currentSequenceNumber;

	@SerializedName("isCombinedLandComputed")
	@Expose
	private boolean isCombinedLandComputed;

	public Application() {
	}

	/**
	 * The arguments run in a different order from the fields. After landDetailsGPS come the four
	 * strings endDate, eventId, eventName and workflowId, and only then the two ints, so
	 * positional callers must keep that order.
	 */
	public Application(String applicationId, String applicantName, String claimType, List<LandDetailsGPS> landDetailsGPS,
			String endDate,String eventId,String eventName,String workflowId,int queryRaisedId,int currentSequenceNumber,
			boolean isCombinedLandComputed) {
		super();
		this.applicationId = applicationId;
		this.applicantName = applicantName;
		this.claimType = claimType;
		this.landDetailsGPS = landDetailsGPS;
		this.endDate = endDate;
		this.eventId=eventId;
		this.eventName=eventName;
		this.workflowId=workflowId;
		this.queryRaisedId=queryRaisedId;
		this.currentSequenceNumber=currentSequenceNumber;
		this.isCombinedLandComputed=isCombinedLandComputed;
	}

	public String getEventId() {
		return eventId;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public String getEventName() {
		return eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public String getWorkflowId() {
		return workflowId;
	}

	public void setWorkflowId(String workflowId) {
		this.workflowId = workflowId;
	}

	public int getCurrentSequenceNumber() {
		return currentSequenceNumber;
	}

	public void setCurrentSequenceNumber(int currentSequenceNumber) {
		this.currentSequenceNumber = currentSequenceNumber;
	}

	public boolean isCombinedLandComputed() {
		return isCombinedLandComputed;
	}

	public void setCombinedLandComputed(boolean combinedLandComputed) {
		isCombinedLandComputed = combinedLandComputed;
	}

	public String getApplicationId() {
		return applicationId;
	}

	public void setApplicationId(String applicationId) {
		this.applicationId = applicationId;
	}

	public String getApplicantName() {
		return applicantName;
	}

	public void setApplicantName(String applicantName) {
		this.applicantName = applicantName;
	}

	public String getClaimType() {
		return claimType;
	}

	public void setClaimType(String claimType) {
		this.claimType = claimType;
	}

	public List<LandDetailsGPS> getLandDetailsGPS() {
		return landDetailsGPS;
	}

	public void setLandDetailsGPS(List<LandDetailsGPS> landDetailsGPS) {
		this.landDetailsGPS = landDetailsGPS;
	}

	public int getQueryRaisedId() {
		return queryRaisedId;
	}

	public void setQueryRaisedId(int queryRaisedId) {
		this.queryRaisedId = queryRaisedId;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	/**
	 * Null fields, such as an unset landDetailsGPS, are left out of the output because a default
	 * Gson does not serialize nulls.
	 */
	public String getJsonString() {
		return new Gson().toJson(this);
	}

	/**
	 * Returns null for a null or empty string and throws JsonSyntaxException on malformed JSON;
	 * keys not declared here are ignored.
	 */
	public static Application getModelFromString(String modelInString) {
		return new Gson().fromJson(modelInString, Application.class);

	}
}
