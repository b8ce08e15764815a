package org.zalrarex.os.vanhaq.ui.widgets

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import org.zalrarex.os.vanhaq.R
import org.zalrarex.os.vanhaq.utils.AndroidStore

/**
 * Wraps a [Toast] with a custom layout whose background color marks success or danger.
 */
class ISnackBar(private val toast: Toast) {


    companion object {
        val LENGTH_SHORT = Toast.LENGTH_SHORT
        val LENGTH_LONG = Toast.LENGTH_LONG
        val MODE_SUCCESS = "#66A4F9"
        val MODE_DANGER = "#FFA726"
        val MODE_ERROR = "#E53935"

        val LENGTH_LONGER = 20000


        /**
         * Make a toast to display a message.
         *
         * @param activity Activity whose application context is used.
         * @param mode     The background color of the toast, e.g. [MODE_SUCCESS] or [MODE_DANGER].
         * @param message  The text to show.
         * @param duration How long to display the message.  Can be [LENGTH_SHORT], [LENGTH_LONG]
         */
        fun make(activity: Activity, mode: String, message: String, duration: Int): ISnackBar {
            // Uses the application context, so the toast holds no reference to the activity.
            return make(activity.applicationContext, mode, message, duration)
        }

        /**
         * Make a toast to display a message.
         *
         * @param context
         * @param mode     The background color of the toast, e.g. [MODE_SUCCESS] or [MODE_DANGER].
         * @param message  The text to show.
         * @param duration How long to display the message.  Can be [LENGTH_SHORT], [LENGTH_LONG]
         */
        fun make(context: Context, mode: String, message: String, duration: Int): ISnackBar {

            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val layout = inflater.inflate(R.layout.layout_toaster, null)

            val tv = layout.findViewById<TextView>(R.id.tvToasterText)
            tv.text = message
            val background = layout.findViewById<LinearLayout>(R.id.tvToasterBackground)
            // mode must be a color string that Color.parseColor accepts, such as "#RRGGBB";
            // anything else throws IllegalArgumentException.
            background.setBackgroundColor(Color.parseColor(mode))

            val toast = Toast(context)
            // Pinned to the bottom edge and stretched across the screen width, with no offset.
            toast.setGravity(Gravity.BOTTOM or Gravity.FILL_HORIZONTAL, 0, 0)
            toast.duration = duration
            toast.view = layout

            return ISnackBar(toast)
        }

        fun toastSuccess(message: String) {
            // Throws NullPointerException if AndroidStore.appContext has not been set yet;
            // toastError has the same precondition.
            make(AndroidStore.appContext!!, MODE_SUCCESS, message, LENGTH_SHORT).show()
        }

        fun toastError(message: String) {
            make(AndroidStore.appContext!!, MODE_DANGER, message, LENGTH_SHORT).show()
        }


    }


    /**
     * Nothing appears until this is called; make only builds the toast.
     */
    fun show() {
        this.toast.show()
    }


}
