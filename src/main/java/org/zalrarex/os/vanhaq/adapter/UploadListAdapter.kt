/*
 * Shows a list of ModelTracking records in a RecyclerView, one row per record, with its ids, a
 * serial number, the requested area, the measured area, the area type with icon and colour, and an
 * upload status badge. Each row is bound from the list passed in, by position, and the adapter
 * keeps no other state. The requested area is looked up through MahavanDBHelper on every bind. The
 * units depend on claimType and areaType: agricultureArea rows use hectares, and other area types
 * under "IFR" use square meters, converted through MyPolygon.areaInSquareMeter.
 */
package org.zalrarex.os.vanhaq.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import java.util.Formatter

import kotlinx.android.synthetic.main.item_upload.view.*

import org.zalrarex.os.vanhaq.R
import org.zalrarex.os.vanhaq.database.MahavanDBHelper
import org.zalrarex.os.vanhaq.rest.models.request.ModelTracking
import org.zalrarex.os.vanhaq.ui.activities.MyPolygon

/**
 * The list is read by position only, so changes to it after creation must be followed by the usual
 * RecyclerView notify calls. mContext supplies the strings, drawables and colours, and the
 * database helper.
 */
class UploadListAdapter(
        private val list: ArrayList<ModelTracking>,
        private val mContext: Context
) : RecyclerView.Adapter<UploadListAdapter.UploadListViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UploadListViewHolder {
        val view= LayoutInflater.from(parent.context).inflate(R.layout.item_upload, parent, false)
        return UploadListViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }


    /**
     * Sets the area texts first, in unit branches chosen by claimType and then areaType, and then
     * sets the fields that every row shares. For claim types other than "IFR", the area texts are
     * set only when areaType is "agricultureArea".
     */
    override fun onBindViewHolder(holder: UploadListViewHolder, position: Int) {
        val modelTracking = list[position]
        if(modelTracking.claimType == "IFR"){
            if(modelTracking.areaType == "agricultureArea"){
                // The requested area is fetched from the database on each bind, keyed by
                // applicationID, patchID and areaType, and is shown with a hectare suffix.
                holder.itemView.txtRequestedPatchArea.setText(mContext.getString(R.string.txt_request_area)+MahavanDBHelper.getInstance(mContext).fetchRequestedArea(modelTracking.applicationID,modelTracking.patchID,modelTracking.areaType)+" "+mContext.getString(R.string.txt_hectare))
                holder.itemView.txtArea.setText(mContext.getString(R.string.measured_area)+ Formatter().format("%.3f", modelTracking.area)+" "+mContext.getString(R.string.txt_hectare))
                // Worked example: an area of 2 formats as "2.000", so afterDot is "000" and the
                // area's own string form is shown. An area of 2.5 gives "2.500", so afterDot is
                // "500" and the three-decimal text is kept.
                var value=Formatter().format("%.3f", modelTracking.area).toString()
                var afterDot = value.substring(value.indexOf(".") +1);
                // A whole-number area is shown unformatted
                if(afterDot=="000"){
                    holder.itemView.txtArea.setText(mContext.getString(R.string.measured_area)+" "+modelTracking.area+" "+mContext.getString(R.string.txt_hectare))
                }else{
                    holder.itemView.txtArea.setText(mContext.getString(R.string.measured_area)+ Formatter().format("%.3f", modelTracking.area)+" "+mContext.getString(R.string.txt_hectare))

                }
            }
            else{
                holder.itemView.txtRequestedPatchArea.setText(mContext.getString(R.string.txt_request_area)+MahavanDBHelper.getInstance(mContext).fetchRequestedArea(modelTracking.applicationID,modelTracking.patchID,modelTracking.areaType)+" "+mContext.getString(R.string.txt_square_meter))
                // The measured area passes through MyPolygon.areaInSquareMeter before it is
                // formatted to three decimals. The requested area above is shown as fetched, with
                // a square-meter label.
                holder.itemView.txtArea.setText(mContext.getString(R.string.measured_area)+Formatter().format("%.3f", MyPolygon.areaInSquareMeter(modelTracking.area))+" "+mContext.getString(R.string.txt_square_meter))

            }
        }
        else{
            if(modelTracking.areaType == "agricultureArea"){
                holder.itemView.txtRequestedPatchArea.setText(mContext.getString(R.string.txt_request_area)+ MahavanDBHelper.getInstance(mContext).fetchRequestedArea(modelTracking.applicationID,modelTracking.patchID,modelTracking.areaType)+" "+mContext.getString(R.string.txt_hectare))
                holder.itemView.txtArea.setText(mContext.getString(R.string.measured_area)+ Formatter().format("%.3f", modelTracking.area)+" "+mContext.getString(R.string.txt_hectare))
                var value=Formatter().format("%.3f", modelTracking.area).toString()
                var afterDot = value.substring(value.indexOf(".") +1);
                // A whole-number area is shown unformatted
                if(afterDot=="000"){
                    holder.itemView.txtArea.setText(mContext.getString(R.string.measured_area)+" "+modelTracking.area+" "+mContext.getString(R.string.txt_hectare))
                }else{
                    holder.itemView.txtArea.setText(mContext.getString(R.string.measured_area)+ Formatter().format("%.3f", modelTracking.area)+" "+mContext.getString(R.string.txt_hectare))

                }
            }
        }
    holder.itemView.txtApplicationId.setText(modelTracking.applicationID)
        holder.itemView.txtPatchNumber.setText(modelTracking.patchID)
        holder.itemView.txtQueryRaiseId.setText(modelTracking.queryRaisedId.toString())
    // The serial number is 1-based, so position 0 shows "1".
    holder.itemView.txtSrNo.setText((position+1).toString())
        // Any areaType other than "agricultureArea" gets the residential label, the home icon and
        // the brown colour.
        if(modelTracking.areaType == "agricultureArea"){
            holder.itemView.txtAreaType.setText(mContext.getString(R.string.txt_agriculture_area))
            holder.itemView.imgAreaType.setImageDrawable(mContext.getDrawable(R.drawable.agri2))
            holder.itemView.txtAreaType.setTextColor((mContext.getResources().getColor(R.color.md_green_900)))

        }
        else{
            holder.itemView.txtAreaType.setText(mContext.getString(R.string.txt_residential_area))
            holder.itemView.imgAreaType.setImageDrawable(mContext.getDrawable(R.drawable.home))
            holder.itemView.txtAreaType.setTextColor((mContext.getResources().getColor(R.color.md_brown_800)))
        }

        // The status badge text and its rounded background, green or red, follow isUploaded.
        if(modelTracking.isUploaded){
            holder.itemView.txtStatus.setText(mContext.getString(R.string.text_uploaded))
            holder.itemView.txtStatus.setBackground(mContext.getDrawable(R.drawable.button_green_rounded))
        }else{
            holder.itemView.txtStatus.setText(mContext.getString(R.string.txt_not_uploaded))
            holder.itemView.txtStatus.setBackground(mContext.getDrawable(R.drawable.button_red_rounded))
        }
    }

    /**
     * Every position gets its own view type, so a holder is reused only for the same position. A
     * field a branch leaves unset therefore never shows another row's value.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * The holder adds nothing, and the views are reached through the synthetic item_upload
     * accessors on itemView.
     */
    inner class UploadListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
