/*
 * Lets the user link the current tracking patch with another agriculture patch of the same
 * application before tracking starts. The current application and patch come from AndroidStore in
 * initData. Tapping Yes loads that application's patches from MahavanDBHelper into a shared list
 * that the adapter displays. Tapping No, or picking a patch and confirming the dialog, starts
 * TrackingActivity with the LAND_PATCH_ID and IS_COMBINED_LAND extras and closes this screen.
 */
package org.zalrarex.os.vanhaq.ui.activities

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import kotlinx.android.synthetic.main.activity_combined_land_patch.*

import org.zalrarex.os.vanhaq.R
import org.zalrarex.os.vanhaq.adapter.AgriculturePatchsListAdapter
import org.zalrarex.os.vanhaq.database.MahavanDBHelper
import org.zalrarex.os.vanhaq.rest.models.response.Application
import org.zalrarex.os.vanhaq.rest.models.response.ApplicationsDB
import org.zalrarex.os.vanhaq.ui.widgets.ISnackBar
import org.zalrarex.os.vanhaq.utils.AndroidStore

class CombinedLandPatchActivity : AppCompatActivity(), View.OnClickListener, AgriculturePatchsListAdapter.AgriculturePatchSelectListener {
    private val TAG = CombinedLandPatchActivity::class.java.name
    private var listAdapterAgriculturePatch: AgriculturePatchsListAdapter? = null
    /**
     * The adapter holds this same list instance, so it is refilled in place and never reassigned;
     * a new list would leave the adapter showing stale rows.
     */
    private var listApplicationsDB: ArrayList<ApplicationsDB>? = null

    /**
     * Used only as the first argument of the patch-selection dialog message.
     */
    private var mCurrentPatch: String? = null
    private var mCurrentAreaType: String? = null
    private var mCurrentApplication: Application? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_combined_land_patch)
        initListener()
        initData()
    }

    private fun initListener() {
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        btnYes.setOnClickListener(this)
        btnNo.setOnClickListener(this)
    }

    /**
     * The fields are copied only when the store holds a value, so they stay null otherwise.
     */
    private fun initData() {
        if (AndroidStore.currentTrackingApplication != null) {
            mCurrentApplication = AndroidStore.currentTrackingApplication
        }
        if (AndroidStore.currentTrackingPatchIndex != null) {
            mCurrentPatch = AndroidStore.currentTrackingPatchIndex
        }

        listApplicationsDB = ArrayList()
        listAdapterAgriculturePatch = AgriculturePatchsListAdapter(
                listApplicationsDB!!,
                this,
                this
        )
        recyclerViewAgriculturePatches.layoutManager = LinearLayoutManager(this)
        recyclerViewAgriculturePatches.itemAnimator = DefaultItemAnimator()
        recyclerViewAgriculturePatches.adapter = listAdapterAgriculturePatch
    }

    /**
     * Yes shows the patch list and loads it; No hides it and goes straight to non-combined
     * tracking.
     */
    override fun onClick(v: View) {
        when (v.id) {
            org.zalrarex.os.vanhaq.mp.R.id.btnYes -> {
                linAgriculturePatches.visibility = View.VISIBLE
                getAllAgriculturePatchesForThisApplication()
            }

            org.zalrarex.os.vanhaq.mp.R.id.btnNo -> {
                linAgriculturePatches.visibility = View.GONE
                goToNextActivity()
            }
        }
    }

    private fun getAllAgriculturePatchesForThisApplication() {
        // Clearing first means repeated Yes taps replace the rows instead of appending duplicates.
        if (listApplicationsDB!!.size > 0) listApplicationsDB!!.clear()
        // Throws if AndroidStore had no current application when initData ran.
        listApplicationsDB!!.addAll(MahavanDBHelper.getInstance(this)
                .fetchAgriculturePatchesByApplicationIDForCombinedLand(
                        mCurrentApplication!!.applicationId
                ))
        listAdapterAgriculturePatch!!.notifyDataSetChanged()

    }

    private fun goToNextActivity() {
        val intent = Intent(this, TrackingActivity::class.java)
        // An empty patch id with the flag false is how tracking is started for a single,
        // non-combined patch; the no-land-claim case in the dialog sends the same pair.
        intent.putExtra("LAND_PATCH_ID", "")
        intent.putExtra("IS_COMBINED_LAND", false)
        startActivity(intent)
        // Finishing removes this screen from the back stack, so Back from tracking does not return
        // here.
        finish()
    }

    /**
     * The message fills the string resource with the current patch first and the tapped row's
     * patch number second.
     */
    override fun onPatchSelectListener(applicationsDB: ApplicationsDB) {
        val dialogMsg = String.format(
                getString(R.string.txt_combined_which_patch_dialog),
                mCurrentPatch,
                applicationsDB.patchNumber
        )

        val alertDialog = AlertDialog.Builder(this, R.style.AlertDialogTheme)
        alertDialog.setMessage(
                dialogMsg
        )
        alertDialog.setNegativeButton(getString(R.string.no)) { dialog, which -> dialog.dismiss() }
        alertDialog.setPositiveButton(getString(R.string.yes)) { dialog, which ->
            dialog.dismiss()
            val intent = Intent(this, TrackingActivity::class.java)
            // A patch without a land claim is tracked on its own, not as combined land
            if (MahavanDBHelper.getInstance(this).isAgriLandIsNoLandClaim(applicationsDB.aaplicatonId, applicationsDB.patchNumber)) {
                intent.putExtra("LAND_PATCH_ID", "")
                intent.putExtra("IS_COMBINED_LAND", false)

                // The snackbar uses the application context because this activity finishes right
                // after starting tracking.
                ISnackBar.make(applicationContext,
                        ISnackBar.MODE_DANGER,
                        getString(R.string.txt_no_land),
                        ISnackBar.LENGTH_LONG).show()
            } else {
                // A combined track carries the selected patch number together with the flag true.
                intent.putExtra("LAND_PATCH_ID", applicationsDB.patchNumber)
                intent.putExtra("IS_COMBINED_LAND", true)
            }
            startActivity(intent)
            finish()
        }

        val dialog = alertDialog.create()
        // The user must answer Yes or No; Back and outside taps do not close the dialog.
        dialog.setCancelable(false)
        dialog.show()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The toolbar Up arrow just closes this screen; the call still falls through to the
        // default handling.
        if (id == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

}
