/*
 * Shows one card per stored application patch in a RecyclerView, with its application id, patch
 * number and four direction values, and reports the chosen row through a listener. Each bind
 * parses the row's stored application data, searches its land entries for the patch with the same
 * area type and patch number, and fills the direction fields from that match. The adapter keeps no
 * selection state; the caller owns the list and the listener.
 */
package org.zalrarex.os.vanhaq.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

import org.zalrarex.os.vanhaq.R
import org.zalrarex.os.vanhaq.rest.models.response.Application
import org.zalrarex.os.vanhaq.rest.models.response.ApplicationsDB
import org.zalrarex.os.vanhaq.rest.models.response.DirectionDetails

class AgriculturePatchsListAdapter(
    private val list: ArrayList<ApplicationsDB>,
    private val mContext: Context,
    private val agriculturePatchSelectListener: AgriculturePatchSelectListener
) :
    RecyclerView.Adapter<AgriculturePatchsListAdapter.AgriculturePatchsViewHolder>() {

    /**
     * Receives the whole row object when that row's select button is tapped; the adapter does
     * nothing else with the selection.
     */
    interface AgriculturePatchSelectListener {
        fun onPatchSelectListener(applicationsDB: ApplicationsDB)
    }

    inner class AgriculturePatchsViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AgriculturePatchsViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_agriculture_patch, parent, false)
        return AgriculturePatchsViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: AgriculturePatchsViewHolder, position: Int) {
        val applicationsDB = list[position]

        holder.itemView.findViewById<TextView>(R.id.txtApplicationId).text =
            applicationsDB.aaplicatonId
        holder.itemView.findViewById<TextView>(R.id.txtPatchNumber).text =
            applicationsDB.patchNumber
        // Stays null when no patch matches, and then the four direction fields are not written at
        // all.
        var directionDetails: DirectionDetails? = null
        val application = Application.getModelFromString(applicationsDB.applicationData)
        // Look up the direction details of the patch matching this row's area type and patch number
        for (landDetailsGPS in application.landDetailsGPS) {
            for (detail in landDetailsGPS.patchDetails) {
                if (landDetailsGPS.areaType == applicationsDB.areaType) {
                    if (detail.patchNumber == applicationsDB.patchNumber) {
                        directionDetails = detail.directionDetails
                        // This break leaves only the inner loop, so the outer loop goes on through
                        // later land entries and a later match replaces an earlier one.
                        break;
                    }

                }
            }
        }
        directionDetails?.let {
            holder.itemView.findViewById<TextView>(R.id.txtDirectionNorth).text = it.north
            holder.itemView.findViewById<TextView>(R.id.txtDirectionSouth).text = it.south
            holder.itemView.findViewById<TextView>(R.id.txtDirectionEast).text = it.east
            holder.itemView.findViewById<TextView>(R.id.txtDirectionWest).text = it.west
        }
        holder.itemView.findViewById<Button>(R.id.btnSelect).setOnClickListener {
            agriculturePatchSelectListener.onPatchSelectListener(applicationsDB)
        }

    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Returning the position makes each row its own view type, so RecyclerView reuses a holder
     * only for a row at that same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
}
