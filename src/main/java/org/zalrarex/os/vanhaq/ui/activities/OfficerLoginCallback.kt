/*
 * Handles the officer login reply for ImportActivity by writing results straight into that
 * activity's views and shared preferences. A 200 reply stores the auth header, username, survey
 * flags and configuration JSON, then builds the activity's OTP timer and shows either the OTP
 * panel or the event panel, filling the event spinner from the reply. Error replies are parsed for
 * a message, and transport failures show a server error; each path first dismisses the activity's
 * progress dialog, which must already be set.
 */
package org.zalrarex.os.vanhaq.ui.activities

import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSpinner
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

/**
 * Keeps the activity public so the OtpCountDownTimer created here can reach the same views through
 * this callback.
 */
class OfficerLoginCallback(val activity:ImportActivity) :Callback<LoginResponse> {
    override fun onResponse(
        call: Call<LoginResponse>,
        response: Response<LoginResponse>
    ) {
        // Dismissed before any branch so the dialog never stays up, whatever the outcome.
        activity.progressDialog!!.dismiss()
        if (response.isSuccessful) {
            // Only 200 is handled; another 2xx code such as 204 only closes the dialog and leaves
            // the screen unchanged.
            when (response.code()) {
                // The Authorization header is kept as the API key for later calls; the username
                // comes from the input field, not the reply.
                200 -> {
                    //success full
                    ProjectSharedPreference.getInstance(activity)!!.saveStringPreference(
                        ProjectConstants.API_KEY_NAME,
                        response.headers()["Authorization"]
                    )

                    ProjectSharedPreference.getInstance(activity)!!.saveStringPreference(
                        ProjectConstants.SAVED_USER_NAME,
                        activity.findViewById<TextInputEditText>(R.id.etUsername).text.toString()
                    )


                    // The body and these flags must be present; `!!` throws a NullPointerException
                    // otherwise, and nothing in this branch catches it.
                    ProjectSharedPreference.getInstance(activity)!!
                        .saveBooleanPreference(
                            "IS_CFR_ENABLED",
                            response.body()?.isCFRSurveyEnabledInMobileApp!!
                        )

                    ProjectSharedPreference.getInstance(activity)!!
                        .saveBooleanPreference(
                            "IS_NO_LAND_CHECK_ENABLED",
                            response.body()?.isNoLandCheckEnabledInCFRSurvey!!
                        )

                    // Each configuration is saved only when present, so an earlier stored value
                    // survives a reply that omits it.
                    response.body()?.ifrSurveyAppConfiguration?.getJsonString()?.let {
                        ProjectSharedPreference.getInstance(activity)!!
                            .saveStringPreference(
                                "ifrSurveyAppConfiguration",
                                it
                            )
                    }

                    response.body()?.cfrSurveyAppConfiguration?.getJsonString()?.let {
                        ProjectSharedPreference.getInstance(activity)!!
                            .saveStringPreference(
                                "cfrSurveyAppConfiguration",
                                it
                            )
                    }

                    var otpTimeout: Int? = null
                    // The timeout is taken from the CFR configuration when CFR survey is enabled,
                    // else from the IFR one; either may be null.
                    if (response.body()!!.isCFRSurveyEnabledInMobileApp) {
                        otpTimeout = response.body()!!.cfrSurveyAppConfiguration?.otpTimeoutInterval
                    } else {
                        otpTimeout = response.body()!!.ifrSurveyAppConfiguration?.otpTimeoutInterval
                    }

                    // The interval is read as milliseconds: 120000 gives about 120 one-second
                    // ticks, and null falls back to 900 * 1000 = 900000 ms.
                    activity.timer =
                        OtpCountDownTimer(this, otpTimeout, otpTimeout?.toLong() ?: (900 * 1000L), 1000)

                    // The timer is built on both paths but started only when OTP login is enabled.
                    activity.findViewById<LinearLayout>(R.id.linCredentials).visibility = View.GONE
                    if (response.body()?.isOTPLoginEnabledInMobileApp!!) {
                        activity.findViewById<ConstraintLayout>(R.id.linOTP).visibility =
                            View.VISIBLE
                        activity.findViewById<TextView>(R.id.txtOTPText).text =
                            activity.getString(
                                R.string.txt_otp_sent_on_mobile,
                                response.body()?.maskedMobileNumber
                            )
                        activity.timer.start()
                        activity.findViewById<Button>(R.id.btnImport).text =
                            activity.getText(R.string.verifyOTP)
                    } else {
                        activity.findViewById<ConstraintLayout>(R.id.relEvent).visibility =
                            View.VISIBLE
                        activity.findViewById<Button>(R.id.btnImport).text =
                            activity.getText(R.string.txt_import)
                        activity.findViewById<ConstraintLayout>(R.id.linOTP).visibility = View.GONE
                    }

                    // Required here; filterNotNull below drops null entries, so a list holding
                    // only nulls counts as non-empty yet leaves the spinner empty.
                    val scheduledEvents = response.body()?.scheduledEvents!!

                    if (scheduledEvents.isNotEmpty()) {
                        // Clearing first makes a repeated login replace the events rather than
                        // append them; the adapter is notified afterwards because it reads this
                        // list.
                        if (activity.scheduleEventList.size > 0) {
                            activity.scheduleEventList.clear()
                        }
                        activity.scheduleEventList.addAll(scheduledEvents.filterNotNull())
                        activity.eventListAdapter.notifyDataSetChanged()
                        activity.findViewById<TextView>(R.id.txtNoSelectEvent).visibility =
                            View.GONE
                        activity.findViewById<AppCompatSpinner>(R.id.spinnerEvent).visibility =
                            View.VISIBLE
                    } else {
                        activity.findViewById<AppCompatSpinner>(R.id.spinnerEvent).visibility =
                            View.GONE
                        activity.findViewById<TextView>(R.id.txtNoSelectEvent).visibility =
                            View.VISIBLE
                        ISnackBar.make(
                            activity,
                            ISnackBar.MODE_DANGER,
                            activity.getString(R.string.txt_no_event_list_found),
                            ISnackBar.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        } else {
            try {
                // A missing or unparseable error body, or a null parse result, ends in the catch
                // and shows the fixed message instead.
                val otpResponse =
                    Gson().fromJson(response.errorBody()?.string(), OTPResponse::class.java)
                ISnackBar.make(
                    activity,
                    ISnackBar.MODE_DANGER,
                    otpResponse.res,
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

    /**
     * Runs when no HTTP reply arrives, such as on a network error; the throwable is only logged,
     * while the user sees the server error text.
     */
    override fun onFailure(call: Call<LoginResponse>, t: Throwable) {
        activity.progressDialog!!.dismiss()
        ISnackBar.make(
            activity,
            ISnackBar.MODE_DANGER,
            activity.getString(R.string.server_error),
            ISnackBar.LENGTH_SHORT
        ).show()
        Log.d(activity.TAG, "officerLogin: officerLogin=$t")
    }
}
