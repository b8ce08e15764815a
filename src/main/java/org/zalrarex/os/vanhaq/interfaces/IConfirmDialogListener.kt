/*
 * Callback that reports whether a confirmation dialog was answered positively or negatively.
 */
package org.zalrarex.os.vanhaq.interfaces

interface IConfirmDialogListener {
    fun onClicked(isPositive: Boolean)
}
