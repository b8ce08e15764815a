/*
 * Location fixes reach the app through static companion state rather than binding. onStartCommand
 * reads whether GPS is on and opens the location-source settings through CurrentActivity if it is
 * off. It then registers for GPS updates on the main looper, and onDestroy removes them.
 * CurrentActivity and locationReceivedListener are read at the moment of use, so if either is null
 * the settings prompt or the fixes are dropped without error.
 */
package org.zalrarex.os.vanhaq.services

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Service
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.IBinder
import android.os.Looper
import android.provider.Settings

import org.zalrarex.os.vanhaq.interfaces.ILocationReceivedListener

/**
 * Started service that hands every GPS fix to locationReceivedListener until it is stopped.
 */
class LocationService : Service() {

    private var locationManager: LocationManager? = null

    /**
     * The same listener instance is used to register and to remove updates, and removeUpdates
     * needs that identity.
     */
    private val locationListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            locationReceivedListener?.onLocationReceived(location)
        }

        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
        }

        override fun onProviderEnabled(provider: String) {
            // Keeps the shared flag current when GPS is switched on or off after the service has
            // started.
            if (provider == LocationManager.GPS_PROVIDER) IsGPSEnabled = true
        }

        override fun onProviderDisabled(provider: String) {
            if (provider == LocationManager.GPS_PROVIDER) IsGPSEnabled = false
        }
    }

    /**
     * Binding is not supported, so clients interact only through the companion fields.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    @SuppressLint("MissingPermission")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        IsGPSEnabled = locationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER)
        // The answer comes back to the activity's onActivityResult with REQUEST_CODE.
        if (!IsGPSEnabled) {
            CurrentActivity?.startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_CODE)
        }
        try {
            // A zero interval and zero distance ask for every fix the provider delivers, and
            // callbacks arrive on the main thread.
            locationManager!!.requestLocationUpdates(
                LocationManager.GPS_PROVIDER, 0L, 0f, locationListener, Looper.getMainLooper()
            )
        } catch (e: SecurityException) {
            // Without location permission the request throws, and the service keeps running with
            // no updates.
            e.printStackTrace()
        }
        // If the system kills the process, the service is not recreated and has to be started
        // again.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        // The safe call covers a service that is destroyed before any start command has set the
        // manager.
        locationManager?.removeUpdates(locationListener)
        super.onDestroy()
    }

    companion object {
        const val REQUEST_CODE = 1021

        var CurrentActivity: Activity? = null
        var locationReceivedListener: ILocationReceivedListener? = null
        var IsGPSEnabled: Boolean = false
    }
}
