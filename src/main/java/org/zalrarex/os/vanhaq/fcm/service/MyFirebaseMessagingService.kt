/*
 * Each FCM callback is turned into an in-process broadcast, and the messaging service is the only
 * code here that touches the network. A new token is first written under ProjectConstants.FCM_ID
 * and then announced with the REGISTRATION_COMPLETE action and a "token" extra. Each incoming
 * message becomes a PUSH_NOTIFICATION intent with a "message" extra.
 */
package org.zalrarex.os.vanhaq.fcm.service

import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import org.zalrarex.os.vanhaq.config.ProjectConstants
import org.zalrarex.os.vanhaq.fcm.config.Config
import org.zalrarex.os.vanhaq.utils.ProjectSharedPreference

/**
 * Stores the FCM token and passes registrations and messages on as local broadcasts.
 */
class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        // The token is written before the broadcast, so a receiver reading the preference already
        // gets the new value.
        ProjectSharedPreference.getInstance(this)!!.saveStringPreference(ProjectConstants.FCM_ID, token)
        val registrationComplete = Intent(Config.REGISTRATION_COMPLETE)
        registrationComplete.putExtra("token", token)
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // The notification body is used first, and data-only messages fall back to the "message"
        // key. The extra is null when neither exists.
        val message = remoteMessage.notification?.body ?: remoteMessage.data["message"]
        val pushNotification = Intent(Config.PUSH_NOTIFICATION)
        pushNotification.putExtra("message", message)
        LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification)
    }
}
