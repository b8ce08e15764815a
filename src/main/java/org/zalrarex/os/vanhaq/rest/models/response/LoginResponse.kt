/*
 * Carries a login reply: scheduled events, IFR and CFR counts, a masked mobile number, and survey
 * flags and configurations.
 */
package org.zalrarex.os.vanhaq.rest.models.response

/**
 * Only scheduledEvents lacks a default, so callers must always pass it, even as null.
 */
data class LoginResponse(
    val scheduledEvents: ArrayList<ScheduledEventsItem?>?,
    val maskedMobileNumber: String = "",
    val totalIFRCount:Int = 0,
    val totalCFRCount: Int = 0,
    val isOTPLoginEnabledInMobileApp: Boolean = false,
    val isNoLandCheckEnabledInCFRSurvey: Boolean = false,
    val isCFRSurveyEnabledInMobileApp: Boolean = false,
    val ifrSurveyAppConfiguration: SurveyAppConfiguration? = null,
    val cfrSurveyAppConfiguration: SurveyAppConfiguration? = null
)
