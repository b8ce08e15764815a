/*
 * Presents applications in an ExpandableListView for measurement, with one group per Applications
 * entry and one child per element of its patch-details array. Group rows inflate
 * item_measurement_list and show the bold application id, applicant name, city/tehsil/district
 * address and claim type. Child rows inflate subitem_measurement_list and show the patch number,
 * area, village and gram panchayat. A convertView passed in by the list is reused instead of
 * inflating a new row. The child's measure button opens TrackingActivity with a bare intent and
 * stores no application beforehand.
 */
package org.zalrarex.os.vanhaq.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

import org.zalrarex.os.vanhaq.R;
import org.zalrarex.os.vanhaq.rest.models.response.Applications;
import org.zalrarex.os.vanhaq.rest.models.response.PatchDetails;
import org.zalrarex.os.vanhaq.ui.activities.TrackingActivity;

public class MeasurementExpandableListAdapter extends BaseExpandableListAdapter {

    private Context _context;
    private List<Applications> _listDataHeader;


    public MeasurementExpandableListAdapter(Context context, List<Applications> listDataHeader) {
        this._context = context;
        this._listDataHeader = listDataHeader;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Indexes the group's patch-details array directly, so a child index past its length
        // throws ArrayIndexOutOfBoundsException.
        return this._listDataHeader.get(groupPosition).getPatchDetails()[childPosititon];
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @SuppressWarnings("ResourceAsColor")
    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final PatchDetails childPatch = (PatchDetails) getChild(groupPosition, childPosition);

        // Inflates only when there is no recycled row; the view lookups below run in both cases.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.subitem_measurement_list, null);
        }

        TextView txtListChild = convertView.findViewById(R.id.lblListItem);
        TextView txtListAddress = convertView.findViewById(R.id.txtAddress);
        Button btnMeasure = convertView.findViewById(R.id.btnMeasure);

        // The listener is set again on every call because rows are recycled. It passes neither the
        // group nor the patch to the started activity.
        btnMeasure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(_context, TrackingActivity.class);
                _context.startActivity(intent);
            }
        });

        // The leading empty string forces string concatenation, so patch 3 with area 1.5 shows "3.
        // 1.5".
        txtListChild.setText(""+childPatch.getPatchNumber()+". "+childPatch.getPatchArea());
        txtListAddress.setText(""+childPatch.getVillage().getCityName()+"   GramPanchayat:"+childPatch.getVillage().getGramPanchayatName());
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count follows the array length, so an empty array gives a group with no
        // children, and a null array throws.
        return this._listDataHeader.get(groupPosition).getPatchDetails().length;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @SuppressWarnings("ResourceAsColor")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final Applications app = (Applications) getGroup(groupPosition);

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.item_measurement_list, null);
        }

        TextView txtApplicationId = convertView.findViewById(R.id.txtlApplicationId);
        txtApplicationId.setTypeface(null, Typeface.BOLD);
        txtApplicationId.setText(app.getApplicationId());

        TextView txtApplicantName = convertView.findViewById(R.id.txtApplicantName);
        TextView txtApplicantAddress = convertView.findViewById(R.id.txtAddress);
        TextView txtApplicationType = convertView.findViewById(R.id.txtApplicationType);

        txtApplicantName.setText(app.applicantNam);
        // Joins the city, tehsil and district names with ", "; a null address part anywhere along
        // the chain throws NullPointerException.
        txtApplicantAddress.setText(app.getAddressDetail().getCity().getCityName() + ", " +
                app.getAddressDetail().getTehsil().gettEHSILNAME() + ", " +
                app.getAddressDetail().getDistrict().getdISTRICTNAME());
        // Shows text such as "Type : IFR", read from the public claimType field.
        txtApplicationType.setText("Type : "+app.claimType);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // The group and child ids are raw positions, so they do not stay stable when the data
        // changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
