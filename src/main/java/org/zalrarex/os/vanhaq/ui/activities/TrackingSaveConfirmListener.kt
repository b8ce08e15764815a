/*
 * On a confirmed save, it stops location reading and draws the auto and manual polygons, in that
 * order. It also swaps the button labels so that the session moves to its saved state.
 */
package org.zalrarex.os.vanhaq.ui.activities

import android.content.res.ColorStateList
import android.graphics.Color
import android.widget.Button
import org.zalrarex.os.vanhaq.R
import org.zalrarex.os.vanhaq.interfaces.IConfirmDialogListener

internal class TrackingSaveConfirmListener(private val saveClickListener: TrackingSaveClickListener) : IConfirmDialogListener {
    /**
     * A negative answer changes nothing, so tracking keeps its current state.
     */
    override fun onClicked(isPositive: Boolean) {
        if (isPositive) {
            val activity = saveClickListener.activity
            activity.findViewById<Button>(R.id.btStartStopSaveTracking).text = activity.getString(R.string.txt_save_tracking)
            activity.findViewById<Button>(R.id.btStartStopSaveTracking).backgroundTintList =
                ColorStateList.valueOf(Color.parseColor("#33CD5F"))
            // With the clear label on the start/stop button, the next tap there opens the clear
            // confirmation instead of resuming tracking.
            activity.findViewById<Button>(R.id.btStartStopTracking).text = activity.getString(R.string.txt_clear_tracking)
            activity.findViewById<Button>(R.id.btStartStopTracking).backgroundTintList =
                ColorStateList.valueOf(Color.parseColor("#f44336"))
            activity.stopLocationReading()
            activity.drawAutoPolygon()
            activity.drawManualPolygon()

        }
    }

}
