/*
 * Uses the application instance as the context, so callers need no activity to show a toast.
 */
package app.callshow.core;

import android.content.Context;
import android.widget.Toast;

import com.welvelio.callshow.CallShowApplication;

/**
 * Short toasts from anywhere. The text is either the name of one of the app's string resources
 * (e.g. "input_phone"), which shows that string, or the text to show itself.
 */
public class ToastUtils {

    public static void show(String text) {
        Context context = CallShowApplication.getInstance();
        // getIdentifier yields 0 when no string resource has that name, and the text itself is
        // then shown.
        int id = context.getResources().getIdentifier(text, "string", context.getPackageName());
        Toast.makeText(context, id != 0 ? context.getString(id) : text, Toast.LENGTH_SHORT).show();
    }
}
