/*
 * Draws a red circular count badge with white bold text near the top-right of its bounds. The
 * constructor reads the display size once to pick a size bucket. setCount stores the text and a
 * visibility flag and then requests a redraw. draw sizes and places the circle from the current
 * bounds, the bucket and the count.
 */
package org.zalrarex.os.vanhaq.utils

import android.app.Activity
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Point
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import org.zalrarex.os.vanhaq.R

class BadgeDrawable(context: Activity) : Drawable() {

    /**
     * Stays false until setCount receives a positive value, so a fresh badge draws nothing.
     */
    private var mWillDraw: Boolean = false

    private val mTextPaint: Paint
    private val mBadgePaint: Paint
    private val mTxtRect = Rect()

    private var mCount = ""
    /**
     * Holds the raw count, while mCount holds the text shown, so the geometry can still tell
     * whether the count is above 10.
     */
    private var countValue = 0

    /**
     * Holds 1 to 4, fixed at construction, and selects the offsets used in draw; a rotation or
     * window resize does not change it.
     */
    private val displayBucket: Int

    init {

        val wm = context.windowManager
        val display = wm.defaultDisplay
        val realDisplaySize = Point()
        display.getSize(realDisplaySize)
        val screenWidth = realDisplaySize.x

        // Pick a layout bucket from the screen resolution.
        if (screenWidth <= 540 && realDisplaySize.y <= 888) {
            // Both dimensions must fit, so a 540x960 display falls through to bucket 2.
            displayBucket = 1
        } else if (screenWidth <= 720 && realDisplaySize.y <= 1280) {
            displayBucket = 2
        } else if (screenWidth <= 1080 && realDisplaySize.y <= 1920) {
            displayBucket = 3
        } else {
            displayBucket = 4
        }

        // Text rendering
        val notifIconSizeDp = context.resources.getDimension(R.dimen.notification_icon_size)
        mBadgePaint = Paint()
        mBadgePaint.color = Color.RED
        mBadgePaint.isAntiAlias = true
        mBadgePaint.style = Paint.Style.FILL
        mBadgePaint.textAlign = Paint.Align.RIGHT

        mTextPaint = Paint()
        mTextPaint.color = Color.WHITE
        mTextPaint.typeface = Typeface.DEFAULT_BOLD
        mTextPaint.textSize = notifIconSizeDp
        mTextPaint.isAntiAlias = true
        mTextPaint.textAlign = Paint.Align.CENTER

    }

    override fun draw(canvas: Canvas) {

        // Nothing is drawn for a zero or negative count.
        if (!mWillDraw) {
            return
        }

        val bounds = bounds
        val width = (bounds.right - bounds.left).toFloat()
        val height = (bounds.bottom - bounds.top).toFloat()

        // Position the badge in the top-right quadrant of the icon.
        var radius: Float
        val centerY: Float
        val centerX: Float
        when (displayBucket) {
            1, 4 ->


                if (countValue > 10) {

                    // Example with 100x100 bounds: 100/2.5 - 1 = 39, minus 5 gives radius 34,
                    // centerX = 100 - 34 - 15 = 51, centerY = 27.
                    radius = (Math.min(width, height) / 2.5 - 1).toFloat() - 5
                    centerX = width - radius - 15.0f
                    centerY = radius - 7.0f
                } else {

                    radius = (Math.min(width, height) / 2.5 - 1).toFloat() - 7
                    centerX = width - radius - 15.0f
                    centerY = radius - 7.0f
                }


            2 -> if (countValue > 10) {

                radius = (Math.min(width, height) / 2.5 - 1).toFloat() - 8
                centerX = width - radius - 22.0f
                centerY = radius - 7.0f
            } else {

                radius = (Math.min(width, height) / 2.5 - 1).toFloat() - 9
                centerX = width - radius - 22.0f
                centerY = radius - 7.0f

            }
            else -> if (countValue > 10) {
                radius = (Math.min(width, height) / 2.5 - 1).toFloat() - 12
                centerX = width - radius - 27.0f
                centerY = radius - 13f
            } else {
                radius = (Math.min(width, height) / 2.5 - 1).toFloat() - 13
                centerX = width - radius - 27.0f
                centerY = radius - 13f
            }
        }

        canvas.drawCircle(centerX, centerY, radius, mBadgePaint)

        // Draw the count text vertically centered.
        mTextPaint.getTextBounds(mCount, 0, mCount.length, mTxtRect)
        // Adds half the text height to the baseline so the glyphs sit roughly centred on centerY.
        val textY = centerY + (mTxtRect.bottom - mTxtRect.top) / 2.0f
        canvas.drawText(mCount, centerX, textY, mTextPaint)
    }

    /**
     * A count above 10 is shown as "10+" and also triggers the slightly larger radius in draw.
     */
    fun setCount(count: Int) {

        if (count > 10) {
            countValue = count
            mCount = "10+"
        } else {
            countValue = count
            mCount = count.toString()
        }

        mWillDraw = count > 0
        invalidateSelf()
    }

    /**
     * Alpha and colour filters are ignored, so the badge always uses its fixed red and white
     * paints.
     */
    override fun setAlpha(alpha: Int) {
        // do nothing
    }

    override fun setColorFilter(cf: ColorFilter?) {
        // do nothing
    }

    override fun getOpacity(): Int {
        // Reports UNKNOWN opacity, making no promise of transparency or opaqueness to the view
        // system.
        return PixelFormat.UNKNOWN
    }
}
