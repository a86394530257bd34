/*
 * After injection, initView builds a two-column grid over mThemes and attaches the fragment to the
 * presenter, which then calls back one of the ThemeView methods. Initial loads, refreshes and the
 * fallback replace the list, while onMoreLoaded appends to it. The adapter reads mThemes directly,
 * so every change is followed by notifyDataSetChanged. Tapping a card hands a copy of the list to
 * ThemeManager and opens ThemeActivity at that position. The presenter is released in
 * onDestroyView.
 */
package com.welvelio.callshow.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welvelio.callshow.R;
import com.welvelio.callshow.bean.ThemeBean;
import com.welvelio.callshow.ui.activity.ThemeActivity;

import app.callshow.core.BaseFragment;
import app.callshow.core.ItemSpaceDecoration;
import app.callshow.core.ThemeApi;
import app.callshow.core.ThemeManager;
import app.callshow.core.ThemePresenter;
import app.callshow.core.ThemeRepository;
import app.callshow.core.ThemeView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * First tab of the home screen: the themes from the theme server (or the built-in one when the
 * server fails) in a two-column grid. Tapping a theme opens it in ThemeActivity.
 */
public class MainShowFragment extends BaseFragment implements ThemeView {

    @Inject
    public ThemeApi mThemeApi;
    @Inject
    public ThemeManager mThemeManager;
    @Inject
    public ThemeRepository mThemeRepository;
    @Inject
    public ThemePresenter mPresenter;

    /**
     * The same instance stays in use for the fragment's whole life; its contents are replaced in
     * place so the adapter always reads current data.
     */
    private final List<ThemeBean> mThemes = new ArrayList<>();
    private final ThemeListAdapter mAdapter = new ThemeListAdapter();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_show;
    }

    @Override
    public void initializeInjector() {
        getFragmentComponent().inject(this);
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        RecyclerView themesView = view.findViewById(R.id.rv_themes);
        // The span count of 2 is also given to the decoration so that spacing is computed per
        // column.
        themesView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        themesView.addItemDecoration(new ItemSpaceDecoration(2,
                getResources().getDimensionPixelSize(R.dimen.fragment_main_item_span), true));
        themesView.setAdapter(mAdapter);
        // Attached last, after the adapter is in place, so a callback that arrives right away has
        // a list to fill.
        mPresenter.attachView(this);
    }

    private void showThemes(List<ThemeBean> themes) {
        // Clearing and refilling keeps the same list instance that the adapter reads.
        mThemes.clear();
        mThemes.addAll(themes);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onInit(List<ThemeBean> themes) {
        showThemes(themes);
    }

    @Override
    public void onMoreLoaded(List<ThemeBean> themes) {
        // New themes go after the existing ones, so the positions of items already shown do not
        // change.
        mThemes.addAll(themes);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefreshed(List<ThemeBean> themes) {
        showThemes(themes);
    }

    @Override
    public void showFallbackThemes(List<ThemeBean> localThemes) {
        showThemes(localThemes);
    }

    @Override
    public void showEmptyError() {
    }

    @Override
    public void showMoreError() {
    }

    @Override
    public void showRefreshError() {
    }

    @Override
    public void onDestroyView() {
        // The presenter is released before the view goes, so it stops calling back into a
        // destroyed view.
        mPresenter.onDestroy();
        super.onDestroyView();
    }

    /**
     * The shown list becomes ThemeManager's custom themes, which ThemeActivity pages through.
     */
    private void openTheme(int position) {
        // A copy is passed, so a later refresh or load-more that changes mThemes does not alter
        // the list ThemeActivity pages through; position indexes into that copy.
        mThemeManager.setCustomThemes(new ArrayList<>(mThemes));
        ThemeActivity.start(getActivity(), position);
    }

    private class ThemeListAdapter extends RecyclerView.Adapter<ThemeHolder> {

        @Override
        public ThemeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ThemeHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_theme, parent, false));
        }

        @Override
        public void onBindViewHolder(ThemeHolder holder, int position) {
            ThemeBean theme = mThemes.get(position);
            holder.title.setText(theme.getTitle());
            Glide.with(holder.itemView.getContext()).load(theme.getBackgroundUrl()).into(holder.preview);
            // The position is read when the click happens rather than captured at bind time,
            // because the holder may have moved since; it is NO_POSITION (-1) while the adapter is
            // updating.
            holder.itemView.setOnClickListener(v -> openTheme(holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return mThemes.size();
        }
    }

    private static class ThemeHolder extends RecyclerView.ViewHolder {
        final ImageView preview;
        final TextView title;

        ThemeHolder(View itemView) {
            super(itemView);
            // item_theme must contain iv_preview and tv_title; ThemeFragment inflates the same
            // layout.
            preview = itemView.findViewById(R.id.iv_preview);
            title = itemView.findViewById(R.id.tv_title);
        }
    }
}
