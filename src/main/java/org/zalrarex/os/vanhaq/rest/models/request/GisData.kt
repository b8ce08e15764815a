package org.zalrarex.os.vanhaq.rest.models.request

import com.google.gson.annotations.SerializedName

/**
 * GeoJSON geometry: rings of [longitude, latitude] points.
 */
data class GisData(
    @field:SerializedName("type")
    var type: String,

    @field:SerializedName("coordinates")
    var coordinates: ArrayList<ArrayList<ArrayList<Double>>>
) {
    // Rings built as lists of untyped points (TrackingUploadConfirmListener).
    constructor(type: String, coordinates: List<List<Any>>) : this(
        type,
        ArrayList(coordinates.map { ring ->
            ArrayList(ring.map { point -> ArrayList((point as List<*>).map { (it as Number).toDouble() }) })
        })
    )
}
