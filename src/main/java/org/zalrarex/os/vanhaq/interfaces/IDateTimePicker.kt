/*
 * Callback interface that receives a chosen date as a string.
 */
package org.zalrarex.os.vanhaq.interfaces

interface IDateTimePicker {
    fun setDate(date: String)
}
