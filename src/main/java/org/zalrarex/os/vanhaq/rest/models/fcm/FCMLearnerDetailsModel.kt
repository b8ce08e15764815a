/*
 * Gson model pairing a learner id with center details, which serialize as a nested JSON object.
 */
package org.zalrarex.os.vanhaq.rest.models.fcm

import com.google.gson.annotations.SerializedName

class FCMLearnerDetailsModel(@field:SerializedName("learnerId")
                             var learnerId: String?,
                             @field:SerializedName("centerDetails")
                             var centerDetails: FCMCenterDetailsModel?)
