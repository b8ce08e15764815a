/*
 * Supplies no-land reason items to a spinner-style view, showing each reason's description in one
 * layout for both the selected view and the drop-down list.
 */
package org.zalrarex.os.vanhaq.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import org.zalrarex.os.vanhaq.R
import org.zalrarex.os.vanhaq.rest.models.request.NolandReason

/**
 * The resource id 0 is not used for inflation, because both view methods are overridden to call
 * createView.
 */
class ReasonArrayAdapter(ctx: Context, reasons: List<NolandReason>) : ArrayAdapter<NolandReason>(ctx, 0, reasons) {

    override fun getView(position: Int, recycledView: View?, parent: ViewGroup): View {
        return this.createView(position, recycledView, parent)
    }

    override fun getDropDownView(position: Int, recycledView: View?, parent: ViewGroup): View {
        return this.createView(position, recycledView, parent)
    }

    private fun createView(position: Int, recycledView: View?, parent: ViewGroup): View {
        val item = getItem(position)
        var view = recycledView
        // A recycled row is reused as it is, and only its description text is replaced.
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.reason_layout, parent, false)
        }

        val descriptionView = view!!.findViewById<TextView>(R.id.details)
        descriptionView.text = item?.description
        return view
    }
}
