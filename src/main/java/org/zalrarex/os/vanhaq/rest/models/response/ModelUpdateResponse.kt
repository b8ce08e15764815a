/*
 * Holds a release date, system date, type and version as strings, each defaulting to empty.
 */
package org.zalrarex.os.vanhaq.rest.models.response

class ModelUpdateResponse(
    val releaseDate: String = "",
    val systemDate: String = "",
    val type: String = "",
    val version: String = ""
)
