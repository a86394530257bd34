/*
 * After injection, setupView gives the pager the injected adapter, links the tabs to it and wires
 * the drawer. The two switches start from FlashPrefs and write every change back there. Tapping a
 * whole row toggles its switch, which runs that same listener. Each drawer action starts another
 * screen or app and then closes the drawer; the menu icon opens it.
 */
package com.welvelio.callshow.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvelio.callshow.R;
import com.welvelio.callshow.base.ToolsBarActivity;
import com.welvelio.callshow.view.SnowFlakesLayout;

import app.callshow.core.FlashPrefs;
import app.callshow.core.MainAdapter;
import app.callshow.core.TextUtils2;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Home screen: two tabs (call flash themes, call blocker) and a side drawer with the call-show and
 * flash switches, rate us, share, feedback and settings.
 */
public class MainActivity extends ToolsBarActivity {

    @BindView(R.id.vp_main)
    ViewPager mVpMain;
    @BindView(R.id.tabs_main)
    TabLayout mTabsMain;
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
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.note_layout)
    SnowFlakesLayout mNoteLayout;

    /**
     * Filled by initializeInjector, which must run before setupView reads it.
     */
    @Inject
    public MainAdapter mMainAdapter;
    /**
     * The "main" qualifier picks which string-list binding the component supplies.
     */
    @Inject
    @Named("main")
    public List<String> mTitles;

    /**
     * Plain launch with no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initializeInjector() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void setupView() {
        mVpMain.setAdapter(mMainAdapter);
        // setupWithViewPager takes the tab titles from the adapter's page titles and keeps tab and
        // page selection in sync both ways.
        mTabsMain.setupWithViewPager(mVpMain);

        // The checked state is set before the listeners are attached, so restoring it does not
        // write the same value back to the prefs.
        mCallShowSwitch.setChecked(FlashPrefs.isEnabled());
        mCallFlashSwitch.setChecked(FlashPrefs.isFlashEnabled());
        mCallShowSwitch.setOnCheckedChangeListener((button, checked) -> FlashPrefs.setEnabled(checked));
        mCallFlashSwitch.setOnCheckedChangeListener((button, checked) -> FlashPrefs.setFlashEnabled(checked));
        // toggle() flips the switch and fires its change listener, so a row tap saves to the prefs
        // just like tapping the switch itself.
        mItemCallShowSwitch.setOnClickListener(v -> mCallShowSwitch.toggle());
        mItemCallFlashSwitch.setOnClickListener(v -> mCallFlashSwitch.toggle());

        // Store link built from this app's package id; it is inserted into the share text below.
        String marketLink = "https://play.google.com/store/apps/details?id=" + getPackageName();
        mItemRateUs.setOnClickListener(v -> {
            // The drawer is closed after the store is opened, as with the other drawer items.
            TextUtils2.openMarket(getPackageName(), this);
            mDrawerLayout.closeDrawer(GravityCompat.START);
        });
        mItemShareFriend.setOnClickListener(v -> {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_content, marketLink));
            // createChooser makes the system show an app picker every time instead of reusing a
            // remembered default.
            openFromDrawer(Intent.createChooser(share, getString(R.string.app_name)));
        });
        // ACTION_SENDTO with a mailto URI limits the choices to email apps; the address comes from
        // resources.
        mItemFeedback.setOnClickListener(v -> openFromDrawer(
                new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.feedback_mail)))));
        mItemSettings.setOnClickListener(v -> {
            SettingsActivity.goActivity(this);
            mDrawerLayout.closeDrawer(GravityCompat.START);
        });
    }

    /**
     * Starts the screen first and then closes the drawer, so the drawer is already shut when the
     * user comes back.
     */
    private void openFromDrawer(Intent intent) {
        startActivity(intent);
        mDrawerLayout.closeDrawer(GravityCompat.START);
    }

    /**
     * Nothing to load here; all setup happens in setupView.
     */
    @Override
    protected void initData() {
    }

    @OnClick(R.id.iv_menu)
    public void onMenuClick(View v) {
        // START is the left edge in left-to-right layouts and matches the gravity used when
        // closing.
        mDrawerLayout.openDrawer(GravityCompat.START);
    }
}
