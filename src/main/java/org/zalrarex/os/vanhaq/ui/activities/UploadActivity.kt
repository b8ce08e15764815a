/*
 * Lists stored tracking measurements from the local database and uploads them to the server one at
 * a time. onCreate sets up the toolbar, then the swipe-refresh and upload-all handlers, then loads
 * the list into a RecyclerView adapter that shares the same ArrayList. An upload run is a chain.
 * uploadAllPatches shows a non-cancellable progress dialog and starts at index 0. Each request's
 * callback updates that item's isUploaded flag and the progress bar. proceedToNextUpload then
 * either sends the next index or, after the last, dismisses the dialog and reports uploadCount.
 */
package org.zalrarex.os.vanhaq.ui.activities

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.gson.Gson

import kotlinx.android.synthetic.main.activity_upload.*

import org.zalrarex.os.vanhaq.R
import org.zalrarex.os.vanhaq.adapter.UploadListAdapter
import org.zalrarex.os.vanhaq.application.ProjectApplication
import org.zalrarex.os.vanhaq.database.MahavanDBHelper
import org.zalrarex.os.vanhaq.rest.models.request.ModelTracking
import org.zalrarex.os.vanhaq.rest.models.response.OTPResponse
import org.zalrarex.os.vanhaq.ui.widgets.ISnackBar
import org.zalrarex.os.vanhaq.utils.Network

import retrofit2.Callback
import retrofit2.Call
import retrofit2.Response

class UploadActivity : AppCompatActivity() {

    private val TAG: String = UploadActivity::class.java.simpleName
    /**
     * The same ArrayList instance is handed to the adapter in initData. getApplicationListFromDB
     * therefore refills it in place with clear and addAll instead of replacing it, so the adapter
     * sees the new rows after a notify call.
     */
    private var uploadList: ArrayList<ModelTracking>? = null
    private var uploadListAdapter: UploadListAdapter? = null

    /**
     * Counts HTTP 200 responses in the current run. It is reset to 0 in uploadAllPatches and shown
     * in the final snackbar.
     */
    private var uploadCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upload)
        // initViews and initData need the layout set just above. The refresh handler uses
        // uploadListAdapter!!, which initData assigns before any refresh can fire.
        initViews()
        initListener()
        initData()
    }

    private fun initListener() {
        swipeUploadList.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // A refresh reloads from the database and clears every upload mark from the
                // previous run.
                getApplicationListFromDB()
                uploadListAdapter!!.notifyDataSetChanged()
                swipeUploadList.isRefreshing = false
            }

        })
        btnUplodAll.setOnClickListener {
            uploadAllPatches()
        }
    }

    private fun initViews() {
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
    }

    private fun initData() {
        uploadList = ArrayList()
        getApplicationListFromDB()
        uploadListAdapter = UploadListAdapter(uploadList!!, this)
        recyclerUploadList!!.layoutManager = LinearLayoutManager(this)
        recyclerUploadList!!.itemAnimator = DefaultItemAnimator()
        recyclerUploadList!!.adapter = uploadListAdapter
        uploadListAdapter!!.notifyDataSetChanged()
    }

    private fun getApplicationListFromDB() {
        if (!uploadList!!.isEmpty()) {
            uploadList!!.clear()
        }
        uploadList!!.addAll(MahavanDBHelper.getInstance(this).fetchMesurementList())
        for (modelTracking in uploadList!!) {
            // Every fetched row starts as not uploaded; only a 200 response in this screen sets
            // the flag to true.
            modelTracking.isUploaded = false
        }
        // An empty fetch shows the not-available text instead of an empty list.
        if (uploadList!!.size == 0) {
            txtNotAvailable.visibility = View.VISIBLE
        } else {
            txtNotAvailable.visibility = View.GONE
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.payment_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }
            // The menu sync action starts the same upload run as the upload-all button.
            R.id.action_sync -> {
                uploadAllPatches()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    private fun uploadAllPatches() {
        // With nothing listed, an error toast is shown and no dialog opens.
        if (uploadList!!.size > 0) {
            val dialog = Dialog(this)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // The dialog can't be cancelled. It is dismissed in proceedToNextUpload after the last
            // index, or where a request can't be sent.
            dialog.setCancelable(false)
            dialog.setContentView(R.layout.custom_loading_layout_upload_all)
            dialog.show()

            // for uploading individual patches
            uploadCount = 0
            uploadPatchesIndividually(uploadList!!, 0, dialog)
        } else {
            ISnackBar.toastError(getString(R.string.txt_no_data_to_upload))
        }
    }

    private fun uploadPatchesIndividually(
        uploadList: ArrayList<ModelTracking>,
        index: Int,
        dialog: Dialog
    ) {
        // Shows a 1-based position; for example, index 2 of 5 items reads "3/5".
        dialog.findViewById<TextView>(R.id.txtProgress)!!.text =
            (index + 1).toString() + '/' + uploadList.size
        val modelTracking = uploadList[index]
        // Connectivity is checked again before each item, so a run can stop midway if the network
        // drops.
        if (Network.checkNetworkConnection(this@UploadActivity)) {
            try {
                ProjectApplication.retrofitClient!!.interfaceObj!!
                    .uploadPatch(modelTracking)
                    .enqueue(object : Callback<Int> {
                        override fun onResponse(call: Call<Int>, response: Response<Int>) {
                            if (response.isSuccessful) {
                                // isSuccessful accepts any 2xx code, but only 200 counts as
                                // uploaded. A 200 marks the row in the database, increments
                                // uploadCount and sets the flag. Other 2xx codes leave the flag
                                // false and are not counted.
                                when (response.code()) {
                                    200 -> {
                                        // Integer percent of items processed so far. Index 2 of 5
                                        // gives 3*100/5 = 60, and index 0 of 3 truncates to 33.
                                        // The last index always gives 100.
                                        val progress = (index + 1) * 100 / uploadList.size
                                        dialog.findViewById<ProgressBar>(R.id.progressBar2)!!.progress =
                                            progress
                                        uploadCount++
                                        MahavanDBHelper.getInstance(this@UploadActivity)
                                            .markPatchUploaded(
                                                modelTracking.applicationID, modelTracking.patchID,
                                                modelTracking.areaType
                                            )
                                        uploadList[index].isUploaded = true
                                        uploadListAdapter!!.notifyItemChanged(index)
                                    }
                                    else -> {
                                        uploadList[index].isUploaded = false
                                        uploadListAdapter!!.notifyItemChanged(index)
                                        val progress = (index + 1) * 100 / uploadList.size
                                        dialog.findViewById<ProgressBar>(R.id.progressBar2)!!.progress =
                                            progress
                                    }
                                }
                            } else {
                                try {
                                    // The error body is parsed as OTPResponse and its res text is
                                    // shown. A null body or any parse failure falls back to the
                                    // generic message.
                                    val errorResponse: OTPResponse = Gson().fromJson(
                                        response.errorBody()!!.string(),
                                        OTPResponse::class.java
                                    )
                                    ISnackBar.make(
                                        this@UploadActivity, ISnackBar.MODE_DANGER,
                                        errorResponse.res, ISnackBar.LENGTH_SHORT
                                    ).show()
                                } catch (e: Exception) {
                                    ISnackBar.make(
                                        this@UploadActivity,
                                        ISnackBar.MODE_DANGER,
                                        "Some Error",
                                        ISnackBar.LENGTH_SHORT
                                    ).show()
                                }
                                // A rejected item still advances the progress bar, so the bar
                                // counts items attempted, not items uploaded.
                                uploadList[index].isUploaded = false
                                uploadListAdapter!!.notifyItemChanged(index)
                                val progress = (index + 1) * 100 / uploadList.size
                                dialog.findViewById<ProgressBar>(R.id.progressBar2)!!.progress = progress
                            }
                            // The chain continues whatever the outcome of this item.
                            proceedToNextUpload(uploadList, index, dialog)
                        }

                        // Transport failures get the same bookkeeping as an error response: flag
                        // false and progress advanced. A server-error message is shown, and then
                        // the chain moves on.
                        override fun onFailure(call: Call<Int>, t: Throwable) {
                            uploadList[index].isUploaded = false
                            val progress = (index + 1) * 100 / uploadList.size
                            dialog.findViewById<ProgressBar>(R.id.progressBar2)!!.progress = progress
                            uploadListAdapter!!.notifyItemChanged(index)
                            ISnackBar
                                .make(
                                    this@UploadActivity, ISnackBar.MODE_DANGER,
                                    getString(R.string.server_error), ISnackBar.LENGTH_SHORT
                                )
                                .show()
                            Log.d(
                                TAG,
                                "uploadPatchesIndividually: uploadPatchesIndividually=$t"
                            )
                            proceedToNextUpload(uploadList, index, dialog)
                        }
                    })
            } catch (e: Exception) {
                // Exceptions raised while building or enqueuing the call, such as a
                // NullPointerException from the !! on a null client, stop the chain here. The
                // dialog is dismissed and later items are not attempted.
                e.printStackTrace()
                ISnackBar.toastError(e.message ?: e.toString())
                dialog.dismiss()
            }
        } else {
            // Offline: checkNetworkConnection has shown why, and no callback will end the chain.
            dialog.dismiss()
        }
    }

    private fun proceedToNextUpload(
        uploadList: ArrayList<ModelTracking>,
        index: Int,
        dialog: Dialog
    ) {
        // The chain ends only at the last index, so a one-item list finishes after index 0. The
        // message counts 200 responses only; for example, three items with one failure report "2
        // uploaded successfully."
        if (index == uploadList.size - 1) { // then last iteration
            dialog.dismiss()
            ISnackBar
                .make(
                    this@UploadActivity, ISnackBar.MODE_SUCCESS,
                    "$uploadCount uploaded successfully.", ISnackBar.LENGTH_LONG
                )
                .show()
        } else {
            // Each next upload is started from the previous request's callback, not from a loop,
            // so only one request of this chain is outstanding at a time.
            uploadPatchesIndividually(uploadList, index + 1, dialog)
        }
    }
}
