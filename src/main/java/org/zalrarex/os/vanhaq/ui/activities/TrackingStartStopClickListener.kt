/*
 * Drives a tracking session from one start/stop button whose visible label doubles as the session
 * state. An idle label (start, resume or restart) begins tracking, the pause label stops it, and
 * the clear label asks for confirmation before TrackingClearConfirmListener wipes the session.
 * Each tap reads the label, acts on the activity, then writes the label for the next state. Labels
 * set elsewhere, such as clear after a save or restart after a clear, therefore decide what the
 * next tap does. The activity is exposed so that the confirm listeners can reach it.
 */
package org.zalrarex.os.vanhaq.ui.activities

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.Button
import org.zalrarex.os.vanhaq.R
import org.zalrarex.os.vanhaq.ui.widgets.dialogs.ProjectDialog

internal class TrackingStartStopClickListener(val activity: TrackingActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The button label holds the current tracking state
        if (
            activity.findViewById<Button>(R.id.btStartStopTracking).text != activity.getString(R.string.txt_start_tracking) &&
            activity.findViewById<Button>(R.id.btStartStopTracking).text != activity.getString(R.string.txt_resume_tracking) &&
            activity.findViewById<Button>(R.id.btStartStopTracking).text != activity.getString(R.string.txt_restart_tracking)
        ) {
            // Pausing sends the label back to start if no point was recorded, or to resume
            // otherwise, and reading stops in both cases. A label that matches none of pause,
            // clear or the idle ones makes the tap do nothing.
            if (activity.findViewById<Button>(R.id.btStartStopTracking).text == activity.getString(R.string.txt_pause_tracking)) {
                // isManualPolygonSurveyAllow must be set before the first tap, because the !!
                // throws on null.
                if (activity.isManualPolygonSurveyAllow!!) {
                    if (activity.findViewById<Button>(R.id.btnCapturePoint).visibility == View.VISIBLE) {
                        activity.findViewById<Button>(R.id.btnCapturePoint).visibility = View.GONE
                    }
                }
                // A null list counts as empty. For example, a pause right after starting, with
                // zero points, shows start again rather than resume.
                if (activity.lineStringList == null || activity.lineStringList!!.size == 0) {
                    activity.findViewById<Button>(R.id.btStartStopTracking).text = activity.getString(R.string.txt_start_tracking)
                    activity.findViewById<Button>(R.id.btStartStopTracking).backgroundTintList =
                        ColorStateList.valueOf(Color.parseColor("#33CD5F"))
                    activity.stopLocationReading()
                } else {
                    activity.findViewById<Button>(R.id.btStartStopTracking).text = activity.getString(R.string.txt_resume_tracking)
                    activity.findViewById<Button>(R.id.btStartStopTracking).backgroundTintList =
                        ColorStateList.valueOf(Color.parseColor("#33CD5F"))
                    activity.stopLocationReading()
                }
            } else if (activity.findViewById<Button>(R.id.btStartStopTracking).text == activity.getString(R.string.txt_clear_tracking)) {
                ProjectDialog.showConfirmDialog(
                    activity,
                    activity.getString(R.string.txt_clear_tracking),
                    activity.getString(R.string.txt_do_clear_tracking),
                    activity.getString(R.string.yes),
                    activity.getString(R.string.no),
                    TrackingClearConfirmListener(this)
                )
            }
        } else {
            // Starting enables and shows the save button, shows the capture button only when
            // manual survey is allowed, and begins reading. The start button's tint is set after
            // startLocationReading returns.
            activity.findViewById<Button>(R.id.btStartStopTracking).text = activity.getString(R.string.txt_pause_tracking)
            activity.findViewById<Button>(R.id.btStartStopSaveTracking).isEnabled = true
            activity.findViewById<Button>(R.id.btStartStopSaveTracking).visibility = View.VISIBLE
            activity.findViewById<Button>(R.id.btStartStopSaveTracking).backgroundTintList =
                ColorStateList.valueOf(Color.parseColor("#f44336"))
            if (activity.isManualPolygonSurveyAllow!!) {
                activity.findViewById<Button>(R.id.btnCapturePoint).visibility = View.VISIBLE
            }
            activity.startLocationReading()
            activity.findViewById<Button>(R.id.btStartStopTracking).backgroundTintList =
                ColorStateList.valueOf(Color.parseColor("#FDD835"))

        }

    }

}
