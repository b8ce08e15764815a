/*
 * Carries an OTP reply: a result string and a description, plus the same survey flags and
 * configurations that LoginResponse carries.
 */
package org.zalrarex.os.vanhaq.rest.models.response

data class OTPResponse(
    val res: String = "",
    val description: String = "",
    val isOTPLoginEnabledInMobileApp: Boolean = false,
    val isNoLandCheckEnabledInCFRSurvey: Boolean = false,
    val isCFRSurveyEnabledInMobileApp: Boolean = false,
    val ifrSurveyAppConfiguration: SurveyAppConfiguration? = null,
    val cfrSurveyAppConfiguration: SurveyAppConfiguration? = null
)
