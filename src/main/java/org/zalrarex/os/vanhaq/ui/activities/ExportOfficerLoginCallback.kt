/*
 * Handles the officer login reply for ExportActivity, working directly on that activity's views,
 * timer and progress dialog. A 200 reply stores the Authorization header and typed username in
 * shared preferences, hides the credentials form and builds the OTP timer. If the server requires
 * an OTP, the OTP panel is shown and the timer started; otherwise the activity moves on to upload.
 * Error replies and transport failures end in a danger snackbar.
 */
package org.zalrarex.os.vanhaq.ui.activities

import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson

import org.zalrarex.os.vanhaq.R
import org.zalrarex.os.vanhaq.config.ProjectConstants
import org.zalrarex.os.vanhaq.rest.models.response.LoginResponse
import org.zalrarex.os.vanhaq.rest.models.response.OTPResponse
import org.zalrarex.os.vanhaq.ui.widgets.ISnackBar
import org.zalrarex.os.vanhaq.utils.ProjectSharedPreference

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ExportOfficerLoginCallback(val activity: ExportActivity)
    : Callback<LoginResponse> {
    override fun onResponse(call: Call<LoginResponse>,
                            response: Response<LoginResponse>) {

        // Every path starts by dismissing the progress dialog, so the activity must have created
        // it before the call.
        activity.progressDialog!!.dismiss()

        if (response.isSuccessful) {
            // Other 2xx codes only dismiss the progress dialog and change nothing else.
            if (response.code() == 200) {
                // The header must be present; the non-null assertion throws otherwise.
                ProjectSharedPreference.getInstance(activity)!!
                        .saveStringPreference(
                                ProjectConstants.API_KEY_NAME,
                                response.headers()["Authorization"]!!
                        )
                ProjectSharedPreference.getInstance(activity)!!
                        .saveStringPreference(
                                ProjectConstants.SAVED_USER_NAME,
                                activity.findViewById<TextInputEditText>(R.id.etUsername).text.toString()
                        )
                activity.findViewById<LinearLayout>(R.id.linCredentials).visibility = View.GONE
                // The CFR configuration wins when its flag is set, otherwise IFR; either
                // configuration may be null, giving a null timeout.
                val otpTimerValue: Int? = if (response.body()!!.isCFRSurveyEnabledInMobileApp) {
                    response.body()!!.cfrSurveyAppConfiguration?.otpTimeoutInterval
                } else {
                    response.body()!!.ifrSurveyAppConfiguration?.otpTimeoutInterval
                }
                Log.d(activity.TAG, "initData: OTPTimer==>${otpTimerValue ?: 15}")
                // The timer is built before the OTP branch, so it exists in both cases; a null
                // timeout falls back to 900000 ms, ticking every 1000 ms.
                activity.timer = ExportOfficerLoginOtpCountDownTimer(this@ExportOfficerLoginCallback,
                        otpTimerValue,
                        otpTimerValue?.toLong() ?: 900000L,
                        1000L)
                if (response.body()!!.isOTPLoginEnabledInMobileApp) {

                    activity.findViewById<ConstraintLayout>(R.id.linOTP).visibility = View.VISIBLE
                    // The masked mobile number from the body fills the OTP prompt, and the button
                    // then switches to OTP verification.
                    activity.findViewById<TextView>(R.id.txtOTPText).text = activity.getString(R.string.txt_otp_sent_on_mobile,
                            response.body()!!.maskedMobileNumber)
                    activity.timer.start()
                    activity.findViewById<Button>(R.id.btnExport).text = activity.getText(R.string.verifyOTP)
                } else {
                    activity.findViewById<Button>(R.id.btnExport).text =
                            activity.getText(R.string.txt_sync_gps_data)
                    activity.findViewById<ConstraintLayout>(R.id.linOTP).visibility = View.GONE
                    activity.goToUploadActivity()
                }
            }
        } else {
            // Any failure here, such as a missing body, unparsable JSON or a null res field, drops
            // to the generic message below.
            try {
                val errorResponse = Gson().fromJson(
                        response.errorBody()!!.string(),
                        OTPResponse::class.java
                )
                ISnackBar.make(
                        activity,
                        ISnackBar.MODE_DANGER,
                        errorResponse.res!!,
                        ISnackBar.LENGTH_SHORT
                ).show()
            } catch (e: Exception) {
                ISnackBar.make(
                        activity,
                        ISnackBar.MODE_DANGER,
                        "Some Error",
                        ISnackBar.LENGTH_SHORT
                ).show()
            }
        }
    }

    override fun onFailure(call: Call<LoginResponse>,
                           t: Throwable) {
        // Called when no HTTP reply was obtained, so only a generic server error is shown and the
        // throwable is logged.
        activity.progressDialog!!.dismiss()
        ISnackBar.make(activity, ISnackBar.MODE_DANGER,
                activity.getString(R.string.server_error), ISnackBar.LENGTH_SHORT).show()
        Log.d(activity.TAG, "officerLogin: officerLogin=$t")
    }

}
