/*
 * Drives the OTP countdown on ExportActivity: each tick passes the remaining milliseconds to the
 * activity's updateTextUI, and when time runs out the timer label becomes a red resend prompt.
 */
package org.zalrarex.os.vanhaq.ui.activities

import android.os.CountDownTimer
import android.widget.TextView

import org.zalrarex.os.vanhaq.R

class ExportOtpCountDownTimer(private val activity: ExportActivity,
                              private val otpTime: Int?,
                              millisInFuture: Long,
                              countDownInterval: Long)
    : CountDownTimer(millisInFuture, countDownInterval) {
    override fun onTick(millisUntilFinished: Long) {
        activity.updateTextUI(millisUntilFinished)
    }

    override fun onFinish() {
        activity.findViewById<TextView>(R.id.txtOTPTimer).text = activity.getString(R.string.resendOTP)
        activity.findViewById<TextView>(R.id.txtOTPTimer).setTextColor(activity.getColor(R.color.kachra_red))
    }
}
