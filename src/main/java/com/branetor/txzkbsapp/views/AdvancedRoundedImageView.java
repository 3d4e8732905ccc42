/*
 * Clips the image view's drawing to a rectangle whose four corners can each have their own radius.
 * Radii come from XML attributes in init or from the setters, and each change is copied by
 * updateRadii into the eight-slot cornerRadii array that onDraw passes to Path.addRoundRect.
 * onDraw rebuilds the clip path from the view's current width and height on every draw, so the
 * rounding follows resizes. The clip is applied only when at least one radius is positive;
 * otherwise drawing is left to the plain image view.
 */
package com.branetor.txzkbsapp.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.branetor.txzkbsapp.R;

public class AdvancedRoundedImageView extends AppCompatImageView {
    public float topLeftRadius = 0;
    public float topRightRadius = 0;
    public float bottomLeftRadius = 0;
    public float bottomRightRadius = 0;
    public Path clipPath = new Path();
    public RectF bounds = new RectF();
    /**
     * Holds x,y radius pairs clockwise from top-left, the order addRoundRect expects. The radius
     * fields reach the drawing only through this array, so every radius change must call
     * updateRadii or the clip keeps stale values.
     */
    public float[] cornerRadii = new float[8];

    public AdvancedRoundedImageView(Context context) {
        super(context);
        init(context, null);
    }

    public AdvancedRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AdvancedRoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public final void updateRadii() {
        cornerRadii[0] = topLeftRadius;     // X topLeft
        cornerRadii[1] = topLeftRadius;     // Y topLeft
        cornerRadii[2] = topRightRadius;    // X topRight
        cornerRadii[3] = topRightRadius;    // Y topRight
        cornerRadii[4] = bottomRightRadius; // X bottomRight
        cornerRadii[5] = bottomRightRadius; // Y bottomRight
        cornerRadii[6] = bottomLeftRadius;  // X bottomLeft
        cornerRadii[7] = bottomLeftRadius;  // Y bottomLeft
    }

    public final void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AdvancedRoundedImageView, 0, 0);
            // Each per-corner attribute falls back to roundRadius, which falls back to 0. For
            // example, roundRadius of 8px and topLeftRadius of 16px give 16 on the top-left and 8
            // on the other three corners.
            try {
                // 读取包含统一圆角半径的
                float defaultRadius = a.getDimension(R.styleable.AdvancedRoundedImageView_roundRadius, 0);

                // 如果单独设置了某个角的半径，则使用单独的设置
                topLeftRadius = a.getDimension(R.styleable.AdvancedRoundedImageView_topLeftRadius, defaultRadius);
                topRightRadius = a.getDimension(R.styleable.AdvancedRoundedImageView_topRightRadius, defaultRadius);
                bottomLeftRadius = a.getDimension(R.styleable.AdvancedRoundedImageView_bottomLeftRadius, defaultRadius);
                bottomRightRadius = a.getDimension(R.styleable.AdvancedRoundedImageView_bottomRightRadius, defaultRadius);
            } finally {
                // Recycling in finally returns the TypedArray even if a read throws.
                a.recycle();
            }
        }

        // Runs even when attrs is null, so the array matches the fields, which are all 0 for views
        // built in code.
        updateRadii();

        // Forces software rendering for this view, so the path clip in onDraw is drawn on a
        // software canvas rather than through hardware acceleration.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Sets all four corners to one value, then invalidates so onDraw clips again with the new
     * radii.
     */
    public void setCornerRadius(float radius) {
        topLeftRadius = radius;
        topRightRadius = radius;
        bottomLeftRadius = radius;
        bottomRightRadius = radius;
        updateRadii();
        invalidate();
    }

    public void setTopLeftRadius(float radius) {
        this.topLeftRadius = radius;
        updateRadii();
        invalidate();
    }

    public void setTopRightRadius(float radius) {
        this.topRightRadius = radius;
        updateRadii();
        invalidate();
    }

    public void setBottomLeftRadius(float radius) {
        this.bottomLeftRadius = radius;
        updateRadii();
        invalidate();
    }

    public void setBottomRightRadius(float radius) {
        this.bottomRightRadius = radius;
        updateRadii();
        invalidate();
    }


    @Override
    public void onDraw(Canvas canvas) {
        // With all radii at zero or below, no clip is set and the image draws square.
        if (topLeftRadius > 0 || topRightRadius > 0 ||
                bottomLeftRadius > 0 || bottomRightRadius > 0) {
            // The path is reset before adding the shape; without this, each draw would add another
            // rounded rectangle to the same path.
            clipPath.reset();
            bounds.set(0, 0, getWidth(), getHeight());

            clipPath.addRoundRect(bounds, cornerRadii, Path.Direction.CW);
            canvas.clipPath(clipPath);
        }
        // Drawn after the clip is set, so the image is painted only inside the rounded shape.
        super.onDraw(canvas);
    }
}
