/*
 * Asks the user for the android.permission entries the app's manifest requests, and sends them to
 * the system settings screen once a permission can no longer be requested. hasPermission sorts
 * each name into granted, requestable or blocked. requestAllPermissions asks only for the
 * requestable ones and installs a companion-object listener that either reports success or repeats
 * the pass. Shared preferences remember which names were already asked, which is what lets a later
 * refusal be told apart from a first one. The locked flag, set when the settings dialog opens,
 * stops further batch requests on this instance.
 */
package org.zalrarex.os.vanhaq.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.util.Log

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import java.util.Locale

import org.zalrarex.os.vanhaq.interfaces.IConfirmDialogListener
import org.zalrarex.os.vanhaq.interfaces.OnActivityResultListener
import org.zalrarex.os.vanhaq.interfaces.OnPermissionGrantedListener
import org.zalrarex.os.vanhaq.interfaces.OnRequestPermissionsResultListener
import org.zalrarex.os.vanhaq.ui.widgets.dialogs.ProjectDialog

class Permissions(private val activity: Activity, private val mContext: Context) {

	private lateinit var permissions: List<String>
	private val tag = Permissions::class.java.simpleName
	private var getAllPermission = false
	private var permissionMessages = HashMap<String, String>()

	init {
		permissionMessages = HashMap()
		// Get all permissions requested in manifest file except Drawing over other apps & Modifying system settings
		try {
			val packageInfo = activity.packageManager.getPackageInfo(activity.packageName, PackageManager.GET_PERMISSIONS)
			if (packageInfo.requestedPermissions != null) {
				// Overlay and write-settings are excluded because they are granted through
				// settings screens, not the runtime dialog.
				for (permission in packageInfo.requestedPermissions) {
					if (permission.contains("android.permission")
						&& permission != Manifest.permission.SYSTEM_ALERT_WINDOW
						&& permission != Manifest.permission.WRITE_SETTINGS) {
						println("Log==>" + permission)
						// Every kept permission gets this same message, which goToSettings
						// lowercases into its dialog text.
						permissionMessages.put(permission, "Accessing Location")
					}
				}
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}

	}

	fun requestAllPermissions(onPermissionGrantedListener: OnPermissionGrantedListener) {

		Log.d(tag, "requestAllPermissions: Came in All Permissions")
		// Example: for three names scoring 1, 0 and -1, only one is requested. Scoring the -1 name
		// already opened the settings dialog and set locked, so no request goes out and success is
		// never reported.
		permissions = permissionMessages.keys.filter { hasPermission(it) == 0 }
		var permissionArray = permissions.toTypedArray()

		onRequestPermissionsResultListener = object : OnRequestPermissionsResultListener {
			override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
				Log.d(tag, "onRequestPermissionsResult: its called" + "," +
					requestCode + "," +
					permissions.size + "," +
					grantResults.size + "," +
					grantResults.filter { it == 0 }.size)

				if (requestCode == PERMISSION_CONSTANT) {
					grantResults.forEach {
						println("Permission Result==>($it,${it == 0})")
					}
					// PERMISSION_GRANTED is 0, so this checks that every result was a grant.
					// Otherwise the pass reruns, and names now scoring -1 open the settings
					// dialog.
					if (grantResults != null && grantResults.isNotEmpty() && grantResults.filter { it == 0 }.size == permissions.size) {
						onPermissionGrantedListener.onPermissionGranted()
						return
					}
					requestAllPermissions(onPermissionGrantedListener)
				}
			}
		}


		if (!locked) {
			if (permissionArray != null && permissionArray.isNotEmpty()) {
				Log.d(tag, "requestAllPermissions: AllPermission Length==>" + permissionArray.size)
				ActivityCompat.requestPermissions(activity, permissionArray, PERMISSION_CONSTANT)
				// Every name in the map is marked as asked, including names that were already
				// granted.
				permissionMessages.keys.forEach {
					ProjectSharedPreference.getInstance(activity)!!.saveBooleanPreference(it, true)
				}
			} else {
				onPermissionGrantedListener.onPermissionGranted()
				return
			}
		}
	}

	/**
	 * Returns 1 when granted. Returns -1 when the permission was refused with no rationale to show
	 * and is already marked as asked; this result also opens the settings dialog. Returns 0
	 * otherwise.
	 */
	private fun hasPermission(permission: String): Int {
		var permissionGranted = 0
		if (ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_GRANTED)
			permissionGranted = 1
		else {
			if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission) && ProjectSharedPreference.getInstance(activity)!!.fetchBooleanPreference(permission, false))
				permissionGranted = -1
			if (!getAllPermission)
				if (permissionGranted == -1)
					goToSettings(permission)
		}
		Log.d(tag, "hasPermission: $permission==>$permissionGranted")
		return permissionGranted
	}

	private var locked = false

	fun requestPermission(permission: String, onPermissionGrantedListener: OnPermissionGrantedListener) {
		onRequestPermissionsResultListener = object : OnRequestPermissionsResultListener {
			override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
				Log.d(tag, "onRequestPermissionsResult: its called")
				if (requestCode == PERMISSION_CONSTANT) {
					// After a refusal the request is repeated while a rationale may still be
					// shown; once it may not, only the settings screen is left.
					if (grantResults != null && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
						onPermissionGrantedListener.onPermissionGranted()
					} else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
						ActivityCompat.requestPermissions(activity, arrayOf(permission), PERMISSION_CONSTANT)
					} else {
						goToSettings(permission)
					}
				}
			}
		}
		ActivityCompat.requestPermissions(activity, arrayOf(permission), PERMISSION_CONSTANT)
		// This mark lets hasPermission later classify a refusal with no rationale as -1 instead of
		// a first request.
		ProjectSharedPreference.getInstance(activity)!!.saveBooleanPreference(permission, true)
	}

	private fun goToSettings(permission: String) {
		locked = true
		val myAppSettings = Intent(
			Settings.ACTION_APPLICATION_DETAILS_SETTINGS
		).setData(Uri.fromParts("package", activity.packageName, null))

		ProjectDialog.showConfirmDialog(activity, "Permission Required!", "This permission is required for ${permissionMessages[permission]!!.lowercase(Locale.getDefault())}. Please give permission and restart app.", "OK", "EXIT",
			object : IConfirmDialogListener {
				override fun onClicked(isPositive: Boolean) {
					if (isPositive) {
						activity.startActivity(myAppSettings)
						// Both buttons finish every activity in the task, so the app only
						// continues after a fresh start, as the message says.
						activity.finishAffinity()
					} else {
						activity.finishAffinity()
					}
				}
			})
	}

	companion object {

		// Request code used for all permission requests
		const val PERMISSION_CONSTANT = 1020

		/**
		 * Each request call replaces this listener; results reach it only if something forwards
		 * them here.
		 */
		lateinit var onRequestPermissionsResultListener: OnRequestPermissionsResultListener
		lateinit var onActivityResultListener: OnActivityResultListener

		fun getInstance(activity: Activity): Permissions {
			return Permissions(activity, activity)
		}
	}
}
