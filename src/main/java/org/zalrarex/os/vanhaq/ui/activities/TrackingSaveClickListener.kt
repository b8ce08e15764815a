/*
 * Handles taps on the tracking start/stop/save button, choosing an action from the button's
 * current label. When the label is the stop-tracking text, it asks for confirmation and passes the
 * answer to TrackingSaveConfirmListener. Otherwise it checks the activity's tracked line in turn:
 * point count, area, then first-to-last distance. If all pass it opens a save confirmation handled
 * by TrackingUploadConfirmListener; if any fails it shows a danger snackbar for that check. Both
 * confirm listeners are given this instance.
 */
package org.zalrarex.os.vanhaq.ui.activities

import android.util.Log
import android.view.View
import android.widget.Button

import org.zalrarex.os.vanhaq.R
import org.zalrarex.os.vanhaq.ui.widgets.ISnackBar
import org.zalrarex.os.vanhaq.ui.widgets.dialogs.ProjectDialog

class TrackingSaveClickListener(
    private val trackingActivity: TrackingActivity
) : View.OnClickListener {
    /**
     * Public read-only access to the activity passed to the constructor, whose own parameter is
     * private.
     */
    val activity: TrackingActivity get() = trackingActivity
    override fun onClick(v: View?) {
        val button = trackingActivity.findViewById<Button>(R.id.btStartStopSaveTracking)
        // The state is taken from the button label, so only an exact match with the stop-tracking
        // string takes this branch. Any other label, including the start label, falls through to
        // the save checks.
        if (button.text == trackingActivity.getString(R.string.txt_stop_tracking)) {
            ProjectDialog.showConfirmDialog(
                trackingActivity,
                trackingActivity.getString(R.string.txt_stop_tracking),
                trackingActivity.getString(R.string.txt_do_stop_tracking),
                trackingActivity.getString(R.string.yes),
                trackingActivity.getString(R.string.no),
                TrackingSaveConfirmListener(this@TrackingSaveClickListener)
            )
        } else {
            // At least four points are needed. A null list, or one of size 3 or less, shows the
            // no-polygon message instead.
            if (
                (trackingActivity.lineStringList != null) &&
                (trackingActivity.lineStringList!!.size > 3)
            ) {
                Log.d(
                    trackingActivity.TAG,
                    "lineStringList size=="+trackingActivity.lineStringList!!.size
                )
                // The area check runs first and the distance check second. The save dialog appears
                // only when both pass.
                if (trackingActivity.checkPathArea()) {
                    // A failed distance check gets its own long danger message, separate from the
                    // area failure below.
                    if (trackingActivity.isDifferenceBetweenFirstPointAndLastPointLessThan20Meter()) {
                        ProjectDialog.showConfirmDialog(
                            trackingActivity,
                            trackingActivity.getString(R.string.txt_save_tracking),
                            trackingActivity.getString(R.string.txt_do_save_tracking),
                            trackingActivity.getString(R.string.yes),
                            trackingActivity.getString(R.string.no),
                            TrackingUploadConfirmListener(this@TrackingSaveClickListener)
                        )
                    } else {
                        ISnackBar
                            .make(
                                trackingActivity,
                                ISnackBar.MODE_DANGER,
                                trackingActivity.getString(R.string.txt_measured_line_more_than_20_meter),
                                ISnackBar.LENGTH_LONG
                            )
                            .show()
                    }
                } else {
                    ISnackBar
                        .make(
                            trackingActivity,
                            ISnackBar.MODE_DANGER,
                            trackingActivity.getString(R.string.txt_measured_area_more_than_demanded),
                            ISnackBar.LENGTH_LONG
                        )
                        .show()
                }
            } else {
                ISnackBar
                    .make(
                        trackingActivity,
                        ISnackBar.MODE_DANGER,
                        trackingActivity.getString(R.string.txt_no_polygon_to_save),
                        ISnackBar.LENGTH_SHORT
                    )
                    .show()
            }
        }
    }
}
