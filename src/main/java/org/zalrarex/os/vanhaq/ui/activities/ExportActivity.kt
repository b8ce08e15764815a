/*
 * Authenticates the user through a login form, and an OTP step for some responses, before moving
 * to UploadActivity or uploading locally stored measurement records directly. onCreate wires the
 * views. initData then builds the shared progress dialog and the OTP countdown timer. The text on
 * btnExport serves as the screen's state, moving from login to OTP verification to sync, and
 * onClick branches on that text. Each network step is an enqueued Retrofit call: its callback
 * dismisses the shared dialog and reports errors through ISnackBar. On success it stores the
 * Authorization header, chains to the next call, or opens UploadActivity. exportData posts the
 * stored records, marks them uploaded on HTTP 200 and then logs out according to the build flavor.
 */
package org.zalrarex.os.vanhaq.ui.activities

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.google.gson.Gson

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_export.*

import okhttp3.ResponseBody

import org.zalrarex.os.vanhaq.BuildConfig
import org.zalrarex.os.vanhaq.R
import org.zalrarex.os.vanhaq.application.ProjectApplication
import org.zalrarex.os.vanhaq.config.ProjectConstants
import org.zalrarex.os.vanhaq.config.ProjectURLFlavorConfig
import org.zalrarex.os.vanhaq.database.MahavanDBHelper
import org.zalrarex.os.vanhaq.interfaces.IConfirmDialogListener
import org.zalrarex.os.vanhaq.rest.models.request.LoginRequest
import org.zalrarex.os.vanhaq.rest.models.request.LoginRequestModel
import org.zalrarex.os.vanhaq.rest.models.request.ModelTracking
import org.zalrarex.os.vanhaq.rest.models.request.OTPResendRequest
import org.zalrarex.os.vanhaq.rest.models.request.OTPResquest
import org.zalrarex.os.vanhaq.rest.models.response.OTPResponse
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
 * The activity is its own click listener, so btnExport, imgShowPassword and txtOTPTimer all go
 * through onClick, which tells them apart by comparing the clicked view.
 */
class ExportActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Log tag for every Log.d call in this screen, taken from the class's simple name.
     */
    val TAG = ExportActivity::class.java.simpleName
    /**
     * One dialog is shared by every network call. It is null only until initData creates it, and
     * after that the code asserts it with !!. Each request shows it right after enqueueing, and
     * the matching callback dismisses it.
     */
    var progressDialog: ProgressDialog? = null
    /**
     * Assigned in initData, so onDestroy, verifyOTP and resendOTP rely on onCreate having run
     * initData first. verifyOTP cancels it and resendOTP starts it again.
     */
    lateinit var timer:CountDownTimer

    /**
     * setContentView must come first because the synthetic view properties used by all three init
     * steps resolve against this layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_export)
        initViews()
        initListener()
        initData()
    }

    /**
     * The up arrow enabled here is handled in onOptionsItemSelected as a Back press.
     */
    private fun initViews() {
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        // Only these four flavors make cardWhoAre visible here; any other flavor keeps the
        // layout's own visibility. onClick consults the radio choice only for madhyapradesh,
        // tripura and english, so a madhyapradeshTraining build shows the card but always logs in
        // through officerLogin.
        if (BuildConfig.FLAVOR == "madhyapradesh" || BuildConfig.FLAVOR == "tripura" || BuildConfig.FLAVOR == "madhyapradeshTraining") {
            cardWhoAre.visibility = View.VISIBLE
        }else if(BuildConfig.FLAVOR == "english")
            cardWhoAre.visibility = View.VISIBLE
    }

    private fun initListener() {
        // The three views registered here are the only ones onClick reacts to.
        btnExport.setOnClickListener(this)
        imgShowPassword.setOnClickListener(this)
        txtOTPTimer.setOnClickListener(this)
    }

    /**
     * Order matters: selectAtofillData needs the views, the progress dialog must exist before any
     * request shows it, and timer must be assigned before onDestroy can cancel it.
     */
    private fun initData() {
        selectAtofillData()
        progressDialog = ProgressDialog(this@ExportActivity, ProgressDialog.THEME_HOLO_LIGHT)
        progressDialog!!.setCanceledOnTouchOutside(false)
        progressDialog!!.setCancelable(false)
        tvErrorText!!.text = ""

        // Stays null if the chosen configuration cannot be turned into a model or carries no
        // otpTimeoutInterval, because of the safe call on the result of getModelFromString.
        var otpTimeout : Int?=null

        // IS_CFR_ENABLED picks which stored configuration supplies the OTP timeout: true reads
        // cfrSurveyAppConfiguration, and false or an unset flag reads ifrSurveyAppConfiguration.
        if(ProjectSharedPreference.getInstance(this@ExportActivity)!!.fetchBooleanPreference("IS_CFR_ENABLED",false)) {
            otpTimeout = SurveyAppConfiguration.getModelFromString(ProjectSharedPreference.getInstance(this@ExportActivity)!!.fetchStringPreference(
                "cfrSurveyAppConfiguration",""))?.otpTimeoutInterval
        }else {
            otpTimeout = SurveyAppConfiguration.getModelFromString(ProjectSharedPreference.getInstance(this@ExportActivity)!!.fetchStringPreference(
                "ifrSurveyAppConfiguration",""))?.otpTimeoutInterval
        }

      // The elvis operator binds more loosely than the multiplication, so only the fallback is
      // scaled. A null timeout gives 15L*60*1000 = 900000 as the countdown length, while a
      // configured interval is passed in unchanged. otpTimeout itself and a 1000 ms tick are also
      // passed. In the null case this log line prints the unscaled 15.
      Log.d(TAG, "initData: OTPTimer==>${otpTimeout?.toLong()?:15L}")
      // Without a configured OTP timeout the countdown runs for 15 minutes
      timer = ExportOtpCountDownTimer(
                this@ExportActivity,
                otpTimeout,
                otpTimeout?.toLong()?: 15L *60*1000,
                1000)

        // The records are only counted here as an early warning. An empty list shows a toast, but
        // the screen stays open for login. exportData reads the list again when it uploads.
        val patchList = MahavanDBHelper.getInstance(this@ExportActivity).fetchMesurementList()
        Log.d(TAG, "No. of Applications to Upload==>" + patchList.size)
        if (patchList != null && patchList.size == 0) {
            ISnackBar.toastError(getString(R.string.txt_no_data_to_upload))
        }
    }
    /**
     * Pre-selects the login type and username from the last saved login, then keeps the username
     * field in step with the radio choice.
     */
    private fun selectAtofillData() {
        // IS_INDIVIDUAL_LOGIN decides the initial radio: true checks radioIndivisual, and false or
        // unset checks radioFRC.
        if (ProjectSharedPreference.getInstance(this@ExportActivity)!!
                .fetchBooleanPreference(ProjectConstants.IS_INDIVIDUAL_LOGIN, false)
        ) {
            radioGroupApplicant.check(R.id.radioIndivisual)
        } else {
            radioGroupApplicant.check(R.id.radioFRC)
        }
        // An empty string is written when no username was saved.
        etUsername.setText(
            ProjectSharedPreference.getInstance(this@ExportActivity)!!
                .fetchStringPreference(ProjectConstants.SAVED_USER_NAME, "")
        )
        // The listener is attached after the initial check above, so that programmatic check does
        // not fire it. Afterwards the saved username is restored only when the chosen radio
        // matches the kind of the last login. For example, with IS_INDIVIDUAL_LOGIN true, picking
        // radioIndivisual fills in SAVED_USER_NAME and picking radioFRC empties the field.
        radioGroupApplicant.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.radioIndivisual -> {
                    if (ProjectSharedPreference.getInstance(this@ExportActivity)!!
                            .fetchBooleanPreference(ProjectConstants.IS_INDIVIDUAL_LOGIN, false)
                    ) {
                        etUsername.setText(
                            ProjectSharedPreference.getInstance(this@ExportActivity)!!
                                .fetchStringPreference(
                                    ProjectConstants.SAVED_USER_NAME,
                                    ""
                                )
                        )
                    } else {
                        etUsername.setText("")
                    }
                }
                // Mirror of the branch above with the two outcomes swapped, since radioFRC matches
                // a saved login whose IS_INDIVIDUAL_LOGIN is false.
                R.id.radioFRC -> {
                    if (ProjectSharedPreference.getInstance(this@ExportActivity)!!
                            .fetchBooleanPreference(ProjectConstants.IS_INDIVIDUAL_LOGIN, false)
                    ) {
                        etUsername.setText("")
                    } else {
                        etUsername.setText(
                            ProjectSharedPreference.getInstance(this@ExportActivity)!!
                                .fetchStringPreference(
                                    ProjectConstants.SAVED_USER_NAME,
                                    ""
                                )
                        )
                    }
                }
            }
        }

    }


    /**
     * Formats a remaining time as m:ss with integer division. For example, 125000 ms is 125 s,
     * which is 2 minutes and 5 s, shown as 2:05. Fractions of a second are dropped, so 999 ms
     * shows 0:00, and minutes are not capped, so 3600000 ms shows 60:00.
     */
    internal fun updateTextUI(timeInMilliSeconds:Long) {
         val seconds = timeInMilliSeconds /1000
         val minutes = seconds/60
         val remainingSeconds = seconds%60
         txtOTPTimer.setText("$minutes:${remainingSeconds.toString().padStart(2, '0')}")
    }

    override fun onClick(v: View) {
        when(v)
        {
            // The label on btnExport selects the action. The login label runs credential checks,
            // the verifyOTP label (set by resendOTP) sends the code, and the sync label (set by
            // verifyOTP) opens the upload screen. Any other label does nothing.
            btnExport ->{
                if(btnExport.text == getString(R.string.login)){
                    if (validateInputs()) {
                        // The entered name is also the lookup default, so when nothing is saved
                        // the comparison passes for any name. With "a" saved and "b" typed, the
                        // dialog appears and the method returns before any request is made.
                        if (ProjectSharedPreference.getInstance(this@ExportActivity)!!.fetchStringPreference(
                                ProjectConstants.SAVED_USER_NAME,
                                etUsername.text.toString()
                            ) != etUsername.text.toString()
                        ) {
                            ProjectDialog.showConfirmDialog(
                                this@ExportActivity,
                                getString(R.string.txt_another_user),
                                getString(R.string.txt_can_not_export_using_another_user),
                                getString(R.string.ok),
                                "",
                                NoOpConfirmDialogListener()
                            )
                            return
                        }

                            // Only these three flavors let the radio choose between the claimant
                            // and officer endpoints; every other flavor, madhyapradeshTraining
                            // included, uses officerLogin.
                            if (BuildConfig.FLAVOR == "madhyapradesh" || BuildConfig.FLAVOR == "tripura" || BuildConfig.FLAVOR == "english") {
                                if (radioGroupApplicant.checkedRadioButtonId == R.id.radioIndivisual)
                                    claimantLogin()
                                else
                                    officerLogin()
                            } else {
                                officerLogin()
                            }
                    }
                }
                else if (btnExport.text == getString(R.string.verifyOTP)){
                    // A failed check leaves the label unchanged, so the user can correct the code
                    // and tap again.
                    if (validateInputsOTP()) {
                        verifyOTP()
                    }
                }
                else if (btnExport.text == getString(R.string.txt_sync_gps_data)){
                    goToUploadActivity()
                }
            }
            txtOTPTimer -> {
                 // Taps on the timer view do something only when it shows the resendOTP text; any
                 // other text, such as a running m:ss countdown, is ignored.
                 if (txtOTPTimer.text == getString(R.string.resendOTP)) {
                     resendOTP()
                 }
            }
            imgShowPassword -> {
                // The password transformation is a shared singleton, so an identity comparison
                // tells which mode is active. The icon and the mode are swapped together so the
                // icon always reflects the current mode.
                if (etPassword.transformationMethod == PasswordTransformationMethod.getInstance()) {
                    imgShowPassword.setImageResource(R.drawable.ic_visibility_off_black_24dp)
                    etPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
                } else {
                    imgShowPassword.setImageResource(R.drawable.ic_remove_red_eye_black_24dp)
                    etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
                }
            }
        }
    }

    /**
     * Sends the username, an MD5 hash of the password, and the flavor's client code and language
     * to claimantLogin. On HTTP 200 the Authorization response header is stored under
     * API_KEY_NAME, and the user moves straight to UploadActivity without an OTP step. When
     * checkNetworkConnection returns false, this method sends and shows nothing.
     */
    private fun claimantLogin(){
        if (Network.checkNetworkConnection(this@ExportActivity)) {
            val modelRequest= LoginRequestModel()
            modelRequest.username= etUsername.text.toString()
            modelRequest.password= PasswordHashing.convertToMD5(etPassword.text.toString())
            modelRequest.clientCode = ProjectURLFlavorConfig.clientId!!
            modelRequest.currentLang= ProjectURLFlavorConfig.currentLang!!

            try {
                ProjectApplication.retrofitClient!!.interfaceObj!!.claimantLogin(modelRequest)
                    .enqueue(object : Callback<OTPResponse> {
                        override fun onResponse(call: Call<OTPResponse>, response: Response<OTPResponse>) {
                            progressDialog!!.dismiss()
                            if (response.isSuccessful) {
                                // A 2xx code other than 200 only closes the dialog, with no
                                // message and no navigation.
                                if (response.code() == 200) {
                                    ProjectSharedPreference.getInstance(this@ExportActivity)!!
                                        .saveStringPreference(ProjectConstants.API_KEY_NAME ,response.headers().get("Authorization"))
                                    goToUploadActivity()
                                               }
                            } else {
                                // The error body is parsed as an OTPResponse and its res field is
                                // shown. Any failure to read or parse it lands in the catch and
                                // shows the fixed "Some Error" text.
                                try {
                                    val errorResponse = Gson().fromJson(
                                        response.errorBody()!!.string(),
                                        OTPResponse::class.java
                                    )
                                    ISnackBar.make(this@ExportActivity,
                                        ISnackBar.MODE_DANGER, errorResponse.res,
                                        ISnackBar.LENGTH_SHORT
                                    ).show()
                                } catch (e: Exception) {
                                    ISnackBar.make(this@ExportActivity,
                                        ISnackBar.MODE_DANGER, "Some Error",
                                        ISnackBar.LENGTH_SHORT
                                    ).show()

                                }
                            }
                        }

                        override fun onFailure(call: Call<OTPResponse>, t: Throwable) {
                            progressDialog!!.dismiss()
                            ISnackBar.make(
                                this@ExportActivity,
                                ISnackBar.MODE_DANGER,
                                getString(R.string.server_error),
                                ISnackBar.LENGTH_SHORT
                            ).show()
                            Log.d(TAG, "officerLogin: officerLogin=$t")
                        }
                    })
            } catch (e: Exception) {
                progressDialog!!.dismiss()
                ISnackBar.make(
                    this, ISnackBar.MODE_DANGER, getString(R.string.server_error),
                    ISnackBar.LENGTH_SHORT
                ).show()
                Log.d(TAG, "sendToServer: claimantLogin$e")
            }
            // The dialog is shown only after enqueue returns. With Retrofit's usual main-thread
            // callback delivery on Android, a callback cannot run until this method ends, so its
            // dismiss comes after this show.
            progressDialog!!.setMessage(getString(R.string.txt_validating_sso_user))
            progressDialog!!.show()
        }
    }
    /**
     * The trimmed OTP must be exactly six characters, and digits are not checked. For example,
     * "abcdef" and " 123456 " pass, while "12345" and an empty field fail.
     */
    private fun  validateInputsOTP():Boolean{
        removeAllError()
        if (etOTP.text.toString().trim().isEmpty()||etOTP.text.toString().trim().length!=6) {
            ISnackBar.make(
                this, ISnackBar.MODE_DANGER, getString(R.string.txt_enter_valid_OTP),
                ISnackBar.LENGTH_SHORT
            ).show()
            tvErrorText.visibility = View.VISIBLE
            tvErrorText.text = getString(R.string.txt_enter_valid_OTP)
            return false
        }
        return true
    }
    /**
     * Both fields are checked even after the first fails, so each problem gets its own snackbar.
     * With both fields blank, tvErrorText ends on the password message because it is written last.
     * Whitespace-only input counts as blank.
     */
    private fun validateInputs(): Boolean {
        removeAllError()
        var valid = true
        if (etUsername.text.toString().trim() == "") {
            ISnackBar.make(
                this, ISnackBar.MODE_DANGER, getString(R.string.txt_enter_valid_username),
                ISnackBar.LENGTH_SHORT
            ).show()
            tvErrorText.visibility = View.VISIBLE
            tvErrorText.text = getString(R.string.txt_enter_valid_username)
            valid = false
        }
        if (etPassword.text.toString().trim() == "") {
            ISnackBar.make(
                this, ISnackBar.MODE_DANGER, getString(R.string.txt_enter_valid_password),
                ISnackBar.LENGTH_SHORT
            ).show()
            tvErrorText.visibility = View.VISIBLE
            tvErrorText.text = getString(R.string.txt_enter_valid_password)
            valid = false
        }
        return valid
    }
    /**
     * Only the text is cleared; a visibility set by an earlier failure stays as it was.
     */
    private fun removeAllError() {
        tvErrorText.text = ""
    }
    /**
     * Uploads all stored measurement records in one createNewGISRecordFromAndroid call. When the
     * call returns with 200, with another code or with a transport failure, and also when there is
     * nothing to upload, the session is then ended. A claimant in the radio-aware flavors is
     * logged out with citizenLogout, and everyone else with doLogOut.
     */
    private fun exportData() {
        if (Network.checkNetworkConnection(this)) {
            try {
                val gisRecords = MahavanDBHelper.getInstance(this).fetchMesurementList()
                println("GISRecords=>" + Gson().toJson(gisRecords))
                // A null or empty list skips the request and goes to the else branch below.
                if (gisRecords != null && gisRecords.size > 0) {
                    ProjectApplication.retrofitClient!!.interfaceObj!!.createNewGISRecordFromAndroid(gisRecords)
                        .enqueue(object : Callback<ResponseBody> {
                            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                                ISnackBar.toastError("" + t)
                                progressDialog!!.dismiss()
                                // The same flavor and radio test as in onClick, so the logout
                                // endpoint matches the login endpoint that was used.
                                if(BuildConfig.FLAVOR == "madhyapradesh" || BuildConfig.FLAVOR == "tripura" || BuildConfig.FLAVOR == "english") {
                                    if (radioGroupApplicant.checkedRadioButtonId == R.id.radioIndivisual) {
                                        citizenLogout()}
                                    else {
                                        doLogOut()}}
                                else {
                                    doLogOut()}
                            }
                            override fun onResponse(
                                call: Call<ResponseBody>,
                                response: Response<ResponseBody>
                            ) {
                                try {
                                    println("repsponse code=>" + response.code())
                                    if (response.code() == 200) {

                                        // The count comes from a fresh fetchMesurementList call
                                        // made before updateDBAfterUpload runs. For example, three
                                        // stored records make the toast show "3" followed by the
                                        // success text.
                                        ISnackBar.toastSuccess(
                                            MahavanDBHelper.getInstance(this@ExportActivity)
                                                .fetchMesurementList().size.toString()
                                                    + getString(R.string.txt_measurement_uploaded_successfully)
                                        )

                                        // Marks each sent record as uploaded and finishes the
                                        // activity. The logout calls below still run, because
                                        // finish() only schedules the close and does not stop this
                                        // callback.
                                        updateDBAfterUpload(gisRecords)
                                        if(BuildConfig.FLAVOR == "madhyapradesh" || BuildConfig.FLAVOR == "tripura" || BuildConfig.FLAVOR == "english") {
                                            if (radioGroupApplicant.checkedRadioButtonId == R.id.radioIndivisual) {
                                                citizenLogout()}
                                            else {
                                                doLogOut()}}
                                        else {
                                            doLogOut()}} else {
                                        // Non-200 codes show the raw error body text as the toast
                                        // message.
                                        ISnackBar.toastError(response.errorBody()!!.string())
                                        if(BuildConfig.FLAVOR == "madhyapradesh" || BuildConfig.FLAVOR == "tripura" || BuildConfig.FLAVOR == "english") {
                                            if (radioGroupApplicant.checkedRadioButtonId == R.id.radioIndivisual) {
                                                citizenLogout()}
                                            else {
                                                doLogOut()}}
                                        else {
                                            doLogOut()}}
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    ISnackBar.toastError(e.message!!)
                                }
                                progressDialog!!.dismiss()
                            }})
                    // Shown after enqueue for the same reason as in claimantLogin, so the
                    // callback's dismiss follows it.
                    progressDialog!!.setMessage(getString(R.string.txt_uploading_data))
                    progressDialog!!.show()
                } else {
                    ISnackBar.toastError(getString(R.string.txt_no_data_to_upload))
                    // This branch lists only madhyapradesh and english, so a tripura build with no
                    // records calls doLogOut even when radioIndivisual is checked, unlike the
                    // upload branches above.
                    if(BuildConfig.FLAVOR == "madhyapradesh" || BuildConfig.FLAVOR == "english") {
                        if (radioGroupApplicant.checkedRadioButtonId == R.id.radioIndivisual) {
                            citizenLogout()}
                        else {
                            doLogOut()}}
                    else {
                        doLogOut()}}} catch (e: Exception) {
                progressDialog!!.dismiss()
                e.printStackTrace()
                ISnackBar.toastError(e.message!!)
            }

        }
    }
    /**
     * It is private and called only from the HTTP 200 path of exportData. Each record is matched
     * by its applicationID, patchID and areaType, with one database call per record.
     */
    private fun updateDBAfterUpload(gisRecords: ArrayList<ModelTracking>) {
        for (modelTracking in gisRecords) {
            MahavanDBHelper.getInstance(this)
                .markPatchUploaded(modelTracking.applicationID,modelTracking.patchID,modelTracking.areaType)
        }
        // Closes this screen once every record is marked, so the user returns to the previous
        // activity instead of the login form.
        finish()
    }
    override fun onBackPressed() {
        super.onBackPressed()
    }
    override fun onDestroy() {
        // A running OTP countdown would tick on against this screen's views.
        timer.cancel()
        super.onDestroy()
    }
    /**
     * The toolbar's up arrow arrives as android.R.id.home and is treated like Back. Returning true
     * stops further menu handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
    /**
     * Logs in against the separate interfaceObjSSO service and sends the password as typed,
     * without hashing. A 200 whose body is exactly SUCCESS stores the Authorization header and
     * continues with serverLogin, which in turn calls exportData. Any other 200 body stops once
     * the dialog closes.
     */
    private fun ssoLogin(){
        if (Network.checkNetworkConnection(this@ExportActivity)) {
            val modelRequest= LoginRequest()
            modelRequest.username= etUsername.text.toString()
            modelRequest.password= etPassword.text.toString()
            try {
                ProjectApplication.retrofitClient!!.interfaceObjSSO!!.ssoLogin(modelRequest)
                    .enqueue(object : Callback<String?> {
                        override fun onResponse(
                            call: Call<String?>,
                            response: Response<String?>
                        ) {
                            progressDialog!!.dismiss()
                            if (response.isSuccessful) {
                                if (response.code() == 200) {
                                    if (response.body() == "SUCCESS") {
                                        Log.d(
                                            TAG,
                                            "Authorization header received"
                                        )
                                        ProjectSharedPreference.getInstance(this@ExportActivity)!!
                                            .saveStringPreference(ProjectConstants.API_KEY_NAME ,response.headers().get("Authorization"))
                                        serverLogin()
                                    }
                                }
                            } else {
                                // Error bodies are matched by substring. Text that contains
                                // neither code shows no message, and the dialog simply closes.
                                val errorString = response.errorBody()!!.string()
                                if (errorString.contains("ERR_INCORRECT_PASSWORD")) {
                                    tvErrorText.visibility = View.VISIBLE
                                    tvErrorText.text = getString(R.string.txt_invalid_password)
                                    ISnackBar.make(
                                        this@ExportActivity,
                                        ISnackBar.MODE_DANGER,
                                        getString(R.string.txt_invalid_password),
                                        ISnackBar.LENGTH_SHORT
                                    ).show()
                                } else if (errorString.contains("ERR_INCORRECT_USERNAME")) {
                                    tvErrorText.visibility = View.VISIBLE
                                    tvErrorText.text = getString(R.string.txt_invalid_username)
                                    ISnackBar.make(
                                        this@ExportActivity,
                                        ISnackBar.MODE_DANGER,
                                        getString(R.string.txt_invalid_username),
                                        ISnackBar.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        }

                        override fun onFailure(call: Call<String?>, t: Throwable) {
                            progressDialog!!.dismiss()
                            ISnackBar.make(
                                this@ExportActivity,
                                ISnackBar.MODE_DANGER,
                                getString(R.string.server_error),
                                ISnackBar.LENGTH_SHORT
                            ).show()
                        }
                    })
            } catch (e: Exception) {
                progressDialog!!.dismiss()
                ISnackBar.make(
                    this, ISnackBar.MODE_DANGER, getString(R.string.server_error),
                    ISnackBar.LENGTH_SHORT
                ).show()
                Log.d(TAG, "sendToServer: " + e.toString())
            }
            progressDialog!!.setMessage(getString(R.string.txt_validating_sso_user))
            progressDialog!!.show()
        }
    }
    /**
     * Sends no request body. Any 200 proceeds to exportData, and the UserProfile body is only
     * logged. Every other code is reported with the user-not-found text.
     */
    private fun serverLogin(){
        if (Network.checkNetworkConnection(this@ExportActivity)) {
            try {
                ProjectApplication.retrofitClient!!.interfaceObj!!.serverLogin()
                    .enqueue(object : Callback<UserProfile?> {
                        override fun onResponse(
                            call: Call<UserProfile?>,
                            response: Response<UserProfile?>
                        ) {
                            progressDialog!!.dismiss()
                            if (response.code() == 200) {
                                Log.d(TAG, "OnResponse: " + response.body().toString())
                                exportData()
                            } else {
                                ISnackBar.make(
                                    this@ExportActivity, ISnackBar.MODE_DANGER,
                                    getString(R.string.txt_user_not_found),
                                    ISnackBar.LENGTH_SHORT
                                ).show()
                            }
                        }
                        override fun onFailure(call: Call<UserProfile?>, t: Throwable) {
                            progressDialog!!.dismiss()
                            ISnackBar.make(
                                this@ExportActivity,
                                ISnackBar.MODE_DANGER,
                                getString(R.string.server_error),
                                ISnackBar.LENGTH_SHORT
                            ).show()
                            Log.d(TAG, "OnFailure: $t")
                        }
                    })
            } catch (e: Exception) {
                progressDialog!!.dismiss()
                ISnackBar.make(
                    this, ISnackBar.MODE_DANGER, getString(R.string.server_error),
                    ISnackBar.LENGTH_SHORT
                ).show()
                Log.d(TAG, "sendToServer: " + e.toString())
            }
            progressDialog!!.setMessage(getString(R.string.txt_validating_on_mahavan_server))
            progressDialog!!.show()
        }
    }
    /**
     * Calls employeeLogout. On 200 the response body is only logged; any other code shows the
     * user-not-found text. When offline, nothing is sent and nothing is shown.
     */
    private fun doLogOut(){
        if (Network.checkNetworkConnection(this@ExportActivity)) {
            try {
                ProjectApplication.retrofitClient!!.interfaceObj!!.employeeLogout()
                    .enqueue(object : Callback<String?> {
                        override fun onResponse(
                            call: Call<String?>,
                            response: Response<String?>
                        ) {
                            progressDialog!!.dismiss()
                            if (response.code() == 200) {
                                Log.d(TAG, "OnResponse: Employee Logout=" + response.body().toString())
                            } else {
                                ISnackBar.make(
                                    this@ExportActivity, ISnackBar.MODE_DANGER,
                                    getString(R.string.txt_user_not_found),
                                    ISnackBar.LENGTH_SHORT
                                ).show()
                            }
                        }
                        override fun onFailure(call: Call<String?>, t: Throwable) {
                            progressDialog!!.dismiss()
                            ISnackBar.make(
                                this@ExportActivity,
                                ISnackBar.MODE_DANGER,
                                getString(R.string.server_error),
                                ISnackBar.LENGTH_SHORT
                            ).show()
                            Log.d(TAG, "OnFailure: Employee Logout =" + t)
                        }
                    })
            } catch (e: Exception) {
                progressDialog!!.dismiss()
                ISnackBar.make(
                    this, ISnackBar.MODE_DANGER, getString(R.string.server_error),
                    ISnackBar.LENGTH_SHORT
                ).show()
                Log.d(TAG, "sendToServer: Employee Logout= " + e.toString())
            }
            progressDialog!!.setMessage(getString(R.string.txt_validating_on_mahavan_server))
            progressDialog!!.show()
        }
    }
    /**
     * Follows the pattern of doLogOut but calls ssoLogout on the interfaceObjSSO service, which
     * ssoLogin also uses.
     */
    private fun SSOLogout(){
        if (Network.checkNetworkConnection(this@ExportActivity)) {
            try {
                ProjectApplication.retrofitClient!!.interfaceObjSSO!!.ssoLogout()
                    .enqueue(object : Callback<String?> {
                        override fun onResponse(
                            call: Call<String?>,
                            response: Response<String?>
                        ) {
                            progressDialog!!.dismiss()
                            if (response.code() == 200) {
                                Log.d(TAG, "OnResponse: SSO Logout=" + response.body().toString())
                            } else {
                                ISnackBar.make(
                                    this@ExportActivity, ISnackBar.MODE_DANGER,
                                    getString(R.string.txt_user_not_found),
                                    ISnackBar.LENGTH_SHORT
                                ).show()
                            }
                        }
                        override fun onFailure(call: Call<String?>, t: Throwable) {
                            progressDialog!!.dismiss()
                            ISnackBar.make(
                                this@ExportActivity,
                                ISnackBar.MODE_DANGER,
                                getString(R.string.server_error),
                                ISnackBar.LENGTH_SHORT
                            ).show()
                            Log.d(TAG, "OnFailure: SSO Logout =" + t)
                        }
                    })
            } catch (e: Exception) {
                progressDialog!!.dismiss()
                ISnackBar.make(
                    this, ISnackBar.MODE_DANGER, getString(R.string.server_error),
                    ISnackBar.LENGTH_SHORT
                ).show()
                Log.d(TAG, "sendToServer: SSO Logout$e")
            }
            progressDialog!!.setMessage(getString(R.string.txt_validating_sso_user))
            progressDialog!!.show()
        }
    }
    /**
     * Validates a citizen login using loginID rather than username, with an MD5 hash of the
     * password. Only a 200 whose body is the text "true" stores the Authorization header and
     * starts exportData. A 2xx code other than 200 shows "Some Error".
     */
    private fun individualLogin(){
        if (Network.checkNetworkConnection(this@ExportActivity)) {
            val modelRequest= LoginRequest()
            modelRequest.loginID= etUsername.text.toString()
           modelRequest.password= PasswordHashing.convertToMD5(etPassword.text.toString())
            try {
                ProjectApplication.retrofitClient!!.interfaceObj!!.validateCitizenLogin(modelRequest)
                    .enqueue(object : Callback<String?> {
                        override fun onResponse(
                            call: Call<String?>,
                            response: Response<String?>
                        ) {
                            progressDialog!!.dismiss()
                            if (response.isSuccessful) {
                                if (response.code() == 200) {
                                    if (response.body() == "true") {
                                        Log.d(
                                            TAG,
                                            "Authorization header received"
                                        )
                                        ProjectSharedPreference.getInstance(this@ExportActivity)!!
                                            .saveStringPreference(ProjectConstants.API_KEY_NAME ,response.headers().get("Authorization"))
                                        exportData()
                                    }
                                } else {
                                    ISnackBar.make(this@ExportActivity,
                                        ISnackBar.MODE_DANGER, "Some Error",
                                        ISnackBar.LENGTH_SHORT
                                    ).show()
                                }
                            } else {
                                // Uses the same substring matching as ssoLogin; any other error
                                // text closes the dialog without a message.
                                val errorString = response.errorBody()!!.string()
                                if (errorString.contains("ERR_INCORRECT_PASSWORD")) {
                                    tvErrorText.visibility = View.VISIBLE
                                    tvErrorText.text = getString(R.string.txt_invalid_password)
                                    ISnackBar.make(
                                        this@ExportActivity,
                                        ISnackBar.MODE_DANGER,
                                        getString(R.string.txt_invalid_password),
                                        ISnackBar.LENGTH_SHORT
                                    ).show()
                                } else if (errorString.contains("ERR_INCORRECT_USERNAME")) {
                                    tvErrorText.visibility = View.VISIBLE
                                    tvErrorText.text = getString(R.string.txt_invalid_username)
                                    ISnackBar.make(
                                        this@ExportActivity,
                                        ISnackBar.MODE_DANGER,
                                        getString(R.string.txt_invalid_username),
                                        ISnackBar.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        }

                        override fun onFailure(call: Call<String?>, t: Throwable) {
                            progressDialog!!.dismiss()
                            ISnackBar.make(
                                this@ExportActivity,
                                ISnackBar.MODE_DANGER,
                                getString(R.string.server_error),
                                ISnackBar.LENGTH_SHORT
                            ).show()
                        }
                    })
            } catch (e: Exception) {
                progressDialog!!.dismiss()
                ISnackBar.make(
                    this, ISnackBar.MODE_DANGER, getString(R.string.server_error),
                    ISnackBar.LENGTH_SHORT
                ).show()
                Log.d(TAG, "sendToServer: individualLogin$e")
            }
            progressDialog!!.setMessage(getString(R.string.txt_validating_sso_user))
            progressDialog!!.show()
        }
    }
    /**
     * Ends a claimant's session. exportData chooses it when radioIndivisual is checked in one of
     * the radio-aware flavors, and the failure handling is the same as in doLogOut.
     */
    private fun citizenLogout(){
        if (Network.checkNetworkConnection(this@ExportActivity)) {
            try {
                ProjectApplication.retrofitClient!!.interfaceObj!!.citizenLogout()
                    .enqueue(object : Callback<String?> {
                        override fun onResponse(
                            call: Call<String?>,
                            response: Response<String?>
                        ) {
                            progressDialog!!.dismiss()
                            if (response.code() == 200) {
                                Log.d(TAG, "OnResponse: citizenLogout =" + response.body().toString())
                            } else {
                                ISnackBar.make(
                                    this@ExportActivity, ISnackBar.MODE_DANGER,
                                    getString(R.string.txt_user_not_found),
                                    ISnackBar.LENGTH_SHORT
                                ).show()
                            }
                        }
                        override fun onFailure(call: Call<String?>, t: Throwable) {
                            progressDialog!!.dismiss()
                            ISnackBar.make(
                                this@ExportActivity,
                                ISnackBar.MODE_DANGER,
                                getString(R.string.server_error),
                                ISnackBar.LENGTH_SHORT
                            ).show()
                            Log.d(TAG, "OnFailure: citizenLogout =" + t)
                        }
                    })
            } catch (e: Exception) {
                progressDialog!!.dismiss()
                ISnackBar.make(
                    this, ISnackBar.MODE_DANGER, getString(R.string.server_error),
                    ISnackBar.LENGTH_SHORT
                ).show()
                Log.d(TAG, "sendToServer: citizenLogout= $e")
            }
            progressDialog!!.setMessage(getString(R.string.txt_validating_on_mahavan_server))
            progressDialog!!.show()
        }
    }

    /**
     * Unlike claimantLogin, this sends the password as typed, without MD5. Building the request is
     * inside the try, so a null clientId or currentLang is caught and reported as a server error.
     */
    private fun officerLogin(){
        if (Network.checkNetworkConnection(this@ExportActivity)) {
            try {
                val modelRequest= LoginRequestModel()
                modelRequest.username= etUsername.text.toString()
                modelRequest.password= etPassword.text.toString()
                modelRequest.clientCode = ProjectURLFlavorConfig.clientId!!
                modelRequest.currentLang= ProjectURLFlavorConfig.currentLang!!
                // ExportOfficerLoginCallback is given this activity, and the response handling for
                // this call is left to that callback.
                ProjectApplication.retrofitClient!!.interfaceObj!!.officerLogin(modelRequest)
                    .enqueue(ExportOfficerLoginCallback(this))
            } catch (e: Exception) {
                progressDialog!!.dismiss()
                ISnackBar.make(
                    this, ISnackBar.MODE_DANGER, getString(R.string.server_error),
                    ISnackBar.LENGTH_SHORT
                ).show()
                Log.d(TAG, "officerLogin: officerLogin=$e")
            }
            progressDialog!!.setMessage(getString(R.string.txt_validating_sso_user))
            progressDialog!!.show()
        }
    }

    /**
     * Sends the OTP as it appears in etOTP. Only HTTP 200 moves forward. Other 2xx codes show the
     * body's description. Failed codes, 417 included, show text from errorDescription, because
     * Retrofit leaves body() null for them.
     */
    private fun verifyOTP(){
        if (Network.checkNetworkConnection(this@ExportActivity)) {
            try {
                ProjectApplication.retrofitClient!!.interfaceObj!!.verifyOTP(OTPResquest(etOTP.text.toString()))
                    .enqueue(object : Callback<OTPResponse> {
                        override fun onResponse(call: Call<OTPResponse>, response: Response<OTPResponse>) {
                            progressDialog!!.dismiss()
                            if (response.isSuccessful) {
                                if (response.code() == 200) {
                                    ISnackBar.make(
                                        this@ExportActivity, ISnackBar.MODE_SUCCESS, response.body()!!.description,
                                        ISnackBar.LENGTH_SHORT
                                    ).show()
                                    // The label and the hidden OTP row are set before the screen
                                    // closes, so a second tap during the close is handled as a
                                    // sync and does not resend the OTP.
                                    btnExport.text = getText(R.string.txt_sync_gps_data)
                                    linOTP.visibility = View.GONE
                                    // Stops the countdown before goToUploadActivity finishes the
                                    // activity.
                                    timer.cancel()
                                    goToUploadActivity()
                                }
                                else if(response.code() == 417){
                                    ISnackBar.make(
                                        this@ExportActivity, ISnackBar.MODE_DANGER, response.body()!!.description,
                                        ISnackBar.LENGTH_SHORT
                                    ).show()
                                }
                                else {
                                    ISnackBar.make(
                                        this@ExportActivity, ISnackBar.MODE_DANGER, response.body()!!.description,
                                        ISnackBar.LENGTH_SHORT
                                    ).show() }
                            } else if(response.code() == 417){
                                ISnackBar.make(
                                    this@ExportActivity, ISnackBar.MODE_DANGER, errorDescription(response),
                                    ISnackBar.LENGTH_SHORT
                                ).show()
                            }
                            else {
                                ISnackBar.make(
                                    this@ExportActivity, ISnackBar.MODE_DANGER, errorDescription(response),
                                    ISnackBar.LENGTH_SHORT
                                ).show()
                            }
                        }
                        override fun onFailure(call: Call<OTPResponse>, t: Throwable) {
                            progressDialog!!.dismiss()
                            ISnackBar.make(
                                this@ExportActivity,
                                ISnackBar.MODE_DANGER,
                                getString(R.string.server_error),
                                ISnackBar.LENGTH_SHORT
                            ).show()
                            Log.d(TAG, "verifyOTP: verifyOTP=$t")
                        }
                    })
            } catch (e: Exception) {
                progressDialog!!.dismiss()
                ISnackBar.make(
                    this, ISnackBar.MODE_DANGER, getString(R.string.server_error),
                    ISnackBar.LENGTH_SHORT
                ).show()
                Log.d(TAG, "verifyOTP: verifyOTP=$e")
            }
            progressDialog!!.setMessage(getString(R.string.verifying_otp))
            progressDialog!!.show()
        }
    }

    /**
     * Requests a new code in the flavor's current language. A non-200 reply leaves both the timer
     * and the button label unchanged.
     */
    private fun resendOTP(){
        if (Network.checkNetworkConnection(this@ExportActivity)) {
            try {
                ProjectApplication.retrofitClient!!.interfaceObj!!.resendOTP(OTPResendRequest(
                    ProjectURLFlavorConfig.currentLang!!
                ))
                    .enqueue(object : Callback<OTPResponse> {
                        override fun onResponse(call: Call<OTPResponse>, response: Response<OTPResponse>) {
                            progressDialog!!.dismiss()
                            if (response.isSuccessful) {
                                if (response.code() == 200) {
                                    ISnackBar.make(
                                        this@ExportActivity, ISnackBar.MODE_SUCCESS, response.body()!!.description,
                                        ISnackBar.LENGTH_SHORT
                                    ).show()
                                    // start() begins the CountDownTimer again from the full length
                                    // it received in initData.
                                    timer.start()
                                    // The new label makes the next btnExport tap go through
                                    // validateInputsOTP and verifyOTP.
                                    btnExport.text = getText(R.string.verifyOTP)
                                }
                                else if(response.code() == 417){
                                    ISnackBar.make(
                                        this@ExportActivity, ISnackBar.MODE_DANGER, response.body()!!.description,
                                        ISnackBar.LENGTH_SHORT
                                    ).show()
                                }
                                else {
                                    ISnackBar.make(
                                        this@ExportActivity, ISnackBar.MODE_DANGER, response.body()!!.description,
                                        ISnackBar.LENGTH_SHORT
                                    ).show() }
                            } else if(response.code() == 417){
                                ISnackBar.make(
                                    this@ExportActivity, ISnackBar.MODE_DANGER, errorDescription(response),
                                    ISnackBar.LENGTH_SHORT
                                ).show()
                            }
                            else {
                                ISnackBar.make(
                                    this@ExportActivity, ISnackBar.MODE_DANGER, errorDescription(response),
                                    ISnackBar.LENGTH_SHORT
                                ).show()
                            }
                        }
                        override fun onFailure(call: Call<OTPResponse>, t: Throwable) {
                            progressDialog!!.dismiss()
                            ISnackBar.make(
                                this@ExportActivity,
                                ISnackBar.MODE_DANGER,
                                getString(R.string.server_error),
                                ISnackBar.LENGTH_SHORT
                            ).show()
                            Log.d(TAG, "resendOTP: resendOTP=$t")
                        }
                    })
            } catch (e: Exception) {
                progressDialog!!.dismiss()
                ISnackBar.make(
                    this, ISnackBar.MODE_DANGER, getString(R.string.server_error),
                    ISnackBar.LENGTH_SHORT
                ).show()
                Log.d(TAG, "resendOTP: resendOTP=$e")
            }
            progressDialog!!.setMessage(getString(R.string.verifying_otp))
            progressDialog!!.show()
        }
    }

     /**
      * finish() removes this screen from the back stack, so Back on UploadActivity does not return
      * to the login form. Being internal, it can also be called from outside this class within the
      * module.
      */
     internal fun goToUploadActivity() {
        startActivity(Intent(this, UploadActivity::class.java))
        finish()
    }

}

// Unsuccessful responses carry no body, so the message is read from the error body (ImportActivity too)
fun Context.errorDescription(response: Response<OTPResponse>): String {
    // Reads the error body, which an OkHttp ResponseBody allows only once, and parses it as an
    // OTPResponse. Gson returns null for a null or empty string, and any exception, such as
    // invalid JSON or a read error, is also turned into null.
    val errorResponse = try {
        Gson().fromJson(response.errorBody()?.string(), OTPResponse::class.java)
    } catch (e: Exception) {
        null
    }
    // Falls back to the server_error string whenever no description could be read, for example
    // when the error body is empty or has no description field.
    return errorResponse?.description ?: getString(R.string.server_error)
}
