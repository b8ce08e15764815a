/*
 * Binds a pada's id, name, city id and deleted flag to JSON with Gson. The name uses PadaName from
 * the response package, which is written out in full because it is not imported.
 */
package org.zalrarex.os.vanhaq.rest.models.userprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Pada {

	@SerializedName("padaId")
	@Expose
	private int padaId;
	@SerializedName("padaName")
	@Expose
	private org.zalrarex.os.vanhaq.rest.models.response.PadaName padaName;
	@SerializedName("cityId")
	@Expose
	private int cityId;
	/**
	 * A boolean, so an absent isDeleted key reads as false, and isIsDeleted then reports the entry
	 * as not deleted.
	 */
	@SerializedName("isDeleted")
	@Expose
	private boolean isDeleted;

	/**
	 * No args constructor for use in serialization
	 * 
	 */
	public Pada() {
	}

	/**
	 * Arguments follow the field order. For example, new Pada(3, n, 7, false) gives padaId 3 and
	 * cityId 7.
	 */
	public Pada(int padaId, org.zalrarex.os.vanhaq.rest.models.response.PadaName padaName, int cityId, boolean isDeleted) {
		super();
		this.padaId = padaId;
		this.padaName = padaName;
		this.cityId = cityId;
		this.isDeleted = isDeleted;
	}

	public int getPadaId() {
		return padaId;
	}

	public void setPadaId(int padaId) {
		this.padaId = padaId;
	}

	public org.zalrarex.os.vanhaq.rest.models.response.PadaName getPadaName() {
		return padaName;
	}

	public void setPadaName(org.zalrarex.os.vanhaq.rest.models.response.PadaName padaName) {
		this.padaName = padaName;
	}

	public int getCityId() {
		return cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public boolean isIsDeleted() {
		return isDeleted;
	}

	public void setIsDeleted(boolean isDeleted) {
		this.isDeleted = isDeleted;
	}

}
