/*
 * Response part with three nested objects and getters only. With no setters, values arrive only
 * through deserialization, and a key missing from the JSON leaves its getter returning null.
 */
package org.zalrarex.os.vanhaq.rest.models.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The applicant's city, tehsil and district.
 */
public class AddressDetails {

    @SerializedName("city")
    @Expose
    private City city;
    @SerializedName("tehsil")
    @Expose
    private Tehsil tehsil;
    @SerializedName("district")
    @Expose
    private District district;

    public City getCity() {
        return city;
    }

    public Tehsil getTehsil() {
        return tehsil;
    }

    public District getDistrict() {
        return district;
    }
}
