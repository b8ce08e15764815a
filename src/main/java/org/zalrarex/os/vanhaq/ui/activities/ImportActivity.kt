/*
 * Signs a field user in and copies that user's survey applications into the local database, so the
 * survey screens can work from stored rows. onCreate builds the views, then the listeners, then
 * the data. After that, the import button's label decides what a click does: log in, check an OTP,
 * or download claims for the event chosen in the spinner. Login splits by build flavor and radio
 * choice into a claimant path and an officer path. The claimant path stores the Authorization
 * header and the survey configuration JSON in ProjectSharedPreference, and later fetches read them
 * back. Most network steps share one ProgressDialog, which is shown after enqueueing and dismissed
 * in the Retrofit callback.
 */
package org.zalrarex.os.vanhaq.ui.activities

import android.app.ProgressDialog
import android.os.Bundle
import android.os.CountDownTimer
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatSpinner
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson

import org.zalrarex.os.vanhaq.BuildConfig
import org.zalrarex.os.vanhaq.R
import org.zalrarex.os.vanhaq.adapter.EventListAdapter
import org.zalrarex.os.vanhaq.application.ProjectApplication
import org.zalrarex.os.vanhaq.config.ProjectConstants
import org.zalrarex.os.vanhaq.config.ProjectURLFlavorConfig
import org.zalrarex.os.vanhaq.database.MahavanDBHelper
import org.zalrarex.os.vanhaq.interfaces.IConfirmDialogListener
import org.zalrarex.os.vanhaq.interfaces.IDailgoueInterface
import org.zalrarex.os.vanhaq.rest.models.request.LoginRequest
import org.zalrarex.os.vanhaq.rest.models.request.LoginRequestModel
import org.zalrarex.os.vanhaq.rest.models.request.ModelTracking
import org.zalrarex.os.vanhaq.rest.models.request.OTPResendRequest
import org.zalrarex.os.vanhaq.rest.models.request.OTPResquest
import org.zalrarex.os.vanhaq.rest.models.response.Application
import org.zalrarex.os.vanhaq.rest.models.response.OTPResponse
import org.zalrarex.os.vanhaq.rest.models.response.Reason
import org.zalrarex.os.vanhaq.rest.models.response.ScheduledEventsItem
import org.zalrarex.os.vanhaq.rest.models.response.SurveyAppConfiguration
import org.zalrarex.os.vanhaq.rest.models.userprofile.UserProfile
import org.zalrarex.os.vanhaq.ui.widgets.ISnackBar
import org.zalrarex.os.vanhaq.ui.widgets.dialogs.ProjectDialog
import org.zalrarex.os.vanhaq.utils.Network
import org.zalrarex.os.vanhaq.utils.PasswordHashing
import org.zalrarex.os.vanhaq.utils.ProjectSharedPreference

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The activity is its own listener for three roles. Clicks on the button, the OTP timer text and
 * the password eye all go to onClick. Spinner picks go to onItemSelected. The single-button
 * warning dialog reports back through customDailgoue. Because the listeners live on the activity,
 * every handler reads the same fields and views directly.
 */
class ImportActivity : AppCompatActivity(), View.OnClickListener, AdapterView.OnItemSelectedListener,
    IDailgoueInterface {

    val TAG = ImportActivity::class.java.simpleName
    /**
     * One dialog is reused by every request method. It is built in initData, so it is non-null
     * once onCreate has finished. Each method sets its message and shows it right after
     * enqueueing. Callbacks or catch blocks dismiss it, and the next request shows the same
     * instance again.
     */
    var progressDialog: ProgressDialog? = null
    /**
     * Spinner adapter for the event list. initData builds it over the same list object held in
     * scheduleEventList, so spinner positions and list indexes match one for one.
     */
    lateinit var eventListAdapter: EventListAdapter
    /**
     * Backing list of the events the spinner shows. onItemSelected indexes it directly. The import
     * step refuses to run while the list has no entries.
     */
    lateinit var scheduleEventList: ArrayList<ScheduledEventsItem>
    /**
     * The event picked in the spinner, set only by onItemSelected. importApplications reads its
     * eventId and stores it as CURRENT_EVENT, so an import needs a prior selection. Reading it
     * before any selection throws UninitializedPropertyAccessException.
     */
    private lateinit var event: ScheduledEventsItem
    /**
     * Records read once in initData from MahavanDBHelper. A login click goes on only while this
     * list is empty; any entry routes the user to the new-data warning instead. The list is not
     * reloaded while the screen stays open.
     */
    private lateinit var gisRecords: ArrayList<ModelTracking>
    /**
     * OTP countdown. resendOTP starts it; verifyOTP and onDestroy cancel it. onDestroy checks
     * isInitialized first because, as a lateinit property, it may not have been assigned yet.
     */
    lateinit var timer: CountDownTimer

    /**
     * The three setup steps run in a fixed order. Views come first so the toolbar and flavor cards
     * are settled, then listeners, then data. No click or selection reaches a handler until
     * onCreate returns, so every lateinit field that initData sets is ready before any handler
     * reads it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_import)

        //init views
        initViews()

        //init listeners
        initListener()


        //Init data
        initData()

    }

    /**
     * Installs the toolbar as the action bar and enables its up arrow, which onOptionsItemSelected
     * maps to onBackPressed. The !! calls rely on setSupportActionBar having just installed a bar.
     * The build flavor then decides which card is visible first.
     */
    private fun initViews() {
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        // Four flavors reveal cardWhoAre, the applicant-type card whose radio group later reveals
        // cardLogin. The first matching branch wins, and all four branches make the same change.
        when {
            BuildConfig.FLAVOR == "madhyapradesh" -> {
                findViewById<CardView>(R.id.cardWhoAre).visibility = View.VISIBLE
            }

            BuildConfig.FLAVOR == "tripura" -> {
                findViewById<CardView>(R.id.cardWhoAre).visibility = View.VISIBLE
            }

            BuildConfig.FLAVOR == "madhyapradeshTraining" -> {
                findViewById<CardView>(R.id.cardWhoAre).visibility = View.VISIBLE
            }

            BuildConfig.FLAVOR == "english" -> {
                findViewById<CardView>(R.id.cardWhoAre).visibility = View.VISIBLE
            }

            else -> {
                // Every other flavor skips the applicant choice and shows the login card at once.
                // For these flavors, onClick always routes a confirmed login to officerLogin.
                findViewById<CardView>(R.id.cardLogin).visibility = View.VISIBLE
            }
        }
    }

    /**
     * All three click targets share one handler. onClick tells them apart by comparing the clicked
     * view with a fresh findViewById lookup, so the ids used here and there must match.
     */
    private fun initListener() {
        findViewById<Button>(R.id.btnImport).setOnClickListener(this)
        findViewById<TextView>(R.id.txtOTPTimer).setOnClickListener(this)
        findViewById<AppCompatSpinner>(R.id.spinnerEvent).onItemSelectedListener = this
        findViewById<ImageView>(R.id.imgShowPassword).setOnClickListener(this)
    }

    /**
     * Loads what the handlers need: the remembered username, the empty event list and its adapter,
     * the shared ProgressDialog, the record list that gates login, and the radio listener that
     * refills the username when the applicant type changes.
     */
    private fun initData() {
        val context = this@ImportActivity

        // Prefills the username that a successful import saved last time, so a returning user only
        // has to type the password.
        findViewById<TextInputEditText>(R.id.etUsername).setText(
            ProjectSharedPreference.getInstance(context)!!.fetchStringPreference(
                ProjectConstants.SAVED_USER_NAME, ""
            )
        )
        // Created empty and passed to the adapter below as the same instance, so the spinner and
        // scheduleEventList always describe one collection.
        scheduleEventList = ArrayList()

        progressDialog = ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT)

        // Starts with no error text. Validation and server errors fill this view later, and
        // removeAllError clears it again.
        findViewById<TextView>(R.id.tvErrorText).text = ""

        eventListAdapter = EventListAdapter(scheduleEventList, context)
        findViewById<AppCompatSpinner>(R.id.spinnerEvent).adapter = eventListAdapter

        // A snapshot taken once per creation of the screen. Changes to these records made
        // elsewhere are not seen until the activity is created again.
        gisRecords =
            MahavanDBHelper.getInstance(context).fetchMesurementListAtDownloadPageToVerifyIfOneOfPatchIsNotUploaded()


        // Reacts to the applicant-type choice in the four flavors that show it.
        // IS_INDIVIDUAL_LOGIN records which kind of login saved the current username. The name is
        // refilled only when the chosen type matches that kind, so a name saved by one type is
        // never offered to the other.
        findViewById<RadioGroup>(R.id.radioGroupApplicant)
            .setOnCheckedChangeListener { radioGroup, checkedId ->
                if (findViewById<CardView>(R.id.cardLogin).visibility != View.VISIBLE)
                    // The first pick reveals the login card that initViews left hidden for these
                    // flavors. Later picks find it already visible and skip this.
                    findViewById<CardView>(R.id.cardLogin).visibility = View.VISIBLE
                when (checkedId) {
                    // Individual chosen. If IS_INDIVIDUAL_LOGIN is true, as after a claimant
                    // import, the saved name comes back. If it is false, as after an FRC import,
                    // the field is cleared.
                    R.id.radioIndivisual -> {
                        if (ProjectSharedPreference.getInstance(this@ImportActivity)!!
                                .fetchBooleanPreference(
                                    ProjectConstants.IS_INDIVIDUAL_LOGIN,
                                    false
                                )
                        )
                            findViewById<TextInputEditText>(R.id.etUsername).setText(
                                ProjectSharedPreference.getInstance(this@ImportActivity)!!
                                    .fetchStringPreference(
                                        ProjectConstants.SAVED_USER_NAME,
                                        ""
                                    )
                            )
                        else
                            findViewById<TextInputEditText>(R.id.etUsername).setText("")
                    }
                    // FRC chosen, the mirror case. The saved name returns only when
                    // IS_INDIVIDUAL_LOGIN is false, as FRC imports leave it; otherwise the field
                    // is cleared.
                    R.id.radioFRC -> {
                        if (ProjectSharedPreference.getInstance(this@ImportActivity)!!
                                .fetchBooleanPreference(
                                    ProjectConstants.IS_INDIVIDUAL_LOGIN,
                                    false
                                )
                        )
                            findViewById<TextInputEditText>(R.id.etUsername).setText("")
                        else
                            findViewById<TextInputEditText>(R.id.etUsername).setText(
                                ProjectSharedPreference.getInstance(this@ImportActivity)!!
                                    .fetchStringPreference(
                                        ProjectConstants.SAVED_USER_NAME,
                                        ""
                                    )
                            )
                    }
                }
            }
    }


    /**
     * Writes a remaining time to the OTP timer text as minutes and zero-padded seconds. Integer
     * division drops leftover milliseconds: 125000 ms becomes 125 s, which is 2 minutes and 5
     * seconds, shown as "2:05". 59999 ms becomes 59 s, shown as "0:59". Minutes are not padded, so
     * 600000 ms shows "10:00".
     */
    fun updateTextUI(time_in_milli_seconds: Long) {

        val time_in_seconds: Long = time_in_milli_seconds / 1000
        val minutes = time_in_seconds / 60
        val seconds = time_in_seconds % 60
        findViewById<TextView>(R.id.txtOTPTimer).text = "" + minutes + ":" + seconds.toString().padStart(2, '0')

    }


    /**
     * Spinner positions index scheduleEventList directly because the adapter wraps that same list.
     * The chosen item becomes event for the next import.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
        Log.d(TAG, "Item==>" + scheduleEventList[pos])
        event = scheduleEventList[pos]
    }

    /**
     * Left empty, so event keeps whatever was picked last.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    /**
     * Central click dispatcher. For the main button, the label itself selects the step: the login
     * string starts sign-in, verifyOTP checks the code, and txt_import downloads claims. Changing
     * the label anywhere changes what the next click does. A label matching none of the three does
     * nothing.
     */
    override fun onClick(view: View?) {
        when {
            // An identity check against a fresh lookup. findViewById returns the same view object
            // each time, so === matches the clicked button.
            view === findViewById<Button>(R.id.btnImport) -> {
                when {
                    findViewById<Button>(R.id.btnImport).text == getString(R.string.login) -> {
                        if (validateInputs()) {
                            // Login goes on only when initData found no records. Otherwise the
                            // warning dialog below is shown and no request is sent.
                            if (gisRecords.size == 0) {
                                val context = this@ImportActivity
                                // Compares the stored username with the typed one, passing the
                                // typed name as the fallback value. Stored "a" with typed "b"
                                // differs and opens the another-user dialog. Stored and typed both
                                // "b" opens the plain import confirmation.
                                if (ProjectSharedPreference
                                        .getInstance(context)!!.fetchStringPreference(
                                            ProjectConstants.SAVED_USER_NAME,
                                            findViewById<TextInputEditText>(R.id.etUsername).text.toString()
                                        ) != findViewById<TextInputEditText>(R.id.etUsername).text.toString()
                                ) {
                                    // Warns that a different user is signing in. Only a positive
                                    // answer starts a login; a negative one leaves the screen
                                    // unchanged.
                                    ProjectDialog.showConfirmDialog(
                                        context,
                                        getString(R.string.txt_another_user),
                                        getString(R.string.txt_do_using_another_user),
                                        getString(R.string.txt_import),
                                        getString(R.string.no),
                                        object : IConfirmDialogListener {
                                            // Runs when the dialog is answered, after onClick has
                                            // returned, so the radio group is read as it stands at
                                            // that moment.
                                            override fun onClicked(isPositive: Boolean) {
                                                if (isPositive) {

                                                    when {
                                                        // Only these three flavors consult the radio group.
                                                        // The individual button leads to claimantLogin and
                                                        // any other state to officerLogin. Every other
                                                        // flavor, including ones that show the applicant
                                                        // card, goes straight to officerLogin.
                                                        BuildConfig.FLAVOR == "madhyapradesh" || BuildConfig.FLAVOR == "tripura" || BuildConfig.FLAVOR == "english"
                                                        -> {
                                                            // checkedRadioButtonId is -1 when nothing is
                                                            // selected. That does not equal radioIndivisual, so
                                                            // an unanswered choice leads to officerLogin.
                                                            if (findViewById<RadioGroup>(R.id.radioGroupApplicant).checkedRadioButtonId == R.id.radioIndivisual)
                                                                claimantLogin()
                                                            else
                                                                officerLogin()
                                                        }
                                                        else -> {
                                                            officerLogin()
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    )
                                } else {
                                    // Same-user case. It still asks for confirmation, because the
                                    // import message warns that measured data is flushed, and then
                                    // routes the login exactly as the another-user branch does.
                                    ProjectDialog.showConfirmDialog(
                                        context,
                                        getString(R.string.txt_do_really_want_to_import),
                                        getString(R.string.txt_if_import_measured_data_flushed),
                                        getString(R.string.txt_import),
                                        getString(R.string.no),
                                        object : IConfirmDialogListener {
                                            override fun onClicked(isPositive: Boolean) {
                                                if (isPositive) {
                                                    when {
                                                        BuildConfig.FLAVOR == "madhyapradesh" || BuildConfig.FLAVOR == "tripura" || BuildConfig.FLAVOR == "english"
                                                        -> {
                                                            if (findViewById<RadioGroup>(R.id.radioGroupApplicant).checkedRadioButtonId == R.id.radioIndivisual)
                                                                claimantLogin()
                                                            else
                                                                officerLogin()
                                                        }
                                                        else -> {
                                                            officerLogin()
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    )
                                }
                            } else {
                                // Single-button warning about existing data, with this activity
                                // passed as the IDailgoueInterface. Its callback customDailgoue is
                                // empty, so closing the dialog leaves the user on this screen with
                                // nothing sent.
                                ProjectDialog.showCustomDialog(
                                    this,
                                    null,
                                    getString(R.string.new_data_warning),
                                    getString(R.string.ok),
                                    null,
                                    this
                                )
                            }
                        }
                    }

                    findViewById<Button>(R.id.btnImport).text == getString(R.string.verifyOTP) -> {
                        // An invalid code returns early after validateInputsOTP has shown its
                        // error, so no request is sent.
                        if (validateInputsOTP())
                            verifyOTP()
                        else
                            return
                    }

                    // Import step, gated by RESYNC_ACTIVITY_COMPLETED. The default is true, so a
                    // device that never stored the flag can import; a stored false blocks the
                    // import with the background-task message.
                    findViewById<Button>(R.id.btnImport).text == getString(R.string.txt_import) -> {
                        if (ProjectSharedPreference.getInstance(this)!!
                                .fetchBooleanPreference(
                                    ProjectConstants.RESYNC_ACTIVITY_COMPLETED,
                                    true
                                )
                        ) {
                            // An empty event list leaves nothing to select. The import is refused
                            // with a message before importApplications, which reads event, can
                            // run.
                            if (scheduleEventList.size > 0) {
                                importApplications()
                            } else {

                                ISnackBar.make(
                                    this@ImportActivity, ISnackBar.MODE_DANGER,
                                    getString(R.string.txt_no_event_list_found), ISnackBar.LENGTH_LONG
                                ).show()
                                // Returns without touching the dialog or the button label, so the
                                // next click tries the import again.
                                return
                            }

                        } else {
                            ISnackBar.make(
                                this@ImportActivity, ISnackBar.MODE_DANGER,
                                getString(R.string.txt_background_task_going_on), ISnackBar.LENGTH_LONG
                            ).show()
                            return
                        }

                    }
                }
            }

            // The timer text doubles as the resend link. A click acts only while the text equals
            // the resendOTP string, so clicks while it shows a countdown do nothing.
            view === findViewById<TextView>(R.id.txtOTPTimer) -> {
                when {
                    findViewById<TextView>(R.id.txtOTPTimer).text == getString(R.string.resendOTP) -> {
                        resendOTP()
                    }
                }
            }

            // Toggles password visibility by swapping the field's transformation method and the
            // eye icon together, so the icon always reflects the field's state.
            view === findViewById<ImageView>(R.id.imgShowPassword) -> {


                // PasswordTransformationMethod.getInstance returns a shared instance, so ===
                // detects the masked state. A masked field switches to
                // HideReturnsTransformationMethod, which shows the text; anything else switches
                // back to masking.
                if (findViewById<TextInputEditText>(R.id.etPassword).transformationMethod === PasswordTransformationMethod.getInstance()) {
                    findViewById<ImageView>(R.id.imgShowPassword)
                        .setImageResource(R.drawable.ic_visibility_off_black_24dp)
                    findViewById<TextInputEditText>(R.id.etPassword)
                        .setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    findViewById<ImageView>(R.id.imgShowPassword)
                        .setImageResource(R.drawable.ic_remove_red_eye_black_24dp)

                    findViewById<TextInputEditText>(R.id.etPassword)
                        .setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        }
    }

    /**
     * Accepts a code only when it has exactly six characters after trimming. "123456" passes;
     * "12345" and "1234567" fail. A failure shows both a snackbar and the inline error text.
     */
    private fun validateInputsOTP(): Boolean {
        removeAllError()
        var isvalid = true
        val etOTP = findViewById<TextInputEditText>(R.id.etOTP)
        val OTP = etOTP.text.toString()
        when {
            // Length is measured after trim, so leading or trailing spaces do not count toward the
            // six.
            OTP.trim().length != 6 -> {
                ISnackBar.make(
                    this,
                    ISnackBar.MODE_DANGER,
                    getString(R.string.txt_enter_valid_OTP),
                    ISnackBar.LENGTH_SHORT
                ).show()
                findViewById<TextView>(R.id.tvErrorText).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvErrorText).text =
                    getString(R.string.txt_enter_valid_OTP)
                isvalid = false
            }
        }
        return isvalid
    }

    /**
     * Checks username and password for blank input. Both checks always run, so when both are blank
     * two snackbars fire and the inline text ends on the password message, which is set last. The
     * result is true only when both are filled.
     */
    private fun validateInputs(): Boolean {
        removeAllError()
        var isvalid = true
        val etUsername = findViewById<TextInputEditText>(R.id.etUsername)
        val username = etUsername.text.toString()
        // Whitespace-only input counts as blank because of trim.
        if (username.trim() == "") {
            ISnackBar.make(
                this,
                ISnackBar.MODE_DANGER,
                getString(R.string.txt_enter_valid_username),
                ISnackBar.LENGTH_SHORT
            ).show()
            findViewById<TextView>(R.id.tvErrorText).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvErrorText).text =
                getString(R.string.txt_enter_valid_username)
            isvalid = false
        }

        val etPassword = findViewById<TextInputEditText>(R.id.etPassword)
        val password = etPassword.text.toString()
        if (password.trim() == "") {
            ISnackBar.make(
                this,
                ISnackBar.MODE_DANGER,
                getString(R.string.txt_enter_valid_password), ISnackBar.LENGTH_SHORT
            ).show()
            findViewById<TextView>(R.id.tvErrorText).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvErrorText).text =
                getString(R.string.txt_enter_valid_password)
            isvalid = false
        }
        return isvalid
    }

    /**
     * Clears only the text of the error view. A view made visible by an earlier error stays
     * visible but empty.
     */
    private fun removeAllError() {
        findViewById<TextView>(R.id.tvErrorText).text = ""
    }

    /**
     * FRC import for the typed username. It fetches that user's applications, stores them through
     * saveDataToSqlite, requests reasons, and then logs the employee out. When the network check
     * fails, the when has no other branch, so nothing is shown and nothing is sent.
     */
    private fun importData() {
        when {
            Network.checkNetworkConnection(this@ImportActivity) -> {
                try {

                    // The username is read from the field when the call is built, so the field
                    // must still hold the name used to sign in.
                    ProjectApplication.retrofitClient!!.interfaceObj!!.getApplicationForFRC(
                        findViewById<TextInputEditText>(R.id.etUsername).text.toString()
                    ).enqueue(object : Callback<ArrayList<Application>> {
                        override fun onResponse(
                            call: Call<ArrayList<Application>>,
                            response: Response<ArrayList<Application>>
                        ) {
                            // Guarded dismiss, because the shared dialog may already have been
                            // closed.
                            if (progressDialog!!.isShowing)
                                progressDialog!!.dismiss()

                            try {
                                // A null body throws on !! inside the try and lands in the catch,
                                // which shows the server error. An empty list shows the
                                // no-application toast and saves nothing.
                                if (!response.body()!!.isEmpty()) {
                                    // Remembers this username for prefill and marks the last login
                                    // as non-individual. The radio listener reads that flag when
                                    // the FRC option is chosen.
                                    ProjectSharedPreference.getInstance(this@ImportActivity)!!
                                        .saveStringPreference(
                                            ProjectConstants.SAVED_USER_NAME,
                                            findViewById<TextInputEditText>(R.id.etUsername).text.toString()
                                        )
                                    ISnackBar.toastSuccess(
                                        getString(R.string.txt_no_of_application_found) + response.body()!!.size
                                    )
                                    ProjectSharedPreference.getInstance(this@ImportActivity)!!
                                        .saveBooleanPreference(
                                            ProjectConstants.IS_INDIVIDUAL_LOGIN,
                                            false
                                        )
                                    // Stores the applications before requesting reasons.
                                    // saveDataToSqlite calls finish, while reasonList only
                                    // enqueues its call, so the reasons are saved later when that
                                    // callback arrives.
                                    saveDataToSqlite(response.body()!!)
                                    reasonList()
                                } else
                                    ISnackBar.toastSuccess(getString(R.string.txt_no_application_found))

                            } catch (e: Exception) {
                                progressDialog!!.dismiss()
                                ISnackBar.make(
                                    this@ImportActivity, ISnackBar.MODE_DANGER,
                                    getString(R.string.server_error), ISnackBar.LENGTH_SHORT
                                ).show()
                                Log.d(TAG, "sendToServer: " + e)
                            }
                            // Logout follows success, an empty result and caught errors alike, so
                            // employeeLogout is requested whatever the outcome of the fetch.
                            doLogOut()
                        }

                        override fun onFailure(call: Call<ArrayList<Application>>, t: Throwable) {
                            progressDialog!!.dismiss()
                            Log.d(TAG, "OnFailure: " + t)
                            ISnackBar.make(
                                this@ImportActivity, ISnackBar.MODE_DANGER,
                                getString(R.string.server_error), ISnackBar.LENGTH_SHORT
                            ).show()
                            // A network failure also ends with a logout request.
                            doLogOut()
                        }

                    })
                } catch (e: Exception) {
                    progressDialog!!.dismiss()
                    ISnackBar.make(
                        this@ImportActivity, ISnackBar.MODE_DANGER,
                        getString(R.string.server_error), ISnackBar.LENGTH_SHORT
                    ).show()
                    Log.d(TAG, "sendToServer: " + e)
                    doLogOut()
                }

                // Shown after enqueue returns. Retrofit on Android delivers callbacks on the main
                // thread, which is busy running this method, so the dismiss in onResponse or
                // onFailure cannot run before this show.
                progressDialog!!.setMessage(getString(R.string.txt_importing_data))
                progressDialog!!.show()
            }
        }
    }

    /**
     * Replaces the stored applications with the downloaded ones. deleteAllData runs first, then
     * one row is added per patch. Example: two applications, the first with two land details of
     * three patches each and the second with none, give six rows and count 6; rowId for the second
     * stays null. Polygon data is then cleared and optionally refetched, and the screen finishes.
     */
    private fun saveDataToSqlite(body: ArrayList<Application>) {
        val context = this
        MahavanDBHelper.getInstance(context).deleteAllData()
        var count = 0
        for (application in body) {
            var rowId: Long? = null

            // Applications or land details without patches add no rows, so they are not stored by
            // this save.
            if (!application.landDetailsGPS.isEmpty()) {
                for (landDetailGPS in application.landDetailsGPS) {
                    if (!landDetailGPS.patchDetails.isEmpty()) {
                        for (patchDetail in landDetailGPS.patchDetails) {
                            // Each row repeats the application id, JSON and query id next to one
                            // patch's number and JSON and its land detail's area type. An
                            // application with n patches is therefore stored n times.
                            rowId = MahavanDBHelper.getInstance(context)
                                .addApplication(
                                    application.applicationId,
                                    application.jsonString,
                                    patchDetail.patchNumber,
                                    patchDetail.jsonString,
                                    landDetailGPS.areaType,
                                    application.queryRaisedId
                                )
                            // Counts patch rows across all applications, not applications; this is
                            // the number the toast reports.
                            count++
                        }
                    }
                }
            }
            // Logs the id of the last row inserted for this application, or null when it had no
            // patches.
            Log.d(TAG, "Row Id =" + rowId)
        }
        ISnackBar.toastSuccess(getString(R.string.txt_no_of_patched_imported) + " " + count)
        // Clears stored polygons before the optional refetch, so a sync flag that is off leaves no
        // polygons from an earlier import.
        MahavanDBHelper.getInstance(context).deletePolygonData()
        // IS_CFR_ENABLED, saved by claimantLogin, selects which stored configuration JSON applies:
        // the CFR one when true, the IFR one when false or never saved.
        val configuration = SurveyAppConfiguration.getModelFromString(ProjectSharedPreference.getInstance(context)!!.fetchStringPreference(
            if (ProjectSharedPreference.getInstance(context)!!.fetchBooleanPreference("IS_CFR_ENABLED", false)) "cfrSurveyAppConfiguration" else "ifrSurveyAppConfiguration", ""))
        // Comparing with == true treats a null configuration or a null flag as off, so each
        // polygon download runs only when its flag is explicitly true.
        if (configuration?.isSyncVillageCartosat == true) getVillageCartosatPolygons()
        if (configuration?.isSyncFRCSurveyPolygons == true) geSurveyPolygons()
        // Closes the screen right after the polygon requests are enqueued, without waiting for
        // them.
        finish()
    }

    /**
     * Stores each reason with its ordinal and its en, hi and mr texts, logs the running count and
     * each row id, and then finishes the activity.
     */
    private fun saveReasonsToSqlite(body: ArrayList<Reason>) {
        var rowId: Long? = null
        var count = 0
        Log.d("MPVANMITRA", "size in saveReasonsToSqlite:${body.size}")
        for (reason in body) {

            rowId =
                MahavanDBHelper.getInstance(this@ImportActivity).addReason(
                    reason.ordinal,
                    reason.reasonText.en,
                    reason.reasonText.hi,
                    reason.reasonText.mr
                )
            count++
            Log.d(TAG, "Row Id =" + rowId)

        }
        Log.d(TAG, "Reason added =" + count)
        finish()
    }


    override fun onBackPressed() {
        // Delegates unchanged, so the toolbar's up arrow and the Back key close the screen the
        // same way.
        super.onBackPressed()
    }

    override fun onDestroy() {
        // A running OTP countdown would tick on against this screen's views.
        if (::timer.isInitialized) timer.cancel()
        super.onDestroy()
    }

    /**
     * The up arrow enabled in initViews arrives as android.R.id.home and is treated like Back;
     * other items get the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Single sign-on step. It sends the username and password as typed to the SSO service. A
     * "SUCCESS" body makes it store the returned Authorization header as the API key and then call
     * serverLogin. Error bodies are searched for known codes to pick the inline message.
     */
    private fun ssoLogin() {
        when {
            Network.checkNetworkConnection(this@ImportActivity) -> {
                val reqLogin = LoginRequest()
                reqLogin.username = findViewById<TextInputEditText>(R.id.etUsername).text.toString()
                reqLogin.password = findViewById<TextInputEditText>(R.id.etPassword).text.toString()
                Log.d(TAG, "ProjectApplication==" + ProjectApplication.retrofitClient)

                try {

                    // Uses interfaceObjSSO, the SSO endpoint set, rather than interfaceObj; both
                    // come from the shared retrofitClient.
                    ProjectApplication.retrofitClient!!.interfaceObjSSO!!.ssoLogin(reqLogin)
                        .enqueue(object : Callback<String> {
                            override fun onResponse(
                                call: Call<String>,
                                response: Response<String>
                            ) {
                                progressDialog!!.dismiss()
                                if (response.isSuccessful) {
                                    if (response.code() == 200) {
                                        // Any other 200 body only dismisses the dialog, with no
                                        // message and no next step.
                                        if (response.body().equals("SUCCESS")) {

                                            Log.d(TAG, "Authorization header received")
                                            ProjectSharedPreference.getInstance(this@ImportActivity)!!
                                                .saveStringPreference(
                                                    ProjectConstants.API_KEY_NAME,
                                                    response.headers().get("Authorization")!!
                                                )

                                            // serverLogin runs only after the header value has
                                            // been saved under API_KEY_NAME.
                                            serverLogin()


                                        }
                                    } else {
                                        ISnackBar.make(
                                            this@ImportActivity, ISnackBar.MODE_DANGER, "Some Error",
                                            ISnackBar.LENGTH_SHORT
                                        ).show()
                                    }

                                } else {
                                    // The checks are substring matches, so
                                    // "ERR_INCORRECT_PASSWORD" anywhere in the error body selects
                                    // the password message. Error text matching neither code shows
                                    // nothing beyond the dismissed dialog.
                                    val errorstring = response.errorBody()!!.string()
                                    if (errorstring.contains("ERR_INCORRECT_PASSWORD")) {
                                        findViewById<TextView>(R.id.tvErrorText).visibility =
                                            View.VISIBLE
                                        findViewById<TextView>(R.id.tvErrorText).text =
                                            getString(R.string.txt_invalid_password)
                                        ISnackBar.make(
                                            this@ImportActivity, ISnackBar.MODE_DANGER,
                                            getString(R.string.txt_invalid_password), ISnackBar.LENGTH_SHORT
                                        ).show()

                                    } else if (errorstring.contains("ERR_INCORRECT_USERNAME")) {
                                        findViewById<TextView>(R.id.tvErrorText).visibility =
                                            View.VISIBLE
                                        findViewById<TextView>(R.id.tvErrorText).text =
                                            getString(R.string.txt_invalid_username)
                                        ISnackBar.make(
                                            this@ImportActivity, ISnackBar.MODE_DANGER,
                                            getString(R.string.txt_invalid_username), ISnackBar.LENGTH_SHORT
                                        ).show()
                                    }
                                }
                            }

                            override fun onFailure(call: Call<String>, t: Throwable) {
                                progressDialog!!.dismiss()
                                ISnackBar.make(
                                    this@ImportActivity, ISnackBar.MODE_DANGER,
                                    getString(R.string.server_error), ISnackBar.LENGTH_SHORT
                                ).show()
                            }
                        })
                } catch (e: Exception) {
                    progressDialog!!.dismiss()
                    ISnackBar.make(
                        this@ImportActivity, ISnackBar.MODE_DANGER,
                        getString(R.string.server_error), ISnackBar.LENGTH_SHORT
                    ).show()
                    Log.d(TAG, "sendToServer: ssoLogin" + e.toString())
                }

                progressDialog!!.setMessage(getString(R.string.txt_validating_sso_user))
                progressDialog!!.show()
            }
        }
    }


    /**
     * Confirms the signed-in user on the application server. A 200 moves on to importData; any
     * other code shows the user-not-found message.
     */
    private fun serverLogin() {
        when {
            Network.checkNetworkConnection(this@ImportActivity) -> {
                try {
                    ProjectApplication.retrofitClient!!.interfaceObj!!.serverLogin()
                        .enqueue(object : Callback<UserProfile> {
                            override fun onResponse(
                                call: Call<UserProfile>,
                                response: Response<UserProfile>
                            ) {
                                // Dismisses before the next step, so importData can show the same
                                // dialog again with its importing message.
                                progressDialog!!.dismiss()
                                if (response.code() == 200) {
                                    Log.d(TAG, "OnResponse: " + response.body().toString())
                                    importData()

                                } else {
                                    ISnackBar.make(
                                        this@ImportActivity, ISnackBar.MODE_DANGER,
                                        getString(R.string.txt_user_not_found), ISnackBar.LENGTH_SHORT
                                    ).show()
                                }
                            }

                            override fun onFailure(call: Call<UserProfile>, t: Throwable) {
                                progressDialog!!.dismiss()
                                ISnackBar.make(
                                    this@ImportActivity, ISnackBar.MODE_DANGER,
                                    getString(R.string.server_error), ISnackBar.LENGTH_SHORT
                                ).show()
                                Log.d(TAG, "OnFailure: " + t)
                            }

                        })
                } catch (e: Exception) {
                    progressDialog!!.dismiss()
                    ISnackBar.make(this@ImportActivity, ISnackBar.MODE_DANGER,
                        getString(R.string.server_error), ISnackBar.LENGTH_SHORT).show()
                    Log.d(TAG, "sendToServer: serverLogin " + e.toString())
                }

                progressDialog!!.setMessage(getString(R.string.txt_validating_on_mahavan_server))
                progressDialog!!.show()

            }
        }
    }

    /**
     * Requests employeeLogout. A 200 is only logged, any other code shows the user-not-found
     * message, and a network failure shows the server error.
     */
    private fun doLogOut() {
        when {
            Network.checkNetworkConnection(this@ImportActivity) -> {
                try {
                    // Uses the regular endpoint set interfaceObj, while SSOLogout calls
                    // interfaceObjSSO.
                    ProjectApplication.retrofitClient!!.interfaceObj!!.employeeLogout()
                        .enqueue(object : Callback<String> {
                            override fun onResponse(
                                call: Call<String>,
                                response: Response<String>
                            ) {
                                progressDialog!!.dismiss()
                                if (response.code() == 200) {
                                    Log.d(
                                        TAG, "OnResponse: Employee Logout="
                                                + response.body().toString()
                                    )

                                } else {
                                    ISnackBar.make(
                                        this@ImportActivity, ISnackBar.MODE_DANGER,
                                        getString(R.string.txt_user_not_found), ISnackBar.LENGTH_SHORT
                                    ).show()
                                }
                            }

                            override fun onFailure(call: Call<String>, t: Throwable) {
                                progressDialog!!.dismiss()
                                ISnackBar.make(
                                    this@ImportActivity, ISnackBar.MODE_DANGER,
                                    getString(R.string.server_error), ISnackBar.LENGTH_SHORT
                                ).show()
                                Log.d(TAG, "OnFailure: Employee Logout =" + t)
                            }

                        })
                } catch (e: Exception) {
                    progressDialog!!.dismiss()
                    ISnackBar.make(
                        this@ImportActivity, ISnackBar.MODE_DANGER,
                        getString(R.string.server_error), ISnackBar.LENGTH_SHORT
                    ).show()
                    Log.d(TAG, "sendToServer: Employee Logout= " + e.toString())
                }
                progressDialog!!.setMessage(getString(R.string.txt_validating_on_mahavan_server))
                // Shows only when not already showing, because this runs from inside another
                // request's callback where the dialog may still be up.
                if (progressDialog != null && !progressDialog!!.isShowing) {
                    progressDialog!!.show()
                }
            }
        }
    }

    /**
     * Dismisses a visible dialog before the activity pauses. On Android, a dialog left showing
     * when its window goes away leaks that window.
     */
    override fun onPause() {
        if (progressDialog != null) {
            if (progressDialog!!.isShowing) {
                progressDialog!!.dismiss()
            }
        }

        super.onPause()
    }

    /**
     * Ends the SSO session. A 200 is only logged, other codes show user-not-found, and failures
     * show the server error.
     */
    private fun SSOLogout() {
        when {
            Network.checkNetworkConnection(this@ImportActivity) -> {
                try {
                    ProjectApplication.retrofitClient!!.interfaceObjSSO!!.ssoLogout()
                        .enqueue(object : Callback<String> {
                            override fun onResponse(
                                call: Call<String>,
                                response: Response<String>
                            ) {
                                progressDialog!!.dismiss()
                                if (response.code() == 200) {
                                    Log.d(
                                        TAG, "OnResponse: SSO Logout="
                                                + response.body().toString()
                                    )

                                } else {
                                    ISnackBar.make(
                                        this@ImportActivity, ISnackBar.MODE_DANGER,
                                        getString(R.string.txt_user_not_found), ISnackBar.LENGTH_SHORT
                                    ).show()
                                }
                            }

                            override fun onFailure(call: Call<String>, t: Throwable) {
                                progressDialog!!.dismiss()
                                ISnackBar.make(
                                    this@ImportActivity, ISnackBar.MODE_DANGER,
                                    getString(R.string.server_error), ISnackBar.LENGTH_SHORT
                                ).show()
                                Log.d(TAG, "OnFailure: SSO Logout =" + t)
                            }
                        })
                } catch (e: Exception) {
                    progressDialog!!.dismiss()
                    ISnackBar.make(
                        this@ImportActivity, ISnackBar.MODE_DANGER,
                        getString(R.string.server_error), ISnackBar.LENGTH_SHORT
                    ).show()
                    Log.d(TAG, "sendToServer: SSO Logout" + e.toString())
                }

                progressDialog!!.setMessage(getString(R.string.txt_validating_sso_user))
                progressDialog!!.show()
            }
        }
    }

    /**
     * Citizen login by login ID. The password passes through PasswordHashing.convertToMD5 before
     * sending. A body of exactly "true" leads to storing the Authorization header and loading the
     * individual's applications.
     */
    private fun individualLogin() {
        when {
            Network.checkNetworkConnection(this@ImportActivity) -> {
                val reqLogin = LoginRequest()
                // Sets loginID, whereas ssoLogin fills username; both are fields of LoginRequest.
                reqLogin.loginID = findViewById<TextInputEditText>(R.id.etUsername).text.toString()
                reqLogin.password = PasswordHashing.convertToMD5(
                    findViewById<TextInputEditText>(R.id.etPassword).text.toString()
                )

                try {

                    ProjectApplication.retrofitClient!!.interfaceObj!!.validateCitizenLogin(reqLogin)
                        .enqueue(
                            object : Callback<String> {
                                override fun onResponse(
                                    call: Call<String>,
                                    response: Response<String>
                                ) {
                                    progressDialog!!.dismiss()
                                    if (response.isSuccessful) {
                                        if (response.code() == 200) {
                                            // The body is compared as text, so only the exact
                                            // string "true" continues; any other 200 body just
                                            // dismisses the dialog.
                                            if (response.body().equals("true")) {

                                                Log.d(TAG, "Authorization header received")
                                                ProjectSharedPreference.getInstance(this@ImportActivity)!!
                                                    .saveStringPreference(
                                                        ProjectConstants.API_KEY_NAME,
                                                        response.headers().get("Authorization")!!
                                                    )

                                                getIndividualsApplication()

                                            }
                                        } else {
                                            ISnackBar.make(
                                                this@ImportActivity, ISnackBar.MODE_DANGER, "Some Error",
                                                ISnackBar.LENGTH_SHORT
                                            ).show()
                                        }

                                    } else {
                                        // Three error codes are recognised by substring, and each
                                        // fills the inline error and a snackbar. Error text
                                        // matching none of them shows nothing.
                                        val errorstring = response.errorBody()!!.string()
                                        if (errorstring.contains("ERR_INCORRECT_PASSWORD")) {
                                            findViewById<TextView>(R.id.tvErrorText).visibility =
                                                View.VISIBLE
                                            findViewById<TextView>(R.id.tvErrorText).text =
                                                getString(R.string.txt_invalid_password)
                                            ISnackBar.make(
                                                this@ImportActivity, ISnackBar.MODE_DANGER,
                                                getString(R.string.txt_invalid_password), ISnackBar.LENGTH_SHORT
                                            ).show()

                                        } else if (errorstring.contains("ERR_INCORRECT_USERNAME")) {
                                            findViewById<TextView>(R.id.tvErrorText).visibility =
                                                View.VISIBLE
                                            findViewById<TextView>(R.id.tvErrorText).text =
                                                getString(R.string.txt_invalid_username)
                                            ISnackBar.make(
                                                this@ImportActivity, ISnackBar.MODE_DANGER,
                                                getString(R.string.txt_invalid_username), ISnackBar.LENGTH_SHORT
                                            ).show()
                                        } else if (errorstring.contains("ERR_INVALID_CREDENTIALS")) {
                                            findViewById<TextView>(R.id.tvErrorText).visibility =
                                                View.VISIBLE
                                            findViewById<TextView>(R.id.tvErrorText).text =
                                                getString(R.string.txt_invalid_credentials)
                                            ISnackBar.make(
                                                this@ImportActivity, ISnackBar.MODE_DANGER,
                                                getString(R.string.txt_invalid_credentials), ISnackBar.LENGTH_SHORT
                                            ).show()
                                        }
                                    }
                                }

                                override fun onFailure(call: Call<String>, t: Throwable) {
                                    progressDialog!!.dismiss()
                                    ISnackBar.make(
                                        this@ImportActivity, ISnackBar.MODE_DANGER,
                                        getString(R.string.server_error), ISnackBar.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        )
                } catch (e: Exception) {
                    progressDialog!!.dismiss()
                    ISnackBar.make(
                        this@ImportActivity, ISnackBar.MODE_DANGER,
                        getString(R.string.server_error), ISnackBar.LENGTH_SHORT
                    ).show()
                    Log.d(TAG, "sendToServer: individualLogin" + e)
                }

                progressDialog!!.setMessage(getString(R.string.txt_validating_sso_user))
                progressDialog!!.show()
            }
        }
    }

    /**
     * Claimant login. The username, the password passed through PasswordHashing.convertToMD5,
     * clientId and currentLang go out in a LoginRequestModel. On 200 it stores the CFR flag, the
     * Authorization header and both survey configuration JSONs, then fetches the claimant's
     * applications, which read those preferences back.
     */
    private fun claimantLogin() {
        when {
            Network.checkNetworkConnection(this@ImportActivity) -> {
                val reqLogin = LoginRequestModel()
                reqLogin.username =
                    findViewById<TextInputEditText>(R.id.etUsername).text.toString()
                reqLogin.password = PasswordHashing.convertToMD5(
                    findViewById<TextInputEditText>(R.id.etPassword).text.toString()
                )
                reqLogin.clientCode = ProjectURLFlavorConfig.clientId!!
                reqLogin.currentLang = ProjectURLFlavorConfig.currentLang!!

                try {

                    // The response type is OTPResponse. On success it carries both survey
                    // configurations; in error bodies it carries the res message.
                    ProjectApplication.retrofitClient!!.interfaceObj!!.claimantLogin(reqLogin)
                        .enqueue(
                            object : Callback<OTPResponse> {
                                override fun onResponse(
                                    call: Call<OTPResponse>, response: Response<OTPResponse>
                                ) {
                                    progressDialog!!.dismiss()

                                    if (response.isSuccessful) {
                                        if (response.code() == 200) {
                                            // Sets which configuration later steps use:
                                            // getClaimantApplications and saveDataToSqlite both
                                            // branch on IS_CFR_ENABLED.
                                            ProjectSharedPreference.getInstance(this@ImportActivity)!!
                                                .saveBooleanPreference("IS_CFR_ENABLED",response.body()!!.isCFRSurveyEnabledInMobileApp)
                                            ProjectSharedPreference.getInstance(this@ImportActivity)!!
                                                .saveStringPreference(
                                                    ProjectConstants.API_KEY_NAME,
                                                    response.headers().get("Authorization")!!
                                                )
                                            // A configuration is stored only when present with
                                            // non-null JSON. A missing one leaves any previously
                                            // stored JSON under the same key in place.
                                            val ifrSurveyAppConfiguration =
                                                response.body()!!.ifrSurveyAppConfiguration
                                            if (ifrSurveyAppConfiguration != null) {
                                                val jsonString =
                                                    ifrSurveyAppConfiguration.getJsonString()

                                                if (jsonString != null)
                                                    ProjectSharedPreference.getInstance(this@ImportActivity)!!
                                                        .saveStringPreference(
                                                            "ifrSurveyAppConfiguration",
                                                            jsonString
                                                        )
                                            }

                                            val cfrSurveyAppConfiguration =
                                                response.body()!!.cfrSurveyAppConfiguration
                                            if (cfrSurveyAppConfiguration != null) {
                                                val jsonString =
                                                    cfrSurveyAppConfiguration.getJsonString()

                                                if (jsonString != null)
                                                    ProjectSharedPreference.getInstance(this@ImportActivity)!!
                                                        .saveStringPreference(
                                                            "cfrSurveyAppConfiguration",
                                                            jsonString
                                                        )
                                            }
                                            // Logs the stored CFR configuration so it can be
                                            // checked in logcat after a login.
                                            Log.d(
                                                TAG,
                                                "cfrSurveyAppConfiguration==>" + ProjectSharedPreference.getInstance(
                                                    this@ImportActivity
                                                )!!.fetchStringPreference("cfrSurveyAppConfiguration", "")
                                            )

                                            // Runs only after the configuration writes above,
                                            // because getClaimantApplications reads them to choose
                                            // its page size.
                                            getClaimantApplications()
                                        }
                                    } else {
                                        // The error body is parsed as OTPResponse and its res text
                                        // is shown. If parsing throws, the generic "Some Error"
                                        // message is used instead.
                                        try {
                                            val errorResponse =
                                                Gson().fromJson(
                                                    response.errorBody()!!.string(),
                                                    OTPResponse::class.java
                                                )
                                            ISnackBar.make(
                                                this@ImportActivity,
                                                ISnackBar.MODE_DANGER,
                                                errorResponse.res,
                                                ISnackBar.LENGTH_SHORT
                                            ).show()
                                        } catch (e: Exception) {
                                            ISnackBar.make(
                                                this@ImportActivity, ISnackBar.MODE_DANGER, "Some Error",
                                                ISnackBar.LENGTH_SHORT
                                            ).show()
                                        }
                                    }
                                }

                                override fun onFailure(call: Call<OTPResponse>, t: Throwable) {
                                    progressDialog!!.dismiss()
                                    ISnackBar.make(
                                        this@ImportActivity, ISnackBar.MODE_DANGER,
                                        getString(R.string.server_error), ISnackBar.LENGTH_SHORT
                                    ).show()

                                    Log.d(TAG, "officerLogin: officerLogin=" + t)
                                }
                            }
                        )
                } catch (e: Exception) {
                    progressDialog!!.dismiss()
                    ISnackBar.make(
                        this@ImportActivity, ISnackBar.MODE_DANGER,
                        getString(R.string.server_error), ISnackBar.LENGTH_SHORT
                    ).show()
                    Log.d(TAG, "sendToServer: claimantLogin" + e)
                }

                progressDialog!!.setMessage(getString(R.string.txt_validating_sso_user))
                progressDialog!!.show()
            }
        }
    }

    /**
     * Fetches the first page of the claimant's claims. The page size comes from paginationLimit in
     * the CFR or IFR configuration, chosen by IS_CFR_ENABLED. With paginationLimit 50 the request
     * is (0, 50); with no parsed configuration or a null limit it is (0, 30).
     */
    private fun getClaimantApplications() {

        val context = this
        var limit: Int? = null
        if (ProjectSharedPreference.getInstance(this@ImportActivity)!!
                .fetchBooleanPreference("IS_CFR_ENABLED",false)) {

            // Reads the same key that claimantLogin wrote. A null model skips the let block and
            // leaves limit null.
            val configuration = SurveyAppConfiguration.getModelFromString(
                ProjectSharedPreference.getInstance(context)!!.fetchStringPreference(
                    "cfrSurveyAppConfiguration",
                    ""
                )
            )
            configuration?.let {
                limit = configuration.paginationLimit
            }
        }
        else {
            val configuration = SurveyAppConfiguration.getModelFromString(
                ProjectSharedPreference.getInstance(context)!!.fetchStringPreference(
                    "ifrSurveyAppConfiguration",
                    ""
                )
            )
            configuration?.let {
                limit = configuration.paginationLimit
            }
        }
        when {
            Network.checkNetworkConnection(this@ImportActivity) -> {
                try {
                    // Offset 0, so only the first page is requested; the elvis operator supplies
                    // 30 when limit stayed null.
                    ProjectApplication.retrofitClient!!.interfaceObj!!.getClaimsForClaimant(
                        0, limit ?: 30
                    )
                        .enqueue(
                            object : Callback<ArrayList<Application>> {
                                override fun onResponse(
                                    call: Call<ArrayList<Application>>,
                                    response: Response<ArrayList<Application>>
                                ) {
                                    // Guarded because the shared dialog may already have been
                                    // dismissed.
                                    if (progressDialog!!.isShowing)
                                        progressDialog!!.dismiss()

                                    try {
                                        if (response.isSuccessful) {
                                            if (!response.body()!!.isEmpty()) {
                                                ProjectSharedPreference.getInstance(this@ImportActivity)!!
                                                    .saveStringPreference(
                                                        ProjectConstants.SAVED_USER_NAME,
                                                        findViewById<TextInputEditText>(R.id.etUsername).text.toString()
                                                    )
                                                ISnackBar.toastSuccess(
                                                    getString(R.string.txt_no_of_application_found) + response.body()!!.size
                                                )
                                                // Marks the last login as individual, so the radio
                                                // listener refills this name only for the individual
                                                // option.
                                                ProjectSharedPreference.getInstance(this@ImportActivity)!!
                                                    .saveBooleanPreference(
                                                        ProjectConstants.IS_INDIVIDUAL_LOGIN,
                                                        true
                                                    )

                                                // reasonList only enqueues its request. Its callback
                                                // runs later on the main thread, after
                                                // saveDataToSqlite has stored the applications and
                                                // called finish.
                                                reasonList()
                                                saveDataToSqlite(response.body()!!)
                                            } else
                                                ISnackBar.toastSuccess(getString(R.string.txt_no_application_found))
                                        } else {
                                            try {
                                                val errorResponse =
                                                    Gson().fromJson(
                                                        response.errorBody()!!.string(),
                                                        OTPResponse::class.java
                                                    )
                                                ISnackBar.make(
                                                    this@ImportActivity,
                                                    ISnackBar.MODE_DANGER,
                                                    errorResponse.res,
                                                    ISnackBar.LENGTH_SHORT
                                                ).show()
                                            } catch (e: Exception) {
                                                ISnackBar.make(
                                                    this@ImportActivity, ISnackBar.MODE_DANGER, "Some Error",
                                                    ISnackBar.LENGTH_SHORT
                                                ).show()
                                            }
                                        }
                                    } catch (e: Exception) {
                                        progressDialog!!.dismiss()
                                        ISnackBar.make(
                                            this@ImportActivity, ISnackBar.MODE_DANGER,
                                            getString(R.string.server_error), ISnackBar.LENGTH_SHORT
                                        ).show()
                                        Log.d(TAG, "getClaimantApplications=" + e)
                                    }
                                }

                                override fun onFailure(
                                    call: Call<ArrayList<Application>>,
                                    t: Throwable
                                ) {
                                    progressDialog!!.dismiss()
                                    ISnackBar.make(
                                        this@ImportActivity, ISnackBar.MODE_DANGER,
                                        getString(R.string.server_error), ISnackBar.LENGTH_SHORT
                                    ).show()
                                    Log.d(TAG, " getClaimantApplications=" + t.message)
                                }
                            }
                        )
                } catch (e: Exception) {
                    progressDialog!!.dismiss()
                    ISnackBar.make(
                        this@ImportActivity, ISnackBar.MODE_DANGER,
                        getString(R.string.server_error), ISnackBar.LENGTH_SHORT
                    ).show()
                    Log.d(TAG, "sendToServer: getClaimantApplications=" + e)
                }

                progressDialog!!.setMessage(getString(R.string.txt_importing_data))
                progressDialog!!.show()
            }
        }
    }

    /**
     * Loads the applications of the individual whose header individualLogin stored, and saves
     * them. It then requests citizenLogout whether the fetch succeeded, returned nothing or
     * failed.
     */
    private fun getIndividualsApplication() {
        when {
            Network.checkNetworkConnection(this@ImportActivity) -> {
                try {

                    ProjectApplication.retrofitClient!!.interfaceObj!!.getApplicationForIndividual()
                        .enqueue(
                            object : Callback<ArrayList<Application>> {
                                override fun onResponse(
                                    call: Call<ArrayList<Application>>,
                                    response: Response<ArrayList<Application>>
                                ) {
                                    progressDialog!!.dismiss()
                                    try {
                                        if (!response.body()!!.isEmpty()) {
                                            ProjectSharedPreference.getInstance(this@ImportActivity)!!
                                                .saveStringPreference(
                                                    ProjectConstants.SAVED_USER_NAME,
                                                    findViewById<TextInputEditText>(R.id.etUsername).text.toString()
                                                )
                                            ISnackBar.toastSuccess(
                                                getString(R.string.txt_no_of_application_found) + response.body()!!.size
                                            )
                                            ProjectSharedPreference.getInstance(this@ImportActivity)!!
                                                .saveBooleanPreference(
                                                    ProjectConstants.IS_INDIVIDUAL_LOGIN,
                                                    true
                                                )
                                            // Unlike the claimant and FRC paths, this path stores
                                            // applications without requesting reasons.
                                            saveDataToSqlite(response.body()!!)
                                        } else
                                            ISnackBar.toastSuccess(getString(R.string.txt_no_application_found))

                                    } catch (e: Exception) {
                                        progressDialog!!.dismiss()
                                        ISnackBar.make(
                                            this@ImportActivity, ISnackBar.MODE_DANGER,
                                            getString(R.string.server_error), ISnackBar.LENGTH_SHORT
                                        ).show()
                                        Log.d(TAG, "sendToServer: getIndividualsApplication=" + e)
                                    }
                                    // Placed after the try, so the logout follows both a
                                    // successful save and a caught error.
                                    citizenLogout()
                                }

                                override fun onFailure(call: Call<ArrayList<Application>>, t: Throwable) {
                                    progressDialog!!.dismiss()
                                    Log.d(TAG, "OnFailure: getIndividualsApplication=" + t)
                                    ISnackBar.make(
                                        this@ImportActivity, ISnackBar.MODE_DANGER,
                                        getString(R.string.server_error), ISnackBar.LENGTH_SHORT
                                    ).show()
                                    citizenLogout()
                                }

                            }
                        )
                } catch (e: Exception) {
                    progressDialog!!.dismiss()
                    ISnackBar.make(
                        this@ImportActivity, ISnackBar.MODE_DANGER,
                        getString(R.string.server_error), ISnackBar.LENGTH_SHORT
                    ).show()
                    Log.d(TAG, "sendToServer: getIndividualsApplication=" + e)
                    citizenLogout()
                }

                progressDialog!!.setMessage(getString(R.string.txt_importing_data))
                progressDialog!!.show()
            }
        }
    }

    /**
     * Ends the citizen session. A 200 is only logged, another code shows user-not-found, and a
     * failure shows the server error.
     */
    private fun citizenLogout() {
        when {
            Network.checkNetworkConnection(this@ImportActivity) -> {
                try {
                    ProjectApplication.retrofitClient!!.interfaceObj!!.citizenLogout()
                        .enqueue(object : Callback<String> {
                            override fun onResponse(
                                call: Call<String>,
                                response: Response<String>
                            ) {
                                progressDialog!!.dismiss()
                                if (response.code() == 200) {
                                    Log.d(
                                        TAG, "OnResponse: citizenLogout ="
                                                + response.body().toString()
                                    )

                                } else {
                                    ISnackBar.make(
                                        this@ImportActivity, ISnackBar.MODE_DANGER,
                                        getString(R.string.txt_user_not_found), ISnackBar.LENGTH_SHORT
                                    ).show()
                                }
                            }

                            override fun onFailure(call: Call<String>, t: Throwable) {
                                progressDialog!!.dismiss()
                                ISnackBar.make(
                                    this@ImportActivity, ISnackBar.MODE_DANGER,
                                    getString(R.string.server_error), ISnackBar.LENGTH_SHORT
                                ).show()
                                Log.d(TAG, "OnFailure: citizenLogout =" + t)
                            }

                        })
                } catch (e: Exception) {
                    progressDialog!!.dismiss()
                    ISnackBar.make(
                        this@ImportActivity, ISnackBar.MODE_DANGER,
                        getString(R.string.server_error), ISnackBar.LENGTH_SHORT
                    ).show()
                    Log.d(TAG, "sendToServer: citizenLogout= " + e)
                }
                progressDialog!!.setMessage(getString(R.string.txt_validating_on_mahavan_server))
                progressDialog!!.show()
            }
        }
    }

    /**
     * Downloads the reason list and passes a non-empty one to saveReasonsToSqlite. It neither sets
     * nor shows the progress dialog, and its success path leaves the dialog as it finds it.
     */
    fun reasonList() {
        when {
            Network.checkNetworkConnection(this@ImportActivity) -> {
                try {

                    ProjectApplication.retrofitClient!!.interfaceObj!!.reasonList()
                        .enqueue(object : Callback<ArrayList<Reason>> {
                            override fun onResponse(
                                call: Call<ArrayList<Reason>>,
                                response: Response<ArrayList<Reason>>
                            ) {

                                try {
                                    // A null body throws on !! and is caught as a server error. An
                                    // empty list shows the problem toast and stores nothing.
                                    if (!response.body()!!.isEmpty()) {
                                        println("response" + response.body()!!.size)
                                        saveReasonsToSqlite(response.body()!!)

                                    } else
                                        ISnackBar.toastSuccess("Problem in saving reasons")

                                } catch (e: Exception) {

                                    ISnackBar.make(
                                        this@ImportActivity, ISnackBar.MODE_DANGER,
                                        getString(R.string.server_error), ISnackBar.LENGTH_SHORT
                                    ).show()
                                    Log.d(TAG, "sendToServer: getIndividualsApplication=" + e)
                                }
                            }

                            override fun onFailure(call: Call<ArrayList<Reason>>, t: Throwable) {
                                progressDialog!!.dismiss()
                                Log.d(TAG, "OnFailure: getIndividualsApplication=" + t)
                                ISnackBar.make(
                                    this@ImportActivity, ISnackBar.MODE_DANGER,
                                    getString(R.string.server_error), ISnackBar.LENGTH_SHORT
                                ).show()
                            }

                        })
                } catch (e: Exception) {
                    progressDialog!!.dismiss()
                    ISnackBar.make(
                        this@ImportActivity, ISnackBar.MODE_DANGER,
                        getString(R.string.server_error), ISnackBar.LENGTH_SHORT
                    ).show()
                    Log.d(TAG, "sendToServer: getIndividualsApplication=" + e)
                    // Here citizenLogout follows only an exception raised while building or
                    // enqueueing the call.
                    citizenLogout()
                }

            }
        }
    }

    /**
     * Officer login. Unlike claimantLogin, the password is sent as typed, and
     * OfficerLoginCallback, built with this activity, handles the response. The request is built
     * inside the try, so an unset clientId or currentLang is caught and reported as a server
     * error.
     */
    private fun officerLogin() {
        when {
            Network.checkNetworkConnection(this@ImportActivity) -> {
                try {
                    val reqLogin = LoginRequestModel()
                    reqLogin.username =
                        findViewById<TextInputEditText>(R.id.etUsername).text.toString()
                    reqLogin.password =
                        findViewById<TextInputEditText>(R.id.etPassword).text.toString()
                    reqLogin.clientCode = ProjectURLFlavorConfig.clientId!!
                    reqLogin.currentLang = ProjectURLFlavorConfig.currentLang!!

                    // enqueue returns at once, so the dialog below is shown before the callback
                    // can run.
                    ProjectApplication.retrofitClient!!.interfaceObj!!.officerLogin(reqLogin)
                        .enqueue(
                            OfficerLoginCallback(
                                this@ImportActivity
                            )
                        )
                } catch (e: Exception) {
                    progressDialog!!.dismiss()
                    ISnackBar.make(
                        this@ImportActivity, ISnackBar.MODE_DANGER,
                        getString(R.string.server_error), ISnackBar.LENGTH_SHORT
                    ).show()
                    Log.d(TAG, "officerLogin: officerLogin=" + e)
                }

                progressDialog!!.setMessage(getString(R.string.txt_validating_sso_user))
                progressDialog!!.show()
            }
        }
    }

    /**
     * Sends the typed code. On 200 the screen moves to the import step: the button is relabelled
     * txt_import, the OTP panel hides, the countdown stops and the event panel appears. Other
     * responses only show a message.
     */
    private fun verifyOTP() {
        when {
            Network.checkNetworkConnection(this@ImportActivity) -> {

                try {

                    // OTPResquest wraps the field text as typed.
                    ProjectApplication.retrofitClient!!.interfaceObj!!
                        .verifyOTP(OTPResquest(findViewById<TextInputEditText>(R.id.etOTP).text.toString()))
                        .enqueue(object : Callback<OTPResponse> {
                            override fun onResponse(
                                call: Call<OTPResponse>, response: Response<OTPResponse>
                            ) {
                                progressDialog!!.dismiss()

                                // Successful codes other than 200 show the body's description.
                                // Unsuccessful responses take their text from errorDescription.
                                if (response.isSuccessful) {

                                    if (response.code() == 200) {
                                        ISnackBar.make(
                                            this@ImportActivity, ISnackBar.MODE_SUCCESS,
                                            response.body()!!.description, ISnackBar.LENGTH_SHORT
                                        ).show()

                                        //Goto Import Screen
                                        findViewById<Button>(R.id.btnImport).text =
                                            getText(R.string.txt_import)
                                        findViewById<ConstraintLayout>(R.id.linOTP).visibility =
                                            View.GONE

                                        // Stops the countdown so it no longer updates the hidden
                                        // OTP panel.
                                        timer.cancel()

                                        findViewById<ConstraintLayout>(R.id.relEvent).visibility =
                                            View.VISIBLE


                                    } else if (response.code() == 417) {
                                        ISnackBar.make(
                                            this@ImportActivity,
                                            ISnackBar.MODE_DANGER,
                                            response.body()!!.description,
                                            ISnackBar.LENGTH_SHORT
                                        ).show()
                                    } else {
                                        ISnackBar.make(
                                            this@ImportActivity,
                                            ISnackBar.MODE_DANGER,
                                            response.body()!!.description,
                                            ISnackBar.LENGTH_SHORT
                                        ).show()
                                    }

                                } else {
                                    if (response.code() == 417) {
                                        ISnackBar.make(
                                            this@ImportActivity,
                                            ISnackBar.MODE_DANGER,
                                            errorDescription(response),
                                            ISnackBar.LENGTH_SHORT
                                        ).show()
                                    } else {
                                        ISnackBar.make(
                                            this@ImportActivity,
                                            ISnackBar.MODE_DANGER,
                                            errorDescription(response),
                                            ISnackBar.LENGTH_SHORT
                                        ).show()
                                    }
                                }
                            }

                            override fun onFailure(call: Call<OTPResponse>, t: Throwable) {
                                progressDialog!!.dismiss()
                                ISnackBar.make(
                                    this@ImportActivity, ISnackBar.MODE_DANGER,
                                    getString(R.string.server_error), ISnackBar.LENGTH_SHORT
                                ).show()
                                Log.d(TAG, "verifyOTP: verifyOTP=" + t)
                            }

                        })
                } catch (e: Exception) {
                    progressDialog!!.dismiss()
                    ISnackBar.make(
                        this@ImportActivity, ISnackBar.MODE_DANGER,
                        getString(R.string.server_error), ISnackBar.LENGTH_SHORT
                    ).show()
                    Log.d(TAG, "verifyOTP: verifyOTP=" + e)
                }
                progressDialog!!.setMessage(getString(R.string.verifying_otp))
                progressDialog!!.show()
            }
        }
    }

    /**
     * Asks the server for a new code in the current language. On 200 it restarts the countdown and
     * relabels the button verifyOTP, so the next click checks the code.
     */
    private fun resendOTP() {
        when {
            Network.checkNetworkConnection(this@ImportActivity) -> {
                try {

                    // The !! on currentLang sits inside the try, so an unset language is caught
                    // and reported as a server error.
                    ProjectApplication.retrofitClient!!.interfaceObj!!.resendOTP(
                        OTPResendRequest(
                            ProjectURLFlavorConfig.currentLang!!
                        )
                    )
                        .enqueue(object : Callback<OTPResponse> {
                            override fun onResponse(
                                call: Call<OTPResponse>,
                                response: Response<OTPResponse>
                            ) {
                                progressDialog!!.dismiss()
                                if (response.isSuccessful) {
                                    if (response.code() == 200) {
                                        ISnackBar.make(
                                            this@ImportActivity,
                                            ISnackBar.MODE_DANGER,
                                            response.body()!!.description,
                                            ISnackBar.LENGTH_SHORT
                                        ).show()

                                        //Start the Timer again
                                        timer.start()

                                        // Puts the button back on the OTP step, so the
                                        // label-driven onClick sends the next click to verifyOTP.
                                        findViewById<Button>(R.id.btnImport).text =
                                            getText(R.string.verifyOTP)
                                    } else if (response.code() == 417) {
                                        ISnackBar.make(
                                            this@ImportActivity,
                                            ISnackBar.MODE_DANGER,
                                            response.body()!!.description,
                                            ISnackBar.LENGTH_SHORT
                                        ).show()
                                    } else {
                                        ISnackBar.make(
                                            this@ImportActivity,
                                            ISnackBar.MODE_DANGER,
                                            response.body()!!.description,
                                            ISnackBar.LENGTH_SHORT
                                        ).show()
                                    }

                                } else {
                                    if (response.code() == 417) {
                                        ISnackBar.make(
                                            this@ImportActivity,
                                            ISnackBar.MODE_DANGER,
                                            errorDescription(response),
                                            ISnackBar.LENGTH_SHORT
                                        ).show()
                                    } else {
                                        ISnackBar.make(
                                            this@ImportActivity,
                                            ISnackBar.MODE_DANGER,
                                            errorDescription(response),
                                            ISnackBar.LENGTH_SHORT
                                        ).show()
                                    }
                                }
                            }

                            override fun onFailure(call: Call<OTPResponse>, t: Throwable) {
                                progressDialog!!.dismiss()
                                ISnackBar.make(
                                    this@ImportActivity, ISnackBar.MODE_DANGER,
                                    getString(R.string.server_error), ISnackBar.LENGTH_SHORT
                                ).show()
                                Log.d(TAG, "resendOTP: resendOTP=" + t)
                            }

                        })
                } catch (e: Exception) {
                    progressDialog!!.dismiss()
                    ISnackBar.make(
                        this@ImportActivity, ISnackBar.MODE_DANGER,
                        getString(R.string.server_error), ISnackBar.LENGTH_SHORT
                    ).show()
                    Log.d(TAG, "resendOTP: resendOTP=" + e)
                }

                progressDialog!!.setMessage(getString(R.string.verifying_otp))
                progressDialog!!.show()
            }
        }
    }

    /**
     * Callback from the warning dialog opened in onClick. It takes no action, so the user stays on
     * this screen.
     */
    override fun customDailgoue() {
    }


    /**
     * FRC import for the selected event. It requests the first page of claims for event.eventId,
     * using the same page-size rule as getClaimantApplications (30 when no limit is stored). A
     * non-empty result marks the login as non-individual, saves the event as CURRENT_EVENT,
     * enqueues reasonList and stores the applications.
     */
    private fun importApplications() {

        val context = this
        var limit: Int? = null
        if (ProjectSharedPreference.getInstance(context)!!
                .fetchBooleanPreference("IS_CFR_ENABLED",false)) {

            val configuration = SurveyAppConfiguration.getModelFromString(
                ProjectSharedPreference.getInstance(context)!!.fetchStringPreference(
                    "cfrSurveyAppConfiguration",
                    ""
                )
            )
            configuration?.let {
                limit = configuration.paginationLimit
            }
        }
        else {
            val configuration = SurveyAppConfiguration.getModelFromString(
                ProjectSharedPreference.getInstance(context)!!.fetchStringPreference(
                    "ifrSurveyAppConfiguration",
                    ""
                )
            )
            configuration?.let {
                limit = configuration.paginationLimit
            }
        }
        when {
            Network.checkNetworkConnection(this@ImportActivity) -> {
                try {

                    // event must already have been set by onItemSelected.
                    ProjectApplication.retrofitClient!!.interfaceObj!!.getClaimsForFRC(
                        event.eventId, 0, limit ?: 30
                    )
                        .enqueue(object : Callback<ArrayList<Application>> {
                            override fun onResponse(
                                call: Call<ArrayList<Application>>,
                                response: Response<ArrayList<Application>>
                            ) {
                                if (progressDialog!!.isShowing)
                                    progressDialog!!.dismiss()
                                try {
                                    if (response.isSuccessful) {
                                        if (!response.body()!!.isEmpty()) {

                                            ISnackBar.toastSuccess(
                                                getString(R.string.txt_no_of_application_found) + response.body()!!.size
                                            )
                                            ProjectSharedPreference.getInstance(this@ImportActivity)!!
                                                .saveBooleanPreference(
                                                    ProjectConstants.IS_INDIVIDUAL_LOGIN,
                                                    false
                                                )
                                            // Stores the whole selected event as Gson JSON under
                                            // CURRENT_EVENT.
                                            ProjectSharedPreference.getInstance(this@ImportActivity)!!
                                                .saveStringPreference(
                                                    "CURRENT_EVENT",
                                                    Gson().toJson(event)
                                                )
                                            // reasonList only enqueues, so the applications are
                                            // stored and finish is called before the reasons
                                            // arrive.
                                            reasonList()
                                            saveDataToSqlite(response.body()!!)
                                        } else
                                            ISnackBar.toastSuccess(getString(R.string.txt_no_application_found))
                                    } else {
                                        try {
                                            val errorResponse =
                                                Gson().fromJson(
                                                    response.errorBody()!!.string(),
                                                    OTPResponse::class.java
                                                )
                                            ISnackBar.make(
                                                this@ImportActivity,
                                                ISnackBar.MODE_DANGER,
                                                errorResponse.res,
                                                ISnackBar.LENGTH_SHORT
                                            ).show()
                                        } catch (e: Exception) {
                                            ISnackBar.make(
                                                this@ImportActivity, ISnackBar.MODE_DANGER, "Some Error",
                                                ISnackBar.LENGTH_SHORT
                                            ).show()
                                        }
                                    }
                                } catch (e: Exception) {
                                    progressDialog!!.dismiss()
                                    ISnackBar.make(
                                        this@ImportActivity, ISnackBar.MODE_DANGER,
                                        getString(R.string.server_error), ISnackBar.LENGTH_SHORT
                                    ).show()
                                    Log.d(TAG, "importApplications: " + e)
                                }
                            }

                            override fun onFailure(call: Call<ArrayList<Application>>, t: Throwable) {
                                progressDialog!!.dismiss()
                                ISnackBar.make(
                                    this@ImportActivity, ISnackBar.MODE_DANGER,
                                    getString(R.string.server_error), ISnackBar.LENGTH_SHORT
                                ).show()
                                Log.d(TAG, "importApplications: importApplications=" + t)
                            }

                        })
                } catch (e: Exception) {
                    progressDialog!!.dismiss()
                    ISnackBar.make(
                        this@ImportActivity, ISnackBar.MODE_DANGER,
                        getString(R.string.server_error), ISnackBar.LENGTH_SHORT
                    ).show()
                    Log.d(TAG, "importApplications: importApplications=" + e)
                }

                progressDialog!!.setMessage(getString(R.string.txt_importing_data))
                progressDialog!!.show()
            }
        }
    }

    /**
     * Downloads village cartosat polygons when the configuration asks for them. A non-empty list
     * goes to saveCartosatPolygons, an empty one is skipped without a message, and error bodies
     * are parsed as OTPResponse like the other calls.
     */
    private fun getVillageCartosatPolygons() {
        when {
            Network.checkNetworkConnection(this@ImportActivity) -> {
                try {
                    ProjectApplication.retrofitClient!!.interfaceObj!!.getVillageCartosat()
                        .enqueue(object : Callback<ArrayList<ModelTracking>> {
                            override fun onResponse(
                                call: Call<ArrayList<ModelTracking>>,
                                response: Response<ArrayList<ModelTracking>>
                            ) {
                                if (progressDialog!!.isShowing)
                                    progressDialog!!.dismiss()

                                try {
                                    if (response.isSuccessful) {
                                        if (!response.body()!!.isEmpty()) {
                                            Log.d(
                                                TAG, "getVillageCartosatPolygons: "
                                                        + response.body()!!.size
                                            )
                                            MahavanDBHelper.getInstance(this@ImportActivity)
                                                .saveCartosatPolygons(response.body()!!)
                                        }
                                    } else {
                                        try {
                                            val errorResponse =
                                                Gson().fromJson(
                                                    response.errorBody()!!.string(),
                                                    OTPResponse::class.java
                                                )
                                            ISnackBar.make(
                                                this@ImportActivity,
                                                ISnackBar.MODE_DANGER,
                                                errorResponse.res,
                                                ISnackBar.LENGTH_SHORT
                                            ).show()
                                        } catch (e: Exception) {
                                            ISnackBar.make(
                                                this@ImportActivity, ISnackBar.MODE_DANGER, "Some Error",
                                                ISnackBar.LENGTH_SHORT
                                            ).show()
                                        }
                                    }
                                } catch (e: Exception) {
                                    progressDialog!!.dismiss()
                                    ISnackBar.make(
                                        this@ImportActivity, ISnackBar.MODE_DANGER,
                                        getString(R.string.server_error), ISnackBar.LENGTH_SHORT
                                    ).show()
                                    Log.d(TAG, "getVillageCartosatPolygons: " + e)
                                }
                            }

                            override fun onFailure(
                                call: Call<ArrayList<ModelTracking>>,
                                t: Throwable
                            ) {
                                progressDialog!!.dismiss()
                                ISnackBar.make(
                                    this@ImportActivity, ISnackBar.MODE_DANGER,
                                    getString(R.string.server_error), ISnackBar.LENGTH_SHORT
                                ).show()
                                Log.d(TAG, "getVillageCartosatPolygons: onFailure=" + t)
                            }
                        })
                } catch (e: Exception) {
                    progressDialog!!.dismiss()
                    ISnackBar.make(
                        this@ImportActivity, ISnackBar.MODE_DANGER,
                        getString(R.string.server_error), ISnackBar.LENGTH_SHORT
                    ).show()
                    Log.d(TAG, "getVillageCartosatPolygons: catch=" + e)
                }

                // Shown after enqueue. Both polygon downloads share this dialog, so whichever
                // callback returns first dismisses it.
                progressDialog!!.setMessage(getString(R.string.txt_importing_data))
                progressDialog!!.show()
            }
        }
    }

    /**
     * The same pattern for FRC survey polygons, stored by saveSurveyPolygons. When both flags are
     * on, this and the cartosat request are in flight together, after deletePolygonData has
     * cleared the old rows.
     */
    private fun geSurveyPolygons() {
        when {
            Network.checkNetworkConnection(this@ImportActivity) -> {
                try {
                    ProjectApplication.retrofitClient!!.interfaceObj!!.getFRCSurveyPolygons()
                        .enqueue(object : Callback<ArrayList<ModelTracking>> {
                            override fun onResponse(
                                call: Call<ArrayList<ModelTracking>>,
                                response: Response<ArrayList<ModelTracking>>
                            ) {
                                if (progressDialog!!.isShowing)
                                    progressDialog!!.dismiss()

                                try {
                                    if (response.isSuccessful) {
                                        if (!response.body()!!.isEmpty()) {
                                            Log.d(
                                                TAG, "geSurveyPolygons: "
                                                        + response.body()!!.size
                                            )
                                            MahavanDBHelper.getInstance(this@ImportActivity)
                                                .saveSurveyPolygons(response.body()!!)
                                        }
                                    } else {
                                        try {
                                            val errorResponse =
                                                Gson().fromJson(
                                                    response.errorBody()!!.string(),
                                                    OTPResponse::class.java
                                                )
                                            ISnackBar.make(
                                                this@ImportActivity,
                                                ISnackBar.MODE_DANGER,
                                                errorResponse.res,
                                                ISnackBar.LENGTH_SHORT
                                            ).show()
                                        } catch (e: Exception) {
                                            ISnackBar.make(
                                                this@ImportActivity, ISnackBar.MODE_DANGER, "Some Error",
                                                ISnackBar.LENGTH_SHORT
                                            ).show()
                                        }
                                    }
                                } catch (e: Exception) {
                                    progressDialog!!.dismiss()
                                    ISnackBar.make(
                                        this@ImportActivity, ISnackBar.MODE_DANGER,
                                        getString(R.string.server_error), ISnackBar.LENGTH_SHORT
                                    ).show()
                                    Log.d(TAG, "geSurveyPolygons: " + e)
                                }
                            }

                            override fun onFailure(
                                call: Call<ArrayList<ModelTracking>>,
                                t: Throwable
                            ) {
                                progressDialog!!.dismiss()
                                ISnackBar.make(
                                    this@ImportActivity, ISnackBar.MODE_DANGER,
                                    getString(R.string.server_error), ISnackBar.LENGTH_SHORT
                                ).show()
                                Log.d(TAG, "geSurveyPolygons: onFailure=" + t)
                            }
                        })
                } catch (e: Exception) {
                    progressDialog!!.dismiss()
                    ISnackBar.make(
                        this@ImportActivity, ISnackBar.MODE_DANGER,
                        getString(R.string.server_error), ISnackBar.LENGTH_SHORT
                    ).show()
                    Log.d(TAG, "geSurveyPolygons: catch=" + e)
                }

                progressDialog!!.setMessage(getString(R.string.txt_importing_data))
                progressDialog!!.show()
            }
        }
    }
}
