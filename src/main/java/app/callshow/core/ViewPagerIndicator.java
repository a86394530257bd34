/*
 * Dots are built once from the adapter's page count, and the constructor marks the start page
 * through onPageSelected. Each later selection recolors every dot, and the count is never read
 * again.
 */
package app.callshow.core;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.welvelio.callshow.R;

/**
 * Page dots for a ViewPager: one small dot per page in the given container, the current page
 * white and the others gray. Register it as the pager's page-change listener.
 */
public class ViewPagerIndicator implements ViewPager.OnPageChangeListener {

    private final Context mContext;
    private final LinearLayout mContainer;

    public ViewPagerIndicator(Context context, ViewPager viewPager, LinearLayout indicatorContainer, int startPosition) {
        mContext = context;
        mContainer = indicatorContainer;
        int size = DensityUtil.dp2px(context, 6);
        // A pager without an adapter gets no dots, and onPageSelected then has nothing to color.
        int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        mContainer.removeAllViews();
        for (int i = 0; i < count; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // Half a dot on each side leaves one full dot width between neighbours, e.g. size 18
            // gives 9 + 9 = 18 px gaps.
            params.setMargins(size / 2, 0, size / 2, 0);
            mContainer.addView(new View(context), params);
        }
        onPageSelected(startPosition);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            // Each dot gets its own drawable, since setColor on one shared drawable would recolor
            // them all; a position outside the dot range leaves every dot gray.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(ContextCompat.getColor(mContext, i == position ? R.color.white : R.color.gray));
            mContainer.getChildAt(i).setBackground(dot);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
