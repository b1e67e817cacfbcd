package com.rtugeek.android.colorseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the ColorSeekBar library (not served by any registry): a horizontal bar of colours
 * from black through the rainbow to white. Touching or dragging along it picks the colour under
 * the finger and reports it with its bar position (0 to 100) to the OnColorChangeListener; there
 * is no alpha bar, so the alpha position is always 255 and the colour opaque.
 */
public class ColorSeekBar extends View {

    public static final int MAX_POSITION = 100;
    public static final int[] COLORS = {0xFF000000, 0xFFFF0000, 0xFFFFFF00, 0xFF00FF00, 0xFF00FFFF,
            0xFF0000FF, 0xFFFF00FF, 0xFFFFFFFF};

    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }

    public OnColorChangeListener listener;
    public final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bar = new RectF();
    public int position;

    public ColorSeekBar(Context context) {
        this(context, null);
    }

    /**
     * Reads nothing from attrs, unlike the library, which takes its colour seeds, alpha bar and
     * sizes from XML attributes.
     */
    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbPaint.setColor(Color.WHITE);
        thumbPaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    /**
     * Only the listener can be set here; the library also offers setColorSeeds, setShowAlphaBar
     * and getColor, which this stub lacks.
     */
    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    /** The colour at a bar position, blended between its two neighbouring stops. */
    public static int colorAt(int position) {
        float scaled = Math.max(0, Math.min(MAX_POSITION, position)) / (float) MAX_POSITION * (COLORS.length - 1);
        int index = Math.min((int) scaled, COLORS.length - 2);
        float f = scaled - index;
        int from = COLORS[index], to = COLORS[index + 1];
        return Color.rgb(Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * f),
                Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * f),
                Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * f));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = Math.round(32 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        float inset = h / 4f;
        bar.set(getPaddingLeft() + inset, inset, w - getPaddingRight() - inset, h - inset);
        barPaint.setShader(new LinearGradient(bar.left, 0, bar.right, 0, COLORS, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = bar.height() / 2;
        canvas.drawRoundRect(bar, radius, radius, barPaint);
        float x = bar.left + bar.width() * position / MAX_POSITION;
        canvas.drawCircle(x, bar.centerY(), radius + 2, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        if (bar.width() <= 0) {
            return true;
        }
        position = Math.round((event.getX() - bar.left) / bar.width() * MAX_POSITION);
        position = Math.max(0, Math.min(MAX_POSITION, position));
        invalidate();
        if (listener != null) {
            listener.onColorChangeListener(position, 255, colorAt(position));
        }
        return true;
    }
}
