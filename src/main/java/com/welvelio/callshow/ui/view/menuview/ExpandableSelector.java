/*
 * Builds one ImageView per ExpandableItem and stacks them vertically, with item 0 at the bottom as
 * the toggle and the rest hidden above it. Every click goes through one handler, which first
 * passes the item's index to the listener and then, for item 0 only, flips the open state.
 * collapse and isExpanded let outside code close or query the menu. Calling showExpandableItems
 * again replaces all items and always leaves the menu closed.
 */
package com.welvelio.callshow.ui.view.menuview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.callshow.core.ExpandableItem;
import app.callshow.core.OnExpandableItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A floating add menu: item 0 is a button that opens and closes the menu, the other items sit
 * above it and are shown only while the menu is open. Every click reports the item's index.
 */
public class ExpandableSelector extends LinearLayout {

    /**
     * Kept in the items' order, so index i here matches the index reported to the listener, even
     * though the layout's child order differs.
     */
    private final List<View> mItemViews = new ArrayList<>();
    private OnExpandableItemClickListener mListener;
    /**
     * True only while items 1..n are visible; every path that shows or hides them also updates it.
     */
    private boolean mExpanded;

    public ExpandableSelector(Context context) {
        this(context, null);
    }

    public ExpandableSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public void showExpandableItems(List<ExpandableItem> items) {
        removeAllViews();
        mItemViews.clear();
        // A rebuilt menu starts closed, which matches the hidden items added below.
        mExpanded = false;
        for (int i = 0; i < items.size(); i++) {
            // Copied into a final local so each lambda reports its own position.
            final int index = i;
            ImageView view = new ImageView(getContext());
            view.setImageResource(items.get(i).getResourceId());
            view.setOnClickListener(v -> onItemClick(index, v));
            mItemViews.add(view);
        }
        // The menu items go on top, the button last, so the menu opens upwards.
        for (int i = 1; i < mItemViews.size(); i++) {
            mItemViews.get(i).setVisibility(GONE);
            addView(mItemViews.get(i));
        }
        // With an empty list nothing is added and there is no toggle.
        if (!mItemViews.isEmpty()) {
            addView(mItemViews.get(0));
        }
    }

    /**
     * The button toggles after the listener has run, using the state from before the click, so a
     * listener that collapses an open menu is not undone here.
     */
    private void onItemClick(int index, View view) {
        boolean wasExpanded = mExpanded;
        if (mListener != null) {
            mListener.onExpandableItemClick(index, view);
        }
        if (index == 0) {
            if (wasExpanded) {
                collapse();
            } else {
                setItemsVisibility(VISIBLE);
                mExpanded = true;
            }
        }
    }

    public void setOnExpandableItemClickListener(OnExpandableItemClickListener listener) {
        mListener = listener;
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    /**
     * Also works when the menu is already closed; the button itself stays visible.
     */
    public void collapse() {
        setItemsVisibility(GONE);
        mExpanded = false;
    }

    private void setItemsVisibility(int visibility) {
        // Starts at 1 so the toggle button is never hidden.
        for (int i = 1; i < mItemViews.size(); i++) {
            mItemViews.get(i).setVisibility(visibility);
        }
    }
}
