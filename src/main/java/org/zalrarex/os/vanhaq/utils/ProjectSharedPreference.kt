/*
 * Thin wrapper over one private SharedPreferences file named by PREFERENCE_NAME. getInstance
 * builds a new wrapper on every call and never returns null, even though its return type is
 * nullable. Writes use apply, so they take effect in memory at once and reach the disk
 * asynchronously.
 */
package org.zalrarex.os.vanhaq.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * Reads and writes the app's single private preferences file.
 */
class ProjectSharedPreference private constructor(context: Context) {

    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)

    fun fetchStringPreference(key: String, defaultValue: String): String {
        // getString can still return null for a key stored as null, so the default is applied
        // again.
        return sharedPreferences.getString(key, defaultValue) ?: defaultValue
    }

    fun fetchBooleanPreference(key: String, defaultValue: Boolean): Boolean {
        return sharedPreferences.getBoolean(key, defaultValue)
    }

    fun saveStringPreference(key: String, value: String?) {
        // Passing a null value removes the key, so later reads return the default.
        sharedPreferences.edit().putString(key, value).apply()
    }

    fun saveBooleanPreference(key: String, value: Boolean) {
        sharedPreferences.edit().putBoolean(key, value).apply()
    }

    companion object {

        private const val PREFERENCE_NAME = "project_shared_preference"

        fun getInstance(context: Context): ProjectSharedPreference? {
            return ProjectSharedPreference(context)
        }
    }
}
