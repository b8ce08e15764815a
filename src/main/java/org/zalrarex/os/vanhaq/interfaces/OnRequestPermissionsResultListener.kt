/*
 * Callback with the parameters of Activity.onRequestPermissionsResult: the request code, the
 * permissions and the grant results.
 */
package org.zalrarex.os.vanhaq.interfaces

interface OnRequestPermissionsResultListener {
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray)
}
