/*
 * Draws a horizontal progress bar. A rounded background track spans the measured width, and a
 * rounded fill from the left covers the percentage fraction of that width, painted either in one
 * colour or with a left-to-right gradient. onMeasure stores the size in measuredWidth and
 * measuredHeight, which onDraw reads back. onSizeChanged and the start and end colour setters
 * rebuild the gradient from the current width. setPercentage takes a value in percent and stores
 * it as a fraction capped at 1.
 */
package com.branetor.txzkbsapp.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.branetor.txzkbsapp.R;

public class BarPercentView extends View {
    public Paint paint;
    public int bgColor;
    public float percentage; // 0~1.0
    public RectF backgroundRect;
    public RectF progressRect;

    /**
     * Written by onMeasure and setHeight, and read by onDraw and by the gradient builders.
     */
    public int measuredWidth, measuredHeight;

    public int progressColor;//进度的颜色
    public boolean useGradient; // 是否使用渐变
    public int startColor;
    public int endColor;
    /**
     * Read with getInt rather than as a dimension, so the number is used directly as pixels for
     * both corner radii.
     */
    public int cornerRadius;
    public LinearGradient gradient;

    public BarPercentView(Context context) {
        super(context);
        initRectsAndPaint();
    }

    public BarPercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 从资源文件中读取属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BarPercentView);
        bgColor = typedArray.getColor(R.styleable.BarPercentView_bgColor, getResources().getColor(R.color.color_DAE1E9));
        progressColor = typedArray.getColor(R.styleable.BarPercentView_progressColor, getResources().getColor(R.color.color_FF2A5F));
        // This height only sizes the initial rects; onMeasure replaces it on every measure pass.
        measuredHeight = typedArray.getDimensionPixelSize(R.styleable.BarPercentView_fillHeight,context.getResources().getDimensionPixelSize(R.dimen._5dp));
        useGradient = typedArray.getBoolean(R.styleable.BarPercentView_isGradient, false); // 默认不使用渐变
        startColor = typedArray.getColor(R.styleable.BarPercentView_startColor, getResources().getColor(R.color.color_FF5C3D));
        endColor = typedArray.getColor(R.styleable.BarPercentView_endColor, getResources().getColor(R.color.color_FF2A5F));
        cornerRadius = typedArray.getInt(R.styleable.BarPercentView_radius, 6); // 默认圆角半径为6
        typedArray.recycle();
        // 初始化绘制矩形和画笔
        initRectsAndPaint();
    }

    /**
     * Reads no attributes, so colours, corner radius and height keep their Java defaults of 0
     * here.
     */
    public BarPercentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRectsAndPaint();
    }

    // 初始化绘制矩形和画笔
    public final void initRectsAndPaint() {
        // Both rects start with zero width; onDraw sets right and bottom before each draw.
        backgroundRect = new RectF(0,0,0, measuredHeight);
        progressRect = new RectF(0,0,0, measuredHeight);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A paint shader takes the place of the paint colour, so the gradient from the previous
        // draw must be cleared or the background would be painted with it instead of bgColor.
        paint.setShader(null);//每次重新绘制的时候不将shader赋值容易出现bug。

        // 绘制背景
        paint.setColor(bgColor);
        backgroundRect.right = measuredWidth;
        backgroundRect.bottom = measuredHeight;
        canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, paint);

        // 绘制进度
        progressRect.right = measuredWidth * percentage;
        // The fill's right edge is the measured width times the fraction; for example, a width of
        // 300 and a percentage of 0.25 give 75.
        progressRect.bottom = measuredHeight;
        if(useGradient) {
            paint.setShader(gradient);
        }
        else
        {
            paint.setColor(progressColor);
        }

        // A very small non-zero fill is widened so its rounded ends still show. With radius 6,
        // width 300 and percentage 0.01, right is 3, which becomes 7.
        if(percentage > 0 && progressRect.right < cornerRadius){
            progressRect.right = cornerRadius + 1;
        }
        canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // EXACTLY and AT_MOST both take the full offered width. UNSPECIFIED gives 0, so nothing is
        // drawn.
        if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) {
            measuredWidth = widthSize;
        } else if (widthMode == MeasureSpec.UNSPECIFIED) {
            measuredWidth = 0;
        }

        // Unless the parent fixes the height exactly, the bar is always 5dp tall, whatever
        // fillHeight says.
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
           measuredHeight = getContext().getResources().getDimensionPixelSize(R.dimen._5dp);
        } else if (heightMode == MeasureSpec.EXACTLY) {
            measuredHeight = heightSize;
        }

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * The gradient runs from x 0 to the full view width, so a partial fill shows only the left
     * part of the colour range; at 50%, the fill ends on the midpoint colour.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 设置渐变色
        gradient = new LinearGradient(0, 0, getWidth(), measuredHeight,
                startColor, endColor, Shader.TileMode.CLAMP);
    }

    /**
     * Changes only the drawn height on the next draw; the next measure pass overwrites it.
     */
    public void setHeight(int height) {
        this.measuredHeight = height;
        invalidate();
    }

    /**
     * Converts a percent to a fraction: 45 becomes 0.45, and 150 is capped to 1.0.
     */
    public void setPercentage(float percentage) {
        float p = percentage / 100.0f;
        if (p >= 1.0f) {
            this.percentage = 1.0f;
        } else {
            this.percentage = p;
        }
        invalidate();
    }

    /**
     * This setter and the two that follow do not invalidate, so the change appears on the next
     * redraw.
     */
    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }

    public void setGradient(boolean useGradient) {
        this.useGradient = useGradient;
    }
    
    /**
     * Before layout, getWidth() is 0; onSizeChanged rebuilds the gradient once the real width is
     * known.
     */
    public void setStartColor(int startColor) {
        this.startColor = startColor;
        gradient = new LinearGradient(0, 0, getWidth(), measuredHeight, startColor, endColor, Shader.TileMode.CLAMP);
    }
    
    public void setEndColor(int endColor) {
        this.endColor = endColor;
        gradient = new LinearGradient(0, 0, getWidth(), measuredHeight, startColor, endColor, Shader.TileMode.CLAMP);
    }
}
