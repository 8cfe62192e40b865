/*
 * View contract of one brand category page, read by BrandCategoryPresenterImpl: the page's id,
 * name, stat source and background URL, its main list and top-brand strip, the swipe refresh
 * layout, and the loading and net-error views.
 */
package com.weldanix.shoppingguide.page.brand;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.weldanix.shoppingguide.ui.widget.recycler.BetterRecyclerView;

public interface BrandCategoryView
{
	Activity getAttachedActivity();

	BetterRecyclerView getRecyclerList();

	int getPageId();

	String getPageName();

	String getPageFromStat();

	ImageView getBgImage();

	RecyclerView getBrandRecycler();

	SwipeToLoadLayout getSwipeLayout();

	LinearLayout getNetErrorLayout();

	LinearLayout getLoadingLayout();

	Button getNetErrorButton();

	String getPageUrl();
}
