package app.callshow.core;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Pager adapter of the main screen's tabs: one page per fragment of ActivityModule's "main" list,
 * titled by the "main" title at the same index.
 */
public class MainAdapter extends FragmentPagerAdapter {
    private final List<BaseFragment> fragments;
    private final List<String> titles;

    @Inject
    public MainAdapter(FragmentManager fm, @Named("main") List<BaseFragment> fragments,
                       @Named("main") List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
