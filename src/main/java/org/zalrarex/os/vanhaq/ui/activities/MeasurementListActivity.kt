/*
 * Lists the stored measurements of one application, reusing the claimant-list layout with its
 * event bar hidden. onDelete is the single reload path. It runs at creation, on pull-to-refresh,
 * and through the adapter, which receives this activity as its OnDeleteMeasurmentListener. Each
 * run refills the list from MahavanDBHelper using the APPLICATION_ID string extra and switches the
 * empty-state text.
 */
package org.zalrarex.os.vanhaq.ui.activities

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.activity_claimant_list.*
import org.zalrarex.os.vanhaq.R
import org.zalrarex.os.vanhaq.adapter.MeasurementListAdapter
import org.zalrarex.os.vanhaq.config.ProjectConstants
import org.zalrarex.os.vanhaq.database.MahavanDBHelper
import org.zalrarex.os.vanhaq.rest.models.response.ApplicationsDB

/**
 * Shows the measured patches of the application in the APPLICATION_ID extra and reloads after a
 * measurement is deleted.
 */
class MeasurementListActivity : AppCompatActivity(), MeasurementListAdapter.OnDeleteMeasurmentListener {

    /**
     * The adapter is given this same list instance, so reloads change it in place and never
     * replace it.
     */
    private val listApplicationsDB = ArrayList<ApplicationsDB>()
    private var listAdapterMeasurement: MeasurementListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_claimant_list)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        linEvent!!.visibility = View.GONE
        // The reload is synchronous, so the refresh spinner can be cleared immediately afterwards.
        swipeClaimantList!!.setOnRefreshListener {
            onDelete()
            swipeClaimantList!!.isRefreshing = false
        }
        listAdapterMeasurement = MeasurementListAdapter(listApplicationsDB, this, this)
        recyclerClaimantlist!!.layoutManager = LinearLayoutManager(this)
        recyclerClaimantlist!!.itemAnimator = DefaultItemAnimator()
        recyclerClaimantlist!!.adapter = listAdapterMeasurement
        // Runs after the adapter is created, because onDelete dereferences listAdapterMeasurement.
        onDelete()
    }

    override fun onDelete() {
        // Clearing first keeps rows from piling up as duplicates across reloads.
        listApplicationsDB.clear()
        listApplicationsDB.addAll(MahavanDBHelper.getInstance(this)
            .fetchApplicationsForMeasurementByApplicationID(intent.getStringExtra(ProjectConstants.APPLICATION_ID)))
        // An application with no stored measurements shows the not-available text instead of an
        // empty list.
        txtNotAvailable!!.visibility = if (listApplicationsDB.isEmpty()) View.VISIBLE else View.GONE
        listAdapterMeasurement!!.notifyDataSetChanged()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
