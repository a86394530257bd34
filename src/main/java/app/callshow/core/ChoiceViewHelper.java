/*
 * Sets one drawable on the end side of a TextView, so the mark follows layout direction: right in
 * LTR, left in RTL.
 */
package app.callshow.core;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

/**
 * Shows a choice mark (selected / not selected) at the end of an option's text.
 */
public class ChoiceViewHelper {

    public static void setIcon(Context context, int drawableRes, TextView textView) {
        // Passing null for the other three sides also clears any start, top or bottom drawable the
        // view had.
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                ContextCompat.getDrawable(context, drawableRes), null);
    }
}
