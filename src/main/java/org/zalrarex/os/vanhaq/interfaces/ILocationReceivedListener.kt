/*
 * Receiver of location fixes, and LocationService forwards each GPS update to it.
 */
package org.zalrarex.os.vanhaq.interfaces

import android.location.Location

interface ILocationReceivedListener {
    fun onLocationReceived(location: Location)
}
