/*
 * Switches the app resources to a language code by setting the shared Configuration's locale and
 * applying it through updateConfiguration.
 */
package org.zalrarex.os.vanhaq.utils

import android.content.Context
import java.util.Locale

object LocaleSelection {

    private var myLocale: Locale? = null

    fun setLocale(context: Context,lang: String) {
         myLocale = Locale(lang)
         val res = context.resources
        val dm = res.displayMetrics
        val conf = res.configuration
        conf.locale = myLocale
        res.updateConfiguration(conf, dm)
    }
}
