/*
 * Shared constants: two local broadcast action names and one messaging topic name.
 */
package org.zalrarex.os.vanhaq.fcm.config

object Config {
    const val TOPIC_GLOBAL = "global"
    const val REGISTRATION_COMPLETE = "registrationComplete"
    const val PUSH_NOTIFICATION = "pushNotification"
}
