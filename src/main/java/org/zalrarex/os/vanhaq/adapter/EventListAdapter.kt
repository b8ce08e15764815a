/*
 * Fills a list view with one row per scheduled event, showing its name, its type, and count and
 * served-count figures chosen by that type. Rows are recycled through the convert view, with an
 * ItemHolder kept in the view's tag so the four text views are looked up only when a row is first
 * inflated. The type string decides which counts appear: one type's counts, the other type's
 * counts, or both side by side.
 */
package org.zalrarex.os.vanhaq.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import java.util.ArrayList

import org.zalrarex.os.vanhaq.R
import org.zalrarex.os.vanhaq.rest.models.response.ScheduledEventsItem

class EventListAdapter(private val list: ArrayList<ScheduledEventsItem>, private val context: Context) :
    BaseAdapter() {
    private val inflater: LayoutInflater

    init {
        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    override fun getCount(): Int {
        return list.size
    }

    override fun getItem(position: Int): Any {
        return list[position]
    }

    /**
     * Ids are just positions, so they do not follow an item if the list changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        var row = convertView
        val holder: ItemHolder
        if (row == null) {
            row = inflater.inflate(R.layout.item_event, parent, false)
            holder = ItemHolder(row)

            // Storing the holder in the tag lets a recycled row skip the findViewById calls below.
            row?.tag = holder
        } else {
            holder = row.tag as ItemHolder

        }

        val currentEvent = list[position]
        holder.eventName.text = currentEvent.eventName
        // For example, an IFR event with ifrCount 12 and surveyedIFRCount 5 shows 12 in the count
        // field and the served-count label followed by 5 in the end-date field.
        when (currentEvent.type) {
            "IFR" -> {
                holder.eventType.text = currentEvent.type
                holder.ifrCount.text = currentEvent.ifrCount.toString()
                holder.eventEndDate.text = context.getString(R.string.txt_served_count) + " " + currentEvent.surveyedIFRCount
            }
            "CFR" -> {
                holder.eventType.text = currentEvent.type
                holder.ifrCount.text = currentEvent.cfrCount.toString()
                holder.eventEndDate.text = context.getString(R.string.txt_served_count) + " " + currentEvent.surveyedCFRCount
            }
            else -> {
                holder.eventType.text = currentEvent.type
                holder.ifrCount.text = "${currentEvent.ifrCount} ${currentEvent.cfrCount}"
                holder.eventEndDate.text = context.getString(R.string.txt_served_count) + " " + currentEvent.surveyedIFRCount + " " + currentEvent.surveyedCFRCount
            }
        }
        return row

    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    private class ItemHolder(row: View?) {
        val eventName: TextView
        val eventEndDate: TextView
        val ifrCount: TextView
        val view: View? = row
        val eventType: TextView

        init {
            eventName = view?.findViewById<View>(R.id.txtEvenName) as TextView
            eventEndDate = view.findViewById<View>(R.id.txtEvenEndDate) as TextView
            ifrCount = view.findViewById<View>(R.id.txtIFRCount) as TextView
            eventType = view.findViewById<View>(R.id.txtEventType) as TextView
        }
    }
}
