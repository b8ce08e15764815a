/*
 * Counts down the OTP validity window: each tick passes the remaining milliseconds to the
 * activity's updateTextUI, and when time runs out the timer label turns red and shows the resend
 * text.
 */
package org.zalrarex.os.vanhaq.ui.activities

import android.os.CountDownTimer
import android.widget.TextView

import org.zalrarex.os.vanhaq.R

class OtpCountDownTimer(val callback: OfficerLoginCallback, val otpTime:Int?,millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {

    override fun onFinish() {
        callback.activity.findViewById<TextView>(R.id.txtOTPTimer).text =
            callback.activity.getString(R.string.resendOTP)
        callback.activity.findViewById<TextView>(R.id.txtOTPTimer)
            .setTextColor(callback.activity.getColor(R.color.kachra_red))
    }

    override fun onTick(millisUntilFinished: Long) {
        callback.activity.updateTextUI(millisUntilFinished)
    }
}
