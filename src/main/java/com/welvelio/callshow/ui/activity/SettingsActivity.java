/*
 * Lets the user switch the flash off or pick one of five flash modes, and shows the saved choice
 * as a selected icon on one of six rows. Input comes two ways: tapping a row, or scrolling a
 * NumberPickerView whose index is saved in the "PickerViewCurrentValue" preferences and whose
 * displayed text is applied one second after each scroll-state change. Picking a mode saves it
 * through FlashPrefs and starts a test flash on a shared FlashController, while picking off saves
 * flash as disabled. setupView redraws the icons from FlashPrefs, and onDestroy stops any test and
 * drops pending picker checks.
 */
package com.welvelio.callshow.ui.activity;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvelio.callshow.R;
import com.welvelio.callshow.base.BaseActivity;
import com.welvelio.callshow.base.ToolsBarActivity;
import com.welvelio.callshow.custom_control.NumberPickerView;
import com.welvelio.callshow.util.Firebase;

import app.callshow.core.ChoiceViewHelper;
import app.callshow.core.FlashController;
import app.callshow.core.FlashPrefs;
import app.callshow.core.UiHelper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class SettingsActivity extends ToolsBarActivity implements View.OnClickListener ,NumberPickerView.OnScrollStateChangeListener
        ,NumberPickerView.OnValueChangedListener,NumberPickerView.OnValueChangeListenerInScrolling {

    /**
     * Passed as the second argument of every startFlash call made by showTestFlashMode.
     */
    private static final int TEST_TIME = 3500;
    @BindView(R.id.flash_container)
    LinearLayout mFlashContainer;
    /**
     * mTvFlashOnOff and mTvFlash1 to mTvFlash5 are the six choice rows; clearSelected resets all
     * six and callers then mark exactly one.
     */
    @BindView(R.id.tv_flash_on_off)
    TextView mTvFlashOnOff;
    @BindView(R.id.tv_flash_1)
    TextView mTvFlash1;
    @BindView(R.id.tv_flash_2)
    TextView mTvFlash2;
    @BindView(R.id.tv_flash_3)
    TextView mTvFlash3;
    @BindView(R.id.tv_flash_4)
    TextView mTvFlash4;
    @BindView(R.id.tv_flash_5)
    TextView mTvFlash5;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.appbar_layout)
    AppBarLayout mAppbarLayout;

    /**
     * Obtained from FlashController.getInstance() on the first test request and reused afterwards;
     * each later request stops the running test before starting another.
     */
    private FlashController mFlashUtil;
    @BindView(R.id.item_privacy_policy)
    LinearLayout mItemPrivacyPolicy;
    /**
     * Found with findViewById in onCreate rather than bound with the other views.
     */
    private NumberPickerView picker;
    /**
     * Holds the picker's last value under the key "value"; it must be opened before initpickerview
     * reads it.
     */
    private SharedPreferences sp;
    private int currentIndex;
    /**
     * Created together with the activity on the main thread, so the delayed picker checks run on
     * the UI thread and can touch views.
     */
    private final Handler mHandler = new Handler();
    /**
     * Text at the picker's current position, set by both picker callbacks; it stays null until the
     * first callback, and while null applySelectedValue does nothing.
     */
    public String  selectedValue;


    /**
     * Works from any Context, but the slide-in transition is applied only when the caller is a
     * BaseActivity, since overridePendingTransition is an Activity method.
     */
    public static void goActivity(Context context) {
        Intent intent = new Intent(context, SettingsActivity.class);
        context.startActivity(intent);
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).overridePendingTransition(R.anim.slide_from_right, R.anim.hold);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp = getSharedPreferences("PickerViewCurrentValue", MODE_PRIVATE);
        initpickerview();
        Firebase.getInstance(this).logEvent("设置界面", "显示");
    }

    private void initpickerview() {
        picker = findViewById(R.id.picker);
        picker.setOnScrollListener(this);
        picker.setOnValueChangedListener(this);
        picker.setOnValueChangeListenerInScrolling(this);
        String[] arr = getResources().getStringArray(R.array.test_display_2);
        picker.refreshByNewDisplayedValues(arr);
        // The stored number is the picker value, not its text; on first run it defaults to 0, the
        // first entry.
        int currentValue = sp.getInt("value", 0);
        picker.setValue(currentValue);

    }
    /**
     * Maps picker text to a choice: "off" disables flash and "×1" to "×5" call showTestFlashMode
     * with index 0 to 4, so "×3" gives mode 2. Text matching none of these saves nothing, yet the
     * icons are still redrawn.
     */
    private void applySelectedValue()
    {
        String strings[] =picker.getDisplayedValues();
        String str = selectedValue;
        // Returns without effect when the picker has no displayed values or no value has been
        // reported yet.
        if(strings != null && str != null) {
            if(str.equals("off")) {
                FlashPrefs.setFlashEnabled(false);
            } else if (str.equals("×1")) {
                showTestFlashMode(0);
            } else if (str.equals("×2")) {
                showTestFlashMode(1);
            } else if (str.equals("×3")) {
                showTestFlashMode(2);
            } else if (str.equals("×4")) {
                showTestFlashMode(3);
            } else if (str.equals("×5")) {
                showTestFlashMode(4);
            }
            // setupView draws the option icons from the saved choice.
            clearSelected();
            setupView();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setupView() {

        // applySelectedValue also calls this method, so the toolbar title, status bar and back
        // button are set again after each picker choice.
        UiHelper.setToolbarTitle(getToolbar(), R.string.title_settings);
        UiHelper.setupStatusBar(this);
        UiHelper.setToolbarNavigation(getToolbar(), R.drawable.ic_back_black, 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Firebase.getInstance(SettingsActivity.this).logEvent("设置界面", "点击返回");
                finish();
            }
        });
        // A saved mode of 0 to 4 marks rows 1 to 5; any other mode leaves every rate row unmarked.
        if (FlashPrefs.isFlashEnabled()){
            int index = FlashPrefs.getFlashMode();
            clearSelected();
            switch (index){
                case 0:
                    ChoiceViewHelper.setIcon(this,R.mipmap.btn_choose_selected,mTvFlash1);
                    break;
                case 1:
                    ChoiceViewHelper.setIcon(this,R.mipmap.btn_choose_selected,mTvFlash2);
                    break;
                case 2:
                    ChoiceViewHelper.setIcon(this,R.mipmap.btn_choose_selected,mTvFlash3);
                    break;
                case 3:
                    ChoiceViewHelper.setIcon(this,R.mipmap.btn_choose_selected,mTvFlash4);
                    break;
                case 4:
                    ChoiceViewHelper.setIcon(this,R.mipmap.btn_choose_selected,mTvFlash5);
                    break;

            }
        }else {
            ChoiceViewHelper.setIcon(this,R.mipmap.btn_choose_selected,mTvFlashOnOff);
        }
    }

    /**
     * Sets the normal icon on all six rows, so marking one row afterwards leaves exactly one
     * selected.
     */
    private void clearSelected(){
        ChoiceViewHelper.setIcon(this,R.mipmap.btn_choose_normal,mTvFlashOnOff);
        ChoiceViewHelper.setIcon(this,R.mipmap.btn_choose_normal,mTvFlash1);
        ChoiceViewHelper.setIcon(this,R.mipmap.btn_choose_normal,mTvFlash2);
        ChoiceViewHelper.setIcon(this,R.mipmap.btn_choose_normal,mTvFlash3);
        ChoiceViewHelper.setIcon(this,R.mipmap.btn_choose_normal,mTvFlash4);
        ChoiceViewHelper.setIcon(this,R.mipmap.btn_choose_normal,mTvFlash5);
    }

    @Override
    public void initializeInjector() {
        getActivityComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    /**
     * Plays the slide-out transition that mirrors the slide-in used by goActivity.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.hold,R.anim.slide_to_right);
    }

    /**
     * mFlashUtil is set only once a test flash has been requested, so null means there is nothing
     * to stop. Picker checks still waiting are dropped.
     */
    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        if (mFlashUtil != null){
            mFlashUtil.stop();
        }
        super.onDestroy();
    }


    /**
     * A rate row logs an event, marks itself alone and starts its test, with rows 1 to 5 mapped to
     * modes 0 to 4. The privacy row opens its page through an ACTION_VIEW intent.
     */
    @Override
    @OnClick({R.id.tv_flash_on_off, R.id.tv_flash_1, R.id.tv_flash_2, R.id.tv_flash_3, R.id.tv_flash_4, R.id.tv_flash_5,R.id.item_privacy_policy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_flash_on_off:
                // Off passes state 2 to a controller left from an earlier test; before any test
                // there is no controller to update.
                if(mFlashUtil != null){
                    mFlashUtil.setState(2);
                }
                Firebase.getInstance(SettingsActivity.this).logEvent("设置界面", "点击是否显示闪光灯");
                clearSelected();
                ChoiceViewHelper.setIcon(this,R.mipmap.btn_choose_selected,mTvFlashOnOff);
                FlashPrefs.setFlashEnabled(false);
                break;
            case R.id.tv_flash_1:
                Firebase.getInstance(SettingsActivity.this).logEvent("设置界面", "点击显示闪光灯频率1");
                clearSelected();
                ChoiceViewHelper.setIcon(this,R.mipmap.btn_choose_selected,mTvFlash1);
                showTestFlashMode(0);
                break;
            case R.id.tv_flash_2:
                Firebase.getInstance(SettingsActivity.this).logEvent("设置界面", "点击显示闪光灯频率2");
                clearSelected();
                ChoiceViewHelper.setIcon(this,R.mipmap.btn_choose_selected,mTvFlash2);
                showTestFlashMode(1);
                break;
            case R.id.tv_flash_3:
                Firebase.getInstance(SettingsActivity.this).logEvent("设置界面", "点击显示闪光灯频率3");
                clearSelected();
                ChoiceViewHelper.setIcon(this,R.mipmap.btn_choose_selected,mTvFlash3);
                showTestFlashMode(2);
                break;
            case R.id.tv_flash_4:
                Firebase.getInstance(SettingsActivity.this).logEvent("设置界面", "点击显示闪光灯频率4");
                clearSelected();
                ChoiceViewHelper.setIcon(this,R.mipmap.btn_choose_selected,mTvFlash4);
                showTestFlashMode(3);
                break;
            case R.id.tv_flash_5:
                Firebase.getInstance(SettingsActivity.this).logEvent("设置界面", "点击显示闪光灯频率5");
                clearSelected();
                ChoiceViewHelper.setIcon(this,R.mipmap.btn_choose_selected,mTvFlash5);
                showTestFlashMode(4);
                break;
            case R.id.item_privacy_policy:
                Firebase.getInstance(this).logEvent("设置界面", "隐私政策");
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("https://docs.google.com/document/d/e/PRIVACY_POLICY_DOC_ID/pub");
                intent.setData(content_url);
                startActivity(intent);
                break;
        }
    }

    /**
     * The first call only obtains the controller, while later calls stop the previous test first.
     * Without a flash unit only a toast is shown and nothing is saved; otherwise the flash is
     * marked enabled, the mode is saved and its pattern is started.
     */
    private void showTestFlashMode(int position){
        if (mFlashUtil == null){
            mFlashUtil = FlashController.getInstance();
        }else {
            mFlashUtil.stop();
        }

        if (!mFlashUtil.hasFlash()) {
            Toast.makeText(SettingsActivity.this, getString(R.string.no_flash_light), Toast.LENGTH_LONG).show();
        } else {
            FlashPrefs.setFlashEnabled(true);
            FlashPrefs.setFlashMode(position);
            // The pattern is looked up by the same index that was saved, so tapping the third rate
            // row (position 2) starts getFlashPattern(2).
            int flashPattern = FlashPrefs.getFlashPattern(position);
            mFlashUtil.startFlash(flashPattern,TEST_TIME);
        }
    }

    /**
     * commit writes the index synchronously, so it is on disk before the screen can close. The
     * value becomes an array index by subtracting the minimum: with min 0 and newVal 3 the text is
     * entry 3.
     */
    @Override
    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("value", newVal);
        editor.commit();
        selectedValue = picker.getDisplayedValues()[newVal-picker.getMinValue()];

    }
    /**
     * While scrolling only the text is tracked; the index is saved only once onValueChange reports
     * the settled value.
     */
    @Override
    public void onValueChangeInScrolling(NumberPickerView picker, int oldVal, int newVal) {
        selectedValue = picker.getDisplayedValues()[newVal-picker.getMinValue()];
    }

    /**
     * Every state change posts its own check, so one gesture can queue several; each reads
     * selectedValue as it stands 1000 ms later, not as it was when posted.
     */
    @Override
    public void onScrollStateChange(NumberPickerView view, int scrollState) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                applySelectedValue();
            }
        }, 1000);
    }
}
