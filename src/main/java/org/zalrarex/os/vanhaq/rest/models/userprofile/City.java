/*
 * Holds a city entry as a Gson-mapped object whose JSON keys match the field names. It uses the
 * same keys as the response Village, but every number here is an int. A missing key therefore
 * reads as 0 and cannot be told apart from a real 0. It also has no DISTRICTID field.
 */
package org.zalrarex.os.vanhaq.rest.models.userprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class City {

	@SerializedName("cityId")
	@Expose
	private int cityId;
	@SerializedName("cityName")
	@Expose
	private Internationalization cityName;
	@SerializedName("cityCode")
	@Expose
	private int cityCode;
	@SerializedName("tehsilId")
	@Expose
	private int tehsilId;
	/**
	 * cityType and localBodyGPCode are plain ints with no range check, so any int value, negatives
	 * included, is stored as given.
	 */
	@SerializedName("cityType")
	@Expose
	private int cityType;
	@SerializedName("localBodyGPCode")
	@Expose
	private int localBodyGPCode;
	@SerializedName("gramPanchayatName")
	@Expose
	private Internationalization gramPanchayatName;

	/**
	 * No args constructor for use in serialization
	 * 
	 */
	public City() {
	}

	/**
	 * Parameters follow the field order. For example, new City(1, name, 2, 3, 4, 5, gp) gives
	 * cityId 1, cityCode 2, tehsilId 3, cityType 4 and localBodyGPCode 5.
	 */
	public City(int cityId, Internationalization cityName, int cityCode, int tehsilId, int cityType,
			int localBodyGPCode, Internationalization gramPanchayatName) {
		super();
		this.cityId = cityId;
		this.cityName = cityName;
		this.cityCode = cityCode;
		this.tehsilId = tehsilId;
		this.cityType = cityType;
		this.localBodyGPCode = localBodyGPCode;
		this.gramPanchayatName = gramPanchayatName;
	}

	public int getCityId() {
		return cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public Internationalization getCityName() {
		return cityName;
	}

	public void setCityName(Internationalization cityName) {
		this.cityName = cityName;
	}

	public int getCityCode() {
		return cityCode;
	}

	public void setCityCode(int cityCode) {
		this.cityCode = cityCode;
	}

	public int getTehsilId() {
		return tehsilId;
	}

	public void setTehsilId(int tehsilId) {
		this.tehsilId = tehsilId;
	}

	public int getCityType() {
		return cityType;
	}

	public void setCityType(int cityType) {
		this.cityType = cityType;
	}

	public int getLocalBodyGPCode() {
		return localBodyGPCode;
	}

	public void setLocalBodyGPCode(int localBodyGPCode) {
		this.localBodyGPCode = localBodyGPCode;
	}

	public Internationalization getGramPanchayatName() {
		return gramPanchayatName;
	}

	public void setGramPanchayatName(Internationalization gramPanchayatName) {
		this.gramPanchayatName = gramPanchayatName;
	}

}
