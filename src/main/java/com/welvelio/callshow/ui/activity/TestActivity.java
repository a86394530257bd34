/*
 * Hosts the main layout (drawer, tabs, pager and switch rows) and serves as the view for an
 * injected call-details presenter. The presenter reaches this activity only after setupView
 * attaches it, so injection must have run before setupView. Loaded entries, errors and empty
 * results arrive through onInit, initErr and noData, whose bodies are empty here.
 */
package com.welvelio.callshow.ui.activity;

import android.content.Context;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SwitchCompat;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.welvelio.callshow.R;
import com.welvelio.callshow.base.ToolsBarActivity;
import com.welvelio.callshow.view.SnowFlakesLayout;

import app.callshow.core.CallDetailsPresenter;
import app.callshow.core.CallDetailsView;
import app.callshow.core.CallLogEntry;

import java.util.List;

import javax.inject.Inject;

public class TestActivity extends ToolsBarActivity implements CallDetailsView {

    /**
     * Each annotated field is assigned by TestActivity_ViewBinding from the layout returned by
     * getLayoutId and is set back to null when that binding is unbound.
     */
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.iv_menu)
    ImageView mIvMenu;
    @BindView(R.id.tabs_main)
    TabLayout mTabsMain;
    @BindView(R.id.vp_main)
    ViewPager mVpMain;
    @BindView(R.id.note_layout)
    SnowFlakesLayout mNoteLayout;
    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tv_userName)
    TextView mTvUserName;
    @BindView(R.id.call_show_switch)
    SwitchCompat mCallShowSwitch;
    @BindView(R.id.item_call_show_switch)
    LinearLayout mItemCallShowSwitch;
    @BindView(R.id.call_flash_switch)
    SwitchCompat mCallFlashSwitch;
    @BindView(R.id.item_call_flash_switch)
    LinearLayout mItemCallFlashSwitch;
    @BindView(R.id.item_rate_us)
    LinearLayout mItemRateUs;
    @BindView(R.id.item_share_friend)
    LinearLayout mItemShareFriend;
    @BindView(R.id.item_feedback)
    LinearLayout mItemFeedback;
    @BindView(R.id.item_settings)
    LinearLayout mItemSettings;
    @BindView(R.id.navigation_view)
    NavigationView mNavigationView;

    /**
     * Filled by the activity component in initializeInjector; setupView dereferences it, so it
     * must be injected before setupView runs.
     */
    @Inject
    public CallDetailsPresenter mPresent;

    @Override
    protected int getLayoutId() {
        // Every id bound above must exist in this layout with the declared type, or the
        // required-view lookup in the binding fails.
        return R.layout.activity_main;
    }

    @Override
    protected void setupView() {
        // Makes the flash switch draw its on/off text labels.
        mCallFlashSwitch.setShowText(true);
        // Registers this activity as the presenter's view so that presenter results reach onInit,
        // initErr or noData.
        mPresent.attachView(this);
    }

    @Override
    protected void initData() {

    }

    public Context context() {
        return null;
    }

    @Override
    public void onInit(List<CallLogEntry> items) {

    }

    @Override
    public void initErr() {

    }

    @Override
    public void noData() {

    }

    //数据注入
    @Override
    public void initializeInjector() {
        // Fills the @Inject fields, here mPresent, from the activity component.
        getActivityComponent().inject(this);
    }
}
