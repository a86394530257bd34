/*
 * newInstance stores the theme as Gson JSON under ARG_THEME, and initView parses it back to fill
 * the title and preview image. Glide loads the image tied to this fragment's lifecycle. The page
 * reuses the grid card layout, item_theme.
 */
package com.welvelio.callshow.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.welvelio.callshow.R;
import com.welvelio.callshow.bean.ThemeBean;

import app.callshow.core.BaseFragment;
import app.callshow.core.PathUtils;
import app.callshow.core.ThemeManager;

import javax.inject.Inject;

/**
 * One page of ThemeActivity: a theme's preview image and title. The theme travels in the
 * arguments as JSON, so the page survives being recreated.
 */
public class ThemeFragment extends BaseFragment {

    /**
     * Argument key shared by newInstance and initView.
     */
    private static final String ARG_THEME = "theme";

    @Inject
    public ThemeManager mThemeManager;
    @Inject
    public PathUtils mPathUtils;

    public static ThemeFragment newInstance(ThemeBean theme) {
        Bundle args = new Bundle();
        // Only the fields that Gson serializes survive the round trip into the arguments.
        args.putString(ARG_THEME, new Gson().toJson(theme));
        ThemeFragment fragment = new ThemeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_theme;
    }

    @Override
    public void initializeInjector() {
        getFragmentComponent().inject(this);
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        // Requires arguments set by newInstance; a fragment created any other way has no theme to
        // read.
        ThemeBean theme = new Gson().fromJson(getArguments().getString(ARG_THEME), ThemeBean.class);
        ((TextView) view.findViewById(R.id.tv_title)).setText(theme.getTitle());
        // Glide.with(this) ties the load to the fragment's lifecycle, so it is cancelled when the
        // fragment is destroyed.
        Glide.with(this).load(theme.getBackgroundUrl()).into((ImageView) view.findViewById(R.id.iv_preview));
    }
}
