package org.zalrarex.os.vanhaq.config

/**
Server URLs, client id and map settings.
 */
object ProjectURLConfig {
    val BASE_URL: String
    val SSO_URL: String
    val clientId: String
    val mapAccuracy: Int = 10 // In Meters (Example:- 5.5 Meters Then Put 6)
    var mapTimeInterval: Int = 2000 // In Milliseconds 1000Milliseconds = 1Seconds

    init {
        SSO_URL = "https://portal-one.example/ssoserver/"
        BASE_URL = "https://portal-one.example/mvserver/"
        clientId = "YOUR_CLIENT_ID"
    }
}
