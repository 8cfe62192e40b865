package com.weldanix.shoppingguide.page.brand.presenter;

/**
 * The type codes are compared by value; any code but 70004 counts as a refresh.
 */
public interface BrandCategoryPresenter
{
	/** Sets the lists up and lets the net-error button load again. */
	void prepare();

	/** Loads the category's brands: 70004 the first load, with the loading view; 70001 a pull to refresh. */
	void loadData(int type);
}
