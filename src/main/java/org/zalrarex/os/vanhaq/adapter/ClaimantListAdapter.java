/*
 * Shows one list row per stored claim patch and lets the user start measuring it, save an area
 * that cannot be measured, or record that no land was found. Binding reads the row's stored
 * application JSON and patch JSON, fills the row's text fields and sets which buttons can be seen.
 * Click handlers open dialogs that either put the row's data into AndroidStore and start a
 * tracking activity, or build a ModelTracking record and write it to the database through
 * MahavanDBHelper. After a save, the row's buttons are hidden and the delete listener passed to
 * the constructor is called. One no-land flag is shared by every row's dialog.
 */
package org.zalrarex.os.vanhaq.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.zalrarex.os.vanhaq.R;
import org.zalrarex.os.vanhaq.config.ProjectConstants;
import org.zalrarex.os.vanhaq.database.MahavanDBHelper;
import org.zalrarex.os.vanhaq.rest.models.request.GisData;
import org.zalrarex.os.vanhaq.rest.models.request.ModelTracking;
import org.zalrarex.os.vanhaq.rest.models.request.NolandReason;
import org.zalrarex.os.vanhaq.rest.models.response.Application;
import org.zalrarex.os.vanhaq.rest.models.response.Applications;
import org.zalrarex.os.vanhaq.rest.models.response.ApplicationsDB;
import org.zalrarex.os.vanhaq.rest.models.response.DirectionDetails;
import org.zalrarex.os.vanhaq.rest.models.response.LandDetailsGPS;
import org.zalrarex.os.vanhaq.rest.models.response.LocationObj;
import org.zalrarex.os.vanhaq.rest.models.response.PatchDetail;
import org.zalrarex.os.vanhaq.rest.models.response.Reason;
import org.zalrarex.os.vanhaq.ui.activities.CombinedLandPatchActivity;
import org.zalrarex.os.vanhaq.ui.activities.TrackingActivity;
import org.zalrarex.os.vanhaq.ui.widgets.ISnackBar;
import org.zalrarex.os.vanhaq.utils.AndroidStore;
import org.zalrarex.os.vanhaq.utils.DateUtils;
import org.zalrarex.os.vanhaq.utils.ProjectSharedPreference;

/**
 * Each ApplicationsDB entry carries an application id, a patch number, an area type, a
 * query-raised id and JSON strings for the whole application and for one patch. Most displayed
 * values are parsed out of those strings each time a row is bound.
 */
public class ClaimantListAdapter extends RecyclerView.Adapter<ClaimantListAdapter.ClaimantListHolder> {

    /**
     * The list is held by reference, and getItemCount and onBindViewHolder read it on every call,
     * so a caller that changes it must send the usual RecyclerView notify calls.
     */
    public ArrayList<ApplicationsDB> applications;
    /**
     * There is one flag per adapter, not one per row. It is shared by whichever no-land dialog is
     * open and decides whether that dialog's dismiss listener shows it again.
     */
    boolean noLandReasonMissing = false;
    public Context mContext;

    /**
     * Called after each non-measurable or no-land save. It is called with no null check, so it
     * must be set for those saves to finish.
     */
    public MeasurementListAdapter.OnDeleteMeasurmentListener onDeleteMeasurmentListener;

    public ClaimantListAdapter(ArrayList<ApplicationsDB> applications, Context context, MeasurementListAdapter.OnDeleteMeasurmentListener onDeleteMeasurmentListener) {
        this.applications = applications;
        this.mContext = context;
        this.onDeleteMeasurmentListener = onDeleteMeasurmentListener;
    }

    @Override
    public ClaimantListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Replaces the constructor's context with the RecyclerView's context, so every dialog,
        // string lookup and startActivity below uses the parent's context from the first created
        // row on.
        mContext = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_claimant, parent, false);
        return new ClaimantListHolder(view);
    }

    @Override
    public void onBindViewHolder(final ClaimantListHolder holder, int position) {
        // position indexes straight into applications, so the list must not shrink between the
        // count RecyclerView last saw and this bind.
        final ApplicationsDB applicationsDB = applications.get(position);

        // The id and the patch number are shown with a leading space.
        holder.txtApplicationId.setText(" " + applicationsDB.aaplicatonId);

        holder.txtPatchNumber.setText(" " + applicationsDB.patchNumber);
        // This parsed Application is captured by the click handlers below for the sequence number,
        // workflow id and query-raised id. Other lines parse applicationData again instead of
        // reusing it.
        Application application = Application.getModelFromString(applicationsDB.applicationData);
        holder.txtApplicantName.setText(application.getApplicantName());

        // The match is exact and case-sensitive. Any claim type other than "IFR", CFR included,
        // gets the CFR label and a hidden area-type row. Both branches set visibility because
        // holders are reused: a holder last bound to a CFR row needs linAreaType shown again.
        if(Application.getModelFromString(applicationsDB.applicationData).getClaimType().equals("IFR")){
            holder.txtApplicationType.setText(mContext.getString(R.string.ifr_text));
            if(holder.linAreaType.getVisibility() == View.GONE){
                holder.linAreaType.setVisibility(View.VISIBLE);
            }
        }else {
            holder.txtApplicationType.setText(mContext.getString(R.string.cfr_text));
            if(holder.linAreaType.getVisibility() == View.VISIBLE){
                holder.linAreaType.setVisibility(View.GONE);
            }
        }

        // Searches every land entry for a patch whose entry area type equals the row's area type
        // and whose patch number equals the row's. For example, with area type "agricultureArea"
        // and patch "2", only patch "2" inside the agriculture entry matches. break ends only the
        // scan of the current entry's patches, so a match in a later entry would replace an
        // earlier one.
        DirectionDetails directionDetails = null;
        for (LandDetailsGPS landDetailsGPS: application.getLandDetailsGPS()) {
            for(PatchDetail patchDetail : landDetailsGPS.getPatchDetails()){
                if(landDetailsGPS.getAreaType().equals(applicationsDB.areaType) && patchDetail.getPatchNumber().equals(applicationsDB.patchNumber)){
                    directionDetails = patchDetail.getDirectionDetails();
                    break;
                }
            }
        }
        // If no matching patch is found, the direction fields are cleared on this bind.
        if(directionDetails != null){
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

        // The address is the getMr() text of the patch's village city name, taken from patchData,
        // not from applicationData.
        holder.txtAddress.setText(PatchDetail.getModelFromString(applicationsDB.patchData).getVillage().getCityName().getMr());

        String pattern = "yyyy-MM-dd HH:mm:ss";
        // Built without a Locale, so parsing uses the device's default locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);

        String inputPattern = "dd-MM-yyyy hh:mm a";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);

        // Both the parse success and the ParseException path put the query-raised id into
        // txtEndDate, so the end-date string only decides whether a stack trace is printed.
        try {
            Date endDate = simpleDateFormat.parse(Application.getModelFromString(applicationsDB.applicationData).getEndDate());
            holder.txtEndDate.setText("" + Application.getModelFromString(applicationsDB.applicationData).getQueryRaisedId());
        } catch (ParseException e) {
            e.printStackTrace();
            holder.txtEndDate.setText("" + Application.getModelFromString(applicationsDB.applicationData).getQueryRaisedId());
        }

        // Only the exact area type "agricultureArea" is given hectares, and every other type is
        // given square meters. For example, a patch area of "1.5" on an agricultural patch shows
        // as "1.5 " followed by the hectare string.
        if (applicationsDB.getAreaType().equals("agricultureArea")) {
            holder.txtRequestedpatchArea.setText(PatchDetail.getModelFromString(applicationsDB.patchData).getPatchArea() + " " + mContext.getString(R.string.txt_hectare));
        } else {
            holder.txtRequestedpatchArea.setText(PatchDetail.getModelFromString(applicationsDB.patchData).getPatchArea() + " " + mContext.getString(R.string.txt_square_meter));
        }

        String patchCount = Applications.getModelFromString(applicationsDB.applicationData).getPatchCount();

        // Only the text "false", in any letter case, hides the measure controls; null or any other
        // value shows them. INVISIBLE keeps their space in the layout. Both branches set all three
        // views because the holder may have been hidden by an earlier row or by a save.
        if (applicationsDB.getLandAvailable() != null && applicationsDB.getLandAvailable().equalsIgnoreCase("false")) {
            holder.btnMeasure.setVisibility(View.INVISIBLE);
            holder.linMeasure.setVisibility(View.INVISIBLE);
            holder.btnLandnotfound.setVisibility(View.INVISIBLE);
        } else {
            holder.btnMeasure.setVisibility(View.VISIBLE);
            holder.linMeasure.setVisibility(View.VISIBLE);
            holder.btnLandnotfound.setVisibility(View.VISIBLE);
        }

        // After the land-available branch, so that a claimant login keeps the no-land button hidden.
        if (ProjectSharedPreference.Companion.getInstance(mContext).fetchBooleanPreference(ProjectConstants.INSTANCE.getIS_INDIVIDUAL_LOGIN(), false)) {
            holder.btnLandnotfound.setVisibility(View.INVISIBLE);
        }

        // IFR claims go to the rough-map dialog. Other claims first get a dialog asking whether
        // the land can be measured, built fresh on each click.
        holder.linMeasure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Application.getModelFromString(applicationsDB.applicationData).getClaimType().equals("IFR")) {
                    showRoughMapDialog(applicationsDB);
                } else {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext, R.style.AlertDialogTheme);
                    View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_is_measureable, null);

                    TextView txtHeading = dialogView.findViewById(R.id.txtHeading);
                    TextView txtDescription = dialogView.findViewById(R.id.txtDescription);
                    AppCompatButton btnYes = dialogView.findViewById(org.zalrarex.os.vanhaq.mp.R.id.btnYes);
                    AppCompatButton btnNo = dialogView.findViewById(org.zalrarex.os.vanhaq.mp.R.id.btnNo);
                    AppCompatButton btnSubmit = dialogView.findViewById(R.id.btnSubmit);
                    LinearLayout tilArea = dialogView.findViewById(R.id.tilArea);
                    TextInputEditText edtArea = dialogView.findViewById(R.id.edtArea);

                    txtHeading.setText(R.string.txt_heading_is_measurable);
                    txtDescription.setText(R.string.txt_is_measurable);


                    // The view is set on the built dialog before show() so that it is in place
                    // when the dialog first appears. Back or a tap outside closes it with nothing
                    // saved.
                    final AlertDialog alert = alertDialog.create();
                    alert.setCancelable(true);
                    alert.setCanceledOnTouchOutside(true);

                    alert.setView(dialogView);
                    alert.show();

                    btnYes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Puts this row's application, patch number, area type, parsed patch
                            // detail and query-raised id into AndroidStore's setters before the
                            // activity starts. The intent itself carries only an empty
                            // LAND_PATCH_ID and IS_COMBINED_LAND false.
                            Application currentApplication = Application.getModelFromString(applicationsDB.applicationData);

                            AndroidStore.Companion.setCurrentTrackingApplication(currentApplication);
                            AndroidStore.Companion.setCurrentTrackingPatchIndex(applicationsDB.patchNumber);
                            AndroidStore.Companion.setCurrentAreaType(applicationsDB.areaType);

                            AndroidStore.Companion.setCurrentPatchDetail(PatchDetail.getModelFromString(applicationsDB.patchData));
                            AndroidStore.Companion.setCurrentQueryRaisedId(applicationsDB.queryRaisedId);
                            Intent trackingIntent = new Intent(mContext, TrackingActivity.class);
                            trackingIntent.putExtra("LAND_PATCH_ID", "");
                            trackingIntent.putExtra("IS_COMBINED_LAND", false);
                            mContext.startActivity(trackingIntent);
                            alert.dismiss();
                        }
                    });

                    // No does not close the dialog or save anything. It only shows the area field
                    // and the Submit button, so Submit can only be reached after No.
                    btnNo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tilArea.setVisibility(View.VISIBLE);
                            btnSubmit.setVisibility(View.VISIBLE);

                        }
                    });

                    btnSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Blank, whitespace-only or other input that is not a number shows
                            // the snackbar and leaves the dialog open.
                            Double enteredArea = null;
                            // Double.parseDouble trims surrounding whitespace and accepts any Java
                            // number form, so "2.5" gives 2.5, "1e2" gives 100.0 and "-3" gives
                            // -3.0, all of which are saved.
                            try {
                                enteredArea = Double.parseDouble(edtArea.getText().toString());
                            } catch (NumberFormatException e) {
                                // enteredArea stays null
                            }
                            if (enteredArea != null) {
                                // Most fields come from the row's application and patch JSON, but
                                // the area is the number the user typed, and the record is marked
                                // with polygonAreaMeasurable false.
                                ModelTracking modelTracking = new ModelTracking();
                                modelTracking.setApplicationID(Applications.getModelFromString(applicationsDB.applicationData).getApplicationId());
                                modelTracking.setApplicantName(Applications.getModelFromString(applicationsDB.applicationData).getApplicantNam());

                                modelTracking.setArea(enteredArea);
                                modelTracking.setAreaType(applicationsDB.areaType);
                                modelTracking.setClaimType(Applications.getModelFromString(applicationsDB.applicationData).getClaimType());
                                // getDISTRICTID() and getTehsilId() are dereferenced with
                                // toString(), so a patch village missing either one throws here,
                                // before anything is written.
                                modelTracking.setDistrict(PatchDetail.getModelFromString(applicationsDB.patchData).getVillage().getDISTRICTID().toString());
                                modelTracking.setTehsilId(PatchDetail.getModelFromString(applicationsDB.patchData).getVillage().getTehsilId().toString());
                                modelTracking.setFileID("");
                                // The geometry is nested polygon, then ring, then point, which
                                // gives [[[0.0, 0.0]]]: one ring holding the single point (0.0,
                                // 0.0).
                                ArrayList<ArrayList<ArrayList<Double>>> coordinatesList = new ArrayList<>();
                                ArrayList<ArrayList<Double>> subList = new ArrayList<>();
                                ArrayList<Double> subSubList = new ArrayList<>();
                                subSubList.add(0.0);
                                subSubList.add(0.0);
                                subList.add(subSubList);
                                coordinatesList.add(subList);

                                modelTracking.setGisData(new GisData("Polygon", coordinatesList));

                                ArrayList<LocationObj> locationObjList = new ArrayList<>();
                                locationObjList.add(new LocationObj(0.0, 0.0, 0.0f));
                                modelTracking.setGisMetaData(locationObjList);
                                // The current time in Date's default text form, in the device time
                                // zone.
                                modelTracking.setOriginalfileID(new Date().toString());
                                modelTracking.setPatchID(applicationsDB.patchNumber);
                                modelTracking.setPolygonAccuracy(0.0);
                                modelTracking.setIsPolygonAvailable("true");
                                modelTracking.setUploadedByIndividual(false);

                                // These three values come from the Application parsed when the row
                                // was bound, not from a new parse at click time.
                                modelTracking.setCurrentSequenceNo(application.getCurrentSequenceNumber());
                                modelTracking.setWorkflowID(application.getWorkflowId());
                                modelTracking.setQueryRaisedId(application.getQueryRaisedId());
                                modelTracking.setMeasuredOn(DateUtils.getNowInUtc());
                                modelTracking.setLandCombinedConfirmedOnGroundByFRC(false);
                                modelTracking.setCombinedWithLandPatchId("");
                                modelTracking.setPolygonAreaMeasurable(false);

                                // The pretty-printed JSON of the whole record is the measurement
                                // payload stored in the database.
                                Gson gson = new GsonBuilder().setPrettyPrinting().create();
                                String json = gson.toJson(modelTracking);

                                //add in measurement table whenever save
                                MahavanDBHelper.getInstance(mContext).addMeasurement(Applications.getModelFromString(applicationsDB.applicationData).getApplicationId(), PatchDetail.getModelFromString(applicationsDB.patchData).getPatchNumber(), json, applicationsDB.areaType, applicationsDB.queryRaisedId);

                                // Runs after the measurement row is added. It is the same patch
                                // update the no-land save makes, with "false" as the last
                                // argument. Here the reason argument is read back from a record
                                // whose reason text was not set in this branch.
                                MahavanDBHelper.getInstance(mContext).updatePatchForNoLand(Applications.getModelFromString(applicationsDB.applicationData).getApplicationId(), PatchDetail.getModelFromString(applicationsDB.patchData).getPatchNumber(), applicationsDB.areaType, modelTracking.getReasonText(), "false");
                                Toast.makeText(mContext, "Land is not measurable and area save successfully.", Toast.LENGTH_SHORT).show();

                                // Hides the controls on the holder captured at bind time, so the
                                // row changes at once without waiting for a rebind.
                                holder.btnMeasure.setVisibility(View.INVISIBLE);
                                holder.linMeasure.setVisibility(View.INVISIBLE);
                                holder.btnLandnotfound.setVisibility(View.INVISIBLE);
                                onDeleteMeasurmentListener.onDelete();
                                alert.dismiss();
                            } else {
                                // The dialog stays open, so the user can correct the value and
                                // press Submit again.
                                ISnackBar.Companion.make(mContext, ISnackBar.Companion.getMODE_DANGER(), "Please enter valid input",
                                        ISnackBar.Companion.getLENGTH_SHORT()).show();
                            }

                        }
                    });
                }
            }
        });

        // For CFR claims this runs after the land-available branch and the claimant-login check.
        // With the no-land check off it hides the no-land button; with it on, the button keeps
        // the visibility set above and gets its CFR label.
        if(Application.getModelFromString(applicationsDB.applicationData).getClaimType().equals("CFR")) {
            // The preference key is a literal string, unlike the claimant-login key above, and it
            // defaults to false. GONE also removes the button's space, unlike the INVISIBLE used
            // elsewhere.
            if(!ProjectSharedPreference.Companion.getInstance(mContext).fetchBooleanPreference("IS_NO_LAND_CHECK_ENABLED", false)) {
                holder.btnLandnotfound.setVisibility(View.GONE);
            }else {
                holder.btnLandnotfound.setText(R.string.txt_survey_not_possible);
            }
        }
        // Each click builds a new reason dialog and a new reason list. Only a chosen reason whose
        // id is not "-1" leads to a database write.
        holder.btnLandnotfound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder noLandDialogBuilder = new AlertDialog.Builder(mContext, R.style.AlertDialogTheme);
                View view = LayoutInflater.from(mContext).inflate(R.layout.confirm_layout, null, false);

                Spinner reasonSpinner = view.findViewById(R.id.reasonSpinner);
                EditText remarkText = view.findViewById(R.id.otherReason);

                noLandDialogBuilder.setMessage(R.string.txt_land_reason_select).setView(view)
                        .setPositiveButton(R.string.txt_land_reason_select_save, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // The spinner's first entry has id "-1". Choosing it shows a
                                // toast, writes nothing and sets the shared flag that reopens the
                                // dialog.
                                NolandReason selectedReason = (NolandReason) reasonSpinner.getSelectedItem();
                                if (selectedReason.getId().equalsIgnoreCase("-1")) {
                                    Toast.makeText(mContext, R.string.txt_land_reason_select_option, Toast.LENGTH_LONG).show();
                                    noLandReasonMissing = true;
                                } else {
                                    noLandReasonMissing = false;
                                    // Built the same way as the non-measurable record, but with
                                    // area 0.0, isPolygonAvailable "false", the chosen reason's
                                    // description and the remark text.
                                    ModelTracking modelTracking = new ModelTracking();
                                    modelTracking.setApplicationID(Applications.getModelFromString(applicationsDB.applicationData).getApplicationId());
                                    modelTracking.setApplicantName(Applications.getModelFromString(applicationsDB.applicationData).getApplicantNam());

                                    modelTracking.setArea(0.0);
                                    modelTracking.setAreaType(applicationsDB.areaType);
                                    modelTracking.setClaimType(Applications.getModelFromString(applicationsDB.applicationData).getClaimType());
                                    modelTracking.setDistrict(PatchDetail.getModelFromString(applicationsDB.patchData).getVillage().getDISTRICTID().toString());
                                    modelTracking.setTehsilId(PatchDetail.getModelFromString(applicationsDB.patchData).getVillage().getTehsilId().toString());
                                    modelTracking.setFileID("");
                                    ArrayList<ArrayList<ArrayList<Double>>> coordinatesList = new ArrayList<>();
                                    ArrayList<ArrayList<Double>> subList = new ArrayList<>();
                                    ArrayList<Double> subSubList = new ArrayList<>();
                                    subSubList.add(0.0);
                                    subSubList.add(0.0);
                                    subList.add(subSubList);
                                    coordinatesList.add(subList);

                                    modelTracking.setGisData(new GisData("Polygon", coordinatesList));

                                    ArrayList<LocationObj> locationObjList = new ArrayList<>();
                                    locationObjList.add(new LocationObj(0.0, 0.0, 0.0f));
                                    modelTracking.setGisMetaData(locationObjList);
                                    modelTracking.setOriginalfileID(new Date().toString());
                                    modelTracking.setPatchID(applicationsDB.patchNumber);
                                    modelTracking.setPolygonAccuracy(0.0);
                                    modelTracking.setIsPolygonAvailable("false");

                                    modelTracking.setReasonText(selectedReason.getDescription());
                                    // The remark is optional. An empty field is stored as an empty
                                    // string.
                                    modelTracking.setRemark(remarkText.getText().toString());
                                    modelTracking.setUploadedByIndividual(false);

                                    modelTracking.setCurrentSequenceNo(application.getCurrentSequenceNumber());
                                    modelTracking.setWorkflowID(application.getWorkflowId());
                                    modelTracking.setQueryRaisedId(application.getQueryRaisedId());
                                    modelTracking.setMeasuredOn(DateUtils.getNowInUtc());
                                    modelTracking.setLandCombinedConfirmedOnGroundByFRC(false);
                                    modelTracking.setCombinedWithLandPatchId("");
                                    modelTracking.setPolygonAreaMeasurable(false);

                                    Gson gson = new GsonBuilder().setPrettyPrinting().create();
                                    String json = gson.toJson(modelTracking);

                                    //add in measurement table whenever save
                                    MahavanDBHelper.getInstance(mContext).addMeasurement(Applications.getModelFromString(applicationsDB.applicationData).getApplicationId(), PatchDetail.getModelFromString(applicationsDB.patchData).getPatchNumber(), json, applicationsDB.areaType, applicationsDB.queryRaisedId);

                                    // Runs after the measurement row is added, passing the reason
                                    // description just set on the record and the flag "false".
                                    MahavanDBHelper.getInstance(mContext).updatePatchForNoLand(Applications.getModelFromString(applicationsDB.applicationData).getApplicationId(), PatchDetail.getModelFromString(applicationsDB.patchData).getPatchNumber(), applicationsDB.areaType, modelTracking.getReasonText(), "false");
                                    Toast.makeText(mContext, R.string.txt_no_land_marked, Toast.LENGTH_SHORT).show();

                                    holder.btnMeasure.setVisibility(View.INVISIBLE);
                                    holder.linMeasure.setVisibility(View.INVISIBLE);
                                    holder.btnLandnotfound.setVisibility(View.INVISIBLE);

                                    // Only for an application with combined land computed, and
                                    // only when an agricultural patch is marked, the residential
                                    // patch linked to it is updated too. The returned count is
                                    // only logged.
                                    if (Application.getModelFromString(applicationsDB.applicationData).isCombinedLandComputed()) {
                                        if (applicationsDB.areaType.equals("agricultureArea")) {

                                            int updatePatch = MahavanDBHelper.getInstance(mContext).updateResidentailpatchWhoIsAssociatedWithAgricultureLand(applicationsDB.aaplicatonId, applicationsDB.patchNumber);
                                            Log.d("ClaimantListAdapter", "ResidentialPatchUpdate===>" + updatePatch);
                                        }
                                    }
                                    // Called after the database writes and the hiding of the row's
                                    // controls, so the listener sees the saved state.
                                    onDeleteMeasurmentListener.onDelete();
                                }
                            }
                        })
                        .setNegativeButton(R.string.txt_land_reason_select_cancel, new DialogInterface.OnClickListener() {
                            // Clearing the flag here stops the dismiss listener from reopening the
                            // dialog after Cancel, even when a placeholder error came first.
                            public void onClick(DialogInterface dialog, int id) {
                                noLandReasonMissing = false;
                            }
                        });

                // The dialog closes after either button. When a placeholder reason was picked,
                // noLandReasonMissing stays true and this listener shows the same dialog again. Only
                // Cancel or a valid save clears the flag and lets it close. After an error, Back
                // or a tap outside also reopens it, because the flag is still set.
                final AlertDialog noLandDialog = noLandDialogBuilder.create();
                noLandDialog.show();
                // The listener is attached after show(), which still covers every later dismissal
                // of this dialog, including those from the two buttons.
                noLandDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (noLandReasonMissing)
                            noLandDialog.show();
                    }
                });

                // The entry with id "-1" is added first, so it sits at position 0 and is the
                // spinner's starting selection. Its label is the same string as the dialog's
                // message.
                List<NolandReason> reasonOptions = new ArrayList<>();
                reasonOptions.add(new NolandReason("-1", mContext.getText(R.string.txt_land_reason_select).toString()));

                // CFR claims get one fixed reason with id "1". Every other claim type gets the
                // reasons stored in the database, each using its ordinal as the id and its getHi()
                // text as the label. An empty table leaves only the first entry.
                if(Application.getModelFromString(applicationsDB.applicationData).getClaimType().equals("CFR")){
                    reasonOptions.add(new NolandReason("1", mContext.getString(R.string.txt_area_is_large)));
                }else {
                    List<Reason> listReason = MahavanDBHelper.getInstance(mContext).fetchReasonList();

                    for (Reason reason : listReason) {
                        reasonOptions.add(new NolandReason(reason.getOrdinal(), reason.getReasonText().getHi()));
                    }
                }


                // The adapter is attached after the dialog is already showing, and the spinner
                // fills in when this runs. ArrayAdapter shows each item's toString() text.
                ArrayAdapter<NolandReason> reasonAdapter = new ArrayAdapter<>(mContext, R.layout.custom_dropdown_list, reasonOptions);
                reasonSpinner.setAdapter(reasonAdapter);
            }
        });

        // The same label, icon and color rule as in showRoughMapDialog: the exact
        // "agricultureArea" is shown as agricultural and any other type as residential.
        if (applicationsDB.getAreaType().equals("agricultureArea")) {
            holder.txtAreaType.setText(mContext.getString(R.string.txt_agriculture_area));
            holder.imagAreaType.setImageDrawable(mContext.getDrawable(R.drawable.agri2));
            holder.txtAreaType.setTextColor(mContext.getResources().getColor(R.color.md_green_900));
        } else {
            holder.txtAreaType.setText(mContext.getString(R.string.txt_residential_area));
            holder.imagAreaType.setImageDrawable(mContext.getDrawable(R.drawable.home));
            holder.txtAreaType.setTextColor(mContext.getResources().getColor(R.color.md_brown_800));
        }
    }

    @Override
    public int getItemCount() {
        return applications.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the single default view type, so onCreateViewHolder ignores viewType.
        return super.getItemViewType(position);
    }

    /**
     * The IFR measuring path. It shows the rough-map notice with the row's area type and, on OK,
     * starts measuring.
     */
    public void showRoughMapDialog(final ApplicationsDB applicationsDB) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.AlertDialogTheme);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_confirmation_measure, null);

        TextView txtHeading = view.findViewById(R.id.txtHeading);
        TextView txtDescription = view.findViewById(R.id.txtDescription);
        TextView txtAreaType = view.findViewById(org.zalrarex.os.vanhaq.mp.R.id.txtAreaType);
        ImageView imagAreaType = view.findViewById(org.zalrarex.os.vanhaq.mp.R.id.imgAreaType);

        txtHeading.setText(mContext.getString(R.string.txt_rough_map));
        txtDescription.setText(mContext.getString(R.string.txt_rough_map_text));

        if (applicationsDB.getAreaType().equals("agricultureArea")) {
            txtAreaType.setText(mContext.getString(R.string.txt_agriculture_area));
            imagAreaType.setImageDrawable(mContext.getDrawable(R.drawable.agri2));
            txtAreaType.setTextColor(mContext.getResources().getColor(R.color.md_green_900));
        } else {
            txtAreaType.setText(mContext.getString(R.string.txt_residential_area));
            imagAreaType.setImageDrawable(mContext.getDrawable(R.drawable.home));
            txtAreaType.setTextColor(mContext.getResources().getColor(R.color.md_brown_800));
        }

        // OK fills AndroidStore as the CFR Yes button does, then picks the screen. An agricultural
        // patch always goes to TrackingActivity. A residential patch goes to
        // CombinedLandPatchActivity, with no extras, when combined land is computed, and otherwise
        // to TrackingActivity with an empty LAND_PATCH_ID and IS_COMBINED_LAND false.
        builder.setPositiveButton(mContext.getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Application currentApplication = Application.getModelFromString(applicationsDB.applicationData);

                AndroidStore.Companion.setCurrentTrackingApplication(currentApplication);
                AndroidStore.Companion.setCurrentTrackingPatchIndex(applicationsDB.patchNumber);
                AndroidStore.Companion.setCurrentAreaType(applicationsDB.areaType);

                AndroidStore.Companion.setCurrentPatchDetail(PatchDetail.getModelFromString(applicationsDB.patchData));
                AndroidStore.Companion.setCurrentQueryRaisedId(applicationsDB.queryRaisedId);
                Intent measureIntent;
                if (applicationsDB.areaType.equals("agricultureArea")) {
                    measureIntent = new Intent(mContext, TrackingActivity.class);
                    measureIntent.putExtra("LAND_PATCH_ID", "");
                    measureIntent.putExtra("IS_COMBINED_LAND", false);
                } else {
                    if (Application.getModelFromString(applicationsDB.applicationData).isCombinedLandComputed()) {
                        measureIntent = new Intent(mContext, CombinedLandPatchActivity.class);
                    } else {
                        measureIntent = new Intent(mContext, TrackingActivity.class);
                        measureIntent.putExtra("LAND_PATCH_ID", "");
                        measureIntent.putExtra("IS_COMBINED_LAND", false);
                    }
                }
                mContext.startActivity(measureIntent);
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(mContext.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // The dialog is not cancelable, so Back and a tap outside do not close it. Only OK or
        // Cancel does.
        builder.setCancelable(false);
        builder.setView(view);
        builder.show();
    }

    private void showIsMeasurableDialog(final ApplicationsDB applicationsDB) {

    }

    /**
     * Looks up the row's views once per inflated item so that every later bind reuses the same
     * references.
     */
    public class ClaimantListHolder extends RecyclerView.ViewHolder {

        View rootView;
        public TextView txtApplicationId, txtApplicationType, txtPatchNumber, txtApplicantName, txtEndDate, txtRequestedpatchArea, txtAreaType,txtAddress,
                txtDirectionNorth, txtDirectionSouth, txtDirectionEast, txtDirectionWest;
        public ImageView imagAreaType;
        public Button btnMeasure;
        public Button btnLandnotfound;
        public LinearLayout linMeasure,linAreaType;

        public ClaimantListHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            // Some ids are resolved through the org.zalrarex.os.vanhaq.mp R class and the rest
            // through this app's R. Both must resolve to views inside item_claimant, or the
            // matching fields stay null.
            txtApplicationId = itemView.findViewById(org.zalrarex.os.vanhaq.mp.R.id.txtApplicationId);
            txtApplicationType = itemView.findViewById(R.id.txtApplicationType);
            txtPatchNumber = itemView.findViewById(org.zalrarex.os.vanhaq.mp.R.id.txtPatchNumber);
            txtAddress = itemView.findViewById(R.id.txtAddress);
            txtApplicantName = itemView.findViewById(R.id.txtApplicantName);
            txtEndDate = itemView.findViewById(R.id.txtEndDate);
            txtRequestedpatchArea = itemView.findViewById(org.zalrarex.os.vanhaq.mp.R.id.txtRequestedPatchArea);
            txtAreaType = itemView.findViewById(org.zalrarex.os.vanhaq.mp.R.id.txtAreaType);
            imagAreaType = itemView.findViewById(org.zalrarex.os.vanhaq.mp.R.id.imgAreaType);
            linMeasure = itemView.findViewById(R.id.linMeasure);
            btnMeasure = itemView.findViewById(R.id.btnMeasure);
            btnLandnotfound = itemView.findViewById(R.id.landnotfound);

            txtDirectionNorth = itemView.findViewById(org.zalrarex.os.vanhaq.mp.R.id.txtDirectionNorth);
            txtDirectionSouth = itemView.findViewById(org.zalrarex.os.vanhaq.mp.R.id.txtDirectionSouth);
            txtDirectionEast = itemView.findViewById(org.zalrarex.os.vanhaq.mp.R.id.txtDirectionEast);
            txtDirectionWest = itemView.findViewById(org.zalrarex.os.vanhaq.mp.R.id.txtDirectionWest);

            // linAreaType's visibility is the only holder state changed by the claim type during
            // binding.
            linAreaType = itemView.findViewById(R.id.linAreaType);
        }
    }
}
