/*
 * Gson model bundling an FCM key, a non-null os number that is always written, and nested learner
 * details.
 */
package org.zalrarex.os.vanhaq.rest.models.fcm

import com.google.gson.annotations.SerializedName

class StoreFCMModel(@field:SerializedName("fcmKey")
                    var fcmKey: String?,
                    @field:SerializedName("os")
                    var os: Int,
                    @field:SerializedName("learnerDetails")
                    var learnerDetails: FCMLearnerDetailsModel?)
