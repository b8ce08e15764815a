/*
 * Holds one village record read from or written as JSON with Gson, mapping each private field to
 * its key through @SerializedName. Every number field is an Integer rather than an int, so a key
 * missing from the JSON stays null instead of becoming 0. The two Gson helpers at the end are the
 * only methods that do more than store values. @Expose has no effect on them, because they build a
 * plain Gson.
 */
package org.zalrarex.os.vanhaq.rest.models.response;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.zalrarex.os.vanhaq.rest.models.userprofile.Internationalization;

public class Village {

	@SerializedName("cityId")
	@Expose
	private Integer 						 cityId;
	@SerializedName("cityName")
	@Expose
	private Internationalization  			 cityName;
	@SerializedName("cityCode")
	@Expose
	private Integer 						 cityCode;
	@SerializedName("tehsilId")
	@Expose
	private Integer 						 tehsilId;
	@SerializedName("cityType")
	@Expose
	private Integer 						 cityType;
	@SerializedName("localBodyGPCode")
	@Expose
	private Integer 						 localBodyGPCode;
	@SerializedName("gramPanchayatName")
	@Expose
	private Internationalization			 gramPanchayatName;
	@SerializedName("DISTRICTID")
	@Expose
	private Integer							 DISTRICTID;

	/**
	 * No args constructor for use in serialization
	 * 
	 */
	public Village() {
	}

	/**
	 * Takes DISTRICTID as the fifth argument, after tehsilId and before cityType, which is not
	 * where it sits among the fields. Callers must follow this parameter order: new Village(1,
	 * name, 2, 3, 4, 5, 6, gp) sets DISTRICTID to 4 and cityType to 5.
	 */
	public Village(Integer cityId, Internationalization cityName,
				   Integer cityCode, Integer tehsilId, Integer DISTRICTID, Integer cityType,
				   Integer localBodyGPCode,
				   Internationalization gramPanchayatName) {
		super();
		this.cityId = cityId;
		this.cityName = cityName;
		this.cityCode = cityCode;
		this.tehsilId = tehsilId;
		this.cityType = cityType;
		this.localBodyGPCode = localBodyGPCode;
		this.gramPanchayatName = gramPanchayatName;
		this.DISTRICTID = DISTRICTID;
	}

	public Integer getDISTRICTID() {
		return DISTRICTID;
	}

	public void setDISTRICTID(Integer DISTRICTID) {
		this.DISTRICTID = DISTRICTID;
	}

	public Integer getCityId() {
		return cityId;
	}

	public void setCityId(Integer cityId) {
		this.cityId = cityId;
	}

	public Internationalization getCityName() {
		return cityName;
	}

	public void setCityName(Internationalization cityName) {
		this.cityName = cityName;
	}

	public Integer getCityCode() {
		return cityCode;
	}

	public void setCityCode(Integer cityCode) {
		this.cityCode = cityCode;
	}

	public Integer getTehsilId() {
		return tehsilId;
	}

	public void setTehsilId(Integer tehsilId) {
		this.tehsilId = tehsilId;
	}

	public Integer getCityType() {
		return cityType;
	}

	public void setCityType(Integer cityType) {
		this.cityType = cityType;
	}

	public Integer getLocalBodyGPCode() {
		return localBodyGPCode;
	}

	public void setLocalBodyGPCode(Integer localBodyGPCode) {
		this.localBodyGPCode = localBodyGPCode;
	}

	public Internationalization getGramPanchayatName() {
		return gramPanchayatName;
	}

	public void setGramPanchayatName(Internationalization gramPanchayatName) {
		this.gramPanchayatName = gramPanchayatName;
	}

	/**
	 * A default Gson leaves out null Integer and Internationalization fields, so a Village with
	 * only cityId 7 set serializes to {"cityId":7}.
	 */
	public String getJsonString() {

		Gson gson = new Gson();
		return gson.toJson(this);
	}

	public static Village getModelFromString(String jsonString) {

		Gson gson = new Gson();
		return gson.fromJson(jsonString, Village.class);

	}
}
