/*
 * Maps a state record with the same JSON keys as the response State, but as private @Expose-marked
 * fields with upper-case accessors and no JSON helpers, so callers need their own Gson to convert
 * it. All four int fields default to 0 when their keys are absent.
 */
package org.zalrarex.os.vanhaq.rest.models.userprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class State {

	@SerializedName("COUNTRY_ID")
	@Expose
	private int cOUNTRYID;
	@SerializedName("STATE_NAME")
	@Expose
	private Internationalization sTATENAME;
	@SerializedName("STATE_CODE")
	@Expose
	private int sTATECODE;
	@SerializedName("CAPITAL")
	@Expose
	private int cAPITAL;
	@SerializedName("vtc_state_code")
	@Expose
	private int vtcStateCode;

	/**
	 * No args constructor for use in serialization
	 * 
	 */
	public State() {
	}

	/**
	 * The argument order country id, name, state code, capital, vtc code differs from the response
	 * State's field order. For example, new State(1, n, 27, 4, 9) sets sTATECODE 27, cAPITAL 4 and
	 * vtcStateCode 9.
	 */
	public State(int cOUNTRYID, Internationalization sTATENAME, int sTATECODE, int cAPITAL, int vtcStateCode) {
		super();
		this.cOUNTRYID = cOUNTRYID;
		this.sTATENAME = sTATENAME;
		this.sTATECODE = sTATECODE;
		this.cAPITAL = cAPITAL;
		this.vtcStateCode = vtcStateCode;
	}

	public int getCOUNTRYID() {
		return cOUNTRYID;
	}

	public void setCOUNTRYID(int cOUNTRYID) {
		this.cOUNTRYID = cOUNTRYID;
	}

	public Internationalization getSTATENAME() {
		return sTATENAME;
	}

	public void setSTATENAME(Internationalization sTATENAME) {
		this.sTATENAME = sTATENAME;
	}

	public int getSTATECODE() {
		return sTATECODE;
	}

	public void setSTATECODE(int sTATECODE) {
		this.sTATECODE = sTATECODE;
	}

	public int getCAPITAL() {
		return cAPITAL;
	}

	public void setCAPITAL(int cAPITAL) {
		this.cAPITAL = cAPITAL;
	}

	public int getVtcStateCode() {
		return vtcStateCode;
	}

	public void setVtcStateCode(int vtcStateCode) {
		this.vtcStateCode = vtcStateCode;
	}
}
