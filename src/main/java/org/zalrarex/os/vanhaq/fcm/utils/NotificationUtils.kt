/*
 * Cancels every notification this app has posted, through the system NotificationManager.
 * @JvmStatic lets Java call it statically.
 */
package org.zalrarex.os.vanhaq.fcm.utils

import android.app.NotificationManager
import android.content.Context

object NotificationUtils {

    @JvmStatic
    fun clearNotifications(context: Context) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancelAll()
    }
}
