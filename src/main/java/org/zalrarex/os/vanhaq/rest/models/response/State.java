/*
 * Maps a state record to and from JSON with Gson, binding each public field to its upper-case or
 * snake_case key through @SerializedName. The getters and setters read and write those same public
 * fields, and getJsonString and getModelFromString are inverse conversions.
 */
package org.zalrarex.os.vanhaq.rest.models.response;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import org.zalrarex.os.vanhaq.rest.models.userprofile.Internationalization;

public class State {

	@SerializedName("STATE_NAME")
	public Internationalization 	sTATENAME;

	@SerializedName("COUNTRY_ID")
	public int 						cOUNTRYID;

	@SerializedName("vtc_state_code")
	public int 						vtcStateCode;

	@SerializedName("CAPITAL")
	public int 						cAPITAL;

	@SerializedName("STATE_CODE")
	public int 						sTATECODE;

	public Internationalization getsTATENAME() {
		return sTATENAME;
	}

	public void setsTATENAME(Internationalization sTATENAME) {
		this.sTATENAME = sTATENAME;
	}

	public int getcOUNTRYID() {
		return cOUNTRYID;
	}

	public void setcOUNTRYID(int cOUNTRYID) {
		this.cOUNTRYID = cOUNTRYID;
	}

	public int getVtcStateCode() {
		return vtcStateCode;
	}

	public void setVtcStateCode(int vtcStateCode) {
		this.vtcStateCode = vtcStateCode;
	}

	public int getcAPITAL() {
		return cAPITAL;
	}

	public void setcAPITAL(int cAPITAL) {
		this.cAPITAL = cAPITAL;
	}

	public int getsTATECODE() {
		return sTATECODE;
	}

	public void setsTATECODE(int sTATECODE) {
		this.sTATECODE = sTATECODE;
	}

	public String getJsonString() {

		Gson gson = new Gson();
		return gson.toJson(this);
	}

	/**
	 * Gives null for null input and throws JsonSyntaxException on malformed text. Keys absent from
	 * the JSON leave their int fields at 0, so {"STATE_CODE":27} yields a State whose cOUNTRYID is
	 * 0.
	 */
	public static State getModelFromString(String jsonString) {

		Gson gson = new Gson();
		return gson.fromJson(jsonString, State.class);

	}
}
