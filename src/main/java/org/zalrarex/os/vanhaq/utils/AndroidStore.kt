/*
 * Holds process-wide state in companion-object vars so screens can share the current area type,
 * event, tracking application, patch index, listener, context and user. The fields have no
 * synchronization, so readers see whatever was last assigned, and the nullable ones start as null.
 */
package org.zalrarex.os.vanhaq.utils

import android.content.Context
import org.zalrarex.os.vanhaq.config.ProjectConstants
import org.zalrarex.os.vanhaq.interfaces.OnFcmReceiverListener
import org.zalrarex.os.vanhaq.rest.models.response.Application
import org.zalrarex.os.vanhaq.rest.models.response.PatchDetail
import org.zalrarex.os.vanhaq.rest.models.response.ScheduledEventsItem
import org.zalrarex.os.vanhaq.rest.models.response.User

class AndroidStore {

    companion object {

        var currentAreaType: String = ProjectConstants.AGRICULTURE_AREA

        var currentEventsItem: ScheduledEventsItem? = null
        var currentQueryRaisedId: Int = 0
        var currentTrackingApplication: Application? = null
        var currentTrackingPatchIndex: String = "1"
        var currentPatchDetail: PatchDetail? = null

        var onFcmReceiverListener: OnFcmReceiverListener? = null
        var appContext: Context?=null

        var userDetails: User? = null

    }
}
