package org.zalrarex.os.vanhaq.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateUtils {

    /**
     * Today as dd/MM/yyyy, the format of the other stored dates.
     */
    @JvmStatic
    fun getTodaysDate(): String {
        return ProjectDateTimePicker.dateFormatter_show.format(Date())
    }

    /**
     * Now as yyyy-MM-dd'T'HH:mm:ss'Z', in UTC as the Z says; ProjectDateTimePicker reads it back.
     */
    @JvmStatic
    fun getNowInUtc(): String {
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
        format.timeZone = TimeZone.getTimeZone("UTC")
        return format.format(Date())
    }
}
