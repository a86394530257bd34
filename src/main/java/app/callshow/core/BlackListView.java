/*
 * Callbacks BlackListPresenter drives: onInit with a non-empty list, noData for an empty or null
 * one, and initErr after a delayed failure.
 */
package app.callshow.core;

import com.welvelio.callshow.bean.BlackInfoBean;

import java.util.List;

public interface BlackListView extends BaseView {

    void onInit(List<BlackInfoBean> blackList);

    void noData();

    void initErr();

}
