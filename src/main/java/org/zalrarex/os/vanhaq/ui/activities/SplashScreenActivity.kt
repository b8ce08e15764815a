/*
 * Runs the launch flow: it asks for permissions, then starts LocationService, and once a location
 * arrives with GPS enabled, initData schedules a delayed runnable that either shows a language
 * picker or applies the stored locale and opens MainActivity. The activity is also the ILanguage
 * callback, so a picker choice comes back through afterLanguageSelect and ends in the same
 * navigation. In onCreate it also turns Wi-Fi on and builds an FCM broadcast receiver, which
 * onResume registers and onPause unregisters. When the local database holds applications but no
 * reasons, it downloads the reason list through Retrofit and stores each reason in SQLite.
 */
package org.zalrarex.os.vanhaq.ui.activities

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.firebase.messaging.FirebaseMessaging

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_splash_screen.*

import org.zalrarex.os.vanhaq.BuildConfig
import org.zalrarex.os.vanhaq.R
import org.zalrarex.os.vanhaq.application.ProjectApplication
import org.zalrarex.os.vanhaq.config.ProjectConstants
import org.zalrarex.os.vanhaq.config.ProjectURLFlavorConfig
import org.zalrarex.os.vanhaq.database.MahavanDBHelper
import org.zalrarex.os.vanhaq.fcm.config.Config
import org.zalrarex.os.vanhaq.fcm.utils.NotificationUtils
import org.zalrarex.os.vanhaq.interfaces.ILanguage
import org.zalrarex.os.vanhaq.interfaces.ILocationReceivedListener
import org.zalrarex.os.vanhaq.interfaces.OnPermissionGrantedListener
import org.zalrarex.os.vanhaq.rest.models.response.Reason
import org.zalrarex.os.vanhaq.services.LocationService
import org.zalrarex.os.vanhaq.ui.widgets.ISnackBar
import org.zalrarex.os.vanhaq.utils.AndroidStore
import org.zalrarex.os.vanhaq.utils.LocaleSelection
import org.zalrarex.os.vanhaq.utils.Logging
import org.zalrarex.os.vanhaq.utils.Network
import org.zalrarex.os.vanhaq.utils.Permissions
import org.zalrarex.os.vanhaq.utils.ProjectSharedPreference

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SplashScreenActivity : AppCompatActivity(), ILanguage {

    /**
     * Applies the chosen locale and sets LANGUAGE_SELECTION to false, so the next launch's
     * splashRunnable skips the picker. It then stores the language and leaves for MainActivity.
     */
    override fun afterLanguageSelect(language: String) {
        LocaleSelection.setLocale(this, language)

        ProjectSharedPreference.getInstance(this@SplashScreenActivity)!!
                .saveBooleanPreference(
                        ProjectConstants.LANGUAGE_SELECTION, false
                )
        ProjectSharedPreference.getInstance(this@SplashScreenActivity)!!
                .saveStringPreference(ProjectConstants.LANGUAGE, language)

        goToNext()
    }

    private var iLanguage: ILanguage? = null
    /**
     * Delay in milliseconds for splashRunnable, counted from initData and not from onCreate,
     * because initData waits for a location fix.
     */
    private val SPLASH_SCREEN_TIMEOUT = 3000L
    /**
     * Created during construction on the main thread, so the posted runnable runs there and can
     * touch views.
     */
    private val handler = Handler()
    private var thisActivity: SplashScreenActivity? = null
    private val TAG = SplashScreenActivity::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)
        AndroidStore.appContext = baseContext
        // Starts the permission, then location, then initData chain; nothing is posted to the
        // handler until that chain completes.
        getPermissions()
        initListeners()
        val wifiManager =
            applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // Wi-Fi is switched on only when it is currently off.
        if (!wifiManager.isWifiEnabled) {
            wifiManager.isWifiEnabled = true
        }
        // Must run here, before onResume, because onResume registers the lateinit receiver this
        // call creates.
        setupFCM()
        //Fetch Reason list
        if (MahavanDBHelper.getInstance(this).applicationCount > 0){
            val reasonList = MahavanDBHelper.getInstance(this).fetchReasonList()
            // With, say, 3 stored applications and 0 reasons, the list is downloaded; with 0
            // applications no fetch is made, whatever the reason table holds.
            if (reasonList.size == 0){
                reasonList()
            }
        }
    }

    private val SPLASH_TIME_OUT = 2000
    private lateinit var arrlanguages: Array<String>
    /**
     * Reached only from the location callback when IsGPSEnabled is true; it assigns thisActivity,
     * which splashRunnable and the submit button read afterwards.
     */
    private fun initData() {
        iLanguage = this
        thisActivity = this //Needed by fab button
        handler.postDelayed(splashRunnable, SPLASH_SCREEN_TIMEOUT)

        //Show or hide language selection
        nPSplashSceenLanguagePicker.minValue = 0
        // Two picker entries, indexes 0 and 1, by default.
        nPSplashSceenLanguagePicker.maxValue = 1
        if (BuildConfig.FLAVOR == "english"){
            // The english flavor limits the picker to index 0, a single entry.
            nPSplashSceenLanguagePicker.maxValue = 0
        }
        // Display labels come from languages, while the submit button stores the languages_pr
        // entry at the same index.
        arrlanguages = ProjectURLFlavorConfig.languages!!

        //Set language picker
        nPSplashSceenLanguagePicker.displayedValues = arrlanguages
        // Starts on the first entry, which matches the languages_pr[0] default used by
        // splashRunnable.
        nPSplashSceenLanguagePicker.value = 0

        // The training marker is visible only in the madhyapradeshTraining flavor and hidden in
        // every other flavor.
        if (BuildConfig.FLAVOR == "madhyapradeshTraining"){
            trainingMark.visibility = View.VISIBLE
        }
        else {
            trainingMark.visibility = View.GONE
        }
    }
    private var isPassShown = false
    private fun initListeners() {
        fabSplashScreenSubmitLanguage.setOnClickListener {
            // The picker value is 0 or 1, given the bounds set in initData, and selects the
            // matching languages_pr entry.
            afterLanguageSelect(ProjectURLFlavorConfig.languages_pr!![thisActivity!!.nPSplashSceenLanguagePicker.value])
        }
    }


    /**
     * Hands LocationService this activity and a static listener, then starts the service; any
     * exception is printed and swallowed, which leaves the splash screen waiting.
     */
    private fun startAccessingLocation() {
        try {
            LocationService.CurrentActivity = this
            LocationService.locationReceivedListener = object : ILocationReceivedListener {
                override fun onLocationReceived(location: Location) {
                    Logging.log(location.latitude.toString() + "," + location.longitude + "," + location.accuracy)
                    // The service is stopped on the first fix, so only one location is handled per
                    // start.
                    stopService(Intent(this@SplashScreenActivity, LocationService::class.java))
                    // Without GPS the flow stops here until onActivityResult restarts the service
                    // with IsGPSEnabled set.
                    if (LocationService.IsGPSEnabled) {
                        initData()
                    }
                }
            }
            startService(Intent(this@SplashScreenActivity, LocationService::class.java))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun onDestroy() {
        //Remove event on exit - handle memory leaks
        handler.removeCallbacks(splashRunnable)
        // The pending splashRunnable is removed before destruction so that it cannot open
        // MainActivity or touch views afterwards.
        super.onDestroy()
    }

    /**
     * LANGUAGE_SELECTION defaults to true, so on first run the logo is swapped for the picker;
     * otherwise the stored language, falling back to languages_pr[0], is applied and the app moves
     * on.
     */
    private val splashRunnable = Runnable {
        if (ProjectSharedPreference.getInstance(thisActivity!!)!!
            .fetchBooleanPreference(ProjectConstants.LANGUAGE_SELECTION, true)
        ) {
            layoutSplashScreenLogo.visibility = View.GONE
            layoutSplashScreenLanguage.visibility = View.VISIBLE
        } else {
            LocaleSelection.setLocale(
                thisActivity!!,
                ProjectSharedPreference.getInstance(thisActivity!!)!!
                    .fetchStringPreference(ProjectConstants.LANGUAGE,ProjectURLFlavorConfig.languages_pr!![0])
            )
            goToNext()
        }
    }

    /**
     * finish removes the splash screen from the back stack, so back from MainActivity does not
     * return here.
     */
    private fun goToNext() {
        startActivity(Intent(this@SplashScreenActivity, MainActivity::class.java))
        finish()
    }

    /**
     * Location access begins only inside onPermissionGranted, so denied permissions leave the flow
     * stopped.
     */
    private fun getPermissions() {
        Permissions.getInstance(this@SplashScreenActivity)
                .requestAllPermissions(object : OnPermissionGrantedListener {
                    override fun onPermissionGranted() {
                        startAccessingLocation()
                    }
                })
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results are forwarded to the static listener held by Permissions, which completes the
        // request started in getPermissions.
        Permissions.onRequestPermissionsResultListener
                .onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The two request codes are checked independently, so a result can reach both branches if
        // the codes are equal.
        if (requestCode == Permissions.PERMISSION_CONSTANT) {
            Permissions.onActivityResultListener
                    .onActivityResult(requestCode, resultCode, data)
        }
        if (requestCode == LocationService.REQUEST_CODE) {
            // RESULT_OK marks GPS as enabled and restarts the service, so a fresh fix reaches the
            // listener and initData runs. Any other result stops the service and closes the whole
            // task through finishAffinity.
            if (resultCode == Activity.RESULT_OK) {
                LocationService.IsGPSEnabled = true
                //Refresh
                stopService(Intent(this@SplashScreenActivity, LocationService::class.java))
                startService(Intent(this@SplashScreenActivity, LocationService::class.java))
            } else {
                //Exit
                stopService(Intent(this@SplashScreenActivity, LocationService::class.java))
                finishAffinity()
            }
        }
    }

    //For FCM mechanism
    private lateinit var mRegistrationBroadcastReceiver: BroadcastReceiver

    /**
     * Logs the stored FCM id, or the fallback text when none is saved, and builds one receiver
     * that handles both registration-complete and push-notification actions.
     */
    private fun setupFCM() {
        val fcmRegistrationId = ProjectSharedPreference.getInstance(this)!!.fetchStringPreference(ProjectConstants.FCM_ID, "No key generated")
        Log.d(TAG, "initData: FCM Key: $fcmRegistrationId")

        mRegistrationBroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {

                // checking for type intent filter
                if (intent.action == Config.REGISTRATION_COMPLETE) {
                    // gcm successfully registered
                    // now subscribe to the global topic to receive app wide notifications
                    FirebaseMessaging.getInstance().subscribeToTopic(Config.TOPIC_GLOBAL)
                    displayFireBaseRegId()
                } else if (intent.action == Config.PUSH_NOTIFICATION) {
                    // new push notification is received
                    val message = intent.getStringExtra("message")
                    Toast.makeText(applicationContext, "Push notification: $message", Toast.LENGTH_LONG).show()
                }

            }
        }

    }

    /**
     * Reads FCM_ID with an empty default, so an unsaved id logs as blank.
     */
    private fun displayFireBaseRegId() {
        val sharedPreferences = ProjectSharedPreference.getInstance(this)!!
        val regId = sharedPreferences.fetchStringPreference(ProjectConstants.FCM_ID, "");
        Log.d(TAG, "FireBase reg id: $regId")
    }

    override fun onResume() {
        super.onResume()

        // The same receiver is registered twice with separate filters, one for each action it
        // handles.
        LocalBroadcastManager.getInstance(this).registerReceiver(
            mRegistrationBroadcastReceiver,
            IntentFilter(Config.REGISTRATION_COMPLETE))

        LocalBroadcastManager.getInstance(this)
            .registerReceiver(
                mRegistrationBroadcastReceiver,
                IntentFilter(Config.PUSH_NOTIFICATION)
            )

        // clear notifications on resume
        NotificationUtils.clearNotifications(applicationContext)
    }

    override fun onPause() {
        // LocalBroadcastManager drops every filter registered for this receiver in this single
        // call.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver)
        super.onPause()
    }


    /**
     * Does nothing without a network connection; the call is asynchronous and its callbacks handle
     * the outcome.
     */
    fun reasonList(){
        if (Network.checkNetworkConnection(this)) {
            try {
                ProjectApplication.retrofitClient!!.interfaceObj!!.reasonList()
                    .enqueue(object : Callback<ArrayList<Reason>> {
                        override fun onResponse(
                            call: Call<ArrayList<Reason>>?,
                            response: Response<ArrayList<Reason>>?
                        ) {
                            try {
                                // A null response or body throws here and is caught below, where
                                // it is only logged; an empty list shows the snackbar message
                                // instead.
                                if (!response!!.body()!!.isEmpty()) {
                                    println("response"+response.body()!!.size)
                                    saveReasonsToSqlite(response.body()!!)
                                } else {
                                    ISnackBar.toastSuccess("Problem in saving reasons")
                                }
                            } catch (e: Exception) {
                                Log.d(
                                    TAG,
                                    "sendToServer: getIndividualsApplication=$e"
                                )
                            }
                        }

                        // Network or conversion failures are only logged; nothing retries, so the
                        // table stays empty until the next launch repeats the check.
                        override fun onFailure(call: Call<ArrayList<Reason>>?, t: Throwable?) {
                            Log.d(
                                TAG,
                                "OnFailure: getIndividualsApplication=$t"
                            )

                        }
                    })
            } catch (e: Exception) {
            }
        }
    }


    /**
     * Inserts every reason with its ordinal and three text variants. For example, a 5-item body
     * makes 5 addReason calls and logs a count of 5, along with each returned row id.
     */
    private fun saveReasonsToSqlite(body : ArrayList<Reason>) {
        var newRowId: Long
        var count = 0

        Log.d("MPVANMITRA", "size in saveReasonsToSqlite:" + body.size)

        for (reason in body) {
            newRowId = MahavanDBHelper.getInstance(this).addReason(
                reason.ordinal,
                reason.reasonText.en,
                reason.reasonText.hi,
                reason.reasonText.mr
            )
            count++
            Log.d(TAG, "Row Id =" + newRowId)
        }
        Log.d(TAG, "Reason added =" + count)
    }

}
