/*
 * Builds process-wide objects once when the app starts: the flavor URL config first, then the
 * Retrofit client from the base context, exposing them and the application through companion
 * fields.
 */
package org.zalrarex.os.vanhaq.application

import android.app.Application

import org.zalrarex.os.vanhaq.config.ProjectURLFlavorConfig
import org.zalrarex.os.vanhaq.rest.RetrofitClient

class ProjectApplication : Application() {

    override fun onCreate() {
        super.onCreate()

        // A failure is printed and swallowed, so startup continues with instance and any field
        // after the failing step left null.
        try {
            projectURLFlavorConfig = ProjectURLFlavorConfig()
            println("===>Create Object==>")
            retrofitClient = RetrofitClient(baseContext)
            instance = this
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    companion object {
        var instance: ProjectApplication? = null
        var projectURLFlavorConfig: ProjectURLFlavorConfig? = null
        var retrofitClient: RetrofitClient? = null
        val TAG = ProjectApplication::class.java.simpleName
    }
}
