/*
 * Empty class that declares no members and holds no data.
 */
package org.zalrarex.os.vanhaq.rest.models.userprofile;

public class OrganisationText {
}
