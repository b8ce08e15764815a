/*
 * Callback interface declaring one method, customDailgoue, which takes no arguments.
 */
package org.zalrarex.os.vanhaq.interfaces

interface IDailgoueInterface {
    fun customDailgoue()
}
