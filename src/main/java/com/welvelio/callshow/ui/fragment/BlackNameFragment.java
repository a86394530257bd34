/*
 * Shows the blocked-number list in a RecyclerView with pull-to-refresh, and lets the user add
 * numbers from the system contact picker or from a manual-entry dialog. The injected presenter is
 * attached in initView and answers through the BlackListView callbacks onInit, initErr and noData,
 * which switch between the loading panel, the list and the empty-state text. The fragment and the
 * adapter share the blackInfos list, so each change to it is followed by an adapter notify. The
 * list reloads on first display, on a pull gesture and on a bus event with value 17. A contact
 * pick goes through onActivityResult, readContactBean and a confirmation dialog before the
 * presenter adds the number.
 */
package com.welvelio.callshow.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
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
import com.welvelio.callshow.ui.activity.ActivityCallDetilsActivity;
import com.welvelio.callshow.ui.adapter.BlackNameAdapter;
import com.welvelio.callshow.ui.view.menuview.ExpandableSelector;
import com.welvelio.callshow.util.CallBlockerManager;
import com.welvelio.callshow.util.Firebase;

import app.callshow.core.BaseFragment;
import app.callshow.core.IntHolder;
import app.callshow.core.RxBus;
import app.callshow.core.BlackListPresenter;
import app.callshow.core.BlackListView;
import app.callshow.core.ExpandableItem;
import app.callshow.core.OnExpandableItemClickListener;
import app.callshow.core.DialogHelper;
import app.callshow.core.ToastUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Implements BlackListView so the presenter can report load results back; the injected fields are
 * filled by initializeInjector through the fragment component.
 */
public class BlackNameFragment extends BaseFragment implements BlackListView {
    @BindView(R.id.rcv_blackname)
    public RecyclerView mRcvBlackname;
    @BindView(R.id.tv_nodata)
    public TextView mTvNodata;
    @BindView(R.id.es_blackname)
    ExpandableSelector mEsBlackname;
    @Inject
    public BlackListPresenter presenter;
    @Inject
    public CallBlockerManager mCallBlockerManager;
    /**
     * Built in initRecycleView around blackInfos, so the adapter and the fragment read and write
     * the same list.
     */
    private BlackNameAdapter adapter;
    /**
     * Created once in initRecycleView and afterwards only cleared, refilled or shortened in place,
     * never reassigned, so the adapter keeps pointing at the current data.
     */
    private List<BlackInfoBean> blackInfos;
    @BindView(R.id.rl_loading)
    RelativeLayout mRlLoading;
    @BindView(R.id.mPfl_blackname)
    PtrFrameLayout mPflBlackname;
    @BindView(R.id.mHeadRoot)
    RelativeLayout mHeadRoot;
    @BindView(R.id.mRefreshLoad)
    ProgressBar mRefreshLoad;
    @BindView(R.id.mRefreshPoint)
    ImageView mRefreshPoint;
    /**
     * Holds the last rotation animation of the pull arrow so that a new rotation can cancel the
     * previous one before it starts.
     */
    private ViewPropertyAnimator refreshAnimator;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_blackname;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        Firebase.getInstance(getActivity()).logEvent("黑名单界面", "展示");
        subscribeBusEvents();
        initExpandableSelector();
        initRecycleView();
        mRlLoading.setVisibility(View.VISIBLE);
        mRcvBlackname.setVisibility(View.GONE);
        if (presenter != null) {
            presenter.attachView(this);
            presenter.initData();
        }
    }

    /**
     * Delivers bus events on the main thread because the handler leads to view updates; the
     * subscription is registered through addSubscribe with the fragment's other subscriptions.
     */
    private void subscribeBusEvents() {
        addSubscribe(RxBus.getInstance().observe(IntHolder.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<IntHolder>() {
                    @Override
                    public void call(IntHolder event) {
                        // Only value 17 is handled; any other value is ignored.
                        switch (event.value) {
                            // black list changed, reload it
                            case 17:
                                Firebase.getInstance(getActivity()).logEvent("黑名单界面", "黑名单变化刷新数据");
                                if (presenter != null) {
                                    presenter.initData();
                                }
                                break;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable t) {
                        // The error is only printed; under RxJava 1 an error ends the
                        // subscription, so no later bus events reach this fragment.
                        t.printStackTrace();
                    }
                }));
    }

    /**
     * Wires up the list, the adapter and pull-to-refresh. The adapter gets blackInfos itself plus
     * blackItemListener, so row actions come back into this fragment and list edits show after
     * notifyDataSetChanged.
     */
    private void initRecycleView() {
        if (blackInfos == null) {
            blackInfos = new ArrayList<>();
        }
        LinearLayoutManager ll = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRcvBlackname.setLayoutManager(ll);
        adapter = new BlackNameAdapter(context(), mCallBlockerManager, blackInfos, blackItemListener, getCompositeSubscription());
        mRcvBlackname.setAdapter(adapter);
        mRcvBlackname.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll state change, including the start of a drag, folds an open add-number
                // selector.
                if (mEsBlackname.isExpanded())
                    mEsBlackname.collapse();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // A pull is allowed only while the list is scrolled to its top; a completed pull calls
        // initData, and the presenter's callback then calls refreshComplete to close the header.
        mPflBlackname.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (presenter != null) {
                    presenter.initData();
                }
            }
        });
        // Drives the header: the arrow (mRefreshPoint) turns to -180 degrees once the pull passes
        // the refresh offset and back to 0 below it, and the spinner (mRefreshLoad) replaces the
        // arrow while loading.
        mPflBlackname.addPtrUIHandler(new PtrUIHandler() {

            @Override
            public void onUIReset(PtrFrameLayout frame) {

                // While a refresh is still running the reset is skipped so the spinner stays;
                // otherwise the arrow returns and rotates back to 0 in 150 ms if it is turned.
                if (null == mRefreshLoad || frame.isRefreshing()) {
                    return;
                }
                mRefreshLoad.setVisibility(View.GONE);
                mRefreshPoint.setVisibility(View.VISIBLE);
                if (mRefreshPoint.getRotation() != 0) {
                    if (refreshAnimator != null) {
                        refreshAnimator.cancel();
                    }
                    refreshAnimator = mRefreshPoint.animate().rotation(0f).setDuration(150);
                    refreshAnimator.start();
                }
            }


            @Override
            public void onUIRefreshPrepare(PtrFrameLayout frame) {
                if (null != mHeadRoot) {
                    mHeadRoot.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onUIRefreshBegin(PtrFrameLayout frame) {
                if (null != mRefreshLoad) {
                    mRefreshPoint.setVisibility(View.GONE);
                    mRefreshLoad.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onUIRefreshComplete(PtrFrameLayout frame) {
                // Hides the whole header after loading; onUIRefreshPrepare shows it again at the
                // next pull.
                if (null != mRefreshLoad) {
                    mRefreshLoad.setVisibility(View.GONE);
                    mRefreshPoint.setVisibility(View.VISIBLE);
                    mHeadRoot.setVisibility(View.GONE);
                }
            }


            @Override
            public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {

                if (frame == null || ptrIndicator == null) {
                    return;
                }
                // Reacts only while the finger is down and no load is in progress, so the arrow is
                // not touched while the spinner shows.
                if (!isUnderTouch || mRefreshLoad.getVisibility() == View.VISIBLE || frame.isRefreshing()) {
                    return;
                }
                mRefreshLoad.setVisibility(View.GONE);
                mRefreshPoint.setVisibility(View.VISIBLE);
                // Exact checks against 0 and -180 start an animation only when the arrow rests at
                // an end position, so repeated position callbacks in one pull do not restart it.
                // Example: passing the threshold with rotation 0 animates to -180; moving back
                // under it animates from -180 to 0.
                if (ptrIndicator.isOverOffsetToRefresh()) {
                    if (mRefreshPoint.getRotation() == 0) {
                        if (refreshAnimator != null) {
                            refreshAnimator.cancel();
                        }
                        refreshAnimator = mRefreshPoint.animate().rotation(-180).setDuration(150);
                        refreshAnimator.start();
                    }
                } else {
                    if (mRefreshPoint.getRotation() == -180) {
                        if (refreshAnimator != null) {
                            refreshAnimator.cancel();
                        }
                        refreshAnimator = mRefreshPoint.animate().rotation(0).setDuration(150);
                        refreshAnimator.start();
                    }
                }
            }
        });

    }

    /**
     * Adapter callbacks; each position indexes blackInfos, the list the adapter draws from.
     */
    BlackNameAdapter.ActionListener blackItemListener = new BlackNameAdapter.ActionListener() {
        @Override
        public void onItemClick(View view, int position) {
            Firebase.getInstance(getActivity()).logEvent("黑名单界面", "点击item");
            toggleItemExpanded(position);
        }

        @Override
        public void onEditClick(View view, int position) {
            Firebase.getInstance(getActivity()).logEvent("黑名单界面", "黑名单编辑");
            // Editing only toggles the row's expanded state, the same as a plain tap.
            toggleItemExpanded(position);

        }

        @Override
        public void onCallClick(int position) {
            BlackInfoBean bean = blackInfos.get(position);
            String phoneNumber = bean.getPhoneNumber();
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
            Intent intent = new Intent(
                    Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

        @Override
        public void onMessageClick(int position) {
            // ACTION_SENDTO with a smsto: URI opens a messaging app addressed to the number.
            Uri uri = Uri.parse("smsto:" + blackInfos.get(position).getPhoneNumber());
            Intent mIntent = new Intent(Intent.ACTION_SENDTO, uri);
            startActivity(mIntent);
        }

        @Override
        public void onDetailsClick(int position) {
            BlackInfoBean bean = blackInfos.get(position);
            // Opens the detail screen only when the row holds a bean and the fragment is still
            // attached to an activity.
            if (bean != null && getActivity() != null) {
                Intent intent = new Intent(getActivity(), ActivityCallDetilsActivity.class);
                intent.putExtra("bean", bean);
                startActivity(intent);
            }

        }

        @Override
        public void onRemoteBlacklistClick(int position) {
            Firebase.getInstance(getActivity()).logEvent("黑名单界面", "黑名单删除");
            BlackInfoBean bean = blackInfos.get(position);
            // The presenter is asked to remove the entry and the row is dropped locally at the
            // same index, so the list updates without a reload. When the last row goes, the
            // empty-state text replaces the list and the adapter is not notified.
            presenter.removeFromBlackList(bean);
            blackInfos.remove(position);
            if (blackInfos.size() <= 0) {
                mRcvBlackname.setVisibility(View.GONE);
                mTvNodata.setVisibility(View.VISIBLE);
            } else {
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onCopyClick(int position) {
            Firebase.getInstance(getActivity()).logEvent("黑名单界面", "黑名单复制");
            BlackInfoBean bean = blackInfos.get(position);
            // Rows with an empty number are skipped; otherwise the stored number string is copied
            // unchanged, with no clip label.
            if (!TextUtils.isEmpty(bean.getPhoneNumber())) {
                ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText(null, bean.getPhoneNumber());
                if (cmb != null)
                    cmb.setPrimaryClip(mClipData);
            }
        }
    };

    /**
     * Flips the tapped row's show flag, then clears it on every other row, so afterwards at most
     * one row is expanded. Example: with row 0 open, tapping row 2 leaves row 2 open and row 0
     * closed; tapping row 2 again closes it. A full notifyDataSetChanged is used because up to two
     * rows change.
     */
    private void toggleItemExpanded(int position) {

        if (blackInfos.get(position).isShow()) {
            blackInfos.get(position).setShow(false);
        } else {
            blackInfos.get(position).setShow(true);
        }

        for (int i = 0; i < blackInfos.size(); i++) {
            if (i != position) {
                blackInfos.get(i).setShow(false);
            }
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Builds the floating selector with item 0 as the main button (type 0) and items 1 and 2 as
     * options (type 1). The click handler depends on this order: position 1 opens the contact
     * picker, position 2 the manual-entry dialog.
     */
    public void initExpandableSelector() {

        List<ExpandableItem> selectorItems = new ArrayList<>();
        ExpandableItem buttonItem = new ExpandableItem();
        buttonItem.setButtonResource(R.mipmap.btn_add_number);
        buttonItem.setType(0);
        selectorItems.add(buttonItem);

        ExpandableItem selectorItem = new ExpandableItem();
        selectorItem.setItemResource(R.mipmap.btn_from_contactlist);
        selectorItem.setType(1);
        selectorItems.add(selectorItem);


        ExpandableItem selectorItemInOut = new ExpandableItem();
        selectorItemInOut.setItemResource(R.mipmap.btn_from_inoutnumber);
        selectorItemInOut.setType(1);
        selectorItems.add(selectorItemInOut);

        mEsBlackname.showExpandableItems(selectorItems);
        mEsBlackname.setOnExpandableItemClickListener(new OnExpandableItemClickListener() {
            @Override
            public void onExpandableItemClick(final int position, View view) {
                // Position 0 is the main button; here it only collapses an expanded selector and
                // triggers no other action.
                if (position == 0) {
                    if (mEsBlackname.isExpanded()) {
                        mEsBlackname.collapse();
                    }
                }
                switch (position) {
                    case 1:
                        Firebase.getInstance(getActivity()).logEvent("黑名单界面", "从系统通讯录添加黑名单");
                        openContactPicker();
                        mEsBlackname.collapse();
                        break;
                    case 2:
                        Firebase.getInstance(getActivity()).logEvent("黑名单界面", "手动输入号码添加黑名单");
                        showManualAddDialog();
                        mEsBlackname.collapse();
                        break;
                }
            }
        });

    }

    /**
     * Request code 0 ties the picker result to the requestCode == 0 branch in onActivityResult.
     */
    private void openContactPicker() {
        Intent contactPickerIntent =
                new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(contactPickerIntent, 0);
    }

    /**
     * OK with an empty field shows a toast and keeps the dialog open; otherwise a bean holding
     * only the typed number goes to presenter.blockMatchingContacts and the dialog closes. This
     * path has no confirmation dialog and no separator check, unlike the contact path.
     */
    private void showManualAddDialog() {
        final Dialog dialog = new Dialog(context(), R.style.dialog);
        dialog.setCanceledOnTouchOutside(true);
        final View view = LayoutInflater.from(context()).inflate(R.layout.dialog_add_black_input, null);
        final EditText numberInput = view.findViewById(R.id.et_black_number);
        final TextView okButton = view.findViewById(R.id.tv_black_number_ok);
        TextView cancelButton = view.findViewById(R.id.tv_black_number_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Firebase.getInstance(getActivity()).logEvent("黑名单界面", "手动添加黑名单弹出框关闭");
                dialog.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Firebase.getInstance(getActivity()).logEvent("黑名单界面", "确定手动添加黑名单");
                String phone = numberInput.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.show("input_phone");
                    return;
                }
                BlackInfoBean bean = new BlackInfoBean();
                bean.setPhoneNumber(phone);
                presenter.blockMatchingContacts(bean);
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    @Override
    public void initializeInjector() {
        getFragmentComponent().inject(this);
    }

    /**
     * Returns the host activity, so it is null while the fragment is detached; the adapter, the
     * dialog and the content-resolver queries all use it.
     */
    public Context context() {
        return getActivity();
    }

    @Override
    public void onInit(List<BlackInfoBean> blackList) {
        mPflBlackname.refreshComplete();
        if (blackList != null && blackList.size() > 0) {
            if (mRcvBlackname != null)
                mRcvBlackname.setVisibility(View.VISIBLE);
            if (mRlLoading != null)
                mRlLoading.setVisibility(View.GONE);
            if (mTvNodata != null)
                mTvNodata.setVisibility(View.GONE);
            // Refilled in place rather than replaced, because the adapter holds this same list
            // instance.
            blackInfos.clear();
            blackInfos.addAll(blackList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initErr() {
        if (mPflBlackname != null)
            mPflBlackname.refreshComplete();
        if (mRlLoading != null)
            mRlLoading.setVisibility(View.GONE);
        if (mTvNodata != null)
            mTvNodata.setVisibility(View.VISIBLE);
        if (mRcvBlackname != null)
            mRcvBlackname.setVisibility(View.GONE);
    }

    @Override
    public void noData() {
        mPflBlackname.refreshComplete();
        mRcvBlackname.setVisibility(View.GONE);
        mRlLoading.setVisibility(View.GONE);
        mTvNodata.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 0 && data != null) {
                Firebase.getInstance(getActivity()).logEvent("黑名单界面", "从系统联系人界面返回并携带数据");
                BlackInfoBean bean = readContactBean(data.getData());
                if (bean != null) {
                    addBlackNumber(bean);
                }
            }
        }
    }

    /**
     * A null, empty or separator-only number is rejected with a toast; otherwise a confirmation
     * dialog shows the number and, on confirm, the whole bean goes to presenter.addToBlackList.
     * Cancelling does nothing.
     */
    private void addBlackNumber(final BlackInfoBean info) {
        final String phone = info.getPhoneNumber();
        // strippedPhone only tests whether the number has anything besides separators. For
        // example "( ) -" strips to "" and is rejected, while "+1 (555) 010" becomes "+1555010".
        // The unstripped phone is what the dialog shows and what gets stored.
        String strippedPhone = "";
        if (!TextUtils.isEmpty(phone)) {
            strippedPhone = phone.replace("*", "").replace(".", "").replace("-", "").replace(" ", "").replace(")", "").replace("(", "");
        } else {
            ToastUtils.show("Please check your details contacts");
            return;
        }
        if (TextUtils.isEmpty(strippedPhone)) {
            ToastUtils.show("Please check your details contacts");
            return;
        }
        DialogHelper.showConfirmDialog(getActivity(), getString(R.string.add_number_toblack), phone, false, false, new DialogHelper.ConfirmListener() {
            @Override
            public void confirm() {
                Firebase.getInstance(getActivity()).logEvent("黑名单界面", "插入黑名单");
                presenter.addToBlackList(info);
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * Reads name and _ID from the picked contact, then loops over that contact's phone rows,
     * setting contact id, avatar URI, collected numbers and phone type on the same bean, so those
     * end up from the last row. Returns null only when the first query gives no cursor; a contact
     * without phone rows still yields a bean with just the name, which addBlackNumber then
     * rejects.
     */
    private BlackInfoBean readContactBean(Uri contactData) {
        BlackInfoBean result = null;
        BlackInfoBean blackInfo = new BlackInfoBean();
        ContentResolver cr = context().getContentResolver();
        Cursor cursor = cr.query(contactData, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            blackInfo.setName(cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)));
            String contactIdString = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            // Selects phone rows whose CONTACT_ID equals the picked contact's _ID.
            Cursor cur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactIdString, null, null);
            if (cur != null && cur.moveToFirst()) {
                do {
                    Long contactId = cur.getLong(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                    blackInfo.setContactsId(contactId);
                    Uri uri = ContactsContract.Contacts.CONTENT_URI;
                    uri = ContentUris.withAppendedId(uri, contactId);
                    blackInfo.setAvrtarUri(uri.toString());
                    if (cur.getInt(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER)) > 0) {
                        // Collects every phone number of the contact into one string, each
                        // followed by ";", for example "555010;555011;". A number already in the
                        // string is skipped; only a whole entry counts.
                        Cursor pCur = context().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);
                        if (pCur != null && pCur.moveToFirst()) {
                            String number = "";
                            do {
                                // Putting ";" on both sides tests whole entries: with number
                                // "5550101;", the candidate "0101" is checked as ";0101;" against
                                // ";5550101;", is not found, and is appended.
                                if (!(";" + number).contains(";" + pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)) + ";")) {
                                    number += pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)) + ";";
                                }
                            } while (pCur.moveToNext());
                            // Set again on each outer pass; both queries filter on the same
                            // contact id, so each pass builds the same string.
                            blackInfo.setPhoneNumber(number);
                        }
                        if (pCur != null) {
                            pCur.close();
                        }
                    }

                    // "7" is kept when the TYPE column can't be read; otherwise the raw string
                    // from the cursor is stored.
                    String phoneType = "7";
                    try {
                        phoneType = cur.getString(
                                cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    blackInfo.setType(phoneType);
                } while (cur.moveToNext());
            }
            if (cur != null) {
                cur.close();
            }
            cursor.close();
            // The bean is returned even when no number was found.
            result = blackInfo;
        }
        return result;
    }
}
