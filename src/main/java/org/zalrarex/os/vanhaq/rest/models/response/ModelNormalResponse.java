/*
 * Empty class, so deserializing JSON into it keeps none of the fields.
 */
package org.zalrarex.os.vanhaq.rest.models.response;

public class ModelNormalResponse {
}
