/*
 * Gson model holding a center code, serialized under the key centerCode.
 */
package org.zalrarex.os.vanhaq.rest.models.fcm

import com.google.gson.annotations.SerializedName

class FCMCenterDetailsModel(@field:SerializedName("centerCode")
                            var centerCode: String?)
