/*
 * FrameLayout subclass that only passes the three standard constructors through, so it can be
 * inflated from XML and lays out children exactly like a FrameLayout.
 */
package com.welvelio.callshow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Plain container of the main screen's note area (a FrameLayout with no behaviour of its own).
 */
public class SnowFlakesLayout extends FrameLayout {

    public SnowFlakesLayout(Context context) {
        super(context);
    }

    public SnowFlakesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SnowFlakesLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
