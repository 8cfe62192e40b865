/*
 * setupWithViewPager builds one TextView per adapter page inside a single horizontal strip and
 * registers this layout as the pager's page listener. Each page selection, whether from a swipe, a
 * tab click or setCurrentItem, comes back through onPageSelected. That method restyles every tab
 * and scrolls the chosen tab into place. The pager must already have its adapter when it is set
 * up. Text sizes and scroll offset take effect only on the next selection, so set them first.
 */
package com.weldanix.shoppingguide.ui.widget.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of text tabs, one per page of a view pager: tapping a tab shows its page, and the tab of
 * the shown page is marked and scrolled into view (less the scroll offset).
 */
public class CustomTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    /**
     * The scroll view's only child; tab i is child i, which getTab relies on.
     */
    private final LinearLayout strip;
    private float selectedTextSize = 16F;
    private float normalTextSize = 14F;
    /**
     * Added to the selected tab's left edge when scrolling; with a tab at 300px and an offset of
     * -100, the strip scrolls to 200px and keeps part of the previous tab visible.
     */
    private int scrollOffset;

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        strip.setGravity(Gravity.CENTER_VERTICAL);
        addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setTabTextSizes(float selectedSize, float normalSize) {
        selectedTextSize = selectedSize;
        normalTextSize = normalSize;
    }

    public void setScrollOffset(int offset) {
        scrollOffset = offset;
    }

    public void setupWithViewPager(final ViewPager viewPager) {
        // Removing before adding means a repeated setup does not register this listener twice.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        // Tabs are rebuilt from scratch, so titles follow the adapter's current pages.
        strip.removeAllViews();
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(viewPager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            // Padding is given in raw pixels, not dp.
            tab.setPadding(24, 0, 24, 0);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            strip.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Marks the current page at once, because the pager reports no selection for the page it
        // already shows.
        onPageSelected(viewPager.getCurrentItem());
    }

    public TextView getTab(int position) {
        return (TextView) strip.getChildAt(position);
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < strip.getChildCount(); i++) {
            TextView tab = getTab(i);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, i == position ? selectedTextSize : normalTextSize);
            tab.setTextColor(i == position ? Color.WHITE : 0xB3FFFFFF);
        }
        // Skips the scroll when the pager reports a position with no matching tab.
        if (position < strip.getChildCount()) {
            smoothScrollTo(getTab(position).getLeft() + scrollOffset, 0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
