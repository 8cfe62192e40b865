/*
 * Keeps one adapter and a manage flag for the favorites tab. Each server answer, whether the
 * favorites list or the answer to a delete, goes through show, which builds a new adapter with the
 * current manage flag and a callback that redraws the check states and counts. Select clicks,
 * counts and deletes all read the adapter that show last set.
 */
package com.weldanix.shoppingguide.page.favorite.presenter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app550526.R;
import com.google.gson.reflect.TypeToken;
import com.weldanix.shoppingguide.page.detail.bean.GoodsShareBean;
import com.weldanix.shoppingguide.page.favorite.CollectView;
import com.weldanix.shoppingguide.page.personal.login.UserLoginActivity;
import com.weldanix.shoppingguide.ui.adapter.GoodsListAdapter;
import com.weldanix.shoppingguide.util.common.LoginChecker;
import com.weldanix.shoppingguide.util.net.ApiClient;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

/**
 * The favorites tab: the user's favorites, expired ones marked invalid; in manage mode "all"
 * checks every item and "invalid" every invalid one, each with its count, and delete removes the
 * checked ones on the back end and from the list.
 */
public class CollectPresenterImpl implements CollectPresenter {
    /**
     * The fetch and the delete answer are both read as this one list type, so a delete answer is
     * shown as the new favorites list.
     */
    private static final Type GOODS_LIST = new TypeToken<List<GoodsShareBean>>() {
    }.getType();
    private final CollectView view;
    /**
     * Set by each successful answer and replaced, not updated, by the next one.
     */
    private GoodsListAdapter adapter;
    /**
     * Held here so that an adapter built by a later load starts in the same mode.
     */
    private boolean manageMode;

    public CollectPresenterImpl(CollectView view) {
        this.view = view;
    }

    @Override
    public void init() {
        view.getRecyclerGoodsList().setLayoutManager(new LinearLayoutManager(view.getHostActivity()));
        view.getTvCollectAllRemind().setText(R.string.collect_all);
        view.getTvCollectInvalidRemind().setText(R.string.collect_invalid);
        view.getLinearCollectManage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The manage row toggles the mode; a successful load shows the row and a
                // logged-out load hides it.
                setManageMode(!manageMode);
            }
        });
        view.getLinearAllCbx().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox is read before any change, so when not every item is checked all
                // get checked, and when all are checked all get unchecked.
                adapter.setChecked(adapter.getGoods(), !view.getCheckboxCollectAll().isChecked());
            }
        });
        view.getLinearInvalidCbx().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same toggle, applied only to goods whose invalid flag is 1.
                adapter.setChecked(invalidGoods(), !view.getCheckboxCollectInvalid().isChecked());
            }
        });
        view.getLinearCollectDelete().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteChecked();
            }
        });
        view.getBtnErrorReload().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry counts as a first load, so the loading view is shown.
                loadData(70002);
            }
        });
        // The login button lives inside the not-logged-in layout, so it is looked up there by id.
        view.getLinearNotLogin().findViewById(R.id.btn_to_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.getHostActivity().startActivity(new Intent(view.getHostActivity(), UserLoginActivity.class));
            }
        });
    }

    @Override
    public void loadData(int type) {
        // Login is checked on every load, so the not-logged-in view follows the current state each
        // time.
        boolean login = LoginChecker.isLogin(view.getHostActivity());
        view.getLinearNotLogin().setVisibility(login ? View.GONE : View.VISIBLE);
        if (!login) {
            view.getLinearCollectManage().setVisibility(View.GONE);
            view.getSwipeToLoadLayout().setRefreshing(false);
            // Logging out ends manage mode so its select and delete rows are hidden.
            setManageMode(false);
            return;
        }
        // Only 70002 shows the loading view; a 70001 refresh leaves it hidden.
        if (type == 70002) {
            view.getTvLoadingMessage().setText(R.string.loading);
            view.getLinearLoading().setVisibility(View.VISIBLE);
        }
        // The user id is URL-encoded before it goes into the query.
        show(ApiClient.get(view.getHostActivity(), "favorites?user=" + userId(), GOODS_LIST));
    }

    private void show(Observable<List<GoodsShareBean>> answer) {
        answer.subscribe(new Consumer<List<GoodsShareBean>>() {
            @Override
            public void accept(List<GoodsShareBean> goods) {
                view.getLinearLoading().setVisibility(View.GONE);
                view.getLinearErrorReload().setVisibility(View.GONE);
                view.getLinearCollectManage().setVisibility(View.VISIBLE);
                view.getSwipeToLoadLayout().setRefreshing(false);
                // Each answer gets a new adapter, and the current manage flag is passed on to it.
                adapter = new GoodsListAdapter(goods);
                adapter.setManageMode(manageMode);
                adapter.setOnCheckedChanged(new Runnable() {
                    @Override
                    public void run() {
                        showCounts();
                    }
                });
                view.getRecyclerGoodsList().setAdapter(adapter);
                // Counts are drawn once here for the new list; later check changes redraw them
                // through the callback.
                showCounts();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable error) {
                // On failure the previous adapter, if any, stays set; only the loading, refresh
                // and error views change.
                view.getLinearLoading().setVisibility(View.GONE);
                view.getSwipeToLoadLayout().setRefreshing(false);
                view.getLinearErrorReload().setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Shows or hides the rows that belong to manage mode; the adapter gets the mode only if a load
     * has made one, and a later load copies it from the field.
     */
    private void setManageMode(boolean on) {
        manageMode = on;
        view.getTvCollectManage().setText(on ? R.string.collect_manage_done : R.string.collect_manage);
        view.getLinearAllBase().setVisibility(on ? View.VISIBLE : View.GONE);
        view.getLinearInvalidBase().setVisibility(on ? View.VISIBLE : View.GONE);
        view.getLinearCollectDelete().setVisibility(on ? View.VISIBLE : View.GONE);
        if (adapter != null) {
            adapter.setManageMode(on);
        }
    }

    private void showCounts() {
        List<GoodsShareBean> invalid = invalidGoods();
        // containsAll of an empty list is true, hence the empty check: with no goods the box is
        // off, with 5 goods and 4 checked it is off, with all 5 it is on.
        view.getCheckboxCollectAll().setChecked(!adapter.getGoods().isEmpty() && adapter.getChecked().containsAll(adapter.getGoods()));
        // Same rule over the invalid goods alone, e.g. 2 invalid both checked turn it on even when
        // valid goods are unchecked.
        view.getCheckboxCollectInvalid().setChecked(!invalid.isEmpty() && adapter.getChecked().containsAll(invalid));
        showCount(adapter.getGoods().size(), view.getTvCollectAllBracket1(), view.getTvCollectAllNum(), view.getTvCollectAllBracket2());
        showCount(invalid.size(), view.getTvCollectInvalidBracket1(), view.getTvCollectInvalidNum(), view.getTvCollectInvalidBracket2());
    }

    /** A count shows as "(n)", and not at all when it is 0. */
    private static void showCount(int count, TextView bracket1, TextView num, TextView bracket2) {
        num.setText(String.valueOf(count));
        // Brackets and number are shown or hidden together, so no lone bracket is ever left
        // visible.
        for (TextView part : new TextView[]{bracket1, num, bracket2}) {
            part.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Builds a fresh list from the current adapter's goods, in its order, keeping those whose
     * isInvalid is true.
     */
    private List<GoodsShareBean> invalidGoods() {
        List<GoodsShareBean> invalid = new ArrayList<>();
        for (GoodsShareBean goods : adapter.getGoods()) {
            if (goods.isInvalid()) {
                invalid.add(goods);
            }
        }
        return invalid;
    }

    /**
     * Collects the ids of the checked goods; with none checked no request is sent.
     */
    private void deleteChecked() {
        List<String> ids = new ArrayList<>();
        for (GoodsShareBean goods : adapter.getChecked()) {
            ids.add(goods.getId());
        }
        if (!ids.isEmpty()) {
            // Ids are joined with commas, e.g. 12 and 34 give "12,34", and encoded as one query
            // value; the answer replaces the list as a fresh load would.
            show(ApiClient.post(view.getHostActivity(),
                    "favorites/delete?user=" + userId() + "&ids=" + ApiClient.encode(TextUtils.join(",", ids)), GOODS_LIST));
        }
    }

    /**
     * Encoded once here for use as a query value in both the fetch and delete paths.
     */
    private String userId() {
        return ApiClient.encode(LoginChecker.getUserId(view.getHostActivity()));
    }
}
