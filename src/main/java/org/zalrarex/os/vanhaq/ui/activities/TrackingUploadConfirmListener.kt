/*
 * Runs when a save is confirmed. It turns the recorded auto and manual point lists into two
 * polygon objects and fills a ModelTracking record with them, together with the application,
 * patch, area and query details held by the activity. It then serializes the record to JSON with
 * Gson and stores it through MahavanDBHelper.addMeasurement. After a success toast, the activity
 * is finished. Every !! on an activity field throws if that field is still null when the dialog is
 * answered.
 */
package org.zalrarex.os.vanhaq.ui.activities

import android.widget.TextView
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.zalrarex.os.vanhaq.R
import org.zalrarex.os.vanhaq.config.ProjectConstants
import org.zalrarex.os.vanhaq.database.MahavanDBHelper
import org.zalrarex.os.vanhaq.interfaces.IConfirmDialogListener
import org.zalrarex.os.vanhaq.rest.models.request.GisData
import org.zalrarex.os.vanhaq.rest.models.request.ModelTracking
import org.zalrarex.os.vanhaq.ui.widgets.ISnackBar
import org.zalrarex.os.vanhaq.utils.DateUtils
import org.zalrarex.os.vanhaq.utils.ProjectSharedPreference

internal class TrackingUploadConfirmListener(private val saveClickListener: TrackingSaveClickListener) : IConfirmDialogListener {
    override fun onClicked(isPositive: Boolean) {
        if (isPositive) {
            val activity = saveClickListener.activity
            // A polygon takes a list of rings, and here a single ring holds every point. Each
            // point is written longitude first, the order GeoJSON uses, so LatLng(18.5, 73.8)
            // becomes [73.8, 18.5]. Points are added in recorded order, and no closing point is
            // appended here.
            val coordinates: MutableList<MutableList<Any>> = MutableList(1) { mutableListOf() }
            for (latlngPoints: LatLng in activity.lineStringList!!) {
                val coordinatePoint: MutableList<Any> = mutableListOf()
                coordinatePoint.add(latlngPoints.longitude)
                coordinatePoint.add(latlngPoints.latitude)
                coordinates[0].add(coordinatePoint)
            }
            val gisObject: GisData = GisData(type = "Polygon", coordinates = coordinates)
            val coordinatesManual: MutableList<MutableList<Any>> = MutableList(1) { mutableListOf() }
            // The manual list is built the same way and must be non-null even when manual survey
            // is off. An empty list gives a ring with no points.
            for (latlngPoints: LatLng in activity.lineStringListManual!!) {
                val coordinatePoint: MutableList<Any> = mutableListOf()
                coordinatePoint.add(latlngPoints.longitude)
                coordinatePoint.add(latlngPoints.latitude)
                coordinatesManual[0].add(coordinatePoint)
            }

            val gisObjectManual: GisData = GisData(type = "Polygon", coordinates = coordinatesManual)
            activity.findViewById<TextView>(R.id.tvApplicationId).text =
                activity.mCurrentApplication!!.applicationId
            activity.findViewById<TextView>(R.id.tvPatchNumber).text = activity.mCurrentPatch!!

            /* Trip Start Time */
            val tripStartDate: String = SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss",
                Locale.US
            ).format(Date())
            /* Trip End Time, in UTC as its Z says */
            val tripEndDate: String = DateUtils.getNowInUtc()
            // Accuracy comes from the auto locations only. With readings 4.0 and 6.0, the
            // polygonAccuracy set below is 5.0. An empty list averages to NaN, and a null accuracy
            // throws.
            val accuracyList = ArrayList<Float>()
            for (item in activity.locationArray!!) {
                accuracyList.add(item.accuracy!!)
            }
            // Both trip times come from the same moment, formatted differently. The start uses a
            // space between date and time in local time, while the end is UTC with a T separator
            // and a Z suffix.
            val modelTracking = ModelTracking()
            modelTracking.applicationID = activity.mCurrentApplication!!.applicationId
            modelTracking.patchID = activity.mCurrentPatch!!
            modelTracking.district = activity.mCurrentPatchDetail!!.village!!.getDISTRICTID()!!
                    .toInt().toString()
            // fileID stays empty, while originalfileID takes the local start timestamp in
            // yyyy-MM-dd HH:mm:ss form.
            modelTracking.fileID = ""
            modelTracking.originalfileID = tripStartDate
            modelTracking.area = activity.mCurrentArea
            modelTracking.gisData = gisObject
            modelTracking.gisDataManual = gisObjectManual
            modelTracking.areaType = activity.mCurrentAreaType
            modelTracking.applicantName = activity.mCurrentApplication!!.applicantName
            modelTracking.claimType = activity.mCurrentApplication!!.claimType
            modelTracking.isUploadedByIndividual = ProjectSharedPreference.getInstance(activity)!!.fetchBooleanPreference(
                    ProjectConstants.IS_INDIVIDUAL_LOGIN,
                    false
                )
            // The raw location lists go in alongside the polygons, so the JSON carries each
            // reading as well as the shape.
            modelTracking.gisMetaData = activity.locationArray
            modelTracking.gisMetaDataManual = activity.locationArrayManual
            modelTracking.polygonAccuracy = accuracyList.average()
            modelTracking.queryRaisedId = activity.currentQueryRaisedId!!
            modelTracking.workflowID = activity.mCurrentApplication!!.workflowId
            modelTracking.measuredOn = tripEndDate
            modelTracking.currentSequenceNo = activity.mCurrentApplication!!.currentSequenceNumber
            modelTracking.isLandCombinedConfirmedOnGroundByFRC = activity.combinedLand
            modelTracking.tehsilId = activity.mCurrentPatchDetail!!.village!!.tehsilId!!.toInt().toString()
            modelTracking.manualPolygonSurveyAllow = activity.isManualPolygonSurveyAllow
            // isPolygonAvailable gets the text "true" while polygonAreaMeasurable gets the Boolean
            // true, so Gson writes one as a JSON string and the other as a JSON boolean.
            modelTracking.isPolygonAvailable = "true"
            modelTracking.combinedWithLandPatchId = activity.landPatchId
            modelTracking.polygonAreaMeasurable = true
            val recordMeasurement = Gson().toJson(modelTracking)
            // This writes the full JSON, including every coordinate, to standard output.
            println("Record=>>$recordMeasurement")
            // The stored row is keyed by application id, patch, area type and query id, the same
            // values that are placed inside the JSON.
            MahavanDBHelper.getInstance(activity).addMeasurement(
                activity.mCurrentApplication!!.applicationId,
                activity.mCurrentPatch!!,
                recordMeasurement,
                activity.mCurrentAreaType,
                activity.currentQueryRaisedId!!
            )
            ISnackBar.toastSuccess(activity.getString(R.string.txt_tracking_save_successfully))

            // finish() runs right after the toast and closes the tracking screen, so the
            // application and patch TextViews set above are shown only until then.
            activity.finish()
        }
    }

}
