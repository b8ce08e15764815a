/*
 * Holds one device's registration details as a mutable bean filled through setters and read
 * through getters. The details are hardware make and model, OS name, type and version, mobile and
 * imieNumber values, the owning user and role, install count and date, and an fcmKey string. No
 * method checks or converts anything. Each setter stores its argument as given, null included, and
 * the int fields stay 0 until set.
 */
package org.zalrarex.os.vanhaq.rest.models.request;

import java.util.Date;

public class DeviceConfig {
    /**
     * The int identifiers and counts default to 0, so an unset appId, deviceConfigId, userId,
     * roleId or installationCount cannot be told apart from a real 0.
     */
    private int appId;
    private int deviceConfigId;
    private String mobileMake;
    private String mobileModel;
    private String osVersion;
    private String osName;
    private String imieNumber;
    private String mobileNumber;
    private String softwareName;
    private int userId;
    private int roleId;
    private int installationCount;
    private Date installedOn;
    private String ownerName;
    private String fcmKey;
    private String osType;

    /**
     * Sole constructor; it leaves every field at its default (null or 0) for the setters to fill,
     * and nothing requires any field to be set before use.
     */
    public DeviceConfig() {
    }

    public String getMobileMake() {
        return mobileMake;
    }

    public void setMobileMake(String mobileMake) {
        this.mobileMake = mobileMake;
    }

    public String getMobileModel() {
        return mobileModel;
    }

    public void setMobileModel(String mobileModel) {
        this.mobileModel = mobileModel;
    }


    public String getFcmKey() {
        return fcmKey;
    }

    public void setFcmKey(String fcmKey) {
        this.fcmKey = fcmKey;
    }

    public String getOsType() {
        return osType;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getOsName() {
        return osName;
    }

    public void setOsName(String osName) {
        this.osName = osName;
    }

    public String getImieNumber() {
        return imieNumber;
    }

    public void setImieNumber(String imieNumber) {
        this.imieNumber = imieNumber;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getSoftwareName() {
        return softwareName;
    }

    public void setSoftwareName(String softwareName) {
        this.softwareName = softwareName;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public int getDeviceConfigId() {
        return deviceConfigId;
    }

    public void setDeviceConfigId(int deviceConfigId) {
        this.deviceConfigId = deviceConfigId;
    }

    public int getInstallationCount() {
        return installationCount;
    }

    public void setInstallationCount(int installationCount) {
        this.installationCount = installationCount;
    }

    /**
     * Returns the stored Date object itself rather than a copy, so a caller that changes it also
     * changes this object; setInstalledOn likewise keeps the caller's own instance.
     */
    public Date getInstalledOn() {
        return installedOn;
    }

    public void setInstalledOn(Date installedOn) {
        this.installedOn = installedOn;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    /**
     * Prints deviceConfigId and the device, user and install fields on one line; appId, fcmKey and
     * osType are not part of the output. A null string shows inside the quotes as text, e.g.
     * mobileMake='null'.
     */
    @Override
    public String toString() {
        return "DeviceConfig{" +
                "deviceConfigId=" + deviceConfigId +
                ", mobileMake='" + mobileMake + '\'' +
                ", mobileModel='" + mobileModel + '\'' +
                ", osVersion='" + osVersion + '\'' +
                ", osName='" + osName + '\'' +
                ", imieNumber='" + imieNumber + '\'' +
                ", mobileNumber='" + mobileNumber + '\'' +
                ", softwareName='" + softwareName + '\'' +
                ", userId=" + userId +
                ", roleId=" + roleId +
                ", installationCount=" + installationCount +
                ", installedOn=" + installedOn +
                ", ownerName='" + ownerName + '\'' +
                '}';
    }
}
