/*
 * Maps a tehsil record to and from JSON with Gson, where @SerializedName ties each public field to
 * a key that differs from it in case or underscores. The accessors read and write those same
 * public fields.
 */
package org.zalrarex.os.vanhaq.rest.models.response;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import org.zalrarex.os.vanhaq.rest.models.userprofile.Internationalization;

public class Tehsil {

	@SerializedName("TEHSILNAME")
	public Internationalization 	tEHSILNAME;

	@SerializedName("tehsilId")
	public int 						tehsilId;

	@SerializedName("TEHSIL_CODE")
	public int 						tEHSILCODE;

	@SerializedName("DISTRICTID")
	public int 						dISTRICTID;

	public Internationalization gettEHSILNAME() {
		return tEHSILNAME;
	}

	public void settEHSILNAME(Internationalization tEHSILNAME) {
		this.tEHSILNAME = tEHSILNAME;
	}

	public int getTehsilId() {
		return tehsilId;
	}

	public void setTehsilId(int tehsilId) {
		this.tehsilId = tehsilId;
	}

	public int gettEHSILCODE() {
		return tEHSILCODE;
	}

	public void settEHSILCODE(int tEHSILCODE) {
		this.tEHSILCODE = tEHSILCODE;
	}

	public int getdISTRICTID() {
		return dISTRICTID;
	}

	public void setdISTRICTID(int dISTRICTID) {
		this.dISTRICTID = dISTRICTID;
	}

	/**
	 * A new default Gson leaves out TEHSILNAME when tEHSILNAME is null, but always writes the
	 * three int fields, zeros included.
	 */
	public String getJsonString() {

		Gson gson = new Gson();
		return gson.toJson(this);
	}

	public static Tehsil getModelFromString(String jsonString) {

		Gson gson = new Gson();
		return gson.fromJson(jsonString, Tehsil.class);

	}
}
