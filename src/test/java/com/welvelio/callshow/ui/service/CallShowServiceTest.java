/*
 * Robolectric tests for the incoming-call service and its helpers. A shadow TelecomManager counts
 * endCall calls. setUp grants phone and camera permissions, fakes a back camera with a flash unit
 * and turns the flash prefs on. Each call test starts CallShowService and drives ringing and idle
 * states through the TelephonyManager shadow. Results are read from the endCall counter, from the
 * views added to the WindowManager, and from the torch mode of camera "0". Further tests cover the
 * application's notification-service restart and shared executor, ShowWindowManager's add and
 * remove rules, and selfDialog's buttons.
 */
package com.welvelio.callshow.ui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.widget.TextView;

import com.welvelio.callshow.CallShowApplication;
import com.welvelio.callshow.R;
import com.welvelio.callshow.TestSupport;
import com.welvelio.callshow.bean.BlackInfoBean;
import com.welvelio.callshow.custom_control.selfDialog;
import com.welvelio.callshow.manager.ShowWindowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowTelecomManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;
import java.util.concurrent.ExecutorService;

import app.callshow.core.FlashPrefs;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CallShowServiceTest.EndCallShadow.class)
public class CallShowServiceTest {

    /** ShadowTelecomManager.endCall records nothing; this one counts the calls. */
    @Implements(TelecomManager.class)
    public static class EndCallShadow extends ShadowTelecomManager {
        /**
         * The counter is static because tests read it through the class, not through a shadow
         * instance. setUp resets it to 0 so counts do not carry over between tests.
         */
        static int ended;

        @Implementation
        @Override
        public boolean endCall() {
            ended++;
            return true;
        }
    }

    private CallShowApplication app;
    private CameraManager cameras;

    @Before
    public void setUp() {
        TestSupport.resetSingletons();
        ShadowChoreographer.setPaused(true);
        EndCallShadow.ended = 0;
        app = (CallShowApplication) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ANSWER_PHONE_CALLS, Manifest.permission.CAMERA);
        // A back-facing camera with FLASH_INFO_AVAILABLE and a stream configuration map is
        // registered as id "0", the id torch() reads, so the service has a flash to switch.
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics cc = Shadow.extract(back);
        cc.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        cc.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        cc.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
                Shadow.newInstanceOf(StreamConfigurationMap.class));
        cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameras).addCamera("0", back);
        // The prefs are set on before each test because one test turns both switches off partway
        // through.
        FlashPrefs.setEnabled(true);
        FlashPrefs.setFlashEnabled(true);
        FlashPrefs.setFlashMode(0);
    }

    private void block(String number) {
        BlackInfoBean bean = new BlackInfoBean();
        bean.setPhoneNumber(number);
        // Fails the test at once if the save does not report success, so later assertions never
        // run against an empty block list.
        assertTrue(CallShowApplication.getApplicationComponent().greenDaoHelper()
                .saveBlackInfo(bean).toBlocking().first());
    }

    /**
     * Creates and starts the service, then returns the TelephonyManager from its context. Setting
     * call states on that manager's shadow is how each test simulates a ringing or ended call.
     */
    private TelephonyManager startService() {
        CallShowService service = Robolectric.buildService(CallShowService.class)
                .create().startCommand(0, 1).get();
        return (TelephonyManager) service.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Returns the views currently added through the application's WindowManager, which is where
     * caller overlays end up.
     */
    private List<View> overlays() {
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        ShadowWindowManagerImpl shadow = Shadow.extract(wm);
        return shadow.getViews();
    }

    private boolean torch() {
        return shadowOf(cameras).getTorchMode("0");
    }

    @Test
    public void everyNumberOfABlockedEntryIsEndedAndShowsNothing() {
        // One entry holds two numbers, each followed by ';', and the first is stored with a dash.
        // Ringing 5550100 must still be ended, so matching ignores the dash and checks every
        // number in the entry.
        block("555-0100;5550303;");
        TelephonyManager tm = startService();
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
        TestSupport.idleUntil(() -> EndCallShadow.ended > 0);
        // The extra 1200 ms gives any overlay or flash time to appear, so the empty checks cannot
        // pass merely by running too early.
        TestSupport.idleFor(1200);
        assertEquals(1, EndCallShadow.ended);
        assertTrue(overlays().isEmpty());
        assertFalse(torch());

        // Idle is reported between calls so that each ringing state counts as a new call.
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550303");
        TestSupport.idleUntil(() -> EndCallShadow.ended > 1);
        TestSupport.idleFor(1200);
        assertTrue(overlays().isEmpty());
        assertFalse(torch());

        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        // A number that is not listed is not ended: the count stays at 2 while the overlay appears
        // and the torch turns on.
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550199");
        TestSupport.idleUntil(() -> !overlays().isEmpty());
        TestSupport.idleFor(50);
        assertTrue(torch());
        assertEquals(2, EndCallShadow.ended);
    }

    @Test
    public void allowedNumberShowsThemeAndFlashesUntilIdle() {
        block("555-0100");
        TelephonyManager tm = startService();
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550199");
        TestSupport.idleUntil(() -> !overlays().isEmpty());
        assertEquals(0, EndCallShadow.ended);
        assertEquals(1, overlays().size());
        View overlay = overlays().get(0);
        assertEquals("5550199", ((TextView) overlay.findViewById(R.id.tv_number)).getText().toString());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, overlay.getLayoutParams().width);
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                ((WindowManager.LayoutParams) overlay.getLayoutParams()).type);
        // The torch blinks: on after 50 ms, off 500 ms later, and on again after another 500 ms.
        TestSupport.idleFor(50);
        assertTrue(torch());
        TestSupport.idleFor(500);
        assertFalse(torch());
        TestSupport.idleFor(500);
        assertTrue(torch());
        assertTrue(overlay.findViewById(R.id.iv_accept).getAnimation() instanceof AnimationSet);

        // Going idle removes the overlay and switches the torch off without any idling, and the
        // blinking must not resume during the next 2 s.
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        assertTrue(overlays().isEmpty());
        assertFalse(torch());
        TestSupport.idleFor(2000);
        assertFalse(torch());

        // With both flash switches off, a ringing call shows neither an overlay nor the torch
        // within 1 s.
        FlashPrefs.setEnabled(false);
        FlashPrefs.setFlashEnabled(false);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550199");
        TestSupport.idleFor(1000);
        assertTrue(overlays().isEmpty());
        assertFalse(torch());
    }

    @Test
    public void notificationServiceRestartsAndExecutorIsSharedDaemonPool() throws Exception {
        PackageManager pm = app.getPackageManager();
        ComponentName listener = new ComponentName(app, NotificationService.class);
        // The listener component is disabled and the started services are cleared first. The
        // assertions then show that restartNotificationService both re-enables the component and
        // starts it.
        pm.setComponentEnabledSetting(listener, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
        shadowOf(app).clearStartedServices();
        app.restartNotificationService();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(listener));
        assertEquals(listener, shadowOf(app).getNextStartedService().getComponent());

        ExecutorService pool = CallShowApplication.getExecutorService();
        // getExecutorService returns the same pool on each call, and its threads are daemons, so
        // they do not keep the JVM alive.
        assertSame(pool, CallShowApplication.getExecutorService());
        assertTrue(pool.submit(() -> Thread.currentThread().isDaemon()).get());
    }

    @Test
    public void showWindowManagerAddsOnceAndRemovesOnlyAttached() {
        ShowWindowManager manager = new ShowWindowManager(app);
        View view = new View(app);
        // hide on a view that was never added does nothing. showView twice adds the view only
        // once, with WRAP_CONTENT width, and a second hide removes nothing further.
        manager.hide(view);
        manager.showView(view);
        manager.showView(view);
        assertEquals(1, overlays().size());
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, view.getLayoutParams().width);
        manager.hide(view);
        manager.hide(view);
        assertTrue(overlays().isEmpty());

        // showFullScreen also adds the view only once, with MATCH_PARENT height.
        manager.showFullScreen(view);
        manager.showFullScreen(view);
        assertEquals(1, overlays().size());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, view.getLayoutParams().height);
        manager.hide(view);
        assertTrue(overlays().isEmpty());

        // A manager built with a null context adds nothing and does not throw.
        new ShowWindowManager(null).showView(new View(app));
        assertTrue(overlays().isEmpty());
    }

    @Test
    public void selfDialogShowsExitLayoutAndCallsItsListeners() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        selfDialog dialog = new selfDialog(activity);
        dialog.show();
        TextView message = dialog.findViewById(R.id.tv_1);
        assertEquals(app.getString(R.string.exit_message), message.getText().toString());
        // With no positive listener set, bt_1 does not dismiss the dialog.
        dialog.findViewById(R.id.bt_1).performClick();
        assertTrue(dialog.isShowing());

        final int[] clicks = new int[2];
        dialog.setPositiveListener(() -> clicks[0]++);
        dialog.setNegativeListener(() -> clicks[1]++);
        // Each click runs its listener exactly once, and neither button dismisses the dialog.
        dialog.findViewById(R.id.bt_1).performClick();
        dialog.findViewById(R.id.bt_2).performClick();
        dialog.findViewById(R.id.bt_2).performClick();
        assertEquals(1, clicks[0]);
        assertEquals(2, clicks[1]);
        assertTrue(dialog.isShowing());
    }
}
