/*
 * Contract through which the home presenter reaches the home page's widgets, host activity and
 * fragment. The presenter only calls these getters and then changes visibility, text, listeners
 * and adapters on what they return, so each getter must return the live widget from the page's
 * layout.
 */
package com.weldanix.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldanix.shoppingguide.ui.widget.HackyViewPager;
import com.weldanix.shoppingguide.ui.widget.MyGridView;
import com.weldanix.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.dtk.lib_view.imageview.SuperDraweeView;

public interface IndexHomeView {
    CustomTabLayout getTabLayout();

    TextView getSearchRecommendView();

    RelativeLayout getSignEntryView();

    LinearLayout getNotSignBase();

    LinearLayout getSignBase();

    View getPlaceholderView();

    View getMsgPointView();

    LinearLayout getStrategyLayout();

    HackyViewPager getViewPager();

    LinearLayout getStrategyBtn();

    MyGridView getCategoryGrid();

    /**
     * Context for the requests, the login checks and starting the search page.
     */
    Activity getHostActivity();

    /**
     * Its child fragment manager holds the category pages that the presenter puts in the pager.
     */
    Fragment getFragment();

    LinearLayout getNetErrorView();

    LinearLayout getFloatCloseView();

    SuperDraweeView getFloatImage();

    LinearLayout getFloatBase();
}
