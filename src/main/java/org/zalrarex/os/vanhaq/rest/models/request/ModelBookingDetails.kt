/*
 * Pairs a mobile number and booking id, both nullable, serialized by Gson under matching keys.
 */
package org.zalrarex.os.vanhaq.rest.models.request

import com.google.gson.annotations.SerializedName

class ModelBookingDetails(mobileNo: String? = null, bookingId: String? = null) {
    @SerializedName("mobileNo")
    var mobileNo: String? = mobileNo

    @SerializedName("bookingId")
    var bookingId: String? = bookingId
}
