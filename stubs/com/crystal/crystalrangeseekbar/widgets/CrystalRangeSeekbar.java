/* Stand-in for the Crystal range seek bar library: two thumbs over 0-100; a touch drags the nearer one. */
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarFinalValueListener;

public class CrystalRangeSeekbar extends View {
    private int minValue = 0;
    private int maxValue = 100;
    private boolean draggingMin;
    private OnRangeSeekbarChangeListener changeListener;
    private OnRangeSeekbarFinalValueListener finalValueListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The range stays fixed at 0 to 100 and its colours are fixed, because layout attributes are
     * ignored here. The library reads its minimum, maximum, step and bar colours from such
     * attributes.
     */
    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        this.changeListener = listener;
    }

    public void setOnRangeSeekbarFinalValueListener(OnRangeSeekbarFinalValueListener listener) {
        this.finalValueListener = listener;
    }

    private float radius() {
        return getHeight() / 4f;
    }

    private float toX(int value) {
        return radius() + (getWidth() - 2 * radius()) * value / 100f;
    }

    private int toValue(float x) {
        int value = Math.round((x - radius()) * 100 / (getWidth() - 2 * radius()));
        return Math.max(0, Math.min(100, value));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int value = toValue(event.getX());
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            int toMin = Math.abs(value - minValue);
            int toMax = Math.abs(value - maxValue);
            draggingMin = toMin < toMax || (toMin == toMax && value < minValue);
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (draggingMin) {
            minValue = Math.min(value, maxValue);
        } else {
            maxValue = Math.max(value, minValue);
        }
        invalidate();
        if (changeListener != null) {
            changeListener.valueChanged(minValue, maxValue);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP && finalValueListener != null) {
            finalValueListener.finalValue(minValue, maxValue);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(radius() / 2);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(toX(0), y, toX(100), y, paint);
        paint.setColor(Color.rgb(63, 81, 181));
        canvas.drawLine(toX(minValue), y, toX(maxValue), y, paint);
        canvas.drawCircle(toX(minValue), y, radius(), paint);
        canvas.drawCircle(toX(maxValue), y, radius(), paint);
    }
}
