/*
 * Resets a tracking session after the user confirms the clear dialog that
 * TrackingStartStopClickListener opens. It empties the auto and manual point lists, removes the
 * drawn shapes and markers, and returns both buttons to their fresh state. All the state it
 * touches lives on the activity, which it reaches through the start/stop listener.
 */
package org.zalrarex.os.vanhaq.ui.activities

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.TextView
import org.zalrarex.os.vanhaq.R
import org.zalrarex.os.vanhaq.interfaces.IConfirmDialogListener

internal class TrackingClearConfirmListener(private val startStopClickListener: TrackingStartStopClickListener) :
    IConfirmDialogListener {
    override fun onClicked(isPositive: Boolean) {
        // A negative answer leaves every point, shape and button as it was.
        if (isPositive) {
            val activity = startStopClickListener.activity
            // The location list is cleared under the point list's null check alone, so it must be
            // non-null whenever lineStringList is, or the !! throws.
            if (activity.lineStringList != null) {
                activity.lineStringList!!.clear()
                activity.locationArray!!.clear()
            }
            if (activity.lineStringListManual != null) {
                activity.lineStringListManual!!.clear()
                activity.locationArrayManual!!.clear()
            }
            if (activity.polygonString != null) {
                activity.polygonString!!.remove()
                activity.polygonStringManual?.remove()

            }
            if (activity.polygonStringManual != null) {
                activity.polygonStringManual!!.remove()

            }
            if (activity.mMarker != null) {
                activity.mMarker!!.remove()
            }

            if (activity.mMarkerManual != null) {
                activity.mMarkerManual!!.remove()
            }

            activity.findViewById<TextView>(R.id.tvCurrentArea).text = activity.getString(R.string.txt_area)
            // Restart is one of the three labels that TrackingStartStopClickListener treats as
            // idle, so the next tap on this button begins a new session.
            activity.findViewById<Button>(R.id.btStartStopTracking).text = activity.getString(R.string.txt_restart_tracking)
            activity.findViewById<Button>(R.id.btStartStopTracking).backgroundTintList =
                ColorStateList.valueOf(Color.parseColor("#33CD5F"))
            activity.findViewById<Button>(R.id.btStartStopSaveTracking).text = activity.getString(R.string.txt_stop_tracking)
            activity.findViewById<Button>(R.id.btStartStopSaveTracking).backgroundTintList =
                ColorStateList.valueOf(Color.parseColor("#f44336"))
            // The save button stays disabled and hidden until the start branch of
            // TrackingStartStopClickListener enables and shows it again.
            activity.findViewById<Button>(R.id.btStartStopSaveTracking).isEnabled = false
            activity.findViewById<Button>(R.id.btStartStopSaveTracking).visibility = View.INVISIBLE
        }
    }

}
