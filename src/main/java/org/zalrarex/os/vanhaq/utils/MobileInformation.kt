/*
 * Reads a device identifier and a Google account email from platform services, saves each to
 * ProjectSharedPreference and returns it. Lookups that fail or find nothing return fixed defaults.
 * getAppVersion reports the build's version code as a float.
 */
package org.zalrarex.os.vanhaq.utils

import android.accounts.AccountManager
import android.content.Context
import android.telephony.TelephonyManager
import android.util.Patterns
import org.zalrarex.os.vanhaq.BuildConfig
import org.zalrarex.os.vanhaq.config.ProjectConstants

object MobileInformation {

    fun getImeiNo(activity: Context): String {

        // The default is returned when deviceId is empty or the lookup throws, for example because
        // the phone-state permission is missing.
        var IMEI_NO = "123456789"

        try {
            val telephonyManager = activity.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            if (telephonyManager.deviceId != "")
                IMEI_NO = telephonyManager.deviceId

            val projectSharedPreference = ProjectSharedPreference.getInstance(activity)
            projectSharedPreference!!.saveStringPreference(ProjectConstants.IMEI_SHARED_PREFRANCE, IMEI_NO)

            return IMEI_NO

        } catch (e: Exception) {

            e.printStackTrace()

            return IMEI_NO
        }


    }

    fun getUserEmail(activity: Context): String {

        var EMAIL_ID = "dummy@dummy.in"

        try {
            val accounts = AccountManager.get(activity).accounts

            val gmailPattern = Patterns.EMAIL_ADDRESS
            for (account in accounts) {

                // Accepts only accounts whose name matches the email pattern and whose type is
                // "com.google".
                if (gmailPattern.matcher(account.name).matches() && account.type == "com.google") {
                    if (account.name != "")
                        EMAIL_ID = account.name

                    // Saves once for each matching account, so the last match both wins and is the
                    // value stored.
                    val projectSharedPreference = ProjectSharedPreference.getInstance(activity)
                    projectSharedPreference!!.saveStringPreference(ProjectConstants.EMAIL_SHARED_PREFRANCE, EMAIL_ID)


                }
            }
            // With no matching account, the default is returned and nothing is saved.
            return EMAIL_ID
        } catch (e: Exception) {
            e.printStackTrace()
            return EMAIL_ID
        }

    }

    fun getAppVersion(context: Context): Float {

        // The build's version code, whatever the context.
        return BuildConfig.VERSION_CODE.toFloat()
    }

}
