/*
 * View contract of the brand page that BrandActivityPresenterImpl drives: the activity, the title
 * and top bar image, the tab layout with its view pager, and the net-error layout with its retry
 * button.
 */
package com.weldanix.shoppingguide.page.brand;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldanix.shoppingguide.ui.activity.base.BaseFgActivity;
import com.weldanix.shoppingguide.ui.widget.HackyViewPager;
import com.weldanix.shoppingguide.ui.widget.tablayout.CustomTabLayout;

public interface BrandActivityView
{
	BaseFgActivity getActivity();

	LinearLayout getNetErrorLayout();

	Button getNetErrorButton();

	CustomTabLayout getTabLayout();

	HackyViewPager getViewPager();

	TextView getTitleView();

	ImageView getTopBarImage();
}
