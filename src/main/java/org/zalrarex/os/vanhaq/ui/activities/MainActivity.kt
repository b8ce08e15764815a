/*
 * Runs the app's home screen, which shows the current event, a greeting and counts read from the
 * local database, and sends taps on to the list, import, export and language screens. On creation
 * it wires the click handlers, builds the counters and two local broadcast receivers, starts a
 * one-shot location fetch, asks for an update check, sends the device details once and may start a
 * patch resync. The counters are rebuilt on every resume, which is also when the receivers are
 * registered; the update receiver is removed on pause and the resync receiver only on destroy.
 * LocationService is driven through static fields that this screen sets on creation and clears on
 * destroy only if it still owns them.
 */
package org.zalrarex.os.vanhaq.ui.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.gson.Gson

import java.util.Date

import org.zalrarex.os.vanhaq.R
import org.zalrarex.os.vanhaq.application.ProjectApplication
import org.zalrarex.os.vanhaq.config.ProjectConstants
import org.zalrarex.os.vanhaq.config.ProjectURLFlavorConfig
import org.zalrarex.os.vanhaq.database.MahavanDBHelper
import org.zalrarex.os.vanhaq.interfaces.IDailgoueInterface
import org.zalrarex.os.vanhaq.interfaces.ILanguage
import org.zalrarex.os.vanhaq.interfaces.ILocationReceivedListener
import org.zalrarex.os.vanhaq.rest.models.request.DeviceConfig
import org.zalrarex.os.vanhaq.rest.models.response.Application
import org.zalrarex.os.vanhaq.rest.models.response.ScheduledEventsItem
import org.zalrarex.os.vanhaq.services.CheckUpdateService
import org.zalrarex.os.vanhaq.services.LocationService
import org.zalrarex.os.vanhaq.services.PatchResyncService
import org.zalrarex.os.vanhaq.ui.widgets.ISnackBar
import org.zalrarex.os.vanhaq.ui.widgets.dialogs.ProjectDialog
import org.zalrarex.os.vanhaq.utils.AndroidStore
import org.zalrarex.os.vanhaq.utils.LocaleSelection
import org.zalrarex.os.vanhaq.utils.Logging
import org.zalrarex.os.vanhaq.utils.MobileInformation
import org.zalrarex.os.vanhaq.utils.Network
import org.zalrarex.os.vanhaq.utils.ProjectDateTimePicker
import org.zalrarex.os.vanhaq.utils.ProjectSharedPreference

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements the click, language and dialog callbacks itself, so it can pass itself as the
 * listener to ProjectDialog and to every tile.
 */
class MainActivity : AppCompatActivity(), View.OnClickListener, ILanguage,IDailgoueInterface {

    /**
     * Holds every distinct application from the database; the two lists below only ever hold
     * members of this one, and initCommonData refills all three together.
     */
    private var listApplicationAll: ArrayList<Application>? = null
    /**
     * Applications that have at least one detail row; its size is the "available" count.
     */
    private var listApplicationActual: ArrayList<Application>? = null
    /**
     * Applications that have at least one measurement row; its size is the "measured" count.
     */
    private var listApplicationMeasured: ArrayList<Application>? = null
    private var mLocation: Location? = null
    /**
     * Created in initData, so it is non-null by the time onResume and onPause dereference it with
     * the non-null assertion.
     */
    private var mRegistrationBroadcastReceiver: BroadcastReceiver?=null
    private var mResyncBroadcastReceiver: BroadcastReceiver?=null
    private val TAG: String = MainActivity::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Set before the helpers below run, since AndroidStore hands this context to code outside
        // the activity.
        AndroidStore.appContext = baseContext
        initListener()
        initData()
        // Both network tasks only start services or enqueue calls, so onCreate does not block on
        // them.
        checkUpdateAPP()
        sendDeviceConfigToServer()
        reSyncUploadedPatchesWhosePolygonNotAvailableOnServer()

    }

    override fun onBackPressed() {
        // On back, Wi-Fi is switched off if it is on before the screen closes as usual.
        val wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        if (wifiManager.isWifiEnabled) {
            wifiManager.isWifiEnabled = false
        }
        super.onBackPressed()
    }
    /**
     * All six views share this activity as their listener, and onClick tells them apart.
     */
    private fun initListener() {
        findViewById<LinearLayout>(R.id.linExport).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.linImport).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.linGpsMesurement).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.linMeasurementList).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.relPatchCount).setOnClickListener(this)
        findViewById<Button>(R.id.txtlanguage).setOnClickListener(this)
    }

    private fun initData() {
        findViewById<TextView>(R.id.txtVersionName).text = "V1.2.1"
        listApplicationAll = ArrayList()
        listApplicationActual = ArrayList()
        listApplicationMeasured = ArrayList()
        // languages and languages_pr are parallel by index, so the label shown is the one stored
        // at the position of the saved language in languages_pr, or of "mr" when it lacks that.
        val savedLanguageIndex = ProjectConstants.languages_pr.indexOf(
            ProjectSharedPreference.getInstance(this)!!.fetchStringPreference(ProjectConstants.LANGUAGE, "mr"))
        findViewById<Button>(R.id.txtlanguage).text =
            ProjectConstants.languages[if (savedLanguageIndex >= 0) savedLanguageIndex else ProjectConstants.languages_pr.indexOf("mr")]
        // Location is requested before the counters are built, but it arrives later through the
        // listener set there.
        startAccessingLocation()
        initCommonData()
        // Shows the update dialog when a CHECKUPDATE_COMPLETE broadcast arrives while the screen
        // is in front.
        mRegistrationBroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                openCustomDialgoue()
            }
        };
        mResyncBroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Expects the broadcast to carry extras; the extra is read only for the log.
                Log.d(TAG,"mResyncBroadcastReceiver: Receive BroadCast==${intent.extras!!.getString(PatchResyncService.RESYNC_BROADCAST)}")
                // Only records that a resync pass finished; nothing on this screen reads the flag.
                ProjectSharedPreference.getInstance(this@MainActivity)!!.saveBooleanPreference(ProjectConstants.RESYNC_ACTIVITY_COMPLETED,true)
            }
        };
    }

    override fun onPause() {
        // Removing the update receiver here means the update dialog is offered only while this
        // screen is visible; onResume registers it again.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver!!)
        super.onPause()
    }
    private fun checkUpdateAPP(){
        try {
            // Without a connection the check is skipped until the next onCreate, and no dialog can
            // follow.
            if(Network.checkNetworkConnection(this@MainActivity)) {
                Log.d(TAG,"checkUpdateAPP: Version==${ MobileInformation.getAppVersion(this@MainActivity)}")
                val intent=Intent(this@MainActivity,CheckUpdateService::class.java)
                // Passes the installed version so the service has something to compare against.
                intent.putExtra(CheckUpdateService.VERSION_CODE, MobileInformation.getAppVersion(this@MainActivity))
                startService(intent)
            }
        }catch (e: Exception){e.printStackTrace()}
    }

    private fun reSyncUploadedPatchesWhosePolygonNotAvailableOnServer(){
        try {
            if(Network.haveNetworkConnection(this@MainActivity)) {
                // Formatting and parsing the current time again reduces it to what
                // dateFormatter_show prints, so the check runs at that formatter's precision.
                val date= ProjectDateTimePicker.dateFormatter_show.parse(ProjectDateTimePicker.dateFormatter_show.format(Date()))
                Log.d(TAG,"Current System Date: $date")
                Log.d(TAG,"Saved Date String: ${ProjectSharedPreference.getInstance(this)!!.fetchStringPreference(PatchResyncService.RESYNC_DATE,"15/09/2020")}")
                // Starts the resync only when today is strictly after the saved RESYNC_DATE, which
                // falls back to a fixed default date when none is saved; if the saved value is
                // today, after() is false and nothing starts. Parse errors are caught below and
                // skip the resync.
                if (date!!.after(ProjectDateTimePicker.dateFormatter_show.parse(ProjectSharedPreference.getInstance(this)!!.fetchStringPreference(PatchResyncService.RESYNC_DATE,"15/09/2020")))){
                    startService(Intent(this@MainActivity,PatchResyncService::class.java))
                }
            }
        }catch(e:Exception){e.printStackTrace()}
    }

    private fun openCustomDialgoue(){
        Log.d(TAG,"openCustomDialgoue: ")
        // Passes this activity as the dialog callback, so the update button can reach
        // customDailgoue.
        ProjectDialog.showCustomDialog(this@MainActivity,null,resources.getString(R.string.update_msg),resources.getString(R.string.update_btnName),resources.getString(R.string.later_btnName),this)
    }

    /**
     * Opens the store listing through ACTION_VIEW and closes this screen; if no app can handle it,
     * startActivity throws, the error is printed and the screen stays open.
     */
    override fun customDailgoue() {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data =
                Uri.parse("https://play.google.com/store/apps/details?id=org.zalrarex.os.vanhaq.mp&hl")
            startActivity(intent)
            finish()
        }catch (e:Exception){e.printStackTrace()}
    }

    private fun registerReceiver(){
        // Safe to call on each resume, because onPause always unregistered this receiver before.
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver!!,
            IntentFilter(ProjectConstants.CHECKUPDATE_COMPLETE))
        // The resync receiver stays registered while paused, so a pass that ends behind another
        // screen is still recorded; it is taken off first so that resumes do not add it again.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mResyncBroadcastReceiver!!)
        LocalBroadcastManager.getInstance(this).registerReceiver(mResyncBroadcastReceiver!!,
            IntentFilter(PatchResyncService.RESYNC_BROADCAST))
    }

    override fun onResume() {
        // Rebuilding here refreshes the counts after the user returns from the list, import or
        // export screens.
        initCommonData()
        registerReceiver()
        super.onResume()
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mResyncBroadcastReceiver!!)
        // Releases what startAccessingLocation set, unless another screen has taken it over since.
        if (LocationService.CurrentActivity == this) {
            stopService(Intent(this, LocationService::class.java))
            LocationService.CurrentActivity = null
            LocationService.locationReceivedListener = null
        }
        super.onDestroy()
    }



    /**
     * Sets the static owner and listener before starting the service, so the service never runs
     * without a listener to report to.
     */
    private fun startAccessingLocation() {
        try {
            LocationService.CurrentActivity = this
            LocationService.locationReceivedListener = object : ILocationReceivedListener {
                override fun onLocationReceived(location: Location) {
                    Logging.log(location.latitude.toString() + "," + location.longitude.toString())
                    // Stops the service on the first fix, which makes this a one-shot request; the
                    // next one comes only from a new onCreate.
                    stopService(Intent(this@MainActivity, LocationService::class.java))
                    // A location received while IsGPSEnabled is false is logged but not kept.
                    if (LocationService.IsGPSEnabled) {
                        mLocation = location
                        Log.d(
                            TAG,
                            "Latitude=${mLocation!!.latitude}  Longitude=${mLocation!!.longitude}Accuracy=${mLocation!!.accuracy}"
                        )
                    }
                }
            }
            // Exceptions from setting up or starting the service are printed and the screen
            // carries on without a location.
            startService(Intent(this, LocationService::class.java))
        }catch(e:Exception){e.printStackTrace()}
    }


    override fun onClick(v: View?) {

        // Matches the clicked view by identity against fresh lookups; a view that none of these
        // match does nothing.
        when (v) {
            findViewById<LinearLayout>(R.id.linMeasurementList) -> {
                val intent = Intent(this,ApplicationListActivity::class.java)
                intent.putExtra(ProjectConstants.WHICH_LIST,ProjectConstants.MEASUREMENT_LIST)
                startActivity(intent)

            }
            findViewById<LinearLayout>(R.id.linGpsMesurement) -> {
                val intent = Intent(this, ApplicationListActivity::class.java)
                intent.putExtra(ProjectConstants.WHICH_LIST, ProjectConstants.CLAIMANT_LIST)
                startActivity(intent)
            }
            findViewById<LinearLayout>(R.id.linImport) -> {
                startActivity(Intent(this, ImportActivity::class.java))
            }
            findViewById<LinearLayout>(R.id.linExport)->{
                startActivity(Intent(this, ExportActivity::class.java))
            }
            // The patch count tile opens the same measurement list as the measurement tile.
            findViewById<RelativeLayout>(R.id.relPatchCount)->{
                val intent = Intent(this,ApplicationListActivity::class.java)
                intent.putExtra(ProjectConstants.WHICH_LIST,ProjectConstants.MEASUREMENT_LIST)
                startActivity(intent)
            }
            findViewById<Button>(R.id.txtlanguage) -> {
                ProjectDialog.showLanguageDialog(this@MainActivity, this@MainActivity)
            }
        }

    }

    /**
     * Applies the chosen locale, writes the label for the saved language on the button and clears
     * the selection flag. recreate() then rebuilds the screen so every resource string is reloaded
     * in the new language.
     */
    override fun afterLanguageSelect(language: String) {
        LocaleSelection.setLocale(this, language)
        val languageSelected = ProjectSharedPreference.getInstance(this)!!.fetchStringPreference(
            ProjectConstants.LANGUAGE,
            ProjectURLFlavorConfig.languages_pr!![0]
        )
        findViewById<Button>(R.id.txtlanguage).text =
            ProjectConstants.languages[ProjectConstants.languages_pr.indexOf(
                languageSelected
            )]
        ProjectSharedPreference.getInstance(this)!!.saveBooleanPreference(ProjectConstants.LANGUAGE_SELECTION, false)
        recreate()
    }

    private fun initCommonData() {

        //  set Event Name
        val eventDetailCached = ProjectSharedPreference.getInstance(this)!!.fetchStringPreference("CURRENT_EVENT", "")
        // An empty CURRENT_EVENT means no current event, and the whole event block is hidden.
        // Otherwise it holds a JSON ScheduledEventsItem and the block is shown.
        if (eventDetailCached != ""){
            findViewById<ConstraintLayout>(R.id.linEvent).visibility = View.VISIBLE
            val currentEventDetail = Gson().fromJson(eventDetailCached, ScheduledEventsItem::class.java)
            findViewById<TextView>(R.id.txtEvent).text = currentEventDetail!!.eventName
            findViewById<TextView>(R.id.txtEventEndDate).text = ProjectDateTimePicker.getDateInFormatDisplay(currentEventDetail.eventEndDate)
             }else{
            findViewById<ConstraintLayout>(R.id.linEvent).visibility = View.GONE
            }

        //  set UserName
        val userName =
            ProjectSharedPreference.getInstance(this)!!.fetchStringPreference(ProjectConstants.SAVED_USER_NAME, "")
        // With no saved user name the greeting is blanked instead of being shown without a name.
        if (userName!= "")
          findViewById<TextView>(R.id.txtUser).text = "आपका स्वागत है, $userName"
        else
          findViewById<TextView>(R.id.txtUser).text = ""

        // set application count in Database
        findViewById<TextView>(R.id.txtGroupsInDBCount).text =
            MahavanDBHelper.getInstance(this@MainActivity).applicationCount.toString()
        Log.d(
            TAG,
            "Measurement List Count=" + MahavanDBHelper.getInstance(this).fetchApplicationsForMeasurement().size.toString())
        findViewById<TextView>(R.id.txtMeasurementInDBCount).text =
            MahavanDBHelper.getInstance(this).fetchApplicationsForMeasurement().size.toString()
        Log.d(
            TAG,
            "Sent Count=" + MahavanDBHelper.getInstance(this).fetchUploadedMesurementList().size.toString())
        findViewById<TextView>(R.id.txtSent).text =
            MahavanDBHelper.getInstance(this).fetchUploadedMesurementList().size.toString()
        Log.d(
            TAG,
            "Not Sent Count=" + MahavanDBHelper.getInstance(this).fetchMesurementList().size.toString())
        findViewById<TextView>(R.id.txtNotSent).text =
            MahavanDBHelper.getInstance(this).fetchNotUploadedMesurementList().size.toString()
        // Clearing only when the full list is non-empty is enough, since the other two lists only
        // gain entries inside the loop below.
        if (!listApplicationAll!!.isEmpty()) {
            listApplicationAll!!.clear()
            listApplicationActual!!.clear()
            listApplicationMeasured!!.clear()
        }
        // Applications come from fetchDistinctApplication, so each one is checked once.
        listApplicationAll!!.addAll(MahavanDBHelper.getInstance(this).fetchDistinctApplication())

        // Runs two queries for each application. For example, with 3 distinct applications, where
        // 2 have detail rows and 1 has measurement rows, the screen shows 2 available and 1
        // measured.
        for (application in listApplicationAll!!) {
            val ApplicationDetailList =
                MahavanDBHelper.getInstance(this).fetchApplicationsByApplicationID(application.applicationId)
            if (ApplicationDetailList.size > 0) listApplicationActual!!.add(application)
            val measuredGPSList =
                MahavanDBHelper.getInstance(this).fetchApplicationsForMeasurementByApplicationID(application.applicationId)
            if (measuredGPSList.size > 0) listApplicationMeasured!!.add(application)
        }

        findViewById<TextView>(R.id.txtAvailableAplication).text = "" + listApplicationActual!!.size
        findViewById<TextView>(R.id.txtMeasuredAplication).text =
            "" + listApplicationMeasured!!.size
    }

    private fun sendDeviceConfigToServer() {
        // Sends at most until the first success: the flag is stored only in onResponse, so later
        // launches retry after a failure.
        if (!ProjectSharedPreference.getInstance(this@MainActivity)!!.fetchBooleanPreference(
                "IS_DEVICE_CONFIG_SENT",
                false
            )
        ) {
            // Skips sending while FCM_ID still holds the "No key generated" default that this
            // check uses as its marker.
            if (ProjectSharedPreference.getInstance(this@MainActivity)!!.fetchStringPreference(
                    ProjectConstants.FCM_ID,
                    "No key generated"
                ) != "No key generated"
            ) {
                if (Network.checkNetworkConnection(this@MainActivity)) {
                    try {
                        val deviceConfig = DeviceConfig()
                        deviceConfig.osType = "ANDROID"
                        deviceConfig.mobileMake = Build.MANUFACTURER
                        deviceConfig.mobileModel = Build.MODEL
                        deviceConfig.osVersion = Build.VERSION.RELEASE
                        // The name of the VERSION_CODES constant whose value is SDK_INT.
                        deviceConfig.osName = Build.VERSION_CODES::class.java.fields
                            .firstOrNull { it.type == Int::class.javaPrimitiveType && it.getInt(null) == Build.VERSION.SDK_INT }?.name
                        // The version text sent here is a literal and is not read from
                        // MobileInformation.
                        deviceConfig.softwareName = "1.2.1(4)"
                        deviceConfig.fcmKey =
                            ProjectSharedPreference.getInstance(this)!!.fetchStringPreference(
                                ProjectConstants.FCM_ID,
                                ""
                            )
                        // The call is enqueued, so the callbacks run later and the try block
                        // around it only catches errors raised while the request is built or
                        // enqueued.
                        ProjectApplication.retrofitClient!!.interfaceObj!!.sendDeviceConfig(deviceConfig)
                            .enqueue(object : Callback<String> {
                                override fun onResponse(call: Call<String>, response: Response<String>) {
                                    // Any other outcome, including a non-200 success code, leaves
                                    // the flag unset and shows nothing.
                                    if (response.isSuccessful && response.code() == 200) {
                                        Log.d(TAG, "IS_FCM_SEND: ${response.body()!!}")
                                        Log.d(TAG, "Device Config ID: ${response.body()!!}")
                                        ProjectSharedPreference.getInstance(this@MainActivity)!!
                                            .saveBooleanPreference("IS_DEVICE_CONFIG_SENT", true)
                                    }
                                }

                                // A transport failure shows a short server error snackbar; the
                                // flag stays unset, so the next launch tries again.
                                override fun onFailure(call: Call<String>, t: Throwable) {
                                    Log.d(TAG, "OnFailure: $t")
                                    ISnackBar.make(
                                        this@MainActivity, ISnackBar.MODE_DANGER,
                                        getString(R.string.server_error), ISnackBar.LENGTH_SHORT
                                    )
                                        .show()

                                }

                            })


                    } catch (e: Exception) {
                        // Errors thrown while building or enqueuing get the same snackbar as a
                        // failed call.
                        ISnackBar.make(
                            this@MainActivity, ISnackBar.MODE_DANGER,
                            getString(R.string.server_error), ISnackBar.LENGTH_SHORT
                        ).show()
                        Log.d(TAG, "sendToServer: $e")

                    }
                }
            }

        }
    }


}
