/*
 * Carries one stored application row, with its application and patch data held as strings, between
 * Android components through the Parcelable contract. writeToParcel flattens the eleven fields in
 * a fixed sequence, and CREATOR rebuilds an object by passing the Parcel to the protected
 * constructor, which must read them back in that same sequence. No Gson is involved here. The two
 * public constructors only fill fields, and neither sets queryRaisedId, which stays 0 until
 * setQueryRaisedId or unparcelling gives it a value.
 */
package org.zalrarex.os.vanhaq.rest.models.response;

import android.os.Parcel;
import android.os.Parcelable;

public class ApplicationsDB implements Parcelable {

    /**
     * Every field is public, so callers can bypass the setters. All fields but queryRaisedId are
     * strings, including the upload flag isUploaded.
     */
    public String aaplicatonId;
    public String applicationData;
    public String patchNumber;
    public String patchData;
    public String date;
    public String isUploaded;
    public String uploadedDate;
    public String areaType;
    public int queryRaisedId;
    public String remark;
    public String landAvailable;

    /**
     * Leaves remark and landAvailable null and queryRaisedId 0. Parcel.writeString accepts null,
     * so such an object still parcels and unparcels, with those fields null.
     */
    public ApplicationsDB(String aaplicatonId, String applicationData, String patchNumber, String patchData, String date, String isUploaded, String uploadedDate, String areaType) {
        this.aaplicatonId = aaplicatonId;
        this.applicationData = applicationData;
        this.patchNumber = patchNumber;
        this.patchData = patchData;
        this.date = date;
        this.isUploaded = isUploaded;
        this.uploadedDate = uploadedDate;
        this.areaType = areaType;

    }

    /**
     * The last argument, landuploaded, is stored in landAvailable.
     */
    public ApplicationsDB(String aaplicatonId, String applicationData, String patchNumber, String patchData, String date, String isUploaded, String uploadedDate, String areaType, String remark, String landuploaded) {
        this.aaplicatonId = aaplicatonId;
        this.applicationData = applicationData;
        this.patchNumber = patchNumber;
        this.patchData = patchData;
        this.date = date;
        this.isUploaded = isUploaded;
        this.uploadedDate = uploadedDate;
        this.areaType = areaType;
        this.remark = remark;
        this.landAvailable = landuploaded;
    }

    /**
     * Reads must match writeToParcel exactly in order and type: eight strings, one int, then
     * remark and landAvailable.
     */
    protected ApplicationsDB(Parcel in) {
        aaplicatonId = in.readString();
        applicationData = in.readString();
        patchNumber = in.readString();
        patchData = in.readString();
        date = in.readString();
        isUploaded = in.readString();
        uploadedDate = in.readString();
        areaType = in.readString();
        queryRaisedId = in.readInt();
        remark = in.readString();
        landAvailable = in.readString();
    }

    public String getAreaType() {
        return areaType;
    }

    public void setAreaType(String areaType) {
        this.areaType = areaType;
    }


    public String getAaplicatonId() {
        return aaplicatonId;
    }

    public void setAaplicatonId(String aaplicatonId) {
        this.aaplicatonId = aaplicatonId;
    }

    public String getApplicationData() {
        return applicationData;
    }

    public void setApplicationData(String applicationData) {
        this.applicationData = applicationData;
    }

    public String getPatchNumber() {
        return patchNumber;
    }

    public void setPatchNumber(String patchNumber) {
        this.patchNumber = patchNumber;
    }

    public String getPatchData() {
        return patchData;
    }

    public void setPatchData(String patchData) {
        this.patchData = patchData;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getIsUploaded() {
        return isUploaded;
    }

    public void setIsUploaded(String isUploaded) {
        this.isUploaded = isUploaded;
    }

    public String getUploadedDate() {
        return uploadedDate;
    }

    public void setUploadedDate(String uploadedDate) {
        this.uploadedDate = uploadedDate;
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument i is not consulted. A new field has to be written here and read in the
     * Parcel constructor at the same position. For example, writing a new string before
     * queryRaisedId would shift the int read and corrupt every later field.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(aaplicatonId);
        parcel.writeString(applicationData);
        parcel.writeString(patchNumber);
        parcel.writeString(patchData);
        parcel.writeString(date);
        parcel.writeString(isUploaded);
        parcel.writeString(uploadedDate);
        parcel.writeString(areaType);
        parcel.writeInt(queryRaisedId);
        parcel.writeString(remark);
        parcel.writeString(landAvailable);
    }

    /**
     * Android's unparcelling looks up this static field by name, so it must stay public static
     * final and be named CREATOR.
     */
    public static final Creator<ApplicationsDB> CREATOR = new Creator<ApplicationsDB>() {
        @Override
        public ApplicationsDB createFromParcel(Parcel in) {
            return new ApplicationsDB(in);
        }

        @Override
        public ApplicationsDB[] newArray(int size) {
            return new ApplicationsDB[size];
        }
    };

    public String getRemark() {
        return remark;
    }

    public int getQueryRaisedId() {
        return queryRaisedId;
    }

    public void setQueryRaisedId(int queryRaisedId) {
        this.queryRaisedId = queryRaisedId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getLandAvailable() {
        return landAvailable;
    }

    public void setLandAvailable(String landAvailable) {
        this.landAvailable = landAvailable;
    }
}
