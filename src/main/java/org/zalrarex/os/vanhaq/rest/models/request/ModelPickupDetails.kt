/*
 * Carries a booking id, an integer weight (zero by default) and a vendor User, serialized by Gson
 * under field names.
 */
package org.zalrarex.os.vanhaq.rest.models.request

import com.google.gson.annotations.SerializedName
import org.zalrarex.os.vanhaq.rest.models.response.User

class ModelPickupDetails(bookingId: String? = null, weight: Int = 0, vendor: User? = null) {
    @SerializedName("bookingId")
    var bookingId: String? = bookingId

    @SerializedName("weight")
    var weight: Int = weight

    @SerializedName("vendor")
    var vendor: User? = vendor
}
