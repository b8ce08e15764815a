/*
 * Shows the distinct applications stored in the local database, filtered by the list type the
 * launching intent asks for. onCreate sets up the toolbar, then the swipe-to-refresh handler, then
 * the data. initData must run before any refresh or onResume, because it creates the two lists and
 * the adapter those paths use. getApplicationListFromDB refills the shown list in place, and the
 * adapter holds that same list instance, so each reload only needs notifyDataSetChanged
 * afterwards. If a current event has been saved, its name and end date appear in a header strip
 * above the list.
 */
package org.zalrarex.os.vanhaq.ui.activities

import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_claimant_list.*
import org.zalrarex.os.vanhaq.R
import org.zalrarex.os.vanhaq.adapter.ApplicationListAdapter
import org.zalrarex.os.vanhaq.config.ProjectConstants
import org.zalrarex.os.vanhaq.database.MahavanDBHelper
import org.zalrarex.os.vanhaq.rest.models.response.Application
import org.zalrarex.os.vanhaq.rest.models.response.ScheduledEventsItem
import org.zalrarex.os.vanhaq.utils.ProjectDateTimePicker
import org.zalrarex.os.vanhaq.utils.ProjectSharedPreference

class ApplicationListActivity : AppCompatActivity() {
    /**
     * Every distinct application loaded from the database, before filtering.
     */
    private var listApplicationAll : ArrayList<Application>? = null
    /**
     * Filtered subset that is actually displayed. The adapter receives this exact instance, so it
     * is cleared and refilled rather than reassigned.
     */
    private var listApplicationActual : ArrayList<Application>? = null
    private var listAdapterApplication: ApplicationListAdapter? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_claimant_list)

        initViews()
        initListener()
        initData()
    }

    private fun initListener() {
        // Reloads and notifies the adapter, then stops the spinner; the reload is synchronous, so
        // the spinner ends after the data is in place.
        swipeClaimantList!!.setOnRefreshListener {
            getApplicationListFromDB()
            listAdapterApplication!!.notifyDataSetChanged()
            swipeClaimantList!!.isRefreshing = false
        }
    }

    private fun initViews() {
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.title = getString(R.string.txt_clamant_list)

    }

    private fun initData() {

        val prefs = ProjectSharedPreference.getInstance(this)!!
        // The current event is kept as a JSON string, and the empty default means no event has
        // been saved.
        val currentEvent = prefs.fetchStringPreference("CURRENT_EVENT", "")
        if (currentEvent != "") {
            val eventObj = Gson().fromJson<ScheduledEventsItem>(
                currentEvent,
                ScheduledEventsItem::class.java
            )
            this.txtEvent!!.text = eventObj!!.eventName
            this.txtEventEndDate!!.text = ProjectDateTimePicker.getDateInFormatDisplay(eventObj.eventEndDate)
        } else {
            // With no saved event, the whole header strip is hidden instead of showing blank
            // fields.
            this.linEvent!!.visibility = View.GONE
        }

        listApplicationAll = ArrayList<Application>()
        listApplicationActual = ArrayList()
        getApplicationListFromDB()
        // WHICH_LIST defaults to CLAIMANT_LIST when the intent lacks it; the same extra also
        // chooses the filter in getApplicationListFromDB.
        listAdapterApplication = ApplicationListAdapter(listApplicationActual, this,
            intent.getIntExtra(ProjectConstants.WHICH_LIST,ProjectConstants.CLAIMANT_LIST))
        recyclerClaimantlist!!.layoutManager = LinearLayoutManager(this)
        recyclerClaimantlist!!.itemAnimator = DefaultItemAnimator()
        recyclerClaimantlist!!.adapter = listAdapterApplication
        listAdapterApplication!!.notifyDataSetChanged()
    }

    private fun getApplicationListFromDB() {
        // Both lists are cleared together, and the actual list is filled only from the all list,
        // so it stays a subset of it.
        if (!listApplicationAll!!.isEmpty()) {
            listApplicationAll!!.clear()
            listApplicationActual!!.clear()
        }

        // fetchDistinctApplication is queried once for this log and again for the load below.
        Log.d(
            "ApplicationListActivity",
            "Size == " + MahavanDBHelper.getInstance(this).fetchDistinctApplication().size
        )

        listApplicationAll!!.addAll(MahavanDBHelper.getInstance(this).fetchDistinctApplication())

        // For the claimant list, an application is kept when fetchApplicationsByApplicationID
        // returns at least one row; otherwise the measurement query decides. For example, if three
        // applications are loaded and only one has matching rows, one is shown.
        if(intent.getIntExtra(ProjectConstants.WHICH_LIST,ProjectConstants.CLAIMANT_LIST)==ProjectConstants.CLAIMANT_LIST)
            for (app in listApplicationAll!!) {

                if (MahavanDBHelper.getInstance(this)
                        .fetchApplicationsByApplicationID(app.applicationId)
                        .size
                    > 0
                ) {
                    listApplicationActual!!.add(app)
                }
            }
        else
            for (app in listApplicationAll!!) {

                if (MahavanDBHelper.getInstance(this)
                        .fetchApplicationsForMeasurementByApplicationID(app.applicationId)
                        .size
                    > 0
                ) {
                    listApplicationActual!!.add(app)
                }
            }

        // The "not available" message appears exactly when no application passed the filter.
        if (listApplicationActual!!.size == 0)
            txtNotAvailable!!.visibility = View.VISIBLE

        else
            txtNotAvailable!!.visibility = View.GONE

    }

    override fun onResume() {
        Log.d("ApplicationListActivity", "On Resume Called")
        // Reloads on every resume so changes made to the database while this screen was in the
        // background appear. On first start, initData and this call each load the list once.
        getApplicationListFromDB()
        listAdapterApplication!!.notifyDataSetChanged()
        super.onResume()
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
