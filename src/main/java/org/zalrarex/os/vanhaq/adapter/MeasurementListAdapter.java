/*
 * Shows each stored patch measurement as a row in a RecyclerView list and lets the user delete a
 * measurement that is not uploaded, or open it on a map. Each row starts from an ApplicationsDB
 * entry in the applications list. Its stored application and patch text are parsed into models,
 * and the measured area and tracking data are read from MahavanDBHelper. Agricultural rows show
 * areas in hectares and all other rows in square meters. A delete goes through a confirm dialog,
 * two database calls and then OnDeleteMeasurmentListener, since the adapter never changes
 * applications itself.
 */
package org.zalrarex.os.vanhaq.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Formatter;

import org.zalrarex.os.vanhaq.R;
import org.zalrarex.os.vanhaq.config.ProjectConstants;
import org.zalrarex.os.vanhaq.database.MahavanDBHelper;
import org.zalrarex.os.vanhaq.interfaces.IConfirmDialogListener;
import org.zalrarex.os.vanhaq.rest.models.request.ModelTracking;
import org.zalrarex.os.vanhaq.rest.models.response.Application;
import org.zalrarex.os.vanhaq.rest.models.response.ApplicationsDB;
import org.zalrarex.os.vanhaq.rest.models.response.DirectionDetails;
import org.zalrarex.os.vanhaq.rest.models.response.LandDetailsGPS;
import org.zalrarex.os.vanhaq.rest.models.response.PatchDetail;
import org.zalrarex.os.vanhaq.ui.activities.MeasuredMapActivity;
import org.zalrarex.os.vanhaq.ui.activities.MyPolygon;
import org.zalrarex.os.vanhaq.ui.widgets.ISnackBar;
import org.zalrarex.os.vanhaq.ui.widgets.dialogs.ProjectDialog;

/**
 * Binds one row per ApplicationsDB entry and wires the delete, row and map-link taps for that
 * entry.
 */
public class MeasurementListAdapter extends RecyclerView.Adapter<MeasurementListAdapter.MeasurementListHolder> {


    /**
     * Rows are read by position in onBindViewHolder and counted by getItemCount; the list is kept
     * by reference, so the owner must call a notify method on the adapter after changing it.
     */
    public ArrayList<ApplicationsDB> applications;
    /**
     * Replaced in onCreateViewHolder by the parent's context, so once a row is created, dialogs,
     * toasts and started activities use the RecyclerView's context rather than the one given to
     * the constructor.
     */
    public Context mContext;
    /**
     * Called only after a confirmed delete has run both database calls, so the owner can reload
     * the list.
     */
    public MeasurementListAdapter.OnDeleteMeasurmentListener onDeleteMeasurmentListener;

    public MeasurementListAdapter(ArrayList<ApplicationsDB> applications, Context context, OnDeleteMeasurmentListener onDeleteMeasurmentListener) {
        this.applications = applications;
        this.mContext = context;
        this.onDeleteMeasurmentListener = onDeleteMeasurmentListener;
    }

    @Override
    public MeasurementListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        // attachToRoot is false because RecyclerView adds the row view itself; the parent is still
        // passed so the row's layout params from item_measurement apply.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_measurement, parent, false);
        return new MeasurementListHolder(view);
    }

    @Override
    public void onBindViewHolder(MeasurementListHolder holder, int position) {
        // Each condition below sets its views on both branches because holders are recycled; a
        // value left unset would keep data from an earlier row.
        ApplicationsDB applicationsDB = applications.get(position);
        holder.txtApplicationId.setText(applicationsDB.getAaplicatonId());
        // Appending "" hands setText a string whatever type the patch number has.
        holder.txtPatchNumber.setText(applicationsDB.getPatchNumber() + "");
        // The parsed Application supplies the applicant name, the claim type and the land details
        // searched for directions further down.
        Application application = Application.getModelFromString(applicationsDB.getApplicationData());
        holder.txtApplicantName.setText(application.getApplicantName());
        holder.txtApplicationType.setText(application.getClaimType());
        // Only the exact value "agricultureArea" selects hectares. Any other area type is treated
        // as residential in square meters, here and again for the icon and the combined-patch
        // text.
        if (applicationsDB.getAreaType().equals("agricultureArea")) {
            // The requested area comes from the stored patch data and is printed to five decimals;
            // for example 1.2 becomes " 1.20000" followed by the hectare label.
            holder.txtRequestedpatchArea.setText(" " + new Formatter().format("%.5f", PatchDetail.getModelFromString(applicationsDB.getPatchData()).getPatchArea())
                    + " " + mContext.getString(R.string.txt_hectare));
            // The measured area is formatted to three decimals only to test its fractional digits;
            // for 2.5 the text is "2.500" and the digits after the dot are "500".
            String areaOfPatch = String.valueOf(new Formatter().format("%.3f",
                    MahavanDBHelper.getInstance(mContext).fetchMeasuredArea(applicationsDB.getAaplicatonId(), applicationsDB.getPatchNumber(), applicationsDB.getAreaType())));
            String threeDigitsAfterDecimal = areaOfPatch.substring(areaOfPatch.indexOf(".") + 1);
            Log.d("MeasurementListAdapter", "threeDigitsAfterDecimal==" + threeDigitsAfterDecimal);
            // A whole-number area is shown unformatted, otherwise rounded to three decimals
            if (threeDigitsAfterDecimal.equals("000")) {
                // This branch prints the area rounded to the whole number, not the three-decimal
                // text. A value of 2.0004 therefore shows as "2.0", and so does 2.0.
                holder.txtArea.setText(" " + (double) Math.round(MahavanDBHelper.getInstance(mContext).fetchMeasuredArea(applicationsDB.getAaplicatonId(), applicationsDB.getPatchNumber(), applicationsDB.getAreaType())) + " " + mContext.getString(R.string.txt_hectare));
            } else {
                // For 2.5 this prints " 2.500" and the hectare label; the database is queried
                // again rather than reusing the value read above.
                holder.txtArea.setText(" " + new Formatter().format("%.3f", MahavanDBHelper.getInstance(mContext).fetchMeasuredArea(applicationsDB.getAaplicatonId(), applicationsDB.getPatchNumber(), applicationsDB.getAreaType())) + " " + mContext.getString(R.string.txt_hectare));
            }
        } else {

            holder.txtRequestedpatchArea.setText(" " + new Formatter().format("%.5f", PatchDetail.getModelFromString(applicationsDB.getPatchData()).getPatchArea())
                    + " " + mContext.getString(R.string.txt_square_meter));
            // The measured area is passed through MyPolygon.areaInSquareMeter before it is printed
            // to three decimals, while the requested area above is printed as stored.
            holder.txtArea.setText(" " + new Formatter().format("%.3f", MyPolygon.INSTANCE.areaInSquareMeter(MahavanDBHelper.getInstance(mContext).fetchMeasuredArea(applicationsDB.getAaplicatonId(), applicationsDB.getPatchNumber(), applicationsDB.getAreaType()))) + " " + mContext.getString(R.string.txt_square_meter));
        }
        // Replaces the raw claim type set earlier: exactly "IFR" shows the IFR label, and every
        // other value, including an empty one, shows the CFR label.
        if (application.getClaimType().equals("IFR")) {
            holder.txtApplicationType.setText(mContext.getString(R.string.ifr_text));
        } else {
            holder.txtApplicationType.setText(mContext.getString(R.string.cfr_text));
        }

        // Finds the direction details of the patch whose land-details area type and patch number
        // match this row. The break leaves only the inner loop, so a match in a later land-details
        // entry replaces an earlier one.
        DirectionDetails directionDetails = null;
        for (LandDetailsGPS details : application.getLandDetailsGPS()) {
            for (PatchDetail patchDetail : details.getPatchDetails()) {
                if (details.getAreaType().equals(applicationsDB.getAreaType()) && patchDetail.getPatchNumber().equals(applicationsDB.getPatchNumber())) {
                    directionDetails = patchDetail.getDirectionDetails();
                    break;
                }
            }
        }

        // With no matching patch the four fields are blanked, not hidden, so the row keeps its
        // layout.
        if (directionDetails != null) {
            holder.txtDirectionNorth.setText(directionDetails.getNorth());
            holder.txtDirectionSouth.setText(directionDetails.getSouth());
            holder.txtDirectionEast.setText(directionDetails.getEast());
            holder.txtDirectionWest.setText(directionDetails.getWest());
        } else {
            holder.txtDirectionNorth.setText("");
            holder.txtDirectionSouth.setText("");
            holder.txtDirectionEast.setText("");
            holder.txtDirectionWest.setText("");
        }

        // The address is the village's city name read through getMr from the stored patch data,
        // not from the parsed application.
        holder.txtAddress.setText(PatchDetail.getModelFromString(applicationsDB.getPatchData()).getVillage().getCityName().getMr());

        Log.d("MeasurementListAdapter", "isUploaded===" + applicationsDB.isUploaded);
        // Only the exact string "1" counts as uploaded; such rows show the uploaded label and hide
        // the delete button, so an uploaded measurement cannot be deleted from its row.
        if (applicationsDB.isUploaded.equals("1")) {
            holder.txtUploaded.setVisibility(View.VISIBLE);
            holder.btnDelete.setVisibility(View.GONE);
        } else {
            holder.txtUploaded.setVisibility(View.GONE);
            holder.btnDelete.setVisibility(View.VISIBLE);
        }

        holder.remark.setText(applicationsDB.getRemark());

        // Set again on every bind so the listener captures this row's applicationsDB; a recycled
        // holder never keeps the listener of its previous row.
        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ProjectDialog.INSTANCE.showConfirmDialog(
                        mContext,
                        mContext.getString(R.string.txt_delete_measurement),
                        mContext.getString(R.string.txt_really_want_to_delete),
                        mContext.getString(R.string.txt_delete),
                        mContext.getString(R.string.no),
                        new IConfirmDialogListener() {
                            @Override
                            public void onClicked(boolean isPositive) {
                                // A negative answer does nothing here.
                                if (isPositive) {

                                    // The patch entry is updated with two empty strings first,
                                    // then the measurement for the same application id, patch
                                    // number and area type is deleted.
                                    MahavanDBHelper.getInstance(mContext).updatePatchForNoLand(applicationsDB.getAaplicatonId(),
                                            applicationsDB.getPatchNumber(),
                                            applicationsDB.getAreaType(), "", "");

                                    // The count is shown as returned, so a delete that matched
                                    // nothing reports 0 rows.
                                    final int count = MahavanDBHelper.getInstance(mContext)
                                            .deleteMeasurement(applicationsDB.getAaplicatonId(), applicationsDB.getPatchNumber(),
                                                    applicationsDB.getAreaType());
                                    // The message is the count with the rows-deleted text appended
                                    // directly, with no separator added in code.
                                    ISnackBar.Companion.make(mContext, ISnackBar.Companion.getMODE_SUCCESS(),
                                            "" + count + mContext.getString(R.string.txt_rows_deleted),
                                            ISnackBar.Companion.getLENGTH_SHORT()).show();
                                    // The adapter neither removes the row from applications nor
                                    // notifies RecyclerView, so onDelete in the owner has to
                                    // refresh the data.
                                    onDeleteMeasurmentListener.onDelete();

                                }
                            }
                        });
            }
        });

        // Icon and text color follow the same agricultural-or-not split as the area units above.
        if (applicationsDB.getAreaType().equals("agricultureArea")) {
            holder.txtAreaType.setText(mContext.getString(R.string.txt_agriculture_area));
            holder.imagAreaType.setImageDrawable(mContext.getDrawable(R.drawable.agri2));
            holder.txtAreaType.setTextColor(mContext.getResources().getColor(R.color.md_green_900));
        } else {
            holder.txtAreaType.setText(mContext.getString(R.string.txt_residential_area));
            holder.imagAreaType.setImageDrawable(mContext.getDrawable(R.drawable.home));
            holder.txtAreaType.setTextColor(mContext.getResources().getColor(R.color.md_brown_800));
        }

        // Only non-agricultural rows read the tracking record for this key triple. When the
        // combination was confirmed on the ground, the text shows this row's patch number and the
        // land patch it was combined with.
        if (!applicationsDB.getAreaType().equals("agricultureArea")) {
            ModelTracking tracking = MahavanDBHelper.getInstance(mContext).fetchMesurementDataFromApplicationId(
                    applicationsDB.getAaplicatonId(),
                    applicationsDB.getPatchNumber(),
                    applicationsDB.getAreaType()
            );
            if (tracking.isLandCombinedConfirmedOnGroundByFRC()) {
                holder.txtLandPatchDetails.setVisibility(View.VISIBLE);
                holder.txtLandPatchDetails.setText(String.format(mContext.getString(R.string.txt_combined_which_patch_dialog_1),
                        applicationsDB.getPatchNumber(),
                        tracking.getCombinedWithLandPatchId()));
            } else {
                holder.txtLandPatchDetails.setVisibility(View.GONE);
            }
        } else {
            holder.txtLandPatchDetails.setVisibility(View.GONE);
        }

        // The map link is hidden only when landAvailable holds non-blank text other than true in
        // any letter case; blank text, even just spaces, counts as land available. For example
        // "false" hides it and " " shows it.
        if (
            applicationsDB.getLandAvailable().trim().length() != 0 &&
            !applicationsDB.getLandAvailable().equalsIgnoreCase("TRUE") &&
            !applicationsDB.getLandAvailable().equalsIgnoreCase("true")
        ) {
            holder.linShowMap.setVisibility(View.GONE);
        } else {
            holder.linShowMap.setVisibility(View.VISIBLE);
        }

        // A row tap repeats the same landAvailable test. With land it opens MeasuredMapActivity,
        // passing the whole ApplicationsDB entry under the APPLICATION_ID key, which needs
        // ApplicationsDB to be Parcelable or Serializable for putExtra; otherwise it shows the
        // no-land toast.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (
                    applicationsDB.getLandAvailable().trim().length() == 0 ||
                    applicationsDB.getLandAvailable().equalsIgnoreCase("TRUE") ||
                    applicationsDB.getLandAvailable().equalsIgnoreCase("true")
                ) {
                    Intent intent = new Intent(mContext, MeasuredMapActivity.class);
                    intent.putExtra(ProjectConstants.INSTANCE.getAPPLICATION_ID(), applicationsDB);
                    mContext.startActivity(intent);
                } else {
                    Toast.makeText(mContext, R.string.txt_land_no_land_found, Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Same action as the row tap. In the no-land case this link is hidden, so only the row tap
        // can reach the toast.
        holder.linShowMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (
                    applicationsDB.getLandAvailable().trim().length() == 0 ||
                    applicationsDB.getLandAvailable().equalsIgnoreCase("TRUE") ||
                    applicationsDB.getLandAvailable().equalsIgnoreCase("true")
                ) {
                    Intent intent = new Intent(mContext, MeasuredMapActivity.class);
                    intent.putExtra(ProjectConstants.INSTANCE.getAPPLICATION_ID(), applicationsDB);
                    mContext.startActivity(intent);
                } else {
                    Toast.makeText(mContext, R.string.txt_land_no_land_found, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return applications.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the RecyclerView.Adapter default of 0, so every row shares one view type and the
        // single item_measurement layout.
        return super.getItemViewType(position);
    }

    /**
     * Implemented by the list's owner to reload after a confirmed delete; it receives neither the
     * row nor the count.
     */
    public interface OnDeleteMeasurmentListener {
        void onDelete();
    }

    /**
     * Keeps references to one row's views, looked up once per inflated row so each bind avoids
     * repeated findViewById calls.
     */
    public class MeasurementListHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public TextView txtApplicationId;
        public TextView txtPatchNumber;
        public TextView txtArea;
        public TextView txtRequestedpatchArea;
        public TextView txtUploaded;
        public TextView txtAreaType;
        public TextView txtDirectionNorth;
        public TextView txtDirectionSouth;
        public TextView txtDirectionEast;
        public TextView txtDirectionWest;
        public TextView txtApplicantName;
        public TextView txtAddress;
        public TextView remark;
        public ImageView imagAreaType;
        public LinearLayout linAreaType;
        public Button btnDelete;
        public LinearLayout linShowMap;
        public TextView txtApplicationType;
        public TextView txtLandPatchDetails;

        /**
         * Each id must exist in item_measurement; findViewById returns null for a missing one, and
         * binding then fails when that field is used.
         */
        public MeasurementListHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            txtApplicationId = itemView.findViewById(R.id.txtApplicationId);
            txtApplicationType = itemView.findViewById(R.id.txtApplicationType);
            txtPatchNumber = itemView.findViewById(R.id.txtPatchNumber);
            txtAddress = itemView.findViewById(R.id.txtAddress);
            txtApplicantName = itemView.findViewById(R.id.txtApplicantName);
            txtUploaded = itemView.findViewById(R.id.txtUploaded);
            txtArea = itemView.findViewById(R.id.txtArea);
            txtRequestedpatchArea = itemView.findViewById(R.id.txtRequestedPatchArea);
            txtAreaType = itemView.findViewById(R.id.txtAreaType);
            imagAreaType = itemView.findViewById(R.id.imgAreaType);
            btnDelete = itemView.findViewById(R.id.btnDelete);
            linShowMap = itemView.findViewById(R.id.linShowMap);
            remark = itemView.findViewById(R.id.remark);
            txtDirectionNorth = itemView.findViewById(R.id.txtDirectionNorth);
            txtDirectionSouth = itemView.findViewById(R.id.txtDirectionSouth);
            txtDirectionEast = itemView.findViewById(R.id.txtDirectionEast);
            txtDirectionWest = itemView.findViewById(R.id.txtDirectionWest);
            txtLandPatchDetails = itemView.findViewById(R.id.txtLandPatchDetails);
        }
    }

}
