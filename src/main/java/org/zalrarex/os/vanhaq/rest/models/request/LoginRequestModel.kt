/*
 * Carries the four login fields as mutable strings, each empty by default.
 */
package org.zalrarex.os.vanhaq.rest.models.request

//region <<<<<< USER LOGIN REQUEST >>>>>>
data class LoginRequestModel(
    var username: String = "",
    var password: String = "",
    var clientCode: String =  "",
    var currentLang: String =  "",
) {

    /**
     * Renders all four fields by name and value.
     */
    override fun toString(): String {
        return "LoginRequestModel(username=$username, password=$password, clientCode=$clientCode, currentLang=$currentLang)"
    }

}
