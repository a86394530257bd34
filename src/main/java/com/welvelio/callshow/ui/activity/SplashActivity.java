/*
 * Plays a chain of intro animations, then opens MainActivity and closes itself. The background
 * fades in, the logo spins in 3D, the app name and a detail line slide up from below the screen,
 * and, unless ads are removed, all of them shrink and move toward the RoundProgress view, which
 * then runs its own 5000 ms animation. Each step starts the next from its end listener, and a
 * missing view or removed ads end the chain early by opening MainActivity straight away. endAnim,
 * the listener registered on that RoundProgress view, either leaves at once or leaves through the
 * 2000 ms timer in initData.
 */
package com.welvelio.callshow.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.welvelio.callshow.R;
import com.welvelio.callshow.base.BaseActivity;
import com.welvelio.callshow.util.Firebase;
import com.welvelio.callshow.view.RoundProgress;

import app.callshow.core.AnimationEndListener;
import app.callshow.core.ConfigManager;
import app.callshow.core.DensityUtil;
import app.callshow.core.FlashPrefs;
import app.callshow.core.Rotate3dAnimation;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SplashActivity extends BaseActivity implements RoundProgress.OnEndAnimListener, AnimationEndListener {

    @BindView(R.id.fl_bg)
    FrameLayout mFlBg;
    @BindView(R.id.iv_logo)
    ImageView mIvLogo;
    @BindView(R.id.tv_app_name)
    TextView mTvAppName;
    @BindView(R.id.tv_detail)
    TextView mTvDetail;
    @BindView(R.id.rp_close)
    RoundProgress mRpClose;
    private Rotate3dAnimation mRotateAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Firebase.getInstance(this).logEvent("欢迎页", "显示");
        // A window feature has to be requested before content is added to the window, which is why
        // this precedes setContentView().
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        FlashPrefs.setStartupFlag(false);
        setContentView();
        // Ad loading is started before any animation runs.
        initAd(SplashActivity.this);
        // Registered before the chain starts, so the end of the RoundProgress animation reaches
        // endAnim.
        mRpClose.setEndAnimListener(this);
        startSplashAnim();
    }


    private void startSplashAnim() {
        ObjectAnimator bgAlpha = ObjectAnimator.ofFloat(mFlBg, "alpha", 0f, 1f).setDuration(1500);
        bgAlpha.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (mFlBg != null) {
                    mFlBg.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mFlBg != null) {
                    mFlBg.setVisibility(View.VISIBLE);
                }
                // The logo spin starts only after the 1500 ms fade has finished.
                startLogo3D();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        bgAlpha.start();
    }

    private void startLogo3D() {
        // Without a logo view the rest of the chain is skipped and MainActivity opens straight
        // away.
        if (mIvLogo == null) {
            MainActivity.start(mBaseActivity);
            finish();
            return;
        }
        // The pivot is the logo's centre, so a 120 px wide logo gives 60 px; before layout both
        // sizes are 0, and then dp2px(45) is used for both axes.
        float centerXValue = mIvLogo.getWidth() / 2f;
        float centerYValue = mIvLogo.getHeight() / 2f;
        if (centerXValue == 0 || centerYValue == 0) {
            centerXValue = DensityUtil.dp2px(this, 45);
            centerYValue = DensityUtil.dp2px(this, 45);
        }
        mRotateAnimation = new Rotate3dAnimation(getApplicationContext(), 0, 360, centerXValue, centerYValue, 0, true, true);
        // 动画时长
        mRotateAnimation.setDuration(1500);
        // 重复次数
        mRotateAnimation.setRepeatCount(1);
        // With one repeat the 1500 ms spin plays twice, so onAnimationEnd fires about 3000 ms
        // after it starts.
        mRotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startAppNameTopAnim();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mIvLogo.startAnimation(mRotateAnimation);
    }

    private void startAppNameTopAnim() {
        // Starts one full screen height below its laid-out position and slides back to zero offset
        // over 1000 ms.
        ObjectAnimator appTopAnim = ObjectAnimator.ofFloat(mTvAppName, "translationY", DensityUtil.getScreenHeight(this), 0f);
        appTopAnim.setDuration(1000);
        appTopAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        appTopAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (mTvAppName != null) {
                    mTvAppName.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mTvAppName != null) {
                    mTvAppName.setVisibility(View.VISIBLE);
                }
                startDetailTopAnim();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        appTopAnim.start();
    }

    private void startDetailTopAnim() {
        // Same slide as the app name, but 800 ms long and started only after the name has arrived.
        ObjectAnimator detailTopAnim = ObjectAnimator.ofFloat(mTvDetail, "translationY", DensityUtil.getScreenHeight(this), 0f);
        detailTopAnim.setDuration(800);
        detailTopAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        detailTopAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (mTvDetail != null) {
                    mTvDetail.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mTvDetail != null) {
                    mTvDetail.setVisibility(View.VISIBLE);
                }

                // With ads removed the move step is skipped; otherwise the move needs mRpClose as
                // its target, so a missing view also leads straight to MainActivity.
                if (ConfigManager.getInstance(SplashActivity.this).isAdsRemoved()) {
                    MainActivity.start(SplashActivity.this.mBaseActivity);
                    finish();
                } else {
                    if (mRpClose != null) {
                        startAllTopAnim();
                    } else {
                        MainActivity.start(SplashActivity.this.mBaseActivity);
                        finish();
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        if (detailTopAnim != null) {
            detailTopAnim.start();
        }
    }

    private void startAllTopAnim() {
        // The background shifts by 75 dp minus half the screen width, for example 225 − 540 = −315
        // px on a 1080 px wide screen at density 3.
        ObjectAnimator bgXTopAnim = ObjectAnimator.ofFloat(mFlBg, "translationX", 0, DensityUtil.dp2px(this, 75) - DensityUtil.getScreenWidth(this) / 2f);
        ObjectAnimator bgYTopAnim = ObjectAnimator.ofFloat(mFlBg, "translationY", 0, mRpClose.getY() - mFlBg.getY());
        ObjectAnimator appTopAnim = ObjectAnimator.ofFloat(mTvAppName, "translationY", 0, mRpClose.getY() - mTvAppName.getY() + DensityUtil.dp2px(this, 18));
        ObjectAnimator appLeftAnim = ObjectAnimator.ofFloat(mTvAppName, "translationX", 0, DensityUtil.dp2px(this, 20));
        ObjectAnimator detailTopAnim = ObjectAnimator.ofFloat(mTvDetail, "translationY", 0, mRpClose.getY() - mTvDetail.getY() + DensityUtil.dp2px(this, 48));
        ObjectAnimator detailLeftAnim = ObjectAnimator.ofFloat(mTvDetail, "translationX", 0, DensityUtil.dp2px(this, 25));
        ObjectAnimator bgScaleXAnim = ObjectAnimator.ofFloat(mFlBg, "scaleX", 1f, 0.7f);
        ObjectAnimator bgScaleYAnim = ObjectAnimator.ofFloat(mFlBg, "scaleY", 1f, 0.7f);

        // All eight animators run together under one 1000 ms duration and interpolator set on the
        // AnimatorSet.
        final AnimatorSet animSet = new AnimatorSet();
        animSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animSet.playTogether(bgXTopAnim, appLeftAnim, detailLeftAnim, bgYTopAnim, appTopAnim, detailTopAnim, bgScaleXAnim, bgScaleYAnim);
        animSet.setDuration(1000);
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Checked again when the move ends: removed ads go straight to MainActivity,
                // otherwise the RoundProgress animation runs.
                if (ConfigManager.getInstance(SplashActivity.this).isAdsRemoved()) {
                    MainActivity.start(SplashActivity.this.mBaseActivity);
                    finish();
                } else {
                    startLastAnim();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animSet.start();
    }

    private void startLastAnim() {
        if (mRpClose != null) {
            mRpClose.setVisibility(View.VISIBLE);
            // RoundProgress is given 5000; endAnim is the listener registered for the end of its
            // animation in onCreate.
            mRpClose.startAnim(5000);
        }
    }

    private void initAd(Context context) {
        // Each of the two config keys that equals "1" triggers loadAd, so with both set it is
        // called twice; the default "0" loads nothing.
        if ("1".equals(ConfigManager.getInstance(context).getString("home_enter_ad", "0"))) {
            ConfigManager.getInstance(context).loadAd();
        }

        if ("1".equals(ConfigManager.getInstance(context).getString("home_exit_ad", "0"))) {
            ConfigManager.getInstance(context).loadAd();
        }
    }

    @Override
    public boolean allowShowAd() {
        return false;
    }

    /**
     * Each call schedules another 2000 ms timer on the main thread that opens MainActivity and
     * finishes this one. onDestroy cancels a timer still waiting.
     */
    @Override
    protected void initData() {
        addSubscribe(Observable.timer(2000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                // The timer's value is not used.
                navigateHome(aLong);
            }

            // Passes this activity as the Context, while the animation paths pass mBaseActivity.
            public void navigateHome(Long aLong) {
                MainActivity.start(SplashActivity.this);
                finish();
            }
        }));
    }

    @Override
    protected void setupView() {
    }

    @Override
    public void initializeInjector() {
        getApplicationComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void endAnim() {
        if (ConfigManager.getInstance(this).isAdsRemoved()) {
            MainActivity.start(this);
            finish();
        } else {
            initData();
        }
    }
}
