/*
 * Clips an ImageView to a rounded rectangle before the image is drawn, so only its left-hand
 * corners come out rounded.
 */
package com.garvemex.app.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundedDistrictImageView extends ImageView {

    //圆角半径
    private float[] rids = {8.0f, 8.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 8.0f, 8.0f};

    public RoundedDistrictImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RoundedDistrictImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedDistrictImageView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radii array is read as x,y pairs for top-left, top-right, bottom-right and
        // bottom-left, in pixels. Only the two left corners get a radius of 8, and the right ones
        // stay square.
        Path path = new Path();
        int w = this.getWidth();
        int h = this.getHeight();
        path.addRoundRect(new RectF(0, 0, w, h), rids, Path.Direction.CW);
        // Requests anti-aliasing and bitmap filtering for drawing on this canvas.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // The clip must come before super.onDraw so that the image drawing stays inside the
        // rounded path.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
