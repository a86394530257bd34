/*
 * Builds and shows an AlertDialog whose two buttons forward to a ConfirmListener; the builder sets
 * the texts and back-key cancelability, and the outside-touch rule is set on the created dialog.
 */
package app.callshow.core;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

/**
 * Confirmation dialogs with OK and Cancel buttons.
 */
public class DialogHelper {

    /**
     * Receives the user's answer: confirm() for OK, cancel() for Cancel.
     */
    public interface ConfirmListener {
        void confirm();

        void cancel();
    }

    public static void showConfirmDialog(Activity activity, String title, String message,
                                         boolean cancelable, boolean cancelOnTouchOutside,
                                         final ConfirmListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, (d, which) -> listener.confirm())
                .setNegativeButton(android.R.string.cancel, (d, which) -> listener.cancel())
                .create();
        // Dismissing by back key or outside touch calls neither confirm() nor cancel(), since only
        // button clicks reach the listener.
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.show();
    }
}
