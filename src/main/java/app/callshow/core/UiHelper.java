/*
 * Static helpers for activities; each changes only the toolbar passed in or the activity's window,
 * and keeps no state between calls.
 */
package app.callshow.core;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.welvelio.callshow.R;

/**
 * Small toolbar and status-bar helpers for the screens. A null toolbar is ignored.
 */
public class UiHelper {

    /**
     * Sets the title on the toolbar's own toolbar_title text view when it has one, otherwise as the
     * toolbar title.
     */
    public static void setToolbarTitle(Toolbar toolbar, int res) {
        if (toolbar == null) {
            return;
        }
        // Layouts that put their own title view inside the toolbar get the text there instead of
        // in the built-in title.
        TextView title = toolbar.findViewById(R.id.toolbar_title);
        if (title != null) {
            title.setText(res);
        } else {
            toolbar.setTitle(res);
        }
    }

    public static void setupStatusBar(Activity activity) {
        // ContextCompat.getColor resolves colorPrimary for the activity, and setStatusBarColor is
        // a window method available from API 21 on.
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.colorPrimary));
    }

    /**
     * contentDescRes 0 leaves the navigation button without a content description.
     */
    public static void setToolbarNavigation(Toolbar toolbar, int iconRes, int contentDescRes, View.OnClickListener listener) {
        if (toolbar == null) {
            return;
        }
        toolbar.setNavigationIcon(iconRes);
        if (contentDescRes != 0) {
            toolbar.setNavigationContentDescription(contentDescRes);
        }
        // The listener is set even when null, which removes any earlier one.
        toolbar.setNavigationOnClickListener(listener);
    }
}
