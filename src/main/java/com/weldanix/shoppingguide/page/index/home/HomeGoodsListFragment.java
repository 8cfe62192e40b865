/*
 * One home goods page: it fetches the goods of the category in its arguments and shows them in a
 * vertical list. Loading is lazy: the first load runs only once the view is built (isPrepared) and
 * the page is visible (isVisible), both inherited from BaseFragment, and a page that already has
 * an adapter is not fetched again. A new intent reloads it even then.
 */
package com.weldanix.shoppingguide.page.index.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app550526.R;
import com.google.gson.reflect.TypeToken;
import com.weldanix.shoppingguide.page.detail.bean.GoodsShareBean;
import com.weldanix.shoppingguide.ui.adapter.GoodsListAdapter;
import com.weldanix.shoppingguide.ui.fragment.base.BaseFragment;
import com.weldanix.shoppingguide.util.net.ApiClient;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * A page of the home tab: the goods of one category, loaded when the page is first shown.
 */
public class HomeGoodsListFragment extends BaseFragment {
    private RecyclerView recyclerGoods;

    public static HomeGoodsListFragment newInstance(String categoryId) {
        Bundle bundle = new Bundle();
        // The category id travels in the arguments, so it is kept when the fragment is recreated.
        bundle.putString("category_id", categoryId);
        HomeGoodsListFragment fragment = new HomeGoodsListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_goods_list, container, false);
        recyclerGoods = (RecyclerView) contentView.findViewById(R.id.recycler_goods_list);
        recyclerGoods.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * No presenter: the page requests its data directly.
     */
    @Override
    public void initPresenter() {
    }

    @Override
    protected void initData() {
        // Marks the view ready, then tries the lazy load in case the page is already visible.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // The adapter check limits this to one successful load; later calls do nothing once a list
        // is shown.
        if (isVisible && isPrepared && recyclerGoods.getAdapter() == null) {
            load();
        }
    }

    /** The page is opened from a push: its goods are loaded again. */
    @Override
    public void onNewIntent(Intent intent) {
        // A push forces a reload even when a list is shown, but only once the view exists, as load
        // writes to recyclerGoods.
        if (isPrepared) {
            load();
        }
    }

    private void load() {
        // The category id is encoded into the query.
        String path = "goods?category=" + ApiClient.encode(getArguments().getString("category_id"));
        ApiClient.<List<GoodsShareBean>>get(mActivity, path, new TypeToken<List<GoodsShareBean>>() {
        }.getType()).subscribe(new Consumer<List<GoodsShareBean>>() {
            @Override
            public void accept(List<GoodsShareBean> goods) {
                // Each success replaces the adapter, which also stops lazyLoad from fetching
                // again.
                recyclerGoods.setAdapter(new GoodsListAdapter(goods));
            }
        }, new Consumer<Throwable>() {
            // Errors are ignored: the list keeps what it showed, and with no adapter yet a later
            // lazyLoad call tries again.
            @Override
            public void accept(Throwable error) {
            }
        });
    }
}
