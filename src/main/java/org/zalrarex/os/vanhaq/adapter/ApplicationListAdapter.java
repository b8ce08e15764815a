/*
 * Binds a list of applications to RecyclerView rows, showing each one's id, applicant name, claim
 * type, 1-based position and a patch count read from MahavanDBHelper. The WHICH_LIST value given
 * to the constructor picks the mode. The claimant mode counts patches with
 * fetchApplicationsByApplicationID and opens ClaimantListActivity. Any other value counts measured
 * patches and opens MeasurementListActivity. onCreateViewHolder inflates item_applications, the
 * holder looks up its text views, and onBindViewHolder fills them and attaches a click listener
 * that sends the application id as an intent extra.
 */
package org.zalrarex.os.vanhaq.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.zalrarex.os.vanhaq.R;
import org.zalrarex.os.vanhaq.config.ProjectConstants;
import org.zalrarex.os.vanhaq.database.MahavanDBHelper;
import org.zalrarex.os.vanhaq.rest.models.response.Application;
import org.zalrarex.os.vanhaq.ui.activities.ClaimantListActivity;
import org.zalrarex.os.vanhaq.ui.activities.MeasurementListActivity;

public class ApplicationListAdapter extends RecyclerView.Adapter<ApplicationListAdapter.ApplicationListHolder> {
    /**
     * The adapter reads this list by position, and getItemCount returns its size, so it must not
     * be null.
     */
    public ArrayList<Application> applications;

    public Context mContext;
    public int WHICH_LIST;
    public Intent patchListIntent;

    public ApplicationListAdapter(ArrayList<Application> applications, Context context, int WHICH_LIST) {
        this.applications = applications;
        this.mContext=context;
        this.WHICH_LIST=WHICH_LIST;
    }

    @Override
    public ApplicationListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Replaces the constructor's context with the RecyclerView's, so the later getString and
        // startActivity calls use the parent's context.
        this.mContext=parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_applications, parent, false);
        return new ApplicationListHolder(view);
    }

    @Override
    public void onBindViewHolder(ApplicationListHolder holder, final int position) {
        final Application application =applications.get(position);

        holder.txtApplicationId.setText(application.getApplicationId());
        holder.txtApplicantName.setText(application.getApplicantName());

        // Only the exact string "IFR" gets the IFR label. Any other claim type, including a
        // different letter case, gets the CFR label, and a null claim type throws.
        if(application.getClaimType().equals("IFR")){
            holder.txtApplicationType.setText(mContext.getString(R.string.ifr_text));
        }
        else {
            holder.txtApplicationType.setText(mContext.getString(R.string.cfr_text));
        }

        // Shows a 1-based sequence number, so position 0 displays "1".
        holder.txtApplicationSequence.setText(""+(position + 1));

        if(WHICH_LIST==ProjectConstants.INSTANCE.getCLAIMANT_LIST()) {
            holder.txtPatchNumberText.setText(mContext.getString(R.string.txt_no_of_patches));
            // Runs a database lookup each time the row binds and shows the size of the list
            // returned for this application id.
            holder.txtPatchNumber.setText(""+ MahavanDBHelper.getInstance(mContext)
                    .fetchApplicationsByApplicationID(application.getApplicationId()).size());

            patchListIntent = new Intent(mContext,ClaimantListActivity.class);

        }
        else {
            holder.txtPatchNumberText.setText(mContext.getString(R.string.txt_no_of_patches_measured));
            holder.txtPatchNumber.setText(""+MahavanDBHelper.getInstance(mContext)
                    .fetchApplicationsForMeasurementByApplicationID(application.getApplicationId()).size());

            patchListIntent = new Intent(mContext, MeasurementListActivity.class);

        }

        // Set again on each bind because holders are recycled; the listener captures this row's
        // application.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The application id is passed under the ProjectConstants APPLICATION_ID key.
                patchListIntent.putExtra(ProjectConstants.INSTANCE.getAPPLICATION_ID(),application.getApplicationId());
                mContext.startActivity(patchListIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return applications.size();
    }

    public class ApplicationListHolder extends RecyclerView.ViewHolder{
        public TextView txtApplicationId,txtApplicationType,
                txtPatchNumber,txtPatchNumberText,txtApplicantName,txtApplicationSequence;
        View rootView;
        /**
         * Looks up the six text views once per inflated row, so binding does not repeat
         * findViewById.
         */
        public ApplicationListHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            // These two views are resolved from the flavor package's resources
            txtApplicationId= itemView.findViewById(org.zalrarex.os.vanhaq.mp.R.id.txtApplicationId);
            txtApplicationType= itemView.findViewById(R.id.txtApplicationType);
            txtPatchNumber= itemView.findViewById(org.zalrarex.os.vanhaq.mp.R.id.txtPatchNumber);
            txtPatchNumberText= itemView.findViewById(R.id.txtPatchNumberText);
            txtApplicantName= itemView.findViewById(R.id.txtApplicantName);
            txtApplicationSequence= itemView.findViewById(R.id.txtApplicationSequence);
        }
    }
}
