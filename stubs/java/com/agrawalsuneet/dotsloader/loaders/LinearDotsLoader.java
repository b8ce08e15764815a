// Stand-in for the dots-loader library's LinearDotsLoader: that library is not served here. A plain
// View that draws a row of dots; the app only changes its visibility.
package com.agrawalsuneet.dotsloader.loaders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class LinearDotsLoader extends View {
    private static final int DOT_COUNT = 3;
    private static final float RADIUS_DP = 5.0f;
    private static final float GAP_DP = 6.0f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LinearDotsLoader(Context context) {
        this(context, null);
    }

    public LinearDotsLoader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Draws three fixed dark-grey dots without animation and ignores any loader attributes in
     * attrs, unlike the library's LinearDotsLoader, which animates its dots and reads count,
     * radius and colours from XML.
     */
    public LinearDotsLoader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.DKGRAY);
    }

    private float px(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float radius = px(RADIUS_DP);
        int width = (int) Math.ceil(DOT_COUNT * 2 * radius + (DOT_COUNT - 1) * px(GAP_DP))
                + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = px(RADIUS_DP);
        float gap = px(GAP_DP);
        float rowWidth = DOT_COUNT * 2 * radius + (DOT_COUNT - 1) * gap;
        float x = (getWidth() - rowWidth) / 2.0f + radius;
        float y = getHeight() / 2.0f;
        for (int i = 0; i < DOT_COUNT; i++) {
            canvas.drawCircle(x, y, radius, paint);
            x += 2 * radius + gap;
        }
    }
}
