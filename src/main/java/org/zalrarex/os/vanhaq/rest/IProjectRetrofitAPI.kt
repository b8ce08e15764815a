/*
 * Declares the app's REST endpoints as a Retrofit interface: each method maps to one HTTP call
 * relative to the base URL of whichever Retrofit instance creates it, and returns a Call that the
 * caller runs with execute or enqueue. Request objects marked @Body and the declared response
 * types are converted to and from JSON by that instance's converter. RetrofitClient builds proxies
 * of this same interface for two base URLs, so any method can be sent to either host, but each
 * path only works on the host that serves it.
 */
package org.zalrarex.os.vanhaq.rest

import java.util.ArrayList

import okhttp3.ResponseBody

import org.zalrarex.os.vanhaq.rest.models.request.DeviceConfig
import org.zalrarex.os.vanhaq.rest.models.request.LoginRequest
import org.zalrarex.os.vanhaq.rest.models.request.LoginRequestModel
import org.zalrarex.os.vanhaq.rest.models.request.ModelReSync
import org.zalrarex.os.vanhaq.rest.models.request.ModelTracking
import org.zalrarex.os.vanhaq.rest.models.request.OTPResendRequest
import org.zalrarex.os.vanhaq.rest.models.request.OTPResquest
import org.zalrarex.os.vanhaq.rest.models.response.Application
import org.zalrarex.os.vanhaq.rest.models.response.LoginResponse
import org.zalrarex.os.vanhaq.rest.models.response.ModelNormalResponse
import org.zalrarex.os.vanhaq.rest.models.response.ModelUpdateResponse
import org.zalrarex.os.vanhaq.rest.models.response.OTPResponse
import org.zalrarex.os.vanhaq.rest.models.response.Reason
import org.zalrarex.os.vanhaq.rest.models.response.User
import org.zalrarex.os.vanhaq.rest.models.userprofile.UserProfile

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface IProjectRetrofitAPI {

    /**
     * Only this endpoint sets explicit JSON Content-type and Accept headers, and it sends the
     * whole list of tracking records as one JSON array body.
     */
    @Headers("Content-type:application/json", "Accept:application/json")
    @POST("r/c/createNewGISRecordFromAndroid")
    fun createNewGISRecordFromAndroid(@Body gisRecords: ArrayList<ModelTracking>): Call<ResponseBody>


    @POST("login/updatefcmkey")
    fun updatefcmkey(@Body user: User): Call<ModelNormalResponse>

    @POST("r/mobile-app/officer/otp/send/v1")
    fun resendOTP(@Body otpResendRequest: OTPResendRequest): Call<OTPResponse>

    @POST("r/mobile-app/officer/otp/verify/v1")
    fun verifyOTP(@Body otpResquest: OTPResquest): Call<OTPResponse>

    @GET("o/getLandReasonMaster")
    fun reasonList(): Call<ArrayList<Reason>>

    @FormUrlEncoded
    @POST("o/getApplicationForFRC")
    fun getApplicationForFRC(@Field("username") username: String): Call<ArrayList<Application>>

    @GET("o/employeeLogin")
    fun serverLogin(): Call<UserProfile>

    @POST("o/mobile-app/claimant/login/v1")
    fun claimantLogin(@Body loginRequestModel: LoginRequestModel): Call<OTPResponse>

    @POST("o/mobile-app/officer/login/v1")
    fun officerLogin(@Body loginRequestModel: LoginRequestModel): Call<LoginResponse>

    @GET("o/mobile-app/version/latest/v1")
    fun checkUpdate(@Query("type") appName: String): Call<ModelUpdateResponse>

    @POST("o/login/validateuser")
    fun ssoLogin(@Body loginRequestData: LoginRequest): Call<String>

    @POST("o/validateCitizenLogin")
    fun validateCitizenLogin(@Body loginRequestData: LoginRequest): Call<String>

    @GET("r/c/employeeLogout")
    fun employeeLogout(): Call<String>

    /**
     * The leading slash makes Retrofit resolve this path from the host root, so any path segment
     * in the base URL is dropped, unlike the other relative paths here.
     */
    @GET("/r/logout")
    fun ssoLogout(): Call<String>

    @POST("r/citizenLogout")
    fun citizenLogout(): Call<String>

    @POST("o/getApplicationForIndividual")
    fun getApplicationForIndividual(): Call<ArrayList<Application>>

    @POST("o/mobile-app/fcm-token/add/v1")
    fun sendDeviceConfig(@Body deviceConfig: DeviceConfig): Call<String>

    /**
     * eventId, skip and limit are appended as query parameters, so eventId E with skip 20 and
     * limit 10 requests the path with ?eventId=E&skip=20&limit=10.
     */
    @GET("r/mobile-app/frc/claims/v1")
    fun getClaimsForFRC(@Query("eventId") eventId: String, @Query("skip") skip: Int, @Query("limit") limit: Int): Call<ArrayList<Application>>

    @GET("r/mobile-app/claimant/claims/v1")
    fun getClaimsForClaimant(@Query("skip") skip: Int, @Query("limit") limit: Int): Call<ArrayList<Application>>

    @POST("r/mobile-app/upload/patch/gis/v1")
    fun uploadPatch(@Body modelTracking: ModelTracking): Call<Int>

    @GET("r/mobile-app/frc/getFRCSurveyPolygons/v1")
    fun getFRCSurveyPolygons(): Call<ArrayList<ModelTracking>>

    @GET("r/mobile-app/frc/getVillageCartosat/v1")
    fun getVillageCartosat(): Call<ArrayList<ModelTracking>>

    /**
     * Sends the list of patches as the JSON body and receives a list of the same model type back.
     */
    @POST("o/mobile-app/polygon/exists/for/claims/v1")
    fun checkPolygonExistForClaim(@Body uploadedPatchList: ArrayList<ModelReSync>): Call<ArrayList<ModelReSync>>


}
