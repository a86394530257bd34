/*
 * Shows and removes overlay views through the system WindowManager, all sharing one LayoutParams
 * object. The constructor sets those params up for a wrap-content, non-focusable overlay. showView
 * adds a view only when it has no parent and hide removes it only when it has one, so repeat calls
 * do nothing. showFullScreen rewrites the shared params before adding. With a null context nothing
 * is set up, and every call does nothing.
 */
package com.welvelio.callshow.manager;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.WindowManager;

public class ShowWindowManager {

    private WindowManager mWindowManager;
    private WindowManager.LayoutParams layoutParams;

    private ShowWindowManager() {
    }

    public ShowWindowManager(Context context) {
        if (context != null) {
            initLayoutParams(context);
        }
    }

    /* Init WindowManager and LayoutParams */
    private void initLayoutParams(Context context) {
        // The application context is used for the service, so no Activity reference is held.
        mWindowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        // From Android O overlays must use TYPE_APPLICATION_OVERLAY; older versions get
        // TYPE_SYSTEM_ALERT.
        layoutParams.type = getWindowType();
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = getBaseFlags();
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    private boolean isAttachable() {
        return mWindowManager != null && layoutParams != null;
    }

    /* Flags for WindowManager.LayoutParams */
    private int getBaseFlags() {
        // The window never takes focus, so keys and input focus stay with what is behind it;
        // FLAG_FULLSCREEN hides the status bar.
        return WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }

    private int getShowFlags() {
        return getBaseFlags() | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private int getTranslucentNavigationFlag() {
        return WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
    }

    /* Window types */
    private int getWindowType() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
    }

    private int getLegacyWindowType() {
        return WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
    }

    private boolean canRemoveView(View view) {
        // A view added through WindowManager gets a parent, so a null parent means it is not
        // attached and there is nothing to remove.
        return view != null && isAttachable() && (view.getParent() != null);
    }

    public void hide(View view) {
        if (canRemoveView(view)) {
            mWindowManager.removeView(view);
        }
    }

    public void showView(View view) {
        // Adding a view that is already attached makes WindowManager throw, hence the parent
        // check.
        if (isAttachable() && view != null && view.getParent() == null) {
            mWindowManager.addView(view, layoutParams);
        }
    }

    public void showFullScreen(View view) {
        if (isAttachable()) {
            // This changes the shared layoutParams for good. Any later showView call also gets the
            // full-screen flags, the full-screen window type, MATCH_PARENT size and portrait
            // orientation. From Android O the legacy type is refused, so the overlay type stays.
            layoutParams.flags = getShowFlags();
            // FLAG_TRANSLUCENT_NAVIGATION only exists from KitKat, which is why it sits behind a
            // version check and @RequiresApi.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                layoutParams.flags |= getTranslucentNavigationFlag();
            }
            layoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? getWindowType() : getLegacyWindowType();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

            showView(view);
        }
    }

}
