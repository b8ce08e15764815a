/*
 * Groups the state, district, tehsil, city, pada and location parts of an address into one
 * Gson-mapped object, and all six field types come from the response package. The class only holds
 * references. The constructor and setters keep the objects they are given, and the getters return
 * those same objects, so a change made through a returned part shows up here.
 */
package org.zalrarex.os.vanhaq.rest.models.userprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddressDetail {

	/**
	 * Written with fully qualified names because this package has its own State, District, Tehsil,
	 * City and Pada classes. A bare State here would resolve to the userprofile State, a different
	 * type without the JSON helpers.
	 */
	@SerializedName("state")
	@Expose
	private org.zalrarex.os.vanhaq.rest.models.response.State        state;
	@SerializedName("district")
	@Expose
	private org.zalrarex.os.vanhaq.rest.models.response.District     district;
	@SerializedName("tehsil")
	@Expose
	private org.zalrarex.os.vanhaq.rest.models.response.Tehsil       tehsil;
	@SerializedName("city")
	@Expose
	private org.zalrarex.os.vanhaq.rest.models.response.City         city;
	@SerializedName("pada")
	@Expose
	private org.zalrarex.os.vanhaq.rest.models.response.Pada         pada;
	@SerializedName("location")
	@Expose
	private org.zalrarex.os.vanhaq.rest.models.response.Location     location;

	/**
	 * No args constructor for use in serialization
	 * 
	 */
	public AddressDetail() {
	}

	/**
	 * The argument order state, district, tehsil, city, pada, location matches the field order.
	 * Any part may be null, and a default Gson then leaves that key out when writing the object.
	 */
	public AddressDetail(org.zalrarex.os.vanhaq.rest.models.response.State state,
			             org.zalrarex.os.vanhaq.rest.models.response.District district,
			             org.zalrarex.os.vanhaq.rest.models.response.Tehsil tehsil,
			             org.zalrarex.os.vanhaq.rest.models.response.City city,
			             org.zalrarex.os.vanhaq.rest.models.response.Pada pada,
			             org.zalrarex.os.vanhaq.rest.models.response.Location location) {
		super();
		this.state = state;
		this.district = district;
		this.tehsil = tehsil;
		this.city = city;
		this.pada = pada;
		this.location = location;
	}

	public org.zalrarex.os.vanhaq.rest.models.response.State getState() {
		return state;
	}

	public void setState(org.zalrarex.os.vanhaq.rest.models.response.State state) {
		this.state = state;
	}

	public org.zalrarex.os.vanhaq.rest.models.response.District getDistrict() {
		return district;
	}

	public void setDistrict(org.zalrarex.os.vanhaq.rest.models.response.District district) {
		this.district = district;
	}

	public org.zalrarex.os.vanhaq.rest.models.response.Tehsil getTehsil() {
		return tehsil;
	}

	public void setTehsil(org.zalrarex.os.vanhaq.rest.models.response.Tehsil tehsil) {
		this.tehsil = tehsil;
	}

	public org.zalrarex.os.vanhaq.rest.models.response.City getCity() {
		return city;
	}

	public void setCity(org.zalrarex.os.vanhaq.rest.models.response.City city) {
		this.city = city;
	}

	public org.zalrarex.os.vanhaq.rest.models.response.Pada getPada() {
		return pada;
	}

	public void setPada(org.zalrarex.os.vanhaq.rest.models.response.Pada pada) {
		this.pada = pada;
	}

	public org.zalrarex.os.vanhaq.rest.models.response.Location getLocation() {
		return location;
	}

	public void setLocation(org.zalrarex.os.vanhaq.rest.models.response.Location location) {
		this.location = location;
	}
}
