/*
 * Opens another installed app by package name and sends it the saved language as plain text. If
 * that app cannot be launched, a confirm dialog offers to open its store page instead. Instances
 * come only from getInstance, which passes the same activity as both activity and context. The
 * launchIntent field is shared by both paths, and the dialog callback overwrites it.
 */
package org.zalrarex.os.vanhaq.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.widget.Toast

import org.zalrarex.os.vanhaq.R
import org.zalrarex.os.vanhaq.config.ProjectConstants
import org.zalrarex.os.vanhaq.interfaces.IConfirmDialogListener
import org.zalrarex.os.vanhaq.ui.widgets.dialogs.ProjectDialog

class Redirection private constructor(private val mActivity: Activity, private val mContext: Context) {
    private val TAG = Redirection::class.java.simpleName
    private var launchIntent: Intent? = null

    fun openOrInstallApp(url: String) {
        // The url argument is used as a package name. The lookup yields null when no such app is
        // installed or it has no launcher activity, and that null selects the dialog branch.
        launchIntent = mContext.packageManager.getLaunchIntentForPackage(url)
        Log.d(TAG, "onCreate: Redirection to Trials==>" + launchIntent)
        if (launchIntent != null) {
            // The launch intent becomes a send intent whose text is "Language:" plus the stored
            // language. When none is stored, it falls back to the first entry of languages_pr.
            launchIntent!!.action = Intent.ACTION_SEND
            launchIntent!!.putExtra(Intent.EXTRA_TEXT, "Language:" + ProjectSharedPreference.getInstance(mActivity)!!
                .fetchStringPreference(ProjectConstants.LANGUAGE, ProjectConstants.languages_pr[0]))
            launchIntent!!.type = "text/plain"
            launchIntent!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            mContext.startActivity(launchIntent)
        } else {
            ProjectDialog.showConfirmDialog(
                mContext,
                mActivity.getString(R.string.app_not_found_i),
                mActivity.getString(R.string.app_is_not_installed_please_install_to_continue),
                mActivity.getString(R.string.install), mActivity.getString(R.string.no),
                object : IConfirmDialogListener {
                    override fun onClicked(isPositive: Boolean) {
                        // Only the positive button does anything, so declining closes the dialog
                        // with no effect.
                        if (isPositive) {
                            try {
                                launchIntent = Intent(Intent.ACTION_VIEW)
                                launchIntent!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                val builder: StringBuilder = StringBuilder()
                                builder.append("market://details?id=")
                                builder.append(url)
                                launchIntent!!.data =
                                    Uri.parse(builder.toString())
                                mContext.startActivity(launchIntent)
                            } catch (e: Exception) {
                                // If starting the store view throws, for example when no app
                                // handles market URIs, a toast is shown and the app does not
                                // crash.
                                Toast.makeText(
                                    mContext,
                                    R.string.unable_to_connect_please_try_again,
                                    Toast.LENGTH_LONG
                                ).show()
                                e.printStackTrace()
                            }
                        }
                    }
                }
            )
        }
    }

    companion object {

        /**
         * Creates a new Redirection bound to the given activity.
         */
        fun getInstance(activity: Activity): Redirection {
            return Redirection(activity, activity)
        }
    }
}
