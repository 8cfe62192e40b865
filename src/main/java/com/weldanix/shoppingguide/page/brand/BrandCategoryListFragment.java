/*
 * Shows one brand category page: a header image loaded from a URL, plus lists that a
 * BrandCategoryPresenter fills through the BrandCategoryView getters. newInstance packs the id,
 * name, index, image URL and stat source into the fragment's arguments. initData reads them back,
 * starts the image load, marks the fragment prepared and tries a first load. lazyLoad only loads
 * when the page is visible, prepared and its list still has no adapter, so repeat visits do not
 * reload, while pulling to refresh reloads through onRefresh.
 */
package com.weldanix.shoppingguide.page.brand;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app550526.R;
import com.weldanix.shoppingguide.page.brand.presenter.BrandCategoryPresenter;
import com.weldanix.shoppingguide.page.brand.presenter.BrandCategoryPresenterImpl;
import com.weldanix.shoppingguide.ui.fragment.base.BaseFragment;
import com.weldanix.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.weldanix.shoppingguide.util.common.LogUtil;
import com.weldanix.shoppingguide.util.net.NetSettingHelper;
import com.weldanix.shoppingguide.util.stat.event.builder.PageStatKeyBuilder;

public class BrandCategoryListFragment extends BaseFragment implements OnRefreshListener, OnItemClickListener, BrandCategoryView
{
	@Bind(R.id.recycler_brand_bac)
	RecyclerView          recycler_brand_bac;
	@Bind(R.id.swipeToLoadLayout)
	SwipeToLoadLayout     mSwipeToLoadLayout;
	@Bind(R.id.swipe_target)
	BetterRecyclerView    recyclerList;
	@Bind(R.id.linear_net_error_reload)
	LinearLayout          linearErrorReload;
	@Bind(R.id.tv_net_error_go_net_setting)
	TextView              tvNetErrorGoNetSetting;
	@Bind(R.id.btn_net_error_reload)
	Button                btnErrorReload;
	@Bind(R.id.linear_loading)
	LinearLayout          linearLoading;
	@Bind(R.id.img_brand_bac)
	ImageView             img_brand_bac;
	String pageUrl;
	private BrandCategoryPresenter presenter;
	private int    pageIndex;
	private int    pageId;
	private String pageName;
	private String pageFromStat;
	private int    loadCount     = 0;
	/**
	 * This field is static, so every instance shares one value, set by whichever fragment was
	 * shown or hidden last.
	 */
	public  static int    visibleState = 0;//1 after onShown, 0 after onHidden

	/**
	 * page_from_stat is stored with putSerializable but read in initData with getString. This
	 * works because the stored object is the String itself.
	 */
	public static BrandCategoryListFragment newInstance(int pageId, String pageName, int pageIndex, String url, String fromStat)
	{
		Bundle bundle = new Bundle();
		bundle.putInt("page_id", pageId);
		bundle.putString("page_name", pageName);
		bundle.putInt("page_index", pageIndex);
		bundle.putString("page_url", url);
		bundle.putSerializable("page_from_stat", fromStat);
		BrandCategoryListFragment fragment = new BrandCategoryListFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onShown()
	{
		super.onShown();
		visibleState = 1;
	}

	@Override
	public void onHidden()
	{
		super.onHidden();
		visibleState = 0;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The base class produces the content view, and binding must follow it so the @Bind fields
		// point into that view before any getter is used.
		View contentView = super.onCreateView(inflater, container, savedInstanceState);
		ButterKnife.bind(this, contentView);
		return contentView;
	}

	@Override
	public void onItemClick(int position)
	{

	}

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
	}

	@Override
	public void onNewIntent(Intent intent)
	{
	}

	@Override
	protected void onInitLazy()
	{
		super.onInitLazy();
		if (isVisibleBase)
		{
		}
	}

	@Override
	protected void lazyLoad()
	{
		LogUtil.debug("BrandCategoryListFragment-lazyLoad-isVisible-->" + isVisible);
		// initData sets isPrepared and then calls this method, so a fragment that is not yet
		// visible skips loading at that point.
		if (isVisible && isPrepared)
		{
			try
			{
				// only load when nothing has been loaded yet
				if (recyclerList.getAdapter() == null && mActivity != null)
				{
					// prepare runs before the first load. 70004 is the code passed for this first
					// load, whereas onRefresh passes 70001.
					presenter.prepare();
					presenter.loadData(70004);
				}
			}
			catch (Exception e)
			{
			}
		}
	}

	@Override
	public void initPresenter()
	{
		presenter = new BrandCategoryPresenterImpl(this);
	}


	@Override
	public Activity getAttachedActivity()
	{
		return mActivity;
	}

	@Override
	public BetterRecyclerView getRecyclerList()
	{
		return recyclerList;
	}

	@Override
	public int getPageId()
	{
		return pageId;
	}

	@Override
	public String getPageName()
	{
		return pageName;
	}

	@Override
	public String getPageFromStat()
	{
		return pageFromStat;
	}


	@Override
	public ImageView getBgImage()
	{
		return img_brand_bac;
	}


	@Override
	public RecyclerView getBrandRecycler()
	{
		return recycler_brand_bac;
	}

	@Override
	public SwipeToLoadLayout getSwipeLayout()
	{
		return mSwipeToLoadLayout;
	}

	@Override
	public LinearLayout getNetErrorLayout()
	{
		return linearErrorReload;
	}

	@Override
	public LinearLayout getLoadingLayout()
	{
		return linearLoading;
	}

	@Override
	public Button getNetErrorButton()
	{
		return btnErrorReload;
	}

	@Override
	public String getPageUrl()
	{
		return pageUrl;
	}

	@Override
	public void onRestoreState(Bundle savedInstanceState)
	{
		super.onRestoreState(savedInstanceState);
	}

	public void setNetSettingListener()
	{
		tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				NetSettingHelper.openNetSetting(getActivity());
			}
		});
	}

	@Override
	protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		contentView = inflater.inflate(R.layout.fragment_brand_list, container, false);
	}

	@Override
	protected void initData()
	{
		// Missing arguments fall back to a page id of -1 and a page index of 1.
		pageId = getArguments().getInt("page_id", -1);
		pageName = getArguments().getString("page_name");
		pageIndex = getArguments().getInt("page_index", 1);
		// The route gets the index plus one as text. The sum is done before the string join, so a
		// pageIndex of 2 gives "3", not "21".
		pageFromStat = PageStatKeyBuilder.buildRoute(false, getArguments().getString("page_from_stat"), pageIndex + 1 + "");
		pageUrl = getArguments().getString("page_url");
		// Glide shows the placeholder drawable in img_brand_bac until the image at pageUrl has
		// loaded.
		Glide.with(getActivity()).load(pageUrl).placeholder(R.drawable.icon_brand_item_bac1).into(img_brand_bac);
		// isPrepared must be set before lazyLoad is called, because lazyLoad returns without
		// loading while it is false.
		isPrepared = true;
		lazyLoad();
		// The refresh listener is attached only after the first load attempt, so a pull-to-refresh
		// cannot start during that call.
		mSwipeToLoadLayout.setOnRefreshListener(this);
		setNetSettingListener();
	}

	@Override
	protected void onVisible()
	{
		super.onVisible();
		if (isVisibleBase)
		{
			LogUtil.debug("BrandCategoryListFragment--onVisible--pageName-->" + pageName);
			// If pageName is still null when the page becomes visible, the id, name and index are
			// read again from the arguments with the same defaults as initData. pageFromStat and
			// pageUrl are not re-read here.
			if (pageName == null)
			{
				pageId = getArguments().getInt("page_id", -1);
				pageName = getArguments().getString("page_name");
				pageIndex = getArguments().getInt("page_index", 1);
			}
		}
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// Unbinding nulls the view fields, so getters such as getRecyclerList return null from
		// this point until the view is created again.
		ButterKnife.unbind(this);
	}

	@Override
	public void onRefresh()
	{
		// Refresh reloads with code 70001 instead of lazyLoad's 70004. It skips the adapter check,
		// so it runs even when data is already shown.
		presenter.loadData(70001);
	}
}
