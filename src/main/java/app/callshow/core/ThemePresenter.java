/*
 * Presenter for the theme list. Attaching a view fetches themes from ThemeApi straight away. The
 * load mode decides which view callback gets the result: 0 goes to onInit, 1 to onRefreshed, 2 to
 * onMoreLoaded. On failure, after the base minimum delay, mode 0 shows the built-in themes from
 * ThemeManager and the others show their error. mSubscription tracks the active load or error
 * timer and gates refreshThemes.
 */
package app.callshow.core;

import android.os.Handler;

import com.welvelio.callshow.bean.ThemeBean;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class ThemePresenter extends BasePresenter<ThemeView> {

    private Subscription mSubscription;

    ThemeApi themeApi;
    ThemeManager mThemeManager;

    @Inject
    public ThemePresenter(ThemeApi themeApi, ThemeManager themeManager) {
        this.themeApi = themeApi;
        this.mThemeManager = themeManager;
    }

    @Override
    protected void init() {
        super.init();
        // Starts loading from attachView, so the first fetch begins as soon as a view is bound.
        initData();
    }

    public void initData() {
        loadThemes(0);
    }

    /**
     * type picks the callback branch: initData passes 0 and refreshThemes passes 1.
     */
    private void loadThemes(final int type) {

        mSubscription = themeApi.fetchThemes()
                .compose(RxSchedulers.<List<ThemeBean>>ioToMainThread())
                .filter(new Func1<List<ThemeBean>, Boolean>() {
                    @Override
                    public Boolean call(List<ThemeBean> themes) {
                        return themes != null;
                    }
                })
                .subscribe(new Action1<List<ThemeBean>>() {
                    @Override
                    public void call(List<ThemeBean> themes) {
                        if (view != null) {
                            switch (type) {
                                case 0:
                                    // A list that passed the filter goes straight to the view,
                                    // empty or not.
                                    view.onInit(themes);
                                    break;
                                case 1:
                                    view.onRefreshed(themes);
                                    break;
                                case 2:
                                    if (themes != null) {
                                        view.onMoreLoaded(themes);
                                    } else {
                                        view.showEmptyError();
                                    }
                                    break;
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        // The timer replaces mSubscription, so refreshThemes stays blocked until
                        // the delayed error has been shown.
                        mSubscription = minimumDelay().subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                if (view != null) {
                                    switch (type) {
                                        case 0:
                                            // The initial load falls back to the local list, which
                                            // starts with the built-in theme.
                                            view.showFallbackThemes(mThemeManager.getThemes());
                                            break;
                                        case 1:
                                            view.showRefreshError();
                                            break;
                                        case 2:
                                            view.showMoreError();
                                            break;
                                    }
                                }
                            }
                        });
                    }
                });


    }

    public void refreshThemes() {
        // In RxJava 1, a subscription is unsubscribed once it completes or errors. Refresh is
        // therefore ignored only while a fetch or an error delay is still running.
        if (mSubscription == null || mSubscription.isUnsubscribed())
            loadThemes(1);
    }

    public void showEmptyAfterDelay() {
        // The Handler binds to the calling thread's Looper. The post is not cancelled in
        // onDestroy, so the view null check guards against a destroyed view.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    // After 2000 ms, an empty list goes to onMoreLoaded.
                    view.onMoreLoaded(new ArrayList<ThemeBean>());
                }
            }
        }, 2000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The load and the error timer live outside the base composite, so they are cancelled
        // here.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
