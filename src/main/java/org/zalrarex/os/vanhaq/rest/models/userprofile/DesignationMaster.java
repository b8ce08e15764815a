/*
 * Describes a designation read from JSON by Gson. It holds a String id and parent designation id,
 * a location level, an int level and ordinal, a DesignationName, a short name, the
 * OrganisationMaster it belongs to, a list of ancestor strings and creation details. Because level
 * and ordinal are ints, a missing key reads as 0. OrganisationMaster nests its own department and
 * creation details, so one JSON document fills the whole tree.
 */
package org.zalrarex.os.vanhaq.rest.models.userprofile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DesignationMaster {

	@SerializedName("designationID")
	@Expose
	private String designationID;
	@SerializedName("parentDesignationId")
	@Expose
	private String parentDesignationId;
	@SerializedName("locationLevel")
	@Expose
	private String locationLevel;
	@SerializedName("level")
	@Expose
	private int level;
	@SerializedName("ordinal")
	@Expose
	private int ordinal;
	@SerializedName("designationName")
	@Expose
	private DesignationName designationName;
	@SerializedName("designationShortName")
	@Expose
	private String designationShortName;
	@SerializedName("organisationMaster")
	@Expose
	private OrganisationMaster organisationMaster;
	/**
	 * Starts as null rather than an empty list, and Gson leaves it null when the key is missing,
	 * so callers must check for null before iterating. The getter returns the stored list itself,
	 * so changes to that list alter this object.
	 */
	@SerializedName("ancestors")
	@Expose
	private List<String> ancestors = null;
	/**
	 * Typed as CreationDetail_, a different class from the CreationDetail that OrganisationMaster
	 * uses, so the two creation blocks cannot be swapped for each other.
	 */
	@SerializedName("creationDetail")
	@Expose
	private CreationDetail_ creationDetail;

	/**
	 * No args constructor for use in serialization
	 * 
	 */
	public DesignationMaster() {
	}

	/**
	 * Takes all ten fields in declaration order. The ancestors list is stored by reference, not
	 * copied.
	 */
	public DesignationMaster(String designationID, String parentDesignationId, String locationLevel, int level,
			int ordinal, DesignationName designationName, String designationShortName,
			OrganisationMaster organisationMaster, List<String> ancestors, CreationDetail_ creationDetail) {
		super();
		this.designationID = designationID;
		this.parentDesignationId = parentDesignationId;
		this.locationLevel = locationLevel;
		this.level = level;
		this.ordinal = ordinal;
		this.designationName = designationName;
		this.designationShortName = designationShortName;
		this.organisationMaster = organisationMaster;
		this.ancestors = ancestors;
		this.creationDetail = creationDetail;
	}

	public String getDesignationID() {
		return designationID;
	}

	public void setDesignationID(String designationID) {
		this.designationID = designationID;
	}

	public String getParentDesignationId() {
		return parentDesignationId;
	}

	public void setParentDesignationId(String parentDesignationId) {
		this.parentDesignationId = parentDesignationId;
	}

	public String getLocationLevel() {
		return locationLevel;
	}

	public void setLocationLevel(String locationLevel) {
		this.locationLevel = locationLevel;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getOrdinal() {
		return ordinal;
	}

	public void setOrdinal(int ordinal) {
		this.ordinal = ordinal;
	}

	public DesignationName getDesignationName() {
		return designationName;
	}

	public void setDesignationName(DesignationName designationName) {
		this.designationName = designationName;
	}

	public String getDesignationShortName() {
		return designationShortName;
	}

	public void setDesignationShortName(String designationShortName) {
		this.designationShortName = designationShortName;
	}

	public OrganisationMaster getOrganisationMaster() {
		return organisationMaster;
	}

	public void setOrganisationMaster(OrganisationMaster organisationMaster) {
		this.organisationMaster = organisationMaster;
	}

	public List<String> getAncestors() {
		return ancestors;
	}

	public void setAncestors(List<String> ancestors) {
		this.ancestors = ancestors;
	}

	public CreationDetail_ getCreationDetail() {
		return creationDetail;
	}

	public void setCreationDetail(CreationDetail_ creationDetail) {
		this.creationDetail = creationDetail;
	}

}
