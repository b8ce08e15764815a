/*
 * Immutable Gson-mapped position: latitude and longitude as doubles, plus a float accuracy.
 */
package org.zalrarex.os.vanhaq.rest.models.response

import com.google.gson.annotations.SerializedName

data class LocationObj(
    @field:SerializedName("latitude")
    val latitude: Double,

    @field:SerializedName("longitude")
    val longitude: Double,

    @field:SerializedName("accuracy")
    val accuracy: Float
)
