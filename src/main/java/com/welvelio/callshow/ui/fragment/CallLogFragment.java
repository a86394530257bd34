/*
 * Shows the phone's call log in a pull-to-refresh list and offers an expandable menu for adding
 * numbers to a block list. initView sets up the menu, the RxBus listener and the list, and shows
 * the loading layout. It then attaches this fragment to the injected presenter and asks it for
 * data. Results come back through onInit, initErr and noData, which switch between the list, the
 * no-data text and the loading layout. A pull gesture, or an IntHolder event with value 18, clears
 * the kept entries and the adapter before asking the presenter again.
 */
package com.welvelio.callshow.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.welvelio.callshow.R;
import com.welvelio.callshow.bean.BlackInfoBean;
import com.welvelio.callshow.ui.adapter.CallLogAdapter;
import com.welvelio.callshow.ui.view.menuview.ExpandableSelector;
import com.welvelio.callshow.util.CallBlockerManager;
import com.welvelio.callshow.util.Firebase;

import app.callshow.core.BaseFragment;
import app.callshow.core.BlackListPresenter;
import app.callshow.core.CallDetailsPresenter;
import app.callshow.core.CallDetailsView;
import app.callshow.core.CallLogEntry;
import app.callshow.core.IntHolder;
import app.callshow.core.RxBus;
import app.callshow.core.ExpandableItem;
import app.callshow.core.OnExpandableItemClickListener;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import app.callshow.core.ToastUtils;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Implements CallDetailsView so that the presenter, once attachView has run, can push load results
 * into the callbacks further down.
 */
public class CallLogFragment extends BaseFragment implements CallDetailsView {

    @BindView(R.id.rcv_calllog)
    RecyclerView mRcvCalllog;
    @BindView(R.id.tv_nodata)
    TextView mTvNodata;
    private CallLogAdapter mCallLogAdapter;
    @BindView(R.id.rl_loading)
    RelativeLayout mRlLoading;
    @BindView(R.id.mPfl_calllog)
    PtrFrameLayout mPflCalllog;
    @BindView(R.id.mRefreshPoint)
    ImageView mRefreshPoint;
    @BindView(R.id.mHeadRoot)
    RelativeLayout mHeadRoot;
    @BindView(R.id.mRefreshLoad)
    ProgressBar mRefreshLoad;
    /**
     * Holds the arrow's current rotation animation so that each new turn cancels the previous one
     * first; otherwise two 150 ms animations would both drive the same rotation value.
     */
    private ViewPropertyAnimator rotationAnimator;
    @BindView(R.id.iv_loading)
    ImageView mIvLoading;
    @BindView(R.id.es_blackname1)
    ExpandableSelector mEsBlackname;
    /**
     * Every use is null-checked, so without a presenter no load starts and the loading layout
     * simply stays on screen.
     */
    @Inject
    public CallDetailsPresenter mCallLogPresent;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_call_log;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstance) {
        Firebase.getInstance(getActivity()).logEvent("通讯录历史界面", "展示");
        subscribeRxEvents();
        initExpandableMenu();
        initRecycleView();
        // Start in the loading state: the list is hidden, the loading layout is shown and its
        // image stays hidden until a callback decides what to display.
        mRcvCalllog.setVisibility(android.view.View.GONE);
        mRlLoading.setVisibility(android.view.View.VISIBLE);
        mIvLoading.setVisibility(android.view.View.GONE);
        // initRecycleView must run before initData, because onInit hands the entries to
        // mCallLogAdapter, which is created there.
        if (mCallLogPresent != null) {
            mCallLogPresent.attachView(this);
            mCallLogPresent.initData();
        }

    }

    /**
     * Builds three menu entries in display order and one listener that acts on the tapped entry's
     * index.
     */
    public void initExpandableMenu() {
        List<ExpandableItem> items = new ArrayList<ExpandableItem>();
        ExpandableItem item = new ExpandableItem();
        item.setResourceId(R.mipmap.btn_add_number);
        item.setType(0);
        items.add(item);

        item = new ExpandableItem();
        item.setResourceId(R.mipmap.btn_from_contactlist);
        item.setType(1);
        items.add(item);

        item = new ExpandableItem();
        item.setResourceId(R.mipmap.btn_from_inoutnumber);
        item.setType(1);
        items.add(item);

        mEsBlackname.showExpandableItems(items);
        mEsBlackname.setOnExpandableItemClickListener(new OnExpandableItemClickListener() {
            @Override
            public void onExpandableItemClick(int index, View view) {
                // Index 0 only collapses a menu that is already open, index 1 opens the contact
                // picker, index 2 opens the manual-number dialog, and any other index does
                // nothing.
                if (index == 0 && mEsBlackname.isExpanded()) {
                    mEsBlackname.collapse();
                }
                switch (index) {
                    case 1:
                        //黑名单界面， 点击 ‘从通讯录选择’
                        Firebase.getInstance(getActivity()).logEvent("黑名单界面", "从系统通讯录添加黑名单");
                        openContactPicker();
                        mEsBlackname.collapse();
                        break;
                    case 2:
                        //黑名单界面， 点击 ‘手动输入号码’
                        Firebase.getInstance(getActivity()).logEvent("黑名单界面", "手动输入号码添加黑名单");
                        showManualInputDialog();
                        mEsBlackname.collapse();
                        break;
                }
            }
        });
    }

    //打开通讯录选择
    private void openContactPicker() {

        Intent intent;
        intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        // Request code 0 comes back through onActivityResult below, which passes it unchanged to
        // the block list page.
        startActivityForResult(intent, 0);
    }

    //手动输入号码添加黑名单弹出框
    private void showManualInputDialog() {
        // A new dialog is built on each call and none of it is kept in fields; the two click
        // listeners capture the local dialog and the text field.
        Dialog dialog = new Dialog(context(), R.style.dialog);
        dialog.setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(context()).inflate(R.layout.dialog_add_black_input, null);
        EditText editNumber = view.findViewById(R.id.et_black_number);
        TextView tvOK = view.findViewById(R.id.tv_black_number_ok);
        TextView tvCancel = view.findViewById(R.id.tv_black_number_cancel);
        tvCancel.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                //手动添加黑名单弹出框, 点击 ‘取消’
                Firebase.getInstance(getActivity()).logEvent("黑名单界面", "手动添加黑名单弹出框关闭");
                dialog.dismiss();
            }
        });
        tvOK.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                //手动添加黑名单弹出框,点击 ‘确定’
                Firebase.getInstance(getActivity()).logEvent("黑名单界面", "确定手动添加黑名单");
                String phoneNumber = editNumber.getText().toString();
                // Empty input shows a toast and leaves the dialog open. Any non-empty text is
                // passed as typed, inside a BlackInfoBean, to blackListManager, and then the
                // dialog closes.
                if (TextUtils.isEmpty(phoneNumber)) {
                    ToastUtils.show("input_phone");
                } else {
                    BlackInfoBean user = new BlackInfoBean();
                    user.setPhoneNumber(phoneNumber);
                    blackListManager.blockMatchingContacts(user);
                    dialog.dismiss();
                }
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    private void initRecycleView() {
        // The list is created only when it is missing, so before any result it is empty rather
        // than null; noData depends on that to show the no-data text after a first load that finds
        // nothing.
        if (mCallLogBeans == null) {
            mCallLogBeans = new ArrayList<>();
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRcvCalllog.setLayoutManager(layoutManager);
        // The adapter gets the fragment's composite subscription and the injected blocker manager,
        // so injection must already have filled mCallBlockerManager.
        mCallLogAdapter = new CallLogAdapter(context(), mCallBlockerManager, itemListener, getCompositeSubscription());
        mRcvCalllog.setAdapter(mCallLogAdapter);
        mPflCalllog.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull can start only when the list cannot scroll further up, as decided by the
                // library's default check.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (mCallLogPresent != null) {
                    //下拉刷新事件
                    if (mCallLogBeans != null) {
                        // Both the kept entries and the adapter are emptied before reloading, so
                        // that the next onInit result replaces the list instead of adding to it.
                        mCallLogBeans.clear();
                    }
                    mCallLogAdapter.clearItems();
                    mCallLogPresent.initData();
                }
            }
        });

        mPflCalllog.addPtrUIHandler(new PtrUIHandler() {
            @Override
            public void onUIReset(PtrFrameLayout frame) {
                // The mRefreshLoad null check also covers the other header views, because unbind
                // sets all bound fields to null together.
                if (mRefreshLoad != null) {
                    if (!frame.isRefreshing()) {
                        mRefreshLoad.setVisibility(View.GONE);
                        mRefreshPoint.setVisibility(View.VISIBLE);
                        // When the header resets and the arrow is still turned, it rotates back to
                        // 0 over 150 ms so the next pull starts from the resting position.
                        if (mRefreshPoint.getRotation() != 0) {
                            if (rotationAnimator != null) {
                                rotationAnimator.cancel();
                            }
                            rotationAnimator = mRefreshPoint.animate().rotation(0).setDuration(150);
                            rotationAnimator.start();
                        }
                    }
                }
            }

            @Override
            public void onUIRefreshPrepare(PtrFrameLayout frame) {
                //准备刷新
                if (mHeadRoot != null) {
                    mHeadRoot.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onUIRefreshBegin(PtrFrameLayout frame) {
                //开始刷新
                if (mRefreshLoad != null) {
                    // While refreshing, the spinner takes the arrow's place. onUIRefreshComplete
                    // reverses this and also hides the header, which onUIRefreshPrepare shows
                    // again at the next pull.
                    mRefreshPoint.setVisibility(View.GONE);
                    mRefreshLoad.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onUIRefreshComplete(PtrFrameLayout frame) {
                //结束刷新
                if (mRefreshLoad != null) {
                    mRefreshLoad.setVisibility(View.GONE);
                    mRefreshPoint.setVisibility(View.VISIBLE);
                    mHeadRoot.setVisibility(View.GONE);
                }
            }

            @Override
            public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
                //移动事件
                if (frame == null || ptrIndicator == null) {
                    return;
                }
                if (isUnderTouch) {
                    // A visible spinner means a refresh is already under way, so dragging during
                    // it leaves the header as it is.
                    if (mRefreshLoad.getVisibility() == View.VISIBLE) {
                        //正在刷新中
                        return;
                    }
                    if (frame.isRefreshing()) {
                        //正在刷新中

                    } else {
                        //下拉
                        mRefreshLoad.setVisibility(View.GONE);
                        mRefreshPoint.setVisibility(View.VISIBLE);
                        // Crossing the refresh offset turns the arrow to -180, and moving back
                        // under the offset turns it to 0. Because the checks test for exactly 0
                        // and -180, a turn in progress is never restarted. Example: pulling past
                        // the offset from rest starts one turn toward -180; move events during
                        // those 150 ms see a value such as -90, which matches neither check, so no
                        // animation restarts. If the finger goes back under the offset mid-turn,
                        // the reverse turn starts only at the first move event after -180 is
                        // reached.
                        if (ptrIndicator.isOverOffsetToRefresh()) {
                            if (mRefreshPoint.getRotation() == 0) {
                                if (rotationAnimator != null) {
                                    rotationAnimator.cancel();
                                }
                                rotationAnimator = mRefreshPoint.animate().rotation(-180).setDuration(150);
                                rotationAnimator.start();
                            }
                        } else {
                            if (mRefreshPoint.getRotation() == -180) {
                                if (rotationAnimator != null) {
                                    rotationAnimator.cancel();
                                }
                                rotationAnimator = mRefreshPoint.animate().rotation(0).setDuration(150);
                                rotationAnimator.start();
                            }
                        }

                    }
                }
            }
        });
    }

    private void subscribeRxEvents() {
        // IntHolder events from the app-wide RxBus are delivered on the main thread because the
        // handler changes views, and the subscription is handed to addSubscribe.
        this.addSubscribe(RxBus.getInstance().observe(IntHolder.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<IntHolder>() {
                    @Override
                    public void call(IntHolder event) {
                        switch (event.value) {
                            // Only value 18 is acted on. It puts the screen back into the loading
                            // state and repeats the initial load.
                            case 18:
                                //重新加载通话记录
                                mRcvCalllog.setVisibility(android.view.View.GONE);
                                mRlLoading.setVisibility(android.view.View.VISIBLE);
                                mIvLoading.setVisibility(android.view.View.GONE);
                                if (mCallLogPresent != null) {
                                    // As on pull to refresh: start over, else setItems appends.
                                    if (mCallLogBeans != null) {
                                        mCallLogBeans.clear();
                                    }
                                    mCallLogAdapter.clearItems();
                                    mCallLogPresent.initData();
                                }
                                break;
                            default:
                                break;

                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // In RxJava an error ends the subscription, so after this handler runs,
                        // later bus events are no longer received; the error is only printed.
                        throwable.printStackTrace();
                    }
                })
        );

    }

    /**
     * Points to the adapter's items after each non-empty result. noData reads its size to decide
     * whether the no-data text may replace a list that is already shown.
     */
    private List<CallLogEntry> mCallLogBeans;

    @Override
    public void initializeInjector() {
        // Asks the fragment component to fill this fragment's @Inject fields: the presenter,
        // blackListManager and mCallBlockerManager.
        getFragmentComponent().inject(this);
    }

    public Context context() {
        // Follows Fragment.getContext, which returns null while the fragment is not attached.
        return getContext();
    }

    @Override
    public void onInit(List<CallLogEntry> callLogEntryList) {
        // Stops the refresh indicator on every result. A null or empty list changes nothing else,
        // so the loading layout stays as it was. A result that arrives after unbind is dropped.
        if (mPflCalllog == null) {
            return;
        }
        mPflCalllog.refreshComplete();
        if (callLogEntryList != null && callLogEntryList.size() > 0) {
            mRcvCalllog.setVisibility(View.VISIBLE);
            mTvNodata.setVisibility(View.GONE);
            mRlLoading.setVisibility(View.GONE);
            mIvLoading.setVisibility(View.GONE);

            // Only a non-empty result swaps the loading layout for the list. mCallLogBeans is then
            // read back from the adapter rather than kept as the list that was passed in.
            mCallLogAdapter.setItems(callLogEntryList);
            mCallLogBeans = mCallLogAdapter.getItems();
        }
    }

    @Override
    public void initErr() {
        // Each view is checked on its own, so this is harmless after unbind. When bound, an error
        // always replaces whatever is shown, an existing list included, with the no-data text.
        if (mPflCalllog != null) {
            mPflCalllog.refreshComplete();
        }
        if (mRcvCalllog != null) {
            mRcvCalllog.setVisibility(View.GONE);
        }
        if (mTvNodata != null) {
            mTvNodata.setVisibility(View.VISIBLE);
        }
        if (mRlLoading != null) {
            mRlLoading.setVisibility(View.GONE);
        }
        if (mIvLoading != null) {
            mIvLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void noData() {
        // The no-data state is shown only when nothing is kept. With 5 entries already listed,
        // noData leaves the list and even the spinning refresh header untouched; after a refresh,
        // which empties the list first, size 0 stops the header and shows the text.
        if (mCallLogBeans != null && mCallLogBeans.size() <= 0) {
            if (mPflCalllog != null) {
                mPflCalllog.refreshComplete();
            }
            if (mRcvCalllog != null) {
                mRcvCalllog.setVisibility(View.GONE);
            }
            if (mTvNodata != null) {
                mTvNodata.setVisibility(View.VISIBLE);
            }
            if (mRlLoading != null) {
                mRlLoading.setVisibility(View.GONE);
            }
            if (mIvLoading != null) {
                mIvLoading.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The block list page beside this one confirms and saves the contact picked here.
        for (Fragment page : getFragmentManager().getFragments()) {
            if (page instanceof BlackNameFragment) {
                page.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Receives the numbers typed into the manual-input dialog.
     */
    @Inject
    public BlackListPresenter blackListManager;
    CallLogAdapter.CallLogListener itemListener = new CallLogAdapter.CallLogListener() {

    };
    /**
     * Used only when the adapter is created in initRecycleView.
     */
    @Inject
    public CallBlockerManager mCallBlockerManager;
}
