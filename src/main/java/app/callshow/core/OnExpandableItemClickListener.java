/*
 * Single-method callback, so a lambda can stand in for it; each call carries an index and a View.
 */
package app.callshow.core;

import android.view.View;

/**
 * Receives clicks on an ExpandableSelector's items; index is the item's position in the list given
 * to showExpandableItems (0 is the toggle button).
 */
public interface OnExpandableItemClickListener {

    void onExpandableItemClick(int index, View view);
}
