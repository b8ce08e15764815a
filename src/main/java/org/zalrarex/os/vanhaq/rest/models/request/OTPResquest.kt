/*
 * Wraps one OTP string, empty by default; toString prints it.
 */
package org.zalrarex.os.vanhaq.rest.models.request

//region <<<<< OTP REQUEST >>>>>
data class OTPResquest(
    var otp: String = ""
) {
    override fun toString(): String {
        return "OTPResquest(otp=$otp)"
    }
}
