package org.zalrarex.os.vanhaq.utils

import java.util.Date

object DateUtils {

    /**
     * Today as dd/MM/yyyy, the format of the other stored dates.
     */
    @JvmStatic
    fun getTodaysDate(): String {
        return ProjectDateTimePicker.dateFormatter_show.format(Date())
    }
}
