/*
 * Re-checks patches that the local database marks as uploaded, and re-uploads the ones the server
 * reports it does not hold. onHandleIntent clears RESYNC_ACTIVITY_COMPLETED, loads the candidates
 * from MahavanDBHelper and posts them to checkPolygonExistForClaim. The server's annotated list
 * then flows into reUploadPatchesForPolygonNotExistOnServerDB, which marks each row re-checked and
 * collects the missing patches. Those are uploaded strictly one at a time: each callback calls
 * proceedToNextUpload, which enqueues the next patch, while uploadCount tallies the 200 responses
 * across callbacks. A pass that gets this far ends with RESYNC_BROADCAST carrying "Total
 * Upload=n", either at once when nothing needs uploading or after the last upload's callback.
 */
package org.zalrarex.os.vanhaq.services

import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.gson.Gson
import java.util.ArrayList
import java.util.Date
import org.zalrarex.os.vanhaq.application.ProjectApplication
import org.zalrarex.os.vanhaq.config.ProjectConstants
import org.zalrarex.os.vanhaq.database.MahavanDBHelper
import org.zalrarex.os.vanhaq.rest.models.request.ModelReSync
import org.zalrarex.os.vanhaq.rest.models.request.ModelTracking
import org.zalrarex.os.vanhaq.rest.models.response.OTPResponse
import org.zalrarex.os.vanhaq.ui.widgets.ISnackBar
import org.zalrarex.os.vanhaq.utils.Network
import org.zalrarex.os.vanhaq.utils.ProjectDateTimePicker
import org.zalrarex.os.vanhaq.utils.ProjectSharedPreference
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PatchResyncService : IntentService(PatchResyncService::class.java.simpleName) {
    private val TAG: String
    // Base context is only attached after construction, so read it on demand
    val mContext: Context get() = baseContext

    /**
     * Counts the uploads answered with 200 in the current pass. It is reset only when a non-empty
     * upload list starts, so the no-upload broadcast reports whatever value the instance holds, 0
     * on a fresh instance.
     */
    private var uploadCount : Int = 0

    companion object {
        /**
         * Preference key for the date of the last answered availability check.
         */
        val RESYNC_DATE : String = "RESYNC_DATE"
        /**
         * Used both as the broadcast action and as the extra key for the summary text.
         */
        val RESYNC_BROADCAST : String = "RESYNC_BROADCAST"
    }


    init {
        TAG = PatchResyncService::class.java.simpleName
    }


    override fun onHandleIntent(intent: Intent?) {
        try {
            // Cleared at the start of every run; MainActivity sets it back to true on RESYNC_BROADCAST.
            ProjectSharedPreference.getInstance(mContext)!!.saveBooleanPreference(
                ProjectConstants.RESYNC_ACTIVITY_COMPLETED,
                false
            )
            val listOfPatchesUploded: ArrayList<ModelReSync> = MahavanDBHelper
                .getInstance(baseContext).fetchUploadedListForResync()

            // An empty list sends no request; the pass ends at once with the broadcast.
            if (listOfPatchesUploded.size > 0) {
                checkPolygonExistForClaim(listOfPatchesUploded)
            } else {
                // With an empty list the loop in the callee never runs, so it goes straight to the
                // broadcast with the current uploadCount.
                reUploadPatchesForPolygonNotExistOnServerDB(listOfPatchesUploded)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun checkPolygonExistForClaim(listOfPatchesUploded: ArrayList<ModelReSync>) {
        // Without a connection nothing is sent and no RESYNC_BROADCAST follows for this pass.
        if (Network.haveNetworkConnection(mContext)) {
            try {
                val call = ProjectApplication.retrofitClient!!.interfaceObj!!
                    .checkPolygonExistForClaim(listOfPatchesUploded)
                call.enqueue(object : Callback<ArrayList<ModelReSync>> {
                    override fun onResponse(
                        call: Call<ArrayList<ModelReSync>>,
                        response: Response<ArrayList<ModelReSync>>
                    ) {
                        if (response.isSuccessful) {
                            // isSuccessful accepts any 2xx, but only exactly 200 continues. A 204,
                            // for example, ends the pass with no broadcast and no saved date.
                            if (response.code() == 200) {
                                // The returned list is expected to carry the availability flags
                                // per patch. This call only enqueues the first upload, so the date
                                // below is saved right after.
                                reUploadPatchesForPolygonNotExistOnServerDB(response.body()!!)
                                ProjectSharedPreference.getInstance(baseContext)!!
                                    .saveStringPreference(
                                        RESYNC_DATE,
                                        ProjectDateTimePicker.dateFormatter_show.format(Date())
                                    )
                            }
                        }
                    }

                    override fun onFailure(call: Call<ArrayList<ModelReSync>>, t: Throwable?) {
                        // A failed availability check is only logged, so no re-upload and no
                        // broadcast happen.
                        Log.w(TAG, t)
                    }
                })

            } catch (e: Exception) {
                // Catches errors raised while building or enqueuing the call, not errors in the
                // response.
                ISnackBar.make(
                    baseContext, ISnackBar.MODE_DANGER,
                    "Sync error", ISnackBar.LENGTH_SHORT
                ).show()
                Log.d(TAG, "sendToServer: $e")
            }

        }
    }

    private fun reUploadPatchesForPolygonNotExistOnServerDB(listOfPatchesUploded: ArrayList<ModelReSync>) {
        val uploadList: ArrayList<ModelTracking> = ArrayList()
        for (i in listOfPatchesUploded.indices) {
            // Every entry is first marked re-checked with 1, whatever the server answered.
            MahavanDBHelper.getInstance(baseContext)
                .updateReCheckedForResync(
                    listOfPatchesUploded.get(i).applicationId,
                    listOfPatchesUploded.get(i).patchId,
                    listOfPatchesUploded.get(i).areaType, 1
                )

            // Entries the server could not check skip the upload and have their flag written back
            // to 0 in the else branch, undoing the 1 set above.
            if (!listOfPatchesUploded.get(i).failedToCheckPolygonAvailability) {
                try {
                    // Unless the flag is exactly true, the patch is queued for upload.
                    if (listOfPatchesUploded.get(i).isPolygonAvailableOnServer != true) {
                        uploadList.add(
                            MahavanDBHelper.getInstance(baseContext)
                                .fetchUploadedPatchForResync(
                                    listOfPatchesUploded.get(i).applicationId,
                                    listOfPatchesUploded.get(i).patchId,
                                    listOfPatchesUploded.get(i).areaType
                                )
                        )
                    }
                } catch (e: Exception) {
                    // A failure fetching one patch skips only that patch. The loop continues with
                    // the rest.
                    e.printStackTrace()
                }
            } else {
                MahavanDBHelper.getInstance(baseContext)
                    .updateReCheckedForResync(
                        listOfPatchesUploded[i].applicationId,
                        listOfPatchesUploded[i].patchId,
                        listOfPatchesUploded[i].areaType, 0
                    )
            }
        }
        if (uploadList.size > 0) {
            uploadCount=0
            // Starts the chain at index 0. Each later upload is enqueued only from the previous
            // one's callback.
            uploadPatchesIndividually(uploadList, 0)
        } else {
            val intent = Intent(RESYNC_BROADCAST)
            intent.putExtra(RESYNC_BROADCAST, "Total Upload=$uploadCount")
            LocalBroadcastManager.getInstance(baseContext).sendBroadcast(intent)
        }
    }

    private fun uploadPatchesIndividually(uploadList: ArrayList<ModelTracking>, index: Int) {
        // The index is always within bounds, because proceedToNextUpload advances only while index
        // is below size - 1.
        val modelTracking: ModelTracking = uploadList.get(index)
        // Without a connection this patch is not sent and the chain stops here, so no final
        // broadcast is sent.
        if (Network.haveNetworkConnection(mContext)) {
            try {
                val call = ProjectApplication.retrofitClient!!.interfaceObj!!
                    .uploadPatch(modelTracking)
                call.enqueue(object : Callback<Int> {
                    override fun onResponse(
                        call: Call<Int>,
                        response: Response<Int>
                    ) {
                        if (response.isSuccessful) {
                            if (response.code() == 200) {
                                // Only a 200 counts as uploaded and marks the row resynced in the
                                // database.
                                uploadCount++
                                MahavanDBHelper
                                    .getInstance(mContext).updateResync(
                                        modelTracking.applicationID, modelTracking.patchID,
                                        modelTracking.areaType
                                    )
                                uploadList.get(index).setUploaded(true)
                            } else {
                                uploadList.get(index).setUploaded(false)
                            }
                        } else {
                            try {
                                // The error body is read and parsed as OTPResponse, and parse
                                // failures are swallowed. Either way the patch is marked not
                                // uploaded.
                                val errorJson = response.errorBody()!!.string()
                                val gson = Gson()
                                gson.fromJson(errorJson, OTPResponse::class.java)
                            } catch (e: Exception) {
                            }
                            uploadList.get(index).setUploaded(false)
                        }
                        // Every response, good or bad, advances the chain, so one rejected patch
                        // does not stop the rest.
                        proceedToNextUpload(uploadList, index)
                    }

                    override fun onFailure(call: Call<Int>, t: Throwable) {
                        uploadList.get(index).setUploaded(false)
                        Log.d(TAG, "uploadPatchesIndividually: uploadPatchesIndividually=$t")
                        // A transport failure also advances, so the pass still reaches its final
                        // broadcast.
                        proceedToNextUpload(uploadList, index)
                    }
                })
            } catch (e: Exception) {
                e.printStackTrace()
                ISnackBar.toastError(e.message!!)
            }
        }
    }

    private fun proceedToNextUpload(uploadList: ArrayList<ModelTracking>, index: Int) {
        // Example: with 3 patches, indexes 0 and 1 enqueue the next upload, and index 2 equals
        // size - 1, so it sends the summary broadcast.
        if (index == uploadList.size - 1) {
            val intent = Intent(RESYNC_BROADCAST)
            intent.putExtra(RESYNC_BROADCAST, "Total Upload=$uploadCount")
            LocalBroadcastManager.getInstance(baseContext).sendBroadcast(intent)
            Log.d(TAG, "uploadPatchesIndividually: Total Upload=$uploadCount")
        } else {
            uploadPatchesIndividually(uploadList, index + 1)
        }
    }

}
