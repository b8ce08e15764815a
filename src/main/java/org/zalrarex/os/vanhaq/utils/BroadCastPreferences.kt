/*
 * Holds the shared string constant "checkUpdateComplete" for callers.
 */
package org.zalrarex.os.vanhaq.utils

object BroadCastPreferences {
    val CHECKUPDATE_COMPLETE = "checkUpdateComplete"
}
