/*
 * Carries the survey app's settings, which the companion parses from JSON text and getJsonString
 * writes back to JSON, with the keys taken from each SerializedName annotation.
 */
package org.zalrarex.os.vanhaq.rest.models.response

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class SurveyAppConfiguration(


	@field:SerializedName("gpsAccuracy")
	val gpsAccuracy: Int,

	@field:SerializedName("locationUpdatesInterval")
	val locationUpdatesInterval: Int,

	@field:SerializedName("maximumMeasurableAreaInHectare")
	val maximumMeasurableAreaInHectare: Int,

	@field:SerializedName("otpTimeoutInterval")
	val otpTimeoutInterval: Int,

	@field:SerializedName("paginationLimit")
	val paginationLimit: Int,

	@field:SerializedName("isManualPolygonSurveyAllow")
	val isManualPolygonSurveyAllow: Boolean,

	@field:SerializedName("isSyncFRCSurveyPolygons")
	val isSyncFRCSurveyPolygons: Boolean,
	@field:SerializedName("isSyncVillageCartosat")
	val isSyncVillageCartosat: Boolean,

){
	companion object{

		/**
		 * A null jsonString yields null, while malformed JSON throws; a new Gson instance is built
		 * on each call.
		 */
		fun getModelFromString(jsonString : String?) : SurveyAppConfiguration?{
			return Gson().fromJson(jsonString, SurveyAppConfiguration::class.java)
		}
	}

	/**
	 * Writes the same annotated key names, so getModelFromString can read its output back.
	 */
	fun getJsonString() : String {
		return Gson().toJson(this)
	}

}
