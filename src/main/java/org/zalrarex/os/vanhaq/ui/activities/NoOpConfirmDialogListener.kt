/*
 * Empty confirm-dialog callback, so either button choice does nothing.
 */
package org.zalrarex.os.vanhaq.ui.activities

import org.zalrarex.os.vanhaq.interfaces.IConfirmDialogListener

class NoOpConfirmDialogListener : IConfirmDialogListener {

    override fun onClicked(isPositive: Boolean) {

    }
}
