/*
 * Callbacks for CallDetailsPresenter: onInit for a non-empty list, noData for empty or null, and
 * initErr after a delayed failure.
 */
package app.callshow.core;

import java.util.List;

public interface CallDetailsView extends BaseView {

    void onInit(List<CallLogEntry> callLogEntries);

    void noData();

    void initErr();

}
