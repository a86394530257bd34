/*
 * Presenter for the call block list, backed by GreenDaoHelper. The list loads as soon as a view is
 * attached. A non-empty result goes to onInit, and an empty or null result goes to noData. A
 * failure is reported through initErr only after BasePresenter's minimum delay.
 * blockMatchingContacts reads the contacts through CallBlockerManager and saves one entry per
 * matching contact. Each completed save posts a bus event. The add and remove calls go into the
 * base composite, while the load lives in its own mSubscription.
 */
package app.callshow.core;

import android.text.TextUtils;

import com.welvelio.callshow.bean.BlackInfoBean;
import com.welvelio.callshow.db.GreenDaoHelper;
import com.welvelio.callshow.util.CallBlockerManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;

public class BlackListPresenter extends BasePresenter<BlackListView> {

    /**
     * Holds the current load or the delayed-error timer. It is kept apart from the base composite
     * and cancelled separately in onDestroy.
     */
    private Subscription mSubscription;
    private CallBlockerManager mCallBlockerManager;
    private GreenDaoHelper mGreenDaoHelper;


    @Inject
    public BlackListPresenter(CallBlockerManager callBlockerManager,
                              GreenDaoHelper greenDaoHelper) {
        mCallBlockerManager = callBlockerManager;
        mGreenDaoHelper = greenDaoHelper;
    }

    @Override
    protected void init() {
        super.init();
        // Runs from attachView, so the list is requested as soon as a view exists.
        loadBlackList();
    }

    private void loadBlackList() {
        // The query runs on the io scheduler and the callbacks on the main thread. Both callbacks
        // check view, because onDestroy may have cleared it first.
        this.mSubscription = mGreenDaoHelper.loadAll()
                .compose(RxSchedulers.ioToMainThread())
                .subscribe(new Action1<List<BlackInfoBean>>() {
                    @Override
                    public void call(List<BlackInfoBean> blackList) {
                        if (view != null) {
                            if (blackList != null && blackList.size() > 0) {
                                view.onInit(blackList);
                            } else {
                                view.noData();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Swapping in the timer subscription lets onDestroy cancel a pending error
                        // report. initErr therefore arrives no earlier than 3500 ms after attach.
                        mSubscription = minimumDelay().subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long time) {
                                if (view != null) {
                                    view.initErr();
                                }
                            }
                        });
                    }
                });
    }

    public void initData() {
        // Reruns the same load and overwrites mSubscription with the new subscription.
        loadBlackList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The base composite was already released by super.onDestroy(). This subscription lives
        // outside it, so it is cancelled here.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public void addToBlackList(BlackInfoBean blackInfoBean) {
        // A completed save posts bus value 17 so the block list page reloads; errors are ignored.
        addSubscription(mGreenDaoHelper.saveBlackInfo(blackInfoBean)
                .compose(RxSchedulers.ioToMainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        RxBus.getInstance().post(new IntHolder(17));
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean results) {

                    }
                }));
    }

    public void removeFromBlackList(BlackInfoBean blackInfoBean) {
        // The outcome of the delete is not acted on: nothing is sent to the view and no bus event
        // is posted.
        addSubscription(mGreenDaoHelper.deleteByPhone(blackInfoBean)
                .compose(RxSchedulers.ioToMainThread())
                .subscribe(new Subscriber<Boolean>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean results) {

                    }
                }));
    }

    /**
     * Turns one blocked number into block entries. Every contact whose normalized number equals it
     * becomes an entry with that contact's id, avatar and name. When no contact matches, the given
     * bean is saved unchanged. Each resulting entry is saved through addToBlackList.
     */
    public void blockMatchingContacts(final BlackInfoBean blackInfoBean) {
        addSubscription(mCallBlockerManager
                .getContacts()
                .compose(RxSchedulers.<List<Contact>>ioToMainThread())
                .subscribe(new Subscriber<List<Contact>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Contacts can't be read (e.g. no permission): the number is saved alone.
                        addToBlackList(blackInfoBean);
                    }

                    @Override
                    public void onNext(List<Contact> contacts) {

                        // 查询出所有匹配此号码的contact
                        List<BlackInfoBean> blackInfoBeans = new ArrayList<>();
                        for (Contact contact : contacts) {
                            String phoneNumber = contact.getPhone();
                            String phoneNumberCallBlock = blackInfoBean.getPhoneNumber();
                            // The blocked number keeps its "+" here, so saved entries keep it too.
                            // Example: "+1 (555) 010-2000" becomes "+15550102000". A contact "+1
                            // 555.010.2000" becomes "15550102000", which equals the blocked number
                            // once its "+" is dropped, so it matches.
                            phoneNumberCallBlock = phoneNumberCallBlock
                                    .replace("*", "")
                                    .replace(".", "")
                                    .replace("-", "")
                                    .replace(" ", "")
                                    .replace(")", "")
                                    .replace("(", "");

                            // Contacts with no number are skipped and can never match.
                            if (!TextUtils.isEmpty(phoneNumber)) {
                                // Contact numbers also lose "+", so the blocked number is compared
                                // without its "+" as well.
                                phoneNumber = phoneNumber
                                        .replace(" ", "")
                                        .replace("+", "")
                                        .replace("*", "")
                                        .replace(".", "")
                                        .replace("-", "")
                                        .replace(")", "")
                                        .replace("(", "");

                                // Several contacts sharing one number each produce their own
                                // entry, so one request can save several rows.
                                if (phoneNumber.equals(phoneNumberCallBlock.replace("+", ""))) {
                                    BlackInfoBean b = new BlackInfoBean();
                                    b.setPhoneNumber(phoneNumberCallBlock);
                                    b.setContactsId(contact.getContactId());
                                    b.setAvrtarUri(contact.getAvatarUri().toString());
                                    b.setName(contact.getName());

                                    blackInfoBeans.add(b);
                                }
                            }
                        }

                        // 如果没有匹配此号码的contact,就自己利用此号码创建一个
                        if (blackInfoBeans.size() <= 0) {
                            // This bean is added as passed in, with its number in its original,
                            // unnormalized form.
                            blackInfoBeans.add(blackInfoBean);
                        }

                        // 保存到CallFlash black list db中
                        for (BlackInfoBean b : blackInfoBeans) {
                            // Saves run as separate subscriptions, so each completed one posts its
                            // own bus event.
                            addToBlackList(b);
                        }

                    }
                }));
    }

}
