/*
 * Because it extends FragmentStatePagerAdapter, fragments of pages far from the current one can be
 * destroyed with their state saved, and getItem is then called again to recreate them.
 */
package app.callshow.core;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.welvelio.callshow.bean.ThemeBean;
import com.welvelio.callshow.ui.fragment.ThemeFragment;

import java.util.ArrayList;

/**
 * Pager adapter of the theme detail screen: one ThemeFragment per theme of the list.
 */
public class ThemePagerAdapter extends FragmentStatePagerAdapter {
    private final ArrayList<ThemeBean> themes;

    public ThemePagerAdapter(FragmentManager fm, ArrayList<ThemeBean> themes) {
        super(fm);
        // The list is kept by reference, so getCount follows later changes to it.
        this.themes = themes;
    }

    @Override
    public Fragment getItem(int position) {
        return ThemeFragment.newInstance(themes.get(position));
    }

    @Override
    public int getCount() {
        return themes.size();
    }
}
