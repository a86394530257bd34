/*
 * Secondary ad page: it logs that it was shown and the time since the ad started, then shows
 * either a theme recommendation or a recommendation for a configured app. The choice is random
 * between the two. showThemeId is picked before initView and is read again by getJumpPosition. The
 * single button chooses its action from its own text: the theme mode opens the theme screen or the
 * main screen, and the app mode launches the app if it is installed or opens its store page.
 * onNewIntent, also called for the launch intent, bumps per-day ad counters when the
 * "hook_phone_ad" config flag is "1".
 */
package com.welvelio.callshow.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.welvelio.callshow.R;
import com.welvelio.callshow.base.BaseActivity;
import com.welvelio.callshow.bean.ThemeBean;
import com.welvelio.callshow.util.Firebase;

import app.callshow.core.ConfigManager;
import app.callshow.core.DateUtils;
import app.callshow.core.FlashPrefs;
import app.callshow.core.TextUtils2;
import app.callshow.core.ThemeManager;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.inject.Inject;

import com.bumptech.glide.Glide;

/**
 *
 * 二次广告页
 */
public class AdBackupActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_do_download)
    TextView mTvDoDownload;
    @BindView(R.id.iv_recommend)
    ImageView mIvRecommend;

    @BindView(R.id.iv_hutui)
    ImageView mIvHutui;
    @BindView(R.id.rl_theme)
    RelativeLayout mRlTheme;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @Inject
    public ThemeManager mThemeManager;

    /**
     * Stays 0 unless the theme branch is chosen; used in the image URL and by getJumpPosition.
     */
    private int showThemeId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Firebase.getInstance(this).logEvent("二次广告详情","显示");
        // Milliseconds between the stored ad start time and now.
        long diffTime = System.currentTimeMillis() - FlashPrefs.getAdShowStartTime();
        Firebase.getInstance(this).logDuration("显示广告时间间隔",diffTime);
        // Window features must be requested before content is set, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView();
        initData();
    }

    @Override
    protected void initData() {
        mTvDoDownload.setOnClickListener(this);
        // The launch intent goes through the same handling as later intents, so the ad counting
        // runs on first start too.
        onNewIntent(getIntent());
        if (mThemeManager != null) {
            List<ThemeBean> themeBeans = mThemeManager.getCustomThemes();
            // With no custom themes neither branch runs, so the title, images and button text stay
            // as in the layout.
            if (themeBeans != null && themeBeans.size() > 0) {
                chooseThemeOrApp(themeBeans);
            }
        }

    }

    @Override
    protected void setupView() {
    }

    private void chooseThemeOrApp(List<ThemeBean> themeBeans) {
        // The odds depend on the list size. With 3 themes the draws are 0, 1 and 2, so the theme
        // view wins 2 times out of 3. With 1 theme the draw is always 0, so the theme view always
        // shows.
        if (new Random().nextInt(themeBeans.size()) % 2 == 0) {
            pickShowThemeId(themeBeans);
            initView(true);
        } else {
            initView(false);
        }
    }

    /**
     * Sets showThemeId to the theme id of a random theme in the filtered list. If no theme passes
     * the filter, getShowThemeId picks one from the full list.
     */
    private void pickShowThemeId(List<ThemeBean> themeBeans) {
        List<ThemeBean> themeBeanNew = new ArrayList<>();
        for (ThemeBean themeBean : themeBeans) {
            List<Integer> selectedId = mThemeManager.getSelectedIds();
            String videoPath = mThemeManager.buildVideoPath(themeBean);
            boolean isSelected = false;
            for (Integer id : selectedId) {
                if (themeBean.getThemeId() == id && themeBean.getThemeId() != 0) {
                    isSelected = true;
                    break;
                }
            }
            // Read as (empty video path and not selected) or id 0. Example: theme 5 with no video
            // that is not selected is left out; theme 5 that is selected is kept.
            if (TextUtils.isEmpty(videoPath) && !isSelected || themeBean.getThemeId() == 0) {

            } else {
                themeBeanNew.add(themeBean);
            }
        }
        if (themeBeanNew.size() > 0) {
            showThemeId = themeBeanNew.get(new Random().nextInt(themeBeanNew.size())).getThemeId();
        } else {
            // getShowThemeId returns a random number from 0 to size - 1, and that number is stored
            // directly as the theme id.
            showThemeId = getShowThemeId(themeBeans.size());
        }
    }

    private void initView(boolean isTheme) {
        if (isTheme) {
            mRlTheme.setVisibility(View.VISIBLE);
            mIvHutui.setVisibility(View.GONE);
            mTvTitle.setText(getString(R.string.more_theme));
            // onClick compares the button text to this string to know which mode the page is in.
            mTvDoDownload.setText(getString(R.string.go_download));
            Glide.with(this).load("https://media.example/recommand/" + showThemeId + ".png")
                    .into(mIvRecommend);
        } else {
            mRlTheme.setVisibility(View.GONE);
            mIvHutui.setVisibility(View.VISIBLE);
            mTvTitle.setText(getString(R.string.new_callflash));
            mTvDoDownload.setText(getString(R.string.try_it));
            // The app package name comes from remote config and names the image to load.
            String installAppName = ConfigManager.getInstance(this).getString("install_app_name", "com.example.partnerflash");
            Glide.with(this).load("https://media.example/recommand/" + installAppName + ".png")
                    .into(mIvHutui);
        }
    }

    private int getShowThemeId(int size) {
        int currentThemeId = mThemeManager.getCurrentThemeId();
        int showThemeId = new Random().nextInt(size);
        // Draws again while the draw equals the current theme id and is non-zero. Example: size 2
        // with current id 1 repeats until it draws 0; a current id of 0 accepts any draw.
        return (currentThemeId == showThemeId && currentThemeId != 0) ? getShowThemeId(size) :
                showThemeId;
    }

    @Override
    public void initializeInjector() {
        this.getActivityComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_adbackup;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_do_download:
                // Any text other than go_download, meaning the app mode or the layout default when
                // no themes loaded, takes the app branch.
                if (mTvDoDownload == null || !mTvDoDownload.getText().toString().equals(getString(R.string.go_download))) {
                    String installAppName = ConfigManager.getInstance(this).getString("install_app_name", "com.example.flashcaller");
                    boolean appInstalled = TextUtils2.isAppInstalled(AdBackupActivity.this, installAppName);
                    if (appInstalled) {
                        Firebase.getInstance(this).logEvent("二次广告详情","点击进入已下载应用");
                        TextUtils2.launchApp(AdBackupActivity.this, installAppName);
                    } else {
                        Firebase.getInstance(this).logEvent("二次广告详情","跳转到谷歌市场进行下载");
                        TextUtils2.openMarket(installAppName, this);
                    }
                } else {
                    List<ThemeBean> customThemes = mThemeManager.getCustomThemes();
                    // True only for a non-null list with more than one theme; with one theme or
                    // none the main screen opens.
                    if (customThemes!=null&&( customThemes==null|| customThemes.size() > 1)) {
                        Firebase.getInstance(this).logEvent("二次广告详情","点击跳转到主题详情");
                        ThemeActivity.start(AdBackupActivity.this, getJumpPosition());
                    } else {
                        Firebase.getInstance(this).logEvent("二次广告详情","点击跳转到主页");
                        Intent mainIntent = new Intent(this, MainActivity.class);
                        mainIntent.putExtra("from_unhook", true);
                        startActivity(mainIntent);
                    }
                }
                // The page closes after every click on the button, whichever branch ran.
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Returns the list index of the first theme whose id is showThemeId, or 0 if no theme matches.
     */
    private int getJumpPosition() {
        List<ThemeBean> customThemes = mThemeManager.getCustomThemes();
        int jumpPosition = 0;
        for (int i = 0; i < customThemes.size(); i++) {
            ThemeBean themeBean = customThemes.get(i);
            if (showThemeId == themeBean.getThemeId()) {
                jumpPosition = i;
                break;
            }
        }
        return jumpPosition;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String hook_phone_ad = ConfigManager.getInstance(this).getString("hook_phone_ad", "0");
        if ("1".equals(hook_phone_ad)) {
            // The flag is cleared before counting, so the same intent cannot be counted twice.
            ConfigManager.getInstance(this).clearHookPhoneAd();
            try {
                updateAdcount();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts a new day's tally when the saved date differs from today by setting the other-day
     * count back to 0. It then adds one to a bucket picked by the day gap between the last show
     * date and today: 0, 1, 2, or larger. The last show date is read but not changed here.
     */
    private static void updateAdcount() throws ParseException {
        String lastTime = FlashPrefs.getLastShowDate();
        String today = DateUtils.getToday();
        String savedDate = FlashPrefs.getSavedDate();
        // On first use the date is only recorded, with no reset.
        if (TextUtils.isEmpty(savedDate)){
            FlashPrefs.saveDate(today);
        }else if (!TextUtils.isEmpty(today)&&!today.equals(savedDate)){
            FlashPrefs.setOtherDayCount(0);
            FlashPrefs.saveDate(today);
        }
        // Both dates are parsed as yyyy-MM-dd; a gap of 3 or more, or a negative gap, lands in the
        // other-day bucket.
        int daysBetween = DateUtils.daysBetween(DateUtils.parseDate(lastTime, "yyyy-MM-dd"), DateUtils.parseDate(today, "yyyy-MM-dd"));
        switch (daysBetween) {
            case 0:
                FlashPrefs.setSameDayCount(FlashPrefs.getSameDayCount() + 1);
                break;
            case 1:
                FlashPrefs.setOneDayCount(FlashPrefs.getOneDayCount() + 1);
                break;
            case 2:
                FlashPrefs.setTwoDayCount(FlashPrefs.getTwoDayCount() + 1);
                break;
            default:
                FlashPrefs.setOtherDayCount(FlashPrefs.getOtherDayCount() + 1);
                break;
        }
    }
}
