/*
 * Draws a stroked arc that starts at 12 o'clock and sweeps 360° times a progress value. startAnim
 * animates that value from 1 to 0 with a ValueAnimator, invalidating the view on every frame so
 * onDraw redraws the shorter arc. When the animator ends, the listener set beforehand is called.
 */
package com.welvelio.callshow.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Circular countdown: a ring whose arc shrinks from full to nothing over the time given to
 * startAnim, then tells the OnEndAnimListener.
 */
public class RoundProgress extends View {

    /**
     * Told once when a countdown has run out.
     */
    public interface OnEndAnimListener {
        void endAnim();
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    /**
     * Fraction of the ring still drawn, from 1 (full) to 0 (empty); it starts full, so the ring
     * shows before any animation runs.
     */
    private float mProgress = 1f;
    private OnEndAnimListener mListener;

    public RoundProgress(Context context) {
        this(context, null);
    }

    public RoundProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        // 3 dp, which is 6 px at xhdpi density 2.
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        mPaint.setColor(Color.WHITE);
    }

    public void setEndAnimListener(OnEndAnimListener listener) {
        mListener = listener;
    }

    /**
     * ms is the length of the whole countdown.
     */
    public void startAnim(int ms) {
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f).setDuration(ms);
        animator.addUpdateListener(a -> {
            mProgress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mListener != null) {
                    mListener.endAnim();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Strokes are centred on the path, so the oval is inset by half the stroke; otherwise the
        // outer edge would be clipped at the view's bounds. A 6 px stroke gives a 3 px inset.
        float inset = mPaint.getStrokeWidth() / 2f;
        mOval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // -90° starts the arc at the top, and a positive sweep runs clockwise, so as progress
        // falls the arc shrinks back toward the top.
        canvas.drawArc(mOval, -90f, 360f * mProgress, false, mPaint);
    }
}
