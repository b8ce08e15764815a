/*
 * Reports whether the device has a connected Wi-Fi or mobile network by scanning every NetworkInfo
 * that ConnectivityManager returns. The private scanners give the raw answer. The public check
 * methods wrap them in a try block so that any exception becomes false. Two of those methods also
 * show an OK-only alert on the passed Activity when the answer is false.
 */
package org.zalrarex.os.vanhaq.utils

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager

import androidx.appcompat.app.AlertDialog

import org.zalrarex.os.vanhaq.R

object NetworkDemo {
	private fun haveNetworkConnectionWifi(context: Context): Boolean {
		var haveConnectedWifi = false

		val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
		// Entries are matched by type name, ignoring case, and the flag only ever moves from false
		// to true, so one connected Wi-Fi entry is enough whatever its position.
		val netInfo = cm.allNetworkInfo
		for (ni in netInfo) {
			if (ni.getTypeName().equals("WIFI", ignoreCase = true))
				if (ni.isConnected)
					haveConnectedWifi = true
		}
		return haveConnectedWifi
	}

	fun checkNetworkConncetionWifi(activity: Activity): Boolean {
		try {
			if (haveNetworkConnectionWifi(activity))
				return true
			else {
				showDialogWhenNoWIFIConnectivity(activity)
				return false
			}
		} catch (e: Exception) {
			e.printStackTrace()
			return false
		}

	}

	fun haveNetworkConnection(context: Context): Boolean {
		var haveConnectedWifi = false
		var haveConnectedMobile = false

		val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
		val netInfo = cm.allNetworkInfo
		for (ni in netInfo) {
			if (ni.getTypeName().equals("WIFI", ignoreCase = true))
				if (ni.isConnected)
					haveConnectedWifi = true
			// Type names other than WIFI and MOBILE are never counted, so a device connected only
			// through another type of network yields false.
			if (ni.getTypeName().equals("MOBILE", ignoreCase = true))
				if (ni.isConnected)
					haveConnectedMobile = true
		}
		return haveConnectedWifi || haveConnectedMobile
	}

	fun checkNetworkConnection(activity: Activity): Boolean {
		try {
			if (haveNetworkConnection(activity))
				return true
			else {
				showDialogWhenNoInternetConnectivity(activity)
				return false
			}
		} catch (e: Exception) {
			e.printStackTrace()
			return false
		}

	}

	fun checkNetworkConncetionNoDailgoue(activity: Activity): Boolean {
		try {
			return haveNetworkConnection(activity)
		} catch (e: Exception) {
			e.printStackTrace()
			return false
		}

	}

	private fun showDialogWhenNoInternetConnectivity(activity: Activity) {
		val builder = AlertDialog.Builder(activity)
		builder.setTitle(R.string.no_internet_connection)
		builder.setMessage(R.string.sorry_no_internet_connectivity)

		// The button only dismisses the dialog; nothing re-runs the check.
		builder.setPositiveButton(R.string.ok) { dialog, id -> dialog.dismiss() }
		val alertDialog = builder.create()
		alertDialog.show()
	}

	private fun showDialogWhenNoWIFIConnectivity(activity: Activity) {

		val builder = AlertDialog.Builder(activity)
		builder.setTitle(R.string.no_wifi_connection)
		builder.setMessage(R.string.sorry_no_wifi_connectivity)
		builder.setPositiveButton(R.string.ok) { dialog, id -> dialog.dismiss() }
		val alertDialog = builder.create()
		alertDialog.show()
	}
}
