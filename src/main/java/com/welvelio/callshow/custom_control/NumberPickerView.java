/*
 * The scroll listener records where each scroll starts and reports the net change when it ends,
 * while the value listener reports every single step. Both share mScrollState: the scroll listener
 * keeps it up to date and the value listener reads it to choose a target.
 */
package com.welvelio.callshow.custom_control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

/**
 * A picker over a list of texts, wrapping android.widget.NumberPicker. Value changes made while
 * the wheel is still moving go to OnValueChangeListenerInScrolling; the settled value (and every
 * change made without scrolling) goes to OnValueChangedListener.
 */
public class NumberPickerView extends FrameLayout {

    public interface OnScrollStateChangeListener {
        void onScrollStateChange(NumberPickerView view, int scrollState);
    }

    public interface OnValueChangedListener {
        void onValueChange(NumberPickerView picker, int oldVal, int newVal);
    }

    public interface OnValueChangeListenerInScrolling {
        void onValueChangeInScrolling(NumberPickerView picker, int oldVal, int newVal);
    }

    private final NumberPicker mPicker;
    private OnScrollStateChangeListener mScrollListener;
    private OnValueChangedListener mValueChangedListener;
    private OnValueChangeListenerInScrolling mInScrollingListener;
    /**
     * Starts idle, so changes made before any scroll count as direct changes.
     */
    private int mScrollState = NumberPicker.OnScrollListener.SCROLL_STATE_IDLE;
    /** Value when the current scroll began, reported as oldVal once the scroll settles. */
    private int mScrollStartValue;

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPicker = new NumberPicker(context);
        // Blocking descendant focus keeps the picker's text field from taking focus and raising
        // the keyboard, so values are picked by scrolling or tapping only.
        mPicker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        addView(mPicker, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mPicker.setOnScrollListener((view, scrollState) -> {
            // Captured only when leaving idle, so a change from touch scroll to fling within one
            // scroll keeps the original start value.
            if (mScrollState == NumberPicker.OnScrollListener.SCROLL_STATE_IDLE) {
                mScrollStartValue = mPicker.getValue();
            }
            mScrollState = scrollState;
            if (mScrollListener != null) {
                mScrollListener.onScrollStateChange(this, scrollState);
            }
            // Example: a scroll from 2 passing 3 and stopping on 4 sends 2 to 3 and 3 to 4 to the
            // in-scrolling listener, then 2 to 4 here; a scroll that returns to 2 sends nothing
            // here.
            if (scrollState == NumberPicker.OnScrollListener.SCROLL_STATE_IDLE
                    && mPicker.getValue() != mScrollStartValue && mValueChangedListener != null) {
                mValueChangedListener.onValueChange(this, mScrollStartValue, mPicker.getValue());
            }
        });
        mPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
            // A change arriving while idle will get no summary later, so it goes to
            // OnValueChangedListener at once.
            if (mScrollState != NumberPicker.OnScrollListener.SCROLL_STATE_IDLE) {
                if (mInScrollingListener != null) {
                    mInScrollingListener.onValueChangeInScrolling(this, oldVal, newVal);
                }
            } else if (mValueChangedListener != null) {
                mValueChangedListener.onValueChange(this, oldVal, newVal);
            }
        });
    }

    public void setOnScrollListener(OnScrollStateChangeListener listener) {
        mScrollListener = listener;
    }

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        mValueChangedListener = listener;
    }

    public void setOnValueChangeListenerInScrolling(OnValueChangeListenerInScrolling listener) {
        mInScrollingListener = listener;
    }

    /**
     * Shows the given texts as values 0..length-1. The old texts are cleared first because
     * NumberPicker checks the texts against the range on every change.
     */
    public void refreshByNewDisplayedValues(String[] displayedValues) {
        // An empty array sets max to -1, which NumberPicker rejects with an
        // IllegalArgumentException.
        mPicker.setDisplayedValues(null);
        mPicker.setMinValue(0);
        mPicker.setMaxValue(displayedValues.length - 1);
        mPicker.setDisplayedValues(displayedValues);
    }

    public void setValue(int value) {
        // NumberPicker keeps the value within min..max and does not call its value listener for
        // changes made from code, so no listener here fires.
        mPicker.setValue(value);
    }

    public String[] getDisplayedValues() {
        return mPicker.getDisplayedValues();
    }

    public int getMinValue() {
        return mPicker.getMinValue();
    }
}
