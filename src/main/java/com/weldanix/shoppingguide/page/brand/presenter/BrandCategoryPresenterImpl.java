/*
 * Drives one brand category page. prepare must run before loadData: it gives the main list a
 * vertical layout, the top-brand strip a horizontal one, and makes the error button reload as a
 * first load. loadData fetches brand/list for the page's id and puts every brand in the main list
 * and the first three in the strip; on failure it shows the error view only while no list has been
 * shown.
 */
package com.weldanix.shoppingguide.page.brand.presenter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app550526.R;
import com.google.gson.reflect.TypeToken;
import com.weldanix.shoppingguide.page.brand.BrandCategoryView;
import com.weldanix.shoppingguide.util.net.ApiClient;
import com.weldanix.shoppingguide.util.stat.PageTrackHelper;
import com.dtk.lib_view.imageview.DraweeImageLoader;

import io.reactivex.functions.Consumer;

import java.util.List;

public class BrandCategoryPresenterImpl implements BrandCategoryPresenter
{
	/**
	 * Size of the horizontal strip; a category with fewer brands shows all of them there.
	 */
	private static final int TOP_BRANDS = 3;
	private final BrandCategoryView view;

	public BrandCategoryPresenterImpl(BrandCategoryView view)
	{
		this.view = view;
	}

	@Override
	public void prepare()
	{
		view.getRecyclerList().setLayoutManager(new LinearLayoutManager(view.getAttachedActivity()));
		view.getBrandRecycler().setLayoutManager(new LinearLayoutManager(view.getAttachedActivity(), LinearLayoutManager.HORIZONTAL, false));
		view.getNetErrorButton().setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				loadData(70004);
			}
		});
	}

	@Override
	public void loadData(int type)
	{
		// 70004 is the first load: the error view is hidden and the loading view shown; any other
		// type, such as a 70001 refresh, reloads the background picture from the page URL instead.
		if (type == 70004)
		{
			view.getNetErrorLayout().setVisibility(View.GONE);
			view.getLoadingLayout().setVisibility(View.VISIBLE);
		}
		else
		{
			DraweeImageLoader.loadImage(view.getPageUrl(), view.getBgImage());
		}
		// Each load, first or refresh, is tracked under the stat source and page name joined by
		// one space.
		PageTrackHelper.trackPage(view.getAttachedActivity(), view.getPageFromStat() + " " + view.getPageName());
		// The page id goes into the query as it is, e.g. id 5 requests "brand/list?category=5".
		ApiClient.<List<Brand>>get(view.getAttachedActivity(), "brand/list?category=" + view.getPageId(), new TypeToken<List<Brand>>()
		{
		}.getType()).subscribe(new Consumer<List<Brand>>()
		{
			@Override
			public void accept(List<Brand> brands)
			{
				// Both the loading view and the pull indicator are cleared, as either kind of load
				// may have started them.
				view.getLoadingLayout().setVisibility(View.GONE);
				view.getSwipeLayout().setRefreshing(false);
				view.getRecyclerList().setAdapter(new BrandAdapter(brands));
				// The end index is capped by the list size: 10 brands give items 0 to 2, 2 brands
				// give both; subList is a view, so both adapters read the same items.
				view.getBrandRecycler().setAdapter(new BrandAdapter(brands.subList(0, Math.min(TOP_BRANDS, brands.size()))));
			}
		}, new Consumer<Throwable>()
		{
			@Override
			public void accept(Throwable error)
			{
				view.getLoadingLayout().setVisibility(View.GONE);
				view.getSwipeLayout().setRefreshing(false);
				// After a failed refresh a list already shown stays and the error view remains
				// hidden; it appears only when no load has succeeded yet.
				if (view.getRecyclerList().getAdapter() == null)
				{
					view.getNetErrorLayout().setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/**
	 * One item of the brand/list answer; each row shows its name and logo.
	 */
	static class Brand
	{
		String id;
		String name;
		String logo;
	}

	/**
	 * Binds brands to item_brand rows; the empty anonymous subclass is needed because
	 * RecyclerView.ViewHolder is abstract.
	 */
	static class BrandAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
	{
		private final List<Brand> brands;

		BrandAdapter(List<Brand> brands)
		{
			this.brands = brands;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{
			return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_brand, parent, false))
			{
			};
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
		{
			((TextView) holder.itemView.findViewById(R.id.tv_brand_name)).setText(brands.get(position).name);
			DraweeImageLoader.loadImage(brands.get(position).logo, (ImageView) holder.itemView.findViewById(R.id.img_brand_logo));
		}

		@Override
		public int getItemCount()
		{
			return brands.size();
		}
	}
}
