/*
 * Callbacks ThemePresenter drives. onInit, onRefreshed and onMoreLoaded receive fetched lists by
 * load mode. showFallbackThemes receives the local list after a failed first load. The error
 * methods report failed refresh or load-more.
 */
package app.callshow.core;

import com.welvelio.callshow.bean.ThemeBean;

import java.util.List;

public interface ThemeView extends BaseView {

    void onInit(List<ThemeBean> themes);

    void onMoreLoaded(List<ThemeBean> themes);

    void onRefreshed(List<ThemeBean> themes);

    void showFallbackThemes(List<ThemeBean> localThemes);

    /**
     * Reached only from mode 2 when the list is null, which the presenter's null filter removes
     * beforehand.
     */
    void showEmptyError();

    void showMoreError();

    void showRefreshError();
}
