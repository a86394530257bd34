/*
 * Exercises the flash settings screen against Robolectric's CameraManager. addBackCamera registers
 * back-facing cameras with or without a flash, and torch() reads the torch state of camera "0".
 * The tests click mode buttons, then step the looper clock to follow the saved FlashPrefs and the
 * torch's blink pattern. They also build MyCameraManager with no cameras and with SDK_INT forced
 * to 22. The picker tests feed NumberPickerView scroll events and check the delayed save and the
 * values the picker restores.
 */
package com.welvelio.callshow.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Looper;
import android.util.Size;
import android.widget.NumberPicker;

import com.welvelio.callshow.ActivitySettingPickerviewActivity;
import com.welvelio.callshow.R;
import com.welvelio.callshow.TestSupport;
import com.welvelio.callshow.custom_control.NumberPickerView;
import com.welvelio.callshow.manager.MyCameraManager;
import com.welvelio.callshow.util.exception.NoCameraPermissionException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StreamConfigurationMapBuilder;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import app.callshow.core.FlashPrefs;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * The application's camera service; its shadow holds the cameras each test adds.
     */
    private CameraManager cameras;

    @Before
    public void setUp() {
        TestSupport.resetSingletons();
        cameras = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
    }

    private void addBackCamera(String id, boolean flash) {
        // Each camera gets a back-facing lens, a flash flag and a stream map with one 640×480
        // output size. torch() only looks at id "0", so the camera with a flash is registered
        // under that id.
        CameraCharacteristics cc = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics s = Shadow.extract(cc);
        s.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        s.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, flash);
        s.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
                StreamConfigurationMapBuilder.newBuilder().addOutputSize(new Size(640, 480)).build());
        shadowOf(cameras).addCamera(id, cc);
    }

    private boolean torch() {
        return shadowOf(cameras).getTorchMode("0");
    }

    /**
     * Mimics a user fling. The state goes to FLING, the value is set with notify true so the
     * change listener fires, then the state goes to IDLE. These private NumberPicker methods are
     * used because the public setValue does not notify listeners.
     */
    private static void scrollTo(NumberPickerView view, int value) {
        NumberPicker np = (NumberPicker) view.getChildAt(0);
        ReflectionHelpers.callInstanceMethod(np, "onScrollStateChange",
                ClassParameter.from(int.class, NumberPicker.OnScrollListener.SCROLL_STATE_FLING));
        ReflectionHelpers.callInstanceMethod(np, "setValueInternal",
                ClassParameter.from(int.class, value), ClassParameter.from(boolean.class, true));
        ReflectionHelpers.callInstanceMethod(np, "onScrollStateChange",
                ClassParameter.from(int.class, NumberPicker.OnScrollListener.SCROLL_STATE_IDLE));
    }

    @Test
    public void modeWithFlashSavesAndBlinksAndOffStopsIt() {
        addBackCamera("0", true);
        addBackCamera("1", false);
        SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The third mode button turns flash on and saves mode 2.
        a.findViewById(R.id.tv_flash_3).performClick();
        assertTrue(FlashPrefs.isFlashEnabled());
        assertEquals(2, FlashPrefs.getFlashMode());
        // idle() runs the posted turn-on, so the torch is on before the clock moves.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(torch());
        // Timeline on the looper clock: on at 0, off at 200 ms, on again at 400 ms, then off at
        // 4000 ms and still off at 5000 ms, so the alternation does not keep going.
        TestSupport.idleFor(200);
        assertFalse(torch());
        TestSupport.idleFor(200);
        assertTrue(torch());
        TestSupport.idleFor(3600);
        assertFalse(torch());
        TestSupport.idleFor(1000);
        assertFalse(torch());

        // The first mode button saves mode 0 and leaves the torch steadily on after one idle.
        a.findViewById(R.id.tv_flash_1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, FlashPrefs.getFlashMode());
        assertTrue(torch());
        // Switching off turns the torch off at once, and it stays off for 1200 ms more, so no
        // pending blink step turns it back on.
        a.findViewById(R.id.tv_flash_on_off).performClick();
        assertFalse(FlashPrefs.isFlashEnabled());
        assertFalse(torch());
        TestSupport.idleFor(1200);
        assertFalse(torch());
    }

    @Test
    public void modeWithoutFlashOnlyToastsAndPrivacyPolicyOpens() {
        // No camera is added here, so the mode click only shows the no-flash toast; the 3600 ms
        // idle lets any delayed work run before the prefs are checked unchanged.
        SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        a.findViewById(R.id.tv_flash_3).performClick();
        TestSupport.idleFor(3600);
        assertEquals(a.getString(R.string.no_flash_light), ShadowToast.getTextOfLatestToast());
        assertFalse(FlashPrefs.isFlashEnabled());
        assertEquals(0, FlashPrefs.getFlashMode());

        // The privacy item opens an ACTION_VIEW intent with an https link.
        a.findViewById(R.id.item_privacy_policy).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertTrue(i.getData().toString().startsWith("https://docs.google.com/"));
    }

    @Test
    public void torchFailureReachesTheCallerAndNoFlashModesKeepTheManager() throws Exception {
        // With no camera registered, hasFlash is false and turnOnTorch throws
        // NoCameraPermissionException to the caller.
        MyCameraManager none = new MyCameraManager(RuntimeEnvironment.getApplication());
        assertFalse(none.hasFlash());
        assertThrows(NoCameraPermissionException.class, none::turnOnTorch);

        // Forcing SDK_INT to 22 makes the manager build on the Camera object. The finally block
        // restores the real level so the change does not reach code that runs after this test.
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        try {
            MyCameraManager legacy = new MyCameraManager(RuntimeEnvironment.getApplication());
            Camera camera = ReflectionHelpers.getField(legacy, "camera");
            // The flash-mode list is removed from the parameters; the test passes as long as two
            // turn-ons and a turn-off throw nothing.
            camera.getParameters().remove("flash-mode-values");
            legacy.turnOnTorch();
            legacy.turnOnTorch();
            legacy.turnOffTorch();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void pickerKeepsValueAndActsOneSecondAfterScrolling() {
        addBackCamera("0", true);
        ActivityController<SettingsActivity> c = Robolectric.buildActivity(SettingsActivity.class).setup();
        NumberPickerView picker = c.get().findViewById(R.id.picker);
        // Index 0 is off and indices 1 to 5 are ×1 to ×5, so picker value 3 shows ×3.
        assertArrayEquals(new String[] {"off", "×1", "×2", "×3", "×4", "×5"}, picker.getDisplayedValues());
        scrollTo(picker, 3);
        // Nothing is saved 900 ms after the scroll stops, but by 1100 ms flash is on: the action
        // waits about a second.
        TestSupport.idleFor(900);
        assertFalse(FlashPrefs.isFlashEnabled());
        TestSupport.idleFor(200);
        assertTrue(FlashPrefs.isFlashEnabled());
        // Value 3 (×3) ends up saved as flash mode 2.
        assertEquals(2, FlashPrefs.getFlashMode());
        // The raw picker value 3, not the mode, is stored under "value" in PickerViewCurrentValue.
        assertEquals(3, c.get().getSharedPreferences("PickerViewCurrentValue", Context.MODE_PRIVATE).getInt("value", -1));
        // Destroying the screen leaves the torch off.
        c.pause().stop().destroy();
        assertFalse(torch());

        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        picker = again.findViewById(R.id.picker);
        // A new screen restores the stored value 3 into the picker.
        assertEquals(3, ((NumberPicker) picker.getChildAt(0)).getValue());
        // Scrolling to value 0 (off) turns flash off after the same one-second wait.
        scrollTo(picker, 0);
        TestSupport.idleFor(1100);
        assertFalse(FlashPrefs.isFlashEnabled());
    }

    @Test
    public void pickerScreenShowsTestDisplayValues() {
        ActivitySettingPickerviewActivity a =
                Robolectric.buildActivity(ActivitySettingPickerviewActivity.class).setup().get();
        NumberPickerView picker = a.findViewById(R.id.picker);
        assertArrayEquals(a.getResources().getStringArray(R.array.test_display_2), picker.getDisplayedValues());
        // The picker screen shows the test_display_2 array, and its maximum value is 5.
        assertEquals(5, ((NumberPicker) picker.getChildAt(0)).getMaxValue());
    }
}
