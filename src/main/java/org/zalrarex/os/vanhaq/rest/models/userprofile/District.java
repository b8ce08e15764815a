/*
 * Binds a district's id, name, code and state id to JSON keys with Gson. districtId is camelCase,
 * while the other three keys are upper-case with underscores.
 */
package org.zalrarex.os.vanhaq.rest.models.userprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class District {

	@SerializedName("districtId")
	@Expose
	private int districtId;
	@SerializedName("DISTRICT_NAME")
	@Expose
	private Internationalization dISTRICTNAME;
	@SerializedName("DISTRICT_CODE")
	@Expose
	private int dISTRICTCODE;
	/**
	 * STATE_ID is a plain int, so a missing key leaves it at 0, which callers cannot tell apart
	 * from a real state id of 0.
	 */
	@SerializedName("STATE_ID")
	@Expose
	private int sTATEID;

	/**
	 * No args constructor for use in serialization
	 * 
	 */
	public District() {
	}

	/**
	 * Arguments go districtId, name, code, state id. For example, new District(5, n, 12, 27) gives
	 * code 12 and state id 27.
	 */
	public District(int districtId, Internationalization dISTRICTNAME, int dISTRICTCODE, int sTATEID) {
		super();
		this.districtId = districtId;
		this.dISTRICTNAME = dISTRICTNAME;
		this.dISTRICTCODE = dISTRICTCODE;
		this.sTATEID = sTATEID;
	}

	public int getDistrictId() {
		return districtId;
	}

	public void setDistrictId(int districtId) {
		this.districtId = districtId;
	}

	public Internationalization getDISTRICTNAME() {
		return dISTRICTNAME;
	}

	public void setDISTRICTNAME(Internationalization dISTRICTNAME) {
		this.dISTRICTNAME = dISTRICTNAME;
	}

	public int getDISTRICTCODE() {
		return dISTRICTCODE;
	}

	public void setDISTRICTCODE(int dISTRICTCODE) {
		this.dISTRICTCODE = dISTRICTCODE;
	}

	public int getSTATEID() {
		return sTATEID;
	}

	public void setSTATEID(int sTATEID) {
		this.sTATEID = sTATEID;
	}

}
