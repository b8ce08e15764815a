/*
 * Holds one scheduled event's dates, name, type and four counts; every field defaults to empty
 * text or zero.
 */
package org.zalrarex.os.vanhaq.rest.models.response

data class ScheduledEventsItem(
    val eventId: String = "",
    val eventEndDate: String = "",
    val eventName: String = "",
    val ifrCount: Int = 0,
    val cfrCount: Int = 0,
    val surveyedIFRCount: Int = 0,
    val surveyedCFRCount: Int = 0,
    val type: String = "",
    val eventStartDate: String = "",
)
