/*
 * Describes an organisation as a Gson-mapped object with a String id, code and short name, plus
 * nested OrganisationText, Department and CreationDetail objects. DesignationMaster holds one of
 * these, so reading a designation's JSON fills this object too. Apart from Gson, the private
 * fields are set only through the constructor and the setters.
 */
package org.zalrarex.os.vanhaq.rest.models.userprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrganisationMaster {

	/**
	 * The id and code are Strings, unlike the int ids in the location classes. They keep the text
	 * exactly as given, leading zeros included, and are null when the key is absent.
	 */
	@SerializedName("organisationId")
	@Expose
	private String organisationId;
	@SerializedName("organisationCode")
	@Expose
	private String organisationCode;
	@SerializedName("organisationText")
	@Expose
	private OrganisationText organisationText;
	@SerializedName("department")
	@Expose
	private Department department;
	@SerializedName("orgShortName")
	@Expose
	private String orgShortName;
	@SerializedName("creationDetail")
	@Expose
	private CreationDetail creationDetail;

	/**
	 * No args constructor for use in serialization
	 * 
	 */
	public OrganisationMaster() {
	}

	/**
	 * Parameter order matches the field order, and the nested objects are stored by reference.
	 */
	public OrganisationMaster(String organisationId, String organisationCode, OrganisationText organisationText,
			Department department, String orgShortName, CreationDetail creationDetail) {
		super();
		this.organisationId = organisationId;
		this.organisationCode = organisationCode;
		this.organisationText = organisationText;
		this.department = department;
		this.orgShortName = orgShortName;
		this.creationDetail = creationDetail;
	}

	public String getOrganisationId() {
		return organisationId;
	}

	public void setOrganisationId(String organisationId) {
		this.organisationId = organisationId;
	}

	public String getOrganisationCode() {
		return organisationCode;
	}

	public void setOrganisationCode(String organisationCode) {
		this.organisationCode = organisationCode;
	}

	public OrganisationText getOrganisationText() {
		return organisationText;
	}

	public void setOrganisationText(OrganisationText organisationText) {
		this.organisationText = organisationText;
	}

	public Department getDepartment() {
		return department;
	}

	public void setDepartment(Department department) {
		this.department = department;
	}

	public String getOrgShortName() {
		return orgShortName;
	}

	public void setOrgShortName(String orgShortName) {
		this.orgShortName = orgShortName;
	}

	public CreationDetail getCreationDetail() {
		return creationDetail;
	}

	public void setCreationDetail(CreationDetail creationDetail) {
		this.creationDetail = creationDetail;
	}
}
