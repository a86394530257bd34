/*
 * Shows one contact's details, taken from the BlackInfoBean passed as the "bean" intent extra:
 * name, number, photo and that number's calls. The photo is loaded through CallBlockerManager on
 * an IO thread and shown on the main thread, with a default icon when there is no photo or the
 * load fails. Call history comes from the injected presenter: setupView attaches this activity as
 * its view and asks for data, and the presenter reports back through onInit, noData and initErr.
 * onInit keeps only the entries whose number matches the bean, so it relies on bean having been
 * set in setupView.
 */
package com.welvelio.callshow.ui.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvelio.callshow.R;
import com.welvelio.callshow.base.ToolsBarActivity;
import com.welvelio.callshow.bean.BlackInfoBean;
import com.welvelio.callshow.db.GreenDaoHelper;
import com.welvelio.callshow.ui.adapter.CallLogAdapter;
import com.welvelio.callshow.ui.view.CircleImageView;
import com.welvelio.callshow.util.CallBlockerManager;

import app.callshow.core.CallDetailsPresenter;
import app.callshow.core.CallDetailsView;
import app.callshow.core.CallLogEntry;
import app.callshow.core.ItemSpaceDecoration;
import app.callshow.core.RxSchedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class ActivityCallDetilsActivity extends ToolsBarActivity implements CallDetailsView {
    private static final String TAG = "ActivityCallDetilsActiv";
    @BindView(R.id.tv_1)
    TextView mTv1;
    @BindView(R.id.tv_2)
    TextView mTv2;
    @BindView(R.id.ll_1_1)
    LinearLayout mLl11;
    @BindView(R.id.rv_1)
    RecyclerView mRv1;
    @BindView(R.id.ll_1_2)
    LinearLayout mLl12;
    @BindView(R.id.ll_1)
    LinearLayout mLl1;
    @BindView(R.id.rl_no_data)
    RelativeLayout mRl_nodata;
    @BindView(R.id.im_head_nodata)
    ImageView mImHeadNodata;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_photo)
    CircleImageView mIvPhoto;
    @BindView(R.id.fl_no_data)
    FrameLayout mFrameLayout;
    /**
     * Set in setupView and read again by setPhoto and onInit.
     */
    private BlackInfoBean bean;
    private List<CallLogEntry> mCallLogBeans;
    private CallLogAdapter mCallLogAdapter;
    @Inject
    public CallDetailsPresenter mCallLogPresent;
    @Inject
    public GreenDaoHelper mGreenDaoHelper;
    @Inject
    public CallBlockerManager mCallBlockerManager;
    private CompositeSubscription mCompositeSubscription;

    public CompositeSubscription getCompositeSubscription() {
        return mCompositeSubscription;
    }

    /**
     * Must run before the presenter delivers data, since onInit writes into mCallLogAdapter;
     * setupView calls it first.
     */
    private void initRecycleView() {
        if (mCallLogBeans == null) {
            mCallLogBeans = new ArrayList<>();
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRv1.setLayoutManager(linearLayoutManager);
        mRv1.addItemDecoration(new ItemSpaceDecoration(2, getResources()
                .getDimensionPixelSize(R.dimen.fragment_main_item_span), false));
        mCallLogAdapter = new CallLogAdapter(context(), mCallBlockerManager,getCompositeSubscription());
        mRv1.setAdapter(mCallLogAdapter);
    }

    @Override
    protected void initData() {


    }

    @Override
    protected void setupView() {
        initRecycleView();
        // With no extra, the views keep their layout defaults, the presenter is not attached and
        // the back button stays unwired.
        bean = (BlackInfoBean) getIntent().getSerializableExtra("bean");
        if (bean != null) {
            // An empty or null name shows a fixed placeholder text in place of the name.
            if (TextUtils.isEmpty(bean.getName())) {
                mTv1.setText("未知");
            } else {
                mTv1.setText(bean.getName());
            }
            mTv2.setText(bean.getPhoneNumber());
            setPhoto();
            if (mCallLogPresent != null) {
                // The view is attached before initData so that any results have somewhere to go.
                mCallLogPresent.attachView(this);
                mCallLogPresent.initData();
            }
            mIvBack.setOnClickListener(v -> finish());
        }
    }

    private void setPhoto() {
        // With a non-empty avatar URI the photo is loaded asynchronously; otherwise the default
        // icon is set at once.
        if (!TextUtils.isEmpty(bean.getAvrtarUri())) {
            Uri uri = Uri.parse(bean.getAvrtarUri());
            addSubscribe(mCallBlockerManager.loadContactPhoto(uri)
                    .compose(RxSchedulers.ioToMainThread())
                    .subscribe(new Subscriber<Drawable>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed load falls back to the default icon; the null check covers
                            // a view field that is no longer bound.
                            if (mIvPhoto != null) {
                                mIvPhoto.setImageDrawable(getResources().getDrawable(R.mipmap.icon_photo_default));
                            }

                        }

                        @Override
                        public void onNext(Drawable drawable) {
                            showPhotoDrawable(drawable);

                        }

                        public void showPhotoDrawable(Drawable result) {
                            if (mIvPhoto != null) {
                                // A null drawable from the loader also gets the default icon.
                                if (result != null) {
                                    mIvPhoto.setImageDrawable(result);
                                } else {
                                    mIvPhoto.setImageDrawable(getResources().getDrawable(R.mipmap.icon_photo_default));
                                }
                            }
                        }
                    }));

        } else {
            mIvPhoto.setImageDrawable(getResources().getDrawable(R.mipmap.icon_photo_default));
        }
    }

    @Override
    public void initializeInjector() {
        this.getActivityComponent().inject(this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_call_detils;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @BindView fields are null until this bind runs.
        ButterKnife.bind(this);

    }

    public Context context() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // A load still running must not reach this screen once it is gone.
        if (mCallLogPresent != null) {
            mCallLogPresent.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onInit(List<CallLogEntry> data) {
        List<CallLogEntry> entries = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            CallLogEntry entry = data.get(i);
            if (entry.getNumber().equals(bean.getPhoneNumber())) {
                entries.add(entry);
            }
        }
        if (!entries.isEmpty()) {
            if (mRv1 != null) {
                mRv1.setVisibility(View.VISIBLE);
            }
            mCallLogAdapter.setItems(entries);
            // With matches, the list is shown and the empty-state frame hidden.
            mFrameLayout.setVisibility(View.GONE);
        } else {
            // With no match only the empty frame is shown; the list's visibility is left
            // unchanged.
            mFrameLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initErr() {

    }

    @Override
    public void noData() {
        // Hides the list only; the empty-state frame is not touched here.
        mRv1.setVisibility(View.GONE);
    }
}
