/*
 * Each tick hands the remaining milliseconds to ExportActivity.updateTextUI, which formats the
 * label. At expiry the txtOTPTimer label is rewritten and recoloured. The activity is looked up
 * through callback.activity on every call, so whatever the callback holds at that moment is used.
 */
package org.zalrarex.os.vanhaq.ui.activities

import android.os.CountDownTimer
import android.widget.TextView

import org.zalrarex.os.vanhaq.R

/**
 * Same countdown as ExportOtpCountDownTimer, but reaches ExportActivity through the login callback
 * that created it.
 */
class ExportOfficerLoginOtpCountDownTimer(private val callback: ExportOfficerLoginCallback,
                                          private val otpTime: Int?,
                                          millisInFuture: Long,
                                          countDownInterval: Long)
    : CountDownTimer(millisInFuture, countDownInterval) {
    /**
     * Called every countDownInterval milliseconds; with the 1000 ms the callback passes, the label
     * refreshes each second.
     */
    override fun onTick(millisUntilFinished: Long) {
        callback.activity.updateTextUI(millisUntilFinished)
    }

    /**
     * Replaces the countdown text with the resend string so the expired label invites a new OTP.
     */
    override fun onFinish() {
        callback.activity.findViewById<TextView>(R.id.txtOTPTimer).text = callback.activity.getString(R.string.resendOTP)
        callback.activity.findViewById<TextView>(R.id.txtOTPTimer).setTextColor(callback.activity.getColor(R.color.kachra_red))
    }
}
