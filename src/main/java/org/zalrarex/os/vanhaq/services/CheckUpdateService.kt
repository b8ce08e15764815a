/*
 * Asks the server for the latest version of this app and, when that version is higher than the one
 * passed in the start intent, sends a local CHECKUPDATE_COMPLETE broadcast. onHandleIntent reads
 * the caller's version as a float extra, enqueues the Retrofit call and returns at once, so the
 * response is handled later in the callback. Each parsed response first stores today's date under
 * UPDATE_CHCEK_DATE and then compares versions, so the date is saved whether or not an update
 * exists. Network failures are only logged.
 */
package org.zalrarex.os.vanhaq.services

import android.app.IntentService
import android.content.Intent
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import java.util.Date
import org.zalrarex.os.vanhaq.application.ProjectApplication
import org.zalrarex.os.vanhaq.config.ProjectConstants
import org.zalrarex.os.vanhaq.config.ProjectURLFlavorConfig
import org.zalrarex.os.vanhaq.rest.models.response.ModelUpdateResponse
import org.zalrarex.os.vanhaq.utils.ProjectDateTimePicker
import org.zalrarex.os.vanhaq.utils.ProjectSharedPreference
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CheckUpdateService : IntentService(CheckUpdateService::class.java.name) {

    override fun onHandleIntent(intent: Intent?) {
        try {
            // A missing extra reads as 0.0, so any positive server version then counts as newer.
            val versionCode =
                intent!!.getFloatExtra(VERSION_CODE, 0.0f)
            val call =
                ProjectApplication.retrofitClient!!.interfaceObj!!.checkUpdate(ProjectURLFlavorConfig.APP_NAME)
            call.enqueue(object : Callback<ModelUpdateResponse> {
                override fun onResponse(
                    call: Call<ModelUpdateResponse>,
                    response: Response<ModelUpdateResponse>
                ) {
                    Log.d("onResponse", "onResponse: " + "")
                    try {
                        Log.d("yes version code++", "Version==>" + response.body()!!.version)

                        ProjectSharedPreference.getInstance(baseContext)!!
                            .saveStringPreference(
                                UPDATE_CHCEK_DATE,
                                ProjectDateTimePicker.dateFormatter_show.format(Date())
                            )
                        // Example: server "2.1" against versionCode 2.0 sends the broadcast. A
                        // version string that is not a number throws here, which the catch below
                        // absorbs, and stopSelf is then skipped.
                        if (response.body()!!.version.toFloat() > versionCode) {
                            Log.d("yes version code++", "match")
                            LocalBroadcastManager.getInstance(baseContext).sendBroadcast(Intent(ProjectConstants.CHECKUPDATE_COMPLETE))
                        }
                        stopSelf()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onFailure(call: Call<ModelUpdateResponse>, t: Throwable) {
                    Log.w("CheckUpdateService", t)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * Intent extra key that carries the caller's version code as a float.
         */
        val VERSION_CODE : String = "version_Code"
        /**
         * Preference key under which the date of the last answered check is stored.
         */
        val UPDATE_CHCEK_DATE : String = "chcek_date"

    }
}
