/*
 * Fills the brand page. init shows the title passed in the intent, makes the retry button repeat
 * the request and fetches brand/categories. A successful answer hides the error view, puts the
 * first category's picture in the top bar and builds a pager with one BrandCategoryListFragment
 * per category, titled by category name; a failed answer shows the error view.
 */
package com.weldanix.shoppingguide.page.brand.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.weldanix.shoppingguide.page.brand.BrandActivityView;
import com.weldanix.shoppingguide.page.brand.BrandCategoryListFragment;
import com.weldanix.shoppingguide.util.net.ApiClient;
import com.dtk.lib_view.imageview.DraweeImageLoader;

import io.reactivex.functions.Consumer;

import java.util.List;

public class BrandActivityPresenterImpl implements BrandActivityPresenter
{
	private final BrandActivityView view;

	public BrandActivityPresenterImpl(BrandActivityView view)
	{
		this.view = view;
	}

	@Override
	public void init()
	{
		// The title is read from the starting intent's "intent_title" extra.
		view.getTitleView().setText(view.getActivity().getIntent().getStringExtra("intent_title"));
		view.getNetErrorButton().setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Retry runs the same request again; each successful answer replaces the pager
				// adapter.
				loadCategories();
			}
		});
		loadCategories();
	}

	private void loadCategories()
	{
		ApiClient.<List<Category>>get(view.getActivity(), "brand/categories", new TypeToken<List<Category>>()
		{
		}.getType()).subscribe(new Consumer<List<Category>>()
		{
			@Override
			public void accept(List<Category> categories)
			{
				showCategories(categories);
			}
		}, new Consumer<Throwable>()
		{
			@Override
			public void accept(Throwable error)
			{
				// A failure leaves any pager already built in place and only shows the error view.
				view.getNetErrorLayout().setVisibility(View.VISIBLE);
			}
		});
	}

	private void showCategories(final List<Category> categories)
	{
		view.getNetErrorLayout().setVisibility(View.GONE);
		// With no categories the top bar picture is left unchanged and the pager gets zero pages.
		if (!categories.isEmpty())
		{
			DraweeImageLoader.loadImage(categories.get(0).pic, view.getTopBarImage());
		}
		view.getViewPager().setAdapter(new FragmentPagerAdapter(view.getActivity().getSupportFragmentManager())
		{
			@Override
			public Fragment getItem(int position)
			{
				Category category = categories.get(position);
				// Category ids arrive as strings and are parsed here, so a non-numeric id throws
				// NumberFormatException when that page is created; the position and the "brand"
				// source go along with it.
				return BrandCategoryListFragment.newInstance(Integer.parseInt(category.id), category.name, position, category.pic, "brand");
			}

			@Override
			public int getCount()
			{
				// The page count follows the answer list, so tab i, page i and categories.get(i)
				// always match.
				return categories.size();
			}

			@Override
			public CharSequence getPageTitle(int position)
			{
				return categories.get(position).name;
			}
		});
		view.getTabLayout().setupWithViewPager(view.getViewPager());
	}

	/**
	 * One item of the list that brand/categories returns.
	 */
	static class Category
	{
		String id;
		String name;
		String pic;
	}
}
