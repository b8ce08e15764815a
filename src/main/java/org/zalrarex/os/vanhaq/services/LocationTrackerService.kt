/*
 * Wraps LocationManager to listen for GPS fixes from the moment it is constructed with a Context,
 * keeping the newest fix in loc. The constructor runs getLocation, which checks the GPS and
 * network providers, registers for GPS updates at most every 400 ms or 1 m of movement, and seeds
 * loc from the last known GPS fix. After that, onLocationChanged replaces loc, the provider
 * callbacks flip canGetLocation, and the coordinate getters read from loc. Callers check
 * canGetLocation, may call showSettingsAlert to send the user to location settings, and call
 * stopListener to unregister.
 */
package org.zalrarex.os.vanhaq.services

import android.Manifest
import android.annotation.SuppressLint
import android.app.Service
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.IBinder
import android.provider.Settings
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat

class LocationTrackerService : Service, LocationListener {

    private var locationManager: LocationManager? = null
    /**
     * Latitude and longitude stay 0.0 until a fix is seen, so a caller without a fix gets 0.0,
     * 0.0.
     */
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0


    // flag for GPS status
    var checkGPS = false

    // flag for network status
    var checkNetwork = false

    // flag for whether a location can be obtained
    var canGetLocation = false

    var loc: Location? = null // location

    // The minimum distance to change Updates in meters
    private val MIN_DISTANCE_CHANGE_FOR_UPDATES: Float = 1.0f

    // The minimum time between updates in milliseconds
    private val MIN_TIME_BW_UPDATES = (400 * 1).toLong()

    /**
     * Supplies the system service, the permission checks, the dialog and the settings activity
     * launch. It is set only by the constructor.
     */
    private var mContext: Context

    /**
     * Registration happens during construction, so the listener is live as soon as the object
     * exists.
     */
    constructor(mContext: Context) {
        this.mContext = mContext
        getLocation()
    }


    @SuppressLint("MissingPermission")
    private fun getLocation(): Location? {
        try {
            locationManager = mContext.getSystemService(LOCATION_SERVICE) as LocationManager?
            // Get GPS status
            checkGPS = locationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER)
            // get Network status
            checkNetwork = locationManager!!.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            // With both providers off, canGetLocation keeps its earlier value, which is false on
            // the first call, and only a toast is shown.
            if (!checkGPS && !checkNetwork) {
                Toast.makeText(mContext, "No Service Provider is available", Toast.LENGTH_SHORT)
                    .show()
            } else {
                // Only the GPS branch below requests updates, so only GPS counts; with the network
                // provider alone the caller is asked to turn GPS on.
                canGetLocation = checkGPS
                // If GPS enabled, get latitude/longitude using GPS Services
                if (checkGPS) {
                    if (ActivityCompat.checkSelfPermission(
                            mContext, Manifest.permission.ACCESS_FINE_LOCATION
                        ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                            mContext, Manifest.permission.ACCESS_COARSE_LOCATION
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        // Permissions are not requested here; updates are requested regardless
                    }
                    // This object is the listener, so fixes arrive in onLocationChanged. Without a
                    // Looper argument, callbacks use the calling thread's Looper. If that thread
                    // has none, the call throws, the catch below absorbs it and loc stays as it
                    // was.
                    locationManager!!.requestLocationUpdates(
                        LocationManager.GPS_PROVIDER,
                        MIN_TIME_BW_UPDATES,
                        MIN_DISTANCE_CHANGE_FOR_UPDATES,
                        this
                    )
                    if (this.locationManager != null) {
                        // Returns null when the GPS provider has no cached fix, leaving the
                        // coordinates at their previous values.
                        loc = this.locationManager!!.getLastKnownLocation(
                            LocationManager.GPS_PROVIDER
                        )
                        if (loc != null) {
                            latitude = loc!!.latitude
                            longitude = loc!!.longitude
                        }
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The constructor ignores this return value. Callers read the fix through the getters
        // instead.
        return loc
    }


    /**
     * Refreshes the cached field from loc, so after any fix the value follows the newest update.
     * With loc null it returns the last cached value, which starts at 0.0.
     */
    fun getLongitude(): Double {
        if (loc != null) {
            longitude = loc!!.longitude
        }
        return longitude
    }


    fun getLatitude(): Double {
        if (loc != null) {
            latitude = loc!!.latitude
        }

        return latitude
    }


    /**
     * After construction, this value changes only through onProviderEnabled and
     * onProviderDisabled.
     */
    fun canGetLocation(): Boolean {
        return canGetLocation
    }


    /**
     * Yes opens the system location settings through mContext, and No just dismisses the dialog.
     */
    fun showSettingsAlert() {
        val alertDialog = AlertDialog.Builder(mContext)
        alertDialog.setTitle("GPS is not Enabled!")
        alertDialog.setMessage("Do you want to turn on GPS?")

        alertDialog.setPositiveButton(
            "Yes"
        ) { dialog, which ->
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            mContext.startActivity(intent)
        }

        alertDialog.setNegativeButton(
            "No"
        ) { dialog, which -> dialog.cancel() }

        alertDialog.show()
    }


    @SuppressLint("MissingPermission")
    fun stopListener() {
        if (locationManager != null) {
            if (ActivityCompat.checkSelfPermission(
                    mContext,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                    mContext,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }
            locationManager!!.removeUpdates(this@LocationTrackerService)
        }
    }

    /**
     * The class offers no binding and always returns null.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    /**
     * Only loc is replaced here. The latitude and longitude fields catch up on the next getter
     * call.
     */
    override fun onLocationChanged(location: Location) {
        loc = location
    }

    override fun onStatusChanged(
        provider: String,
        status: Int,
        extras: Bundle
    ) {
    }

    override fun onProviderEnabled(provider: String) {
        // Any enabled provider, including one that arrives after construction, makes locations
        // available again.
        canGetLocation = true
    }

    override fun onProviderDisabled(provider: String) {

        canGetLocation = false
    }


}
