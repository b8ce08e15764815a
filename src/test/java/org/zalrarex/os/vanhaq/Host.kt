package org.zalrarex.os.vanhaq

import android.app.Application
import android.app.Service
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.JsonParser
import java.io.File
import java.net.URI
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.util.ReflectionHelpers
import org.zalrarex.os.vanhaq.application.ProjectApplication
import org.zalrarex.os.vanhaq.database.MahavanDBHelper
import org.zalrarex.os.vanhaq.rest.models.response.Application as Claim
import org.zalrarex.os.vanhaq.rest.RetrofitClient
import stubserver.StubServer

/**
 * The host's part, as a device would do it: permissions, the services the app starts, GPS fixes,
 * and the server stand-in at the address that the vanhaq.server setting names.
 */
object Host {
    val server: StubServer by lazy { StubServer.start(URI(System.getProperty("vanhaq.server")).port) }

    val app: Application get() = RuntimeEnvironment.getApplication()

    /** Puts the device online, starts the server and gives this test's application a client of its own. */
    fun useServer(): StubServer {
        val wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI")
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi)
        server
        for (name in listOf("retrofit", "retrofitSSO")) {
            RetrofitClient::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        ProjectApplication.retrofitClient = RetrofitClient(app)
        return server
    }

    /** Grants what the manifest asks for: the normal permissions, and the location ones a user allows. */
    fun grantPermissions() = shadowOf(app).grantPermissions(
        *app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!)

    /** Stores the seed's claims as the import screen does: one Applications row per patch. */
    fun importClaims(vararg ids: String) {
        val seed = JsonParser.parseString(File("stubs/server/seed.json").readText()).asJsonObject
        for (claim in seed.getAsJsonArray("claims")) {
            val application = Gson().fromJson(claim, Claim::class.java)
            if (application.applicationId !in ids) continue
            for (land in application.landDetailsGPS) for (patch in land.patchDetails) {
                MahavanDBHelper.getInstance(app).addApplication(application.applicationId, application.jsonString,
                    patch.patchNumber, patch.jsonString, land.areaType, application.queryRaisedId)
            }
        }
    }

    /** Runs each service that the app asked to start. */
    @Suppress("UNCHECKED_CAST")
    fun runStartedServices() {
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: break
            val type = Class.forName(intent.component!!.className) as Class<Service>
            Robolectric.buildService(type, intent).create().startCommand(0, 1)
        }
    }

    fun fix(latitude: Double, longitude: Double, accuracy: Float = 5f) {
        val locationManager = app.getSystemService(LocationManager::class.java)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).also {
            it.latitude = latitude
            it.longitude = longitude
            it.accuracy = accuracy
            it.time = System.currentTimeMillis()
        })
        idle()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets the main looper and the network threads run until the condition holds. */
    fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
            idle()
        }
    }
}
