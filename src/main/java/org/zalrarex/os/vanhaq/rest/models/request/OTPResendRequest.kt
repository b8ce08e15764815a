/*
 * Wraps the current language for an OTP resend; empty string by default.
 */
package org.zalrarex.os.vanhaq.rest.models.request

//region <<<<< OTP RESEND REQUEST >>>>>
data class OTPResendRequest(
    var currentLang: String = ""
) {
    override fun toString(): String {
        return "OTPResendRequest(currentLang=$currentLang)"
    }
}
