/*
 * Describes a city or village record from JSON, with its names held as Internationalization
 * objects next to numeric ids and codes, and converts it with Gson.
 */
package org.zalrarex.os.vanhaq.rest.models.response;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import org.zalrarex.os.vanhaq.rest.models.userprofile.Internationalization;

public class City {

    /**
     * Every int field defaults to 0 when its key is missing from the JSON, so a 0 cannot be told
     * apart from an absent value.
     */
    @SerializedName("cityId")
    public int cityId;
    @SerializedName("cityName")
    public Internationalization cityName;
    @SerializedName("cityCode")
    public int cityCode;
    /**
     * gramPanchayatName and localBodyGPCode sit in the same JSON object as the city fields, so one
     * parse fills both.
     */
    @SerializedName("gramPanchayatName")
    public Internationalization gramPanchayatName;
    @SerializedName("localBodyGPCode")
    public int localBodyGPCode;
    @SerializedName("tehsilId")
    public int tehsilId;

    /**
     * cityType is an int whose values are not interpreted anywhere in this class.
     */
    @SerializedName("cityType")
    public int cityType;

    public int getCityType() {
        return cityType;
    }

    public void setCityType(int cityType) {
        this.cityType = cityType;
    }

    public int getTehsilId() {
        return tehsilId;
    }

    public void setTehsilId(int tehsilId) {
        this.tehsilId = tehsilId;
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

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    /**
     * A default Gson drops null name objects from the output.
     */
    public String getJsonString() {
        return new Gson().toJson(this);
    }

    /**
     * Returns null for null or empty input and throws JsonSyntaxException on malformed JSON.
     */
    public static City getModelFromString(String modelInString) {
        return new Gson().fromJson(modelInString, City.class);

    }
}
