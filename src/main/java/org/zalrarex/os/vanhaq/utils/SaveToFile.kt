/*
 * Writes a string to a private internal-storage file and returns whether the write succeeded.
 */
package org.zalrarex.os.vanhaq.utils

import android.content.Context

import java.io.IOException

class SaveToFile {
    private fun create(context: Context, fileName: String?, jsonString: String?): Boolean {
        try {
            val fos = context.openFileOutput(fileName, Context.MODE_PRIVATE)
            // MODE_PRIVATE replaces any existing content. A null string leaves the file empty but
            // still returns true.
            if (jsonString != null) {
                fos.write(jsonString.toByteArray())
            }
            fos.close()
            return true
        } catch (e: IOException) {
            return false
        }
    }


}
