/*
 * Maps a tehsil's id, district id, name and code to the same JSON keys as the response Tehsil.
 * Here they are private fields with upper-case accessors, and the class has no JSON helpers of its
 * own.
 */
package org.zalrarex.os.vanhaq.rest.models.userprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Tehsil {

	@SerializedName("tehsilId")
	@Expose
	private int tehsilId;
	@SerializedName("DISTRICTID")
	@Expose
	private int dISTRICTID;
	@SerializedName("TEHSILNAME")
	@Expose
	private Internationalization tEHSILNAME;
	@SerializedName("TEHSIL_CODE")
	@Expose
	private int tEHSILCODE;

	/**
	 * No args constructor for use in serialization
	 * 
	 */
	public Tehsil() {
	}

	/**
	 * Takes the district id second, before the name. For example, new Tehsil(10, 4, n, 55) gives
	 * tehsilId 10, dISTRICTID 4 and tEHSILCODE 55. The response Tehsil has no such constructor.
	 */
	public Tehsil(int tehsilId, int dISTRICTID, Internationalization tEHSILNAME, int tEHSILCODE) {
		super();
		this.tehsilId = tehsilId;
		this.dISTRICTID = dISTRICTID;
		this.tEHSILNAME = tEHSILNAME;
		this.tEHSILCODE = tEHSILCODE;
	}

	public int getTehsilId() {
		return tehsilId;
	}

	public void setTehsilId(int tehsilId) {
		this.tehsilId = tehsilId;
	}

	public int getDISTRICTID() {
		return dISTRICTID;
	}

	public void setDISTRICTID(int dISTRICTID) {
		this.dISTRICTID = dISTRICTID;
	}

	public Internationalization getTEHSILNAME() {
		return tEHSILNAME;
	}

	public void setTEHSILNAME(Internationalization tEHSILNAME) {
		this.tEHSILNAME = tEHSILNAME;
	}

	public int getTEHSILCODE() {
		return tEHSILCODE;
	}

	public void setTEHSILCODE(int tEHSILCODE) {
		this.tEHSILCODE = tEHSILCODE;
	}

}
