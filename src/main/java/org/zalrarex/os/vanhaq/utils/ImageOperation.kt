/*
 * Downloads an image from a URL into a hidden folder under external storage, then loads a saved
 * file from that folder and crops it to a circle on an ImageView. Both paths build on SDCARD plus
 * ".EMALearner/", so a file is found only after downLoadImage has saved it under that name.
 * Failures do not propagate: the download prints a stack trace, and getDrawable returns false.
 */
package org.zalrarex.os.vanhaq.utils

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Environment
import android.widget.ImageView
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.net.URL

object ImageOperation {

    fun downLoadImage(path: String, filename: String) {

        var instream: BufferedInputStream? = null
        var outstream: FileOutputStream? = null
        try {
            val imageUrl = URL(path)
            val ucon = imageUrl.openConnection()
            ucon.connect()


            // Reads the stream through an 8192-byte buffer and copies it in 1024-byte chunks
            // below.
            instream = BufferedInputStream(imageUrl.openStream(), 8192)
            val file = File("$SDCARD.EMALearner" + "/")
            if (!file.exists()) {
                // mkdir creates only the last directory level. If it fails, the FileOutputStream
                // below throws and the exception is caught.
                val success = file.mkdir()
                if (success) {
                    System.out.println("Directory is created!")
                }
            }

            outstream = FileOutputStream(SDCARD + ".EMALearner" + "/" + filename)

            val buffer = ByteArray(1024)
            var len: Int = 0
            // Copies until read returns -1, which marks the end of the stream.
            do {
                len = instream.read(buffer)
                if (len != -1) {
                    outstream.write(buffer, 0, len)
                } else {
                    break
                }
            } while (true)

            outstream.flush()

        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Closes both streams whether the copy succeeded or threw, and skips any stream that
            // was never opened.
            outstream?.close()
            instream?.close()
        }

    }

    /**
     * Ends with a slash, so ".EMALearner" is appended directly after it.
     */
    val SDCARD = Environment.getExternalStorageDirectory().path + "/"

    /**
     * Returns true once the rounded image is set. A missing or undecodable file makes decodeFile
     * return null, and passing that null into the non-null parameter of getRoundedShape throws, so
     * the method returns false.
     */
    fun getDrawable(activity: Activity, filename: String, img: ImageView, size: Int): Boolean {

        try {
            val imgPath = SDCARD + ".EMALearner" + "/" + filename

            val opts = BitmapFactory.Options()
            opts.inJustDecodeBounds = false
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888

            val bitmap = BitmapFactory.decodeFile(imgPath, opts)

            val drawable = BitmapDrawable(activity.resources, getRoundedShape(bitmap, size))
            img.setImageDrawable(drawable)
            return true

        } catch (e: Exception) {
            return false
        }

    }

    /**
     * Example with dotSize 48: the clip circle is centred at 23.5 with radius 24, and the whole
     * source bitmap is scaled into 48x48 before clipping.
     */
    private fun getRoundedShape(scaleBitmapImage: Bitmap, dotSize: Int): Bitmap {

        val targetWidth = dotSize
        val targetHeight = dotSize
        val targetBitmap = Bitmap.createBitmap(targetWidth,
                targetHeight, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(targetBitmap)
        val path = Path()
        path.addCircle(((dotSize - 1).toFloat() / 2), ((dotSize - 1).toFloat() / 2),
                (Math.min(dotSize, dotSize).toFloat() / 2), Path.Direction.CCW)

        canvas.clipPath(path)
        canvas.drawBitmap(scaleBitmapImage, Rect(0, 0, scaleBitmapImage.width, scaleBitmapImage.height), Rect(0, 0, dotSize, dotSize), null)


        return targetBitmap
    }

}
