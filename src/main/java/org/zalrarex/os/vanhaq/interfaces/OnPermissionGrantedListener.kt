/*
 * Callback interface with one no-argument method, onPermissionGranted.
 */
package org.zalrarex.os.vanhaq.interfaces

interface OnPermissionGrantedListener {
    fun onPermissionGranted()
}
