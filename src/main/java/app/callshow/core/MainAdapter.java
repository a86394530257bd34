/*
 * Adds page titles to the list-backed pager; fragments and titles come from two injected lists
 * matched only by index.
 */
package app.callshow.core;

import android.support.v4.app.FragmentManager;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Pager adapter of the main screen's tabs: one page per fragment of ActivityModule's "main" list,
 * titled by the "main" title at the same index.
 */
public class MainAdapter extends FragmentListPagerAdapter {
    private final List<String> titles;

    @Inject
    public MainAdapter(FragmentManager fm, @Named("main") List<BaseFragment> fragments,
                       @Named("main") List<String> titles) {
        super(fm, fragments);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles list must be at least as long as the fragment list, or a later page's title
        // lookup throws IndexOutOfBoundsException.
        return titles.get(position);
    }
}
