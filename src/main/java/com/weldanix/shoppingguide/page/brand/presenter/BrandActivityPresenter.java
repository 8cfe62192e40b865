package com.weldanix.shoppingguide.page.brand.presenter;

/**
 * Implemented by BrandActivityPresenterImpl, which builds one pager page per category.
 */
public interface BrandActivityPresenter
{
	/** Shows the page's title and loads the brand categories, one page each. */
	void init();
}
