/*
 * Holds server and locale settings in companion fields that stay empty until an instance is built;
 * building one sets the portal URLs, lets a vanhaq.server system property override both, and picks
 * English and Hindi with Hindi current.
 */
package org.zalrarex.os.vanhaq.config

class ProjectURLFlavorConfig {
    init {
        SSO_URL = "https://portal-two.example/ssoserver/"
        BASE_URL = "https://portal-two.example/mvserver/"
        // A property ending in a slash, such as base/, gives base/ssoserver/ and base/mvserver/;
        // without the slash the path runs straight into the last part of the value.
        System.getProperty("vanhaq.server")?.let { SSO_URL = it + "ssoserver/"; BASE_URL = it + "mvserver/" }
        clientId = "YOUR_CLIENT_ID"


        languages = arrayOf("English", "हिंदी")
        languages_pr = arrayOf("en", "hi")
        currentLang = "hi"
    }

    companion object {
        var SSO_URL = ""
        var BASE_URL = ""
        var clientId = ""
        const val otpTime = 15

        const val OS_TYPE = "ANDROID"
        const val mapAccuracy = 10 // In Meters Ex. 5.5 = 6 meter
        var mapTimeInterval = 2000 // In Mili Seconds Ex. 1000m = 1 sec
        const val applicationFetchLimit = 30
        const val APP_NAME ="survey-app"
        const val maximumMeasurableAreaInHectare =
            4  // area in hectare
        var languages: Array<String>? = null
        var languages_pr: Array<String>? = null
        var currentLang = ""
    }
}
