/*
 * One shared instance owns a torch manager and a main-looper Handler; startFlash schedules a
 * self-reposting Runnable that flips the torch each tick and checks a deadline, while stop removes
 * that Runnable and forces the torch off. Because every start first calls stop, at most one blink
 * loop is queued at a time.
 */
package app.callshow.core;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.welvelio.callshow.CallShowApplication;
import com.welvelio.callshow.manager.MyCameraManager;
import com.welvelio.callshow.util.exception.NoCameraPermissionException;

/**
 * Blinks the torch through MyCameraManager on the main thread: on and off every pattern ms until
 * the duration has passed, then leaves it off.
 */
public class FlashController {

    private static FlashController instance;

    private final MyCameraManager mCameraManager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mBlink;

    private FlashController() {
        // Needs CallShowApplication to exist already, so the first getInstance() must come after
        // the application object is created.
        mCameraManager = new MyCameraManager(CallShowApplication.getInstance());
    }

    public static synchronized FlashController getInstance() {
        if (instance == null) {
            instance = new FlashController();
        }
        return instance;
    }

    public boolean hasFlash() {
        return mCameraManager.hasFlash();
    }

    /**
     * Starts blinking with pattern ms on / pattern ms off for durationMs; a running blink is
     * stopped first.
     */
    public void startFlash(final int pattern, int durationMs) {
        stop();
        // The deadline is in uptime, which ignores wall-clock changes: pattern 500 and durationMs
        // 2000 give ticks at about 0 (on), 500 (off), 1000 (on), 1500 (off), and the tick near
        // 2000 stops with the torch off.
        final long endTime = SystemClock.uptimeMillis() + durationMs;
        mBlink = new Runnable() {
            private boolean on;

            @Override
            public void run() {
                if (SystemClock.uptimeMillis() >= endTime) {
                    stop();
                    return;
                }
                on = !on;
                if (on) {
                    try {
                        mCameraManager.turnOnTorch();
                    } catch (NoCameraPermissionException e) {
                        e.printStackTrace();
                    }
                } else {
                    mCameraManager.turnOffTorch();
                }
                mHandler.postDelayed(this, pattern);
            }
        };
        mHandler.post(mBlink);
    }

    public void stop() {
        if (mBlink != null) {
            mHandler.removeCallbacks(mBlink);
            mBlink = null;
        }
        mCameraManager.turnOffTorch();
    }

    /**
     * State 2 means off and stops the flash.
     */
    public void setState(int state) {
        if (state == 2) {
            stop();
        }
    }
}
