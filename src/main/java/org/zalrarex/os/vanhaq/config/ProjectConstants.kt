/*
 * Collects string keys, integer codes and fixed values in one object with no behaviour of its own.
 * Every member is a literal except APP_STATE, which copies the build flavor name when the object
 * is first loaded. The const members are inlined where they are used, while the plain vals are
 * read from the object at runtime.
 */
package org.zalrarex.os.vanhaq.config

import org.zalrarex.os.vanhaq.BuildConfig

object ProjectConstants {
    // Shared
    const val CFR_SURVEY_APP_CONFIG: String = "cfrSurveyAppConfiguration"
    const val IFR_SURVEY_APP_CONFIG: String = "ifrSurveyAppConfiguration"
    const val IS_CFR_ENABLED: String = "IS_CFR_ENABLED"
    const val IS_NO_LAND_CHECK_ENABLED: String = "IS_NO_LAND_CHECK_ENABLED"
    const val IS_COMBINED_LAND: String = "IS_COMBINED_LAND"
    const val IS_DEVICE_CONFIG_SENT: String = "IS_DEVICE_CONFIG_SENT"
    const val LAND_PATCH_ID: String = "LAND_PATCH_ID"
    const val CURRENT_EVENT: String = "CURRENT_EVENT"
    const val CHECKUPDATE_COMPLETE: String = "checkUpdateComplete"
    const val RESYNC_ACTIVITY_COMPLETED: String = "RESYNC_ACTIVITY_COMPLETED"

    /**
     * languages and languages_pr are parallel: the name at an index goes with the code at the same
     * index, so index 0 pairs मराठी with mr and index 1 pairs हिंदी with hi, and changing one
     * array means changing the other in step.
     */
    val languages: Array<String> = arrayOf<String>("मराठी", "हिंदी")
    val languages_pr: Array<String> = arrayOf<String>("mr", "hi")


    val API_KEY: String = "YOUR_API_KEY"
    val API_KEY_NAME: String = "Authorization"

    val NAME: String = "categoryName"

    val FNAME: String = "fName"
    val LNAME: String = "lName"
    val MNAME: String = "mName"

    val LEARNER_ID: String = "LearnerId"
    val LEARNER_CODE: String = "LearnerCode"
    val IMAGE: String = "image"
    val GENDER: String = "gender"
    val MOBILE_NO: String = "mobileNo"
    val ALTERNATE_MO_NO: String = "alternateMobNo"
    val EMAIL: String = "email"
    val DOB: String = "dob"
    val ADDRESS: String = "address"

    val CENTER_NAME: String = "centerName"
    val CENTER_ADDRESS: String = "centerAddress"
    val CENTER_ID: String = "centerId"
    val CENTER_PHONE: String = "centerPhone"

    val IS_REGISTERED: String = "isRegistered"
    val BATCH_ID: String = "batchId"
    val LEARNER_IMAGE: String = "learner_image.jpg"
    val VERIFICATION_FLAG: String = "verificationFlag"
    val COURSE_NAME: String = "courseName"

    val IS_PHOTO_VALID: String = "isPhotoValid"
    val IS_NAME_VALID: String = "isNameValid"
    val IS_DETAIL_VALID: String = "isDetailValid"
    val IS_CENTER_VALID: String = "isCenterValid"

    val LANGUAGE_SELECTION: String = "language_selection"
    val LANGUAGE: String = "language"

    val LOGIN_SUCCESFUL: String = "login_succesful"
    val VERIFY_SUCCESFUL: String = "verify_succesful"
    val WEB_URL: String = "web_url"
    val FROM_WHITCH_ACTIVITY: String = "from_which_city"

    // Integer..........................................................................................

    val LOGIN_ACTIVITY: Int = 1
    /**
     * Activity codes run 1 to 4 from LOGIN_ACTIVITY, and TITLE below is a string key even though
     * it sits among them.
     */
    val PROFILE_ACTIVITY: Int = 2
    val GCM_INTENT_SERVICE: Int = 3
    val DASHBOARD_ACTIVITY: Int = 4
    val TITLE: String = "title"

    /**
     * These reuse 1 to 3, the same numbers as LOGIN_ACTIVITY to GCM_INTENT_SERVICE, so an int
     * checked against the wrong group still matches; for example FEEDBACK equals
     * GCM_INTENT_SERVICE.
     */
    val MY_COURSE: Int = 1
    val MKCL_COURSE: Int = 2
    val FEEDBACK: Int = 3

    val IMEI_SHARED_PREFRANCE: String = "imei_shared"
    val EMAIL_SHARED_PREFRANCE: String = "email_shared"
    val VERSION_CODE_SHARED_PREFRANCE: String = "version_code_shared"
    val ALREADY_VERIFIED_LEARNER_ID: String = "already_verified_learner_id"
    val FCM_ID: String = "fcm_id"
    val GCM_REGISTRATION: String = "gcm_registration"
    val COACHMARK_SHARED_FLAG: String = "coachmark_shared_flag"
    val OS_FLAG: Int = 1
    val VERIFICATION_DATE_FLAG: String = "verificationDateFlag"
    val TIP_OF_DAY_ACTIVITY: String = "TipOfDayActivity"
    val REFER_FRIEND: String = "ReferFriend"
    val IS_NOTIFICATION_ENABLED: String = "IsNotificationEnabled"
    val IS_SYNCING_ENABLED: String = "IsSyncingEnabled"

    val ANDROID_PHONE: Int = 1
    /**
     * Both hold application package names, not web addresses.
     */
    val TALKING_BOOK_PACKAGE_URL: String = "org.zalrarex.os.ar.mscitbook"
    val CLICKER_APP_PACKAGE_URL: String = "mkcl.os.ema.clicker"
    val MESSAGE_SENDER_ID: String = "MKCLTD"

    val USER_IS_VERIFIED: String = "UserIsVerified"
    val USER_MOBILE_NUMBER: String = "UserMobileNumber"
    val USER_IS_REGISTERED: String = "UserIsRegistered"

    val USER: String = "user"
    val USER_TYPE: String = "userType"
    val SAVED_USER_NAME: String = "saved_user_name"
    val APPLICATION_ID : String="ApplicationId"
    val WHICH_LIST : String="which_list"
    /**
     * The two list codes differ only by value, 1 and 2, so any other number matches neither.
     */
    val CLAIMANT_LIST : Int=1
    val MEASUREMENT_LIST : Int=2
    val IS_INDIVIDUAL_LOGIN : String = "isIndividualLogin"
    /**
     * Set from the build flavor, so it equals TRIPURA_STATE only in a build whose flavor is named
     * tripura and MADHYA_PRADESH_STATE only for madhyapradesh; any other flavor matches neither.
     */
    val APP_STATE: String = BuildConfig.FLAVOR
    const val TRIPURA_STATE: String = "tripura"
    const val MADHYA_PRADESH_STATE: String = "madhyapradesh"
    /**
     * CFR and IFR are the bare type names, while CFR_SURVEY_APP_CONFIG and IFR_SURVEY_APP_CONFIG
     * above are separate strings.
     */
    const val CFR: String = "CFR"
    const val IFR: String = "IFR"
    const val AGRICULTURE_AREA: String = "agricultureArea"
    const val LAND_PATCH_B: String = "B"
    const val LAND_PATCH_B1: String = "B1"
}
