/*
 * Decides whether the device has a connected Wi-Fi or mobile network by scanning
 * ConnectivityManager.allNetworkInfo by type name, with wrappers for activities. The check
 * functions return true when connected. Otherwise they return false, and two of them first show an
 * AlertDialog naming the missing connectivity. An exception during the check also yields false,
 * without a dialog.
 */
package org.zalrarex.os.vanhaq.utils

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import androidx.appcompat.app.AlertDialog
import org.zalrarex.os.vanhaq.R

object Network {

    /**
     * True when any entry with the type name WIFI, matched case-insensitively, reports
     * isConnected.
     */
    private fun haveNetworkConnectionWifi(context: Context): Boolean {
        var haveConnectedWifi = false
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val netInfo = cm.allNetworkInfo
        for (ni in netInfo) {

            if (ni.typeName.equals("WIFI", ignoreCase = true))
                if (ni.isConnected)
                    haveConnectedWifi = true
        }
        return haveConnectedWifi
    }

    /**
     * The no-Wi-Fi dialog is shown only when the check returns false, not when it throws; both
     * cases end in false.
     */
    fun checkNetworkConncetionWifi(activity: Activity): Boolean {
        try {
            val isConnected = haveNetworkConnectionWifi(activity)
            if (isConnected) {
                return true
            } else {
                showDialogWhenNoWIFIConnectivity(activity)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    /**
     * True if at least one Wi-Fi or mobile entry is connected. Other type names do not count.
     */
    fun haveNetworkConnection(context: Context): Boolean {
        var haveConnectedWifi = false
        var haveConnectedMobile = false

        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val netInfo = cm.allNetworkInfo
        for (ni in netInfo) {
            if (ni.typeName.equals("WIFI", ignoreCase = true))
                if (ni.isConnected)
                    haveConnectedWifi = true
            if (ni.typeName.equals("MOBILE", ignoreCase = true))
                if (ni.isConnected)
                    haveConnectedMobile = true
        }
        return haveConnectedWifi || haveConnectedMobile
    }


    /**
     * Like the Wi-Fi check, but it accepts mobile data and shows the no-internet dialog on
     * failure.
     */
    fun checkNetworkConnection(activity: Activity): Boolean {
        try {
            val isConnected = haveNetworkConnection(activity)
            if (isConnected) {
                return true
            } else {
                showDialogWhenNoInternetConnectivity(activity)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    /**
     * Runs the same check as checkNetworkConnection but never shows a dialog.
     */
    fun checkNetworkConncetionNoDailgoue(activity: Activity): Boolean {
        try {
            val isConnected = haveNetworkConnection(activity)
            if (isConnected) {
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    private fun showDialogWhenNoInternetConnectivity(activity: Activity) {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(R.string.no_internet_connection)
        builder.setMessage(R.string.sorry_no_internet_connectivity)
        // The OK button only dismisses the dialog, and the caller has already received false.
        builder.setPositiveButton(R.string.ok) { dialog, which -> dialog.dismiss() }
        builder.create().show()
    }

    private fun showDialogWhenNoWIFIConnectivity(activity: Activity) {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(R.string.no_wifi_connection)
        builder.setMessage(R.string.sorry_no_wifi_connectivity)
        builder.setPositiveButton(R.string.ok) { dialog, which -> dialog.dismiss() }
        builder.create().show()
    }
}
