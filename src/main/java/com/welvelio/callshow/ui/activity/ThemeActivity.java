/*
 * Shows a swipeable detail page for each custom theme, starting at the index passed in the
 * launching intent, and lets the user apply the theme on screen. setupView reads that index, fills
 * the pager from the theme manager and keeps mPosition in step with the selected page. setState
 * then sets the apply button's text, colour and visibility from the current theme id, the theme's
 * video path and the selected ids. Applying stores the theme, posts event value 8 on the bus,
 * which onRegisterEvent answers by calling setState again, and may show a full-screen ad when a
 * remote flag and the flash setting allow it.
 */
package com.welvelio.callshow.ui.activity;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvelio.callshow.R;
import com.welvelio.callshow.base.ToolsBarActivity;
import com.welvelio.callshow.bean.ThemeBean;
import com.welvelio.callshow.util.Firebase;

import app.callshow.core.AnimationEndListener;
import app.callshow.core.ConfigManager;
import app.callshow.core.FlashPrefs;
import app.callshow.core.IntHolder;
import app.callshow.core.Logger;
import app.callshow.core.RxBus;
import app.callshow.core.ThemeManager;
import app.callshow.core.ThemePagerAdapter;

import java.util.ArrayList;

import javax.inject.Inject;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

public class ThemeActivity extends ToolsBarActivity implements AnimationEndListener {

    @Inject
    public ThemeManager mThemeManager;
    @BindView(R.id.text_apply)
    TextView mTextApply;

    @BindView(R.id.viewpager)
    ViewPager mViewpager;

    /**
     * Intent extra holding the starting page index; setupView reads it with a default of 0.
     */
    public static final String BUNDLE_KEY = "POSITION_THEME";
    /**
     * Index into mThemeBeans of the page on screen; set from the intent, then from page selection,
     * and read by setState and onClick.
     */
    private int mPosition;
    private ArrayList<ThemeBean> mThemeBeans;

    /**
     * Launches the detail screen at the given index, sliding it in from the right while the
     * calling screen holds still.
     */
    public static void start(Activity activity, int position) {
        Intent intent = new Intent(activity, ThemeActivity.class);
        intent.putExtra(BUNDLE_KEY, position);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_from_right, R.anim.hold);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_theme_detail;
    }

    @Override
    protected void initData() {
        registerEvent();
        // Sets the button state for the initial page, since the jump in setupView happens before
        // the page listener is added.
        setState();
    }

    @Override
    protected void onRegisterEvent(IntHolder event) {
        super.onRegisterEvent(event);
        switch (event.value) {
            // The same value onClick posts after applying a theme, so the button relabels itself
            // once the current theme changes.
            case 8://主题改变
                // Skips the refresh when the pager view is not bound.
                if (mViewpager != null) {
                    setState();
                }
                break;
        }
    }

    @Override
    protected void setupView() {
        mPosition = getIntent().getIntExtra(BUNDLE_KEY, 0);
        mThemeBeans = mThemeManager.getCustomThemes();
        ThemePagerAdapter themePagerAdapter = new ThemePagerAdapter(getSupportFragmentManager(), mThemeBeans);
        mViewpager.setAdapter(themePagerAdapter);
        // Jumps without a scroll animation; the listener is added only afterwards, so this jump
        // does not trigger onPageSelected.
        mViewpager.setCurrentItem(mPosition, false);
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stored before setState, which reads mPosition to choose the theme.
                mPosition = position;
                setState();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Firebase.getInstance(this).logEvent("\u4e3b\u9898\u8be6\u60c5\u754c\u9762", "\u663e\u793a");
        initAd(this);
    }

    private void initAd(Context context) {
        // Only the exact string "1" for the remote key "hook_phone_ad" enables ads, and the
        // default is "0"; preloading here gives the ad time to load before a theme is applied.
        if ("1".equals(ConfigManager.getInstance(context).getString("hook_phone_ad", "0"))) {
            ConfigManager.getInstance(context).preloadAd();
        }
    }


    /***
     * 根据状态设置文字颜色
     */
    public void setState() {
        // With no themes the button keeps its layout defaults.
        if (mThemeBeans == null || mThemeBeans.size() == 0) {
            return;
        }
        // Shows the current-theme label in one grey when the page's theme is the active one,
        // otherwise the apply label in another.
        if (mThemeBeans.get(mPosition).getThemeId() == mThemeManager.getCurrentThemeId()) {
            mTextApply.setText(getResources().getString(R.string.current_theme));
            mTextApply.setTextColor(getResources().getColor(R.color.black_414141));
        } else {
            mTextApply.setText(getResources().getString(R.string.theme_apply));
            mTextApply.setTextColor(getResources().getColor(R.color.black_333333));
        }
        String path = mThemeManager.buildVideoPath(mThemeBeans.get(mPosition));
        int themeId = mThemeBeans.get(mPosition).getThemeId();
        boolean isSelect = false;
        // isSelect becomes true when the theme id appears in the selected ids; id 0 never counts
        // as selected.
        for (Integer objId : mThemeManager.getSelectedIds()) {
            if (themeId == objId && themeId != 0) {
                isSelect = true;
            }
        }
        // For example, theme 5 with an empty path and not selected is visible; theme 5 with a
        // path, or selected, is hidden; theme 0 is always visible.
        if (TextUtils.isEmpty(path) && isSelect == false) {
            mTextApply.setVisibility(View.VISIBLE);
        } else if (themeId == 0) {
            mTextApply.setVisibility(View.VISIBLE);
        } else {
            mTextApply.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.text_apply, R.id.ic_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_apply:
                try {
                    String themeId = "themeId is null";
                    // Fallback value for the analytics parameter when no theme is available at
                    // mPosition.
                    if (mThemeBeans != null && mThemeBeans.get(mPosition) != null) {
                        themeId = "" + mThemeBeans.get(mPosition).getThemeId();
                    }

                    Firebase.getInstance(this).logEvent("\u4e3b\u9898\u8be6\u60c5\u754c\u9762", "\u4e3b\u9898\u5e94\u7528", themeId);

                    mThemeManager.setCurrentTheme(mThemeBeans.get(mPosition));//设置主题
                    // Posted after the theme is stored, so handlers such as onRegisterEvent read
                    // the new current id.
                    RxBus.getInstance().post(new IntHolder(8));
                    boolean isHookPhoneAd = "1".equals(ConfigManager.getInstance(this).getString("hook_phone_ad", "0"));
                    // The ad is shown only when the remote flag is "1" and the flash setting is
                    // enabled; readiness only decides which event is logged before showAd.
                    if (isHookPhoneAd && FlashPrefs.isEnabled()) {//需要显示广告，更换主题
                        if (ConfigManager.getInstance(this).isAdReady()) {
                            Firebase.getInstance(this).logEvent("\u5e7f\u544a\u5168\u5c4f", "\u5e94\u7528\u4e3b\u9898\u5e7f\u544a\u51c6\u5907\u6210\u529f");
                        } else {
                            Firebase.getInstance(this).logEvent("\u5e7f\u544a\u5168\u5c4f", "\u5e94\u7528\u4e3b\u9898\u5e7f\u544a\u51c6\u5907\u5931\u8d25");
                        }
                        Firebase.getInstance(this).logEvent("\u5e7f\u544a\u5168\u5c4f", "\u5e94\u7528\u4e3b\u9898\u5e7f\u544a\u663e\u793a");
                        ConfigManager.getInstance(this).showAd();
                    }
                } catch (IndexOutOfBoundsException e) {
                    Logger.log("This theme is error");
                    finish();
                }
                break;
            case R.id.ic_back:
                Firebase.getInstance(this).logEvent("\u4e3b\u9898\u8be6\u60c5\u754c\u9762", "\u70b9\u51fb\u8fd4\u56de");
                finish();
                break;
        }
    }

    @Override
    public boolean allowShowAd() {
        // Answers false to the base class's ad check; onClick can still call showAd directly.
        return false;
    }

    //数据注入
    @Override
    public void initializeInjector() {
        // Fills mThemeManager, which setupView and setState both depend on.
        getActivityComponent().inject(this);
    }
}
