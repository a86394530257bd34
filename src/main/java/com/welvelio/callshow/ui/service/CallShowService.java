/*
 * onCreate injects dependencies, creates the window manager and registers the phone-state
 * listener; onDestroy unregisters it and clears anything still shown. On ringing, the block list
 * is loaded and checked on the main thread. A match ends the call; otherwise the overlay and the
 * flash start as FlashPrefs allows. Every other state goes to hideCallShow, which removes the
 * overlay and stops the flash. mCallView is the state that links showing and hiding, and at most
 * one overlay exists at a time.
 */
package com.welvelio.callshow.ui.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.telecom.TelecomManager;
import android.telephony.PhoneNumberUtils;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welvelio.callshow.CallShowApplication;
import com.welvelio.callshow.R;
import com.welvelio.callshow.bean.BlackInfoBean;
import com.welvelio.callshow.bean.ThemeBean;
import com.welvelio.callshow.dagger.moulde.ServiceModule;
import com.welvelio.callshow.db.GreenDaoHelper;
import com.welvelio.callshow.manager.ShowWindowManager;

import java.util.List;

import app.callshow.core.DaggerServiceComponent;
import app.callshow.core.FlashController;
import app.callshow.core.FlashPrefs;
import app.callshow.core.IntHolder;
import app.callshow.core.RxBus;
import app.callshow.core.ThemeManager;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Watches the phone state. A ringing call from a blocked number is ended; any other ringing call
 * gets the current theme shown over the call screen (call show on) and the torch blinking (flash
 * on). Both stop when the call is answered or ends.
 */
public class CallShowService extends Service {

    /**
     * Passed to startFlash as the flash length; hideCallShow stops the flash earlier when the call
     * is answered or ends.
     */
    private static final int FLASH_DURATION = 60000;

    public GreenDaoHelper mGreenDaoHelper;

    private TelephonyManager mTelephonyManager;
    private ShowWindowManager mShowWindowManager;
    /**
     * The overlay currently on screen, or null; hideCallShow uses null to know there is nothing to
     * remove.
     */
    private View mCallView;

    private final PhoneStateListener mListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            // Only RINGING starts anything; both OFFHOOK (answered) and IDLE fall through to
            // hiding.
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                onRinging(phoneNumber);
            } else {
                hideCallShow();
                if (state == TelephonyManager.CALL_STATE_IDLE) {
                    // The call has ended: the call log page reloads.
                    RxBus.getInstance().post(new IntHolder(18));
                }
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // The service component is built on top of the application component, so app-wide objects
        // are shared with the activities.
        DaggerServiceComponent.builder()
                .appComponent(CallShowApplication.getApplicationComponent())
                .serviceModule(new ServiceModule())
                .build()
                .inject(this);
        mShowWindowManager = new ShowWindowManager(this);
        mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        mTelephonyManager.listen(mListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, which brings
        // the listener back.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Unregistering first means no late callback can show a new overlay after hideCallShow has
        // run.
        mTelephonyManager.listen(mListener, PhoneStateListener.LISTEN_NONE);
        hideCallShow();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void onRinging(final String phoneNumber) {
        // Results are moved to the main thread because the handler inflates views and adds a
        // window.
        mGreenDaoHelper.loadAll()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<BlackInfoBean>>() {
                    @Override
                    public void call(List<BlackInfoBean> blackList) {
                        for (BlackInfoBean bean : blackList) {
                            // An entry from contacts holds each number followed by ";".
                            for (String number : bean.getPhoneNumber().split(";")) {
                                // PhoneNumberUtils.compare matches loosely, so the same number
                                // written with different formatting still counts as blocked.
                                if (PhoneNumberUtils.compare(number, phoneNumber)) {
                                    endCall();
                                    // The first match ends the call, and returning skips both the
                                    // overlay and the flash for blocked callers.
                                    return;
                                }
                            }
                        }
                        // The two settings are independent, so a call can get the overlay, the
                        // flash, both or neither.
                        if (FlashPrefs.isEnabled()) {
                            showCallShow(phoneNumber);
                        }
                        if (FlashPrefs.isFlashEnabled()) {
                            // The blink pattern comes from the saved flash mode.
                            FlashController.getInstance().startFlash(
                                    FlashPrefs.getFlashPattern(FlashPrefs.getFlashMode()), FLASH_DURATION);
                        }
                    }
                });
    }

    private void endCall() {
        ((TelecomManager) getSystemService(Context.TELECOM_SERVICE)).endCall();
    }

    private void showCallShow(String phoneNumber) {
        // The theme is read at ring time, so a theme applied just before the call takes effect.
        ThemeManager themeManager = CallShowApplication.getApplicationComponent().themeManager();
        ThemeBean theme = themeManager.getCurrentTheme();
        // Removes any earlier overlay so a repeated ringing callback does not stack a second
        // window; this also stops the flash, which works because onRinging starts the flash only
        // after this method returns.
        hideCallShow();
        // Inflated with no parent because the view goes into its own window, not an existing
        // hierarchy.
        mCallView = LayoutInflater.from(this).inflate(R.layout.layout_call_show, null);
        ImageView ivAccept = mCallView.findViewById(R.id.iv_accept);
        Glide.with(this).load(theme.getBackgroundUrl()).into((ImageView) mCallView.findViewById(R.id.iv_background));
        Glide.with(this).load(theme.getAvatarUrl()).into((ImageView) mCallView.findViewById(R.id.iv_avatar));
        // dontAnimate shows the accept image without Glide's transition; the accept animation then
        // runs on the same view.
        Glide.with(this).load(theme.getAcceptPhoneImg()).dontAnimate().into(ivAccept);
        Glide.with(this).load(theme.getRejeptPhoneImg()).into((ImageView) mCallView.findViewById(R.id.iv_reject));
        ((TextView) mCallView.findViewById(R.id.tv_number)).setText(phoneNumber);
        themeManager.playAcceptAnimation(ivAccept);
        mShowWindowManager.showFullScreen(mCallView);
    }

    private void hideCallShow() {
        if (mCallView != null) {
            // The view is removed through the same manager that showed it, and the field is nulled
            // so a second call does nothing.
            mShowWindowManager.hide(mCallView);
            mCallView = null;
        }
        // The flash is stopped even when no overlay exists, since the flash can run while call
        // show is off.
        FlashController.getInstance().stop();
    }
}
