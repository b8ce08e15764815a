package org.zalrarex.os.vanhaq.rest.models.request

//region <<<<<< RE_SYNC MODEL >>>>>>
data class ModelReSync(
    var applicationId: String = "",
    var patchId: String = "",
    var areaType: String = "",
    var userId: String = "",
    var isUploaded: Boolean = false,
    var isPolygonAvailableOnServer: Boolean = false,
    var failedToCheckPolygonAvailability: Boolean = false,
)
