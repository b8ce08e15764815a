/*
 * Lists the database rows for one application, whose ID comes from the ApplicationId intent extra.
 * It reuses the application list layout with the event header hidden. The same list instance is
 * given to ClaimantListAdapter and refilled in place by getApplicationListFromDB, which runs at
 * creation, on swipe refresh, on resume and when the adapter reports a delete. Whenever a reload
 * after a delete or on resume leaves no rows, the activity closes itself through onBackPressed.
 */
package org.zalrarex.os.vanhaq.ui.activities

import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.activity_claimant_list.*
import org.zalrarex.os.vanhaq.R
import org.zalrarex.os.vanhaq.adapter.ClaimantListAdapter
import org.zalrarex.os.vanhaq.adapter.MeasurementListAdapter
import org.zalrarex.os.vanhaq.database.MahavanDBHelper
import org.zalrarex.os.vanhaq.rest.models.response.ApplicationsDB
import org.zalrarex.os.vanhaq.utils.AndroidStore

class ClaimantListActivity : AppCompatActivity(), MeasurementListAdapter.OnDeleteMeasurmentListener {

    private var listApplicationsDB: ArrayList<ApplicationsDB>? = null
    private var listAdapterClaimant: ClaimantListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_claimant_list)
        // Stores the base context in a shared holder before any views or data are set up.
        AndroidStore.appContext = baseContext

        initViews()
        initListener()
        initData()
    }

    private fun initListener() {
        swipeClaimantList!!.setOnRefreshListener {
            getApplicationListFromDB()
            listAdapterClaimant!!.notifyDataSetChanged()
            swipeClaimantList!!.isRefreshing = false
        }
    }

    private fun initViews() {
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        // The event header from the shared layout has no use on this screen.
        linEvent!!.visibility = View.GONE

    }

    private fun initData() {
        listApplicationsDB = ArrayList()
        getApplicationListFromDB()
        // The activity is passed twice, since it is both an Activity and a
        // OnDeleteMeasurmentListener.
        listAdapterClaimant = ClaimantListAdapter(listApplicationsDB, this,this)
        recyclerClaimantlist!!.layoutManager = LinearLayoutManager(this)
        recyclerClaimantlist!!.itemAnimator = DefaultItemAnimator()
        recyclerClaimantlist!!.adapter = listAdapterClaimant
        listAdapterClaimant!!.notifyDataSetChanged()
    }

    private fun getApplicationListFromDB() {
        // Clearing first means repeated reloads replace rows instead of appending duplicates.
        if (!listApplicationsDB!!.isEmpty()) {
            listApplicationsDB!!.clear()
        }
        listApplicationsDB!!.addAll(
            MahavanDBHelper.getInstance(this).fetchApplicationsByApplicationID(intent.getStringExtra("ApplicationId"))
        )

        if (listApplicationsDB!!.size == 0)
            txtNotAvailable!!.visibility = View.VISIBLE

        else
            txtNotAvailable!!.visibility = View.GONE
    }

    /**
     * Runs after the adapter reports a delete. It reloads from the database so the list shows only
     * what remains, and leaves the screen once the last row is gone.
     */
    override fun onDelete() {
        Log.d("ClaimantListActivity", "onDelete Called")
        getApplicationListFromDB()
        listAdapterClaimant!!.notifyDataSetChanged()
        if(listApplicationsDB?.size ==0)
            onBackPressed()

    }
    override fun onResume() {
        Log.d("ClaimantListActivity", "On Resume Called")

        getApplicationListFromDB()
        listAdapterClaimant!!.notifyDataSetChanged()

        super.onResume()
        // Leaving when the list is empty keeps the screen from resuming with nothing to show, for
        // example after all rows were deleted while it was paused.
        if(listApplicationsDB?.size==0)
            onBackPressed()
    }

    override fun onBackPressed() {
        super.onBackPressed()

    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The toolbar up arrow behaves the same as the back button.
        if (item!!.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }



}
