/*
 * Callback interface that receives a selected event string and its position.
 */
package org.zalrarex.os.vanhaq.interfaces

interface IEventSelectionListener {
    fun onEventSelect(event: String, position: Int)
}
