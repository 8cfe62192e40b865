/*
 * Fills the home page from back-end requests sent through ApiClient. loadData fetches the category
 * list and the recommended search word; showCategories then builds one goods page per category
 * into the view pager and links the tab layout to it. The id, name and page lists stay
 * index-aligned, so a category's position in categoryIds is also its pager position and its title
 * index, which openCategory, getPageFragment and loadCategoryGrid rely on. Each request added to
 * disposables is dropped by pause, and resume runs loadData again only while no pager adapter is
 * set.
 */
package com.weldanix.shoppingguide.page.index.home.presenter;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.widget.ArrayAdapter;

import com.dataoke.shoppingguide.app550526.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.weldanix.shoppingguide.page.index.home.HomeGoodsListFragment;
import com.weldanix.shoppingguide.page.index.home.IndexHomeNewFragment;
import com.weldanix.shoppingguide.page.index.home.IndexHomeView;
import com.weldanix.shoppingguide.page.search.SearchActivity;
import com.weldanix.shoppingguide.ui.fragment.base.BaseFragment;
import com.weldanix.shoppingguide.util.common.LoginChecker;
import com.weldanix.shoppingguide.util.net.ApiClient;
import com.dtk.lib_view.imageview.DraweeImageLoader;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * The home page's logic: category tabs and pages, the search word, the sign and message entries,
 * the category pop's grid and the float ad, all from the back end.
 */
public class IndexHomePresenter {
    private final IndexHomeView view;
    /**
     * Holds the subscriptions of loadData and of the sign, message and float-ad requests. Clearing
     * it in pause disposes them, so their callbacks stop touching the views, and its size dropping
     * to zero is what lets resume reload.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * This list and the next two are filled together in showCategories, so entry i of each is the
     * id, tab title and page of the same category.
     */
    private final List<String> categoryIds = new ArrayList<>();
    private final List<String> categoryNames = new ArrayList<>();
    private final List<HomeGoodsListFragment> pages = new ArrayList<>();
    /**
     * Null until home/search-word answers; until then toSearch passes a null keyword extra.
     */
    private String searchWord;

    public IndexHomePresenter(IndexHomeView view) {
        this.view = view;
    }

    /**
     * Wires the reload and strategy-close buttons, then sends two independent requests. A
     * categories failure shows the net-error view, while a search-word failure is ignored and the
     * hint keeps its old text. Calling it again replaces both click listeners and adds fresh
     * subscriptions.
     */
    public void loadData() {
        view.getNetErrorView().findViewById(R.id.btn_net_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IndexHomeNewFragment.reloadData();
            }
        });
        view.getStrategyBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.getStrategyLayout().setVisibility(View.GONE);
            }
        });
        disposables.add(ApiClient.<JsonArray>get(view.getHostActivity(), "home/categories", JsonArray.class)
                .subscribe(new Consumer<JsonArray>() {
                    @Override
                    public void accept(JsonArray categories) {
                        showCategories(categories);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {
                        view.getNetErrorView().setVisibility(View.VISIBLE);
                    }
                }));
        disposables.add(ApiClient.<JsonObject>get(view.getHostActivity(), "home/search-word", JsonObject.class).subscribe(new Consumer<JsonObject>() {
            @Override
            public void accept(JsonObject word) {
                searchWord = word.get("word").getAsString();
                view.getSearchRecommendView().setText(searchWord);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable error) {
            }
        }));
    }

    /**
     * Clears all three lists first, so a reload replaces the previous categories instead of
     * appending to them. Each element must be an object with "id" and "name". Example:
     * [{id:"7",name:"A"},{id:"9",name:"B"}] gives ids [7,9], names [A,B] and two pages, with page
     * 1 created for id 9.
     */
    private void showCategories(JsonArray categories) {
        // A successful answer hides an error view left over from an earlier failure.
        view.getNetErrorView().setVisibility(View.GONE);
        categoryIds.clear();
        categoryNames.clear();
        pages.clear();
        for (JsonElement category : categories) {
            categoryIds.add(category.getAsJsonObject().get("id").getAsString());
            categoryNames.add(category.getAsJsonObject().get("name").getAsString());
            // pages.size() before the add equals the index just filled in categoryIds, so each
            // page gets the id of its own category.
            pages.add(HomeGoodsListFragment.newInstance(categoryIds.get(pages.size())));
        }
        // The child fragment manager is used because the pages live inside the home fragment; a
        // new adapter is set on every call.
        view.getViewPager().setAdapter(new FragmentStatePagerAdapter(view.getFragment().getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return categoryNames.get(position);
            }
        });
        // Runs after the adapter is set, so the tab layout is linked to the new adapter.
        view.getTabLayout().setupWithViewPager(view.getViewPager());
    }

    /**
     * The position must be below the number of loaded categories; before the first categories
     * answer, the list is empty and any position throws.
     */
    public BaseFragment getPageFragment(int position) {
        return pages.get(position);
    }

    /** Shows the page of the category with this id. */
    public void openCategory(String categoryId) {
        // indexOf gives -1 for an unknown id or before the categories load, and then nothing
        // happens; passing false switches pages without the scroll animation.
        int position = categoryIds.indexOf(categoryId);
        if (position >= 0) {
            view.getViewPager().setCurrentItem(position, false);
        }
    }

    public void loadCategoryGrid() {
        // The adapter is built over the categoryNames list itself, so grid cell i is category i,
        // the same index as pager position i.
        view.getCategoryGrid().setAdapter(new ArrayAdapter<>(view.getHostActivity(), android.R.layout.simple_list_item_1, categoryNames));
    }

    public void toSearch() {
        // SearchActivity puts this extra in its box and searches at once when the box is not
        // empty.
        view.getHostActivity().startActivity(new Intent(view.getHostActivity(), SearchActivity.class).putExtra("keyword", searchWord));
    }

    /**
     * A logged-out user gets the not-signed layout at once with no request. A logged-in user keeps
     * the current layout until sign/state answers, and a failed request leaves it unchanged.
     */
    public void loadSignState() {
        if (!LoginChecker.isLogin(view.getHostActivity())) {
            showSigned(false);
            return;
        }
        disposables.add(ApiClient.<JsonObject>get(view.getHostActivity(), "sign/state?user=" + userId(), JsonObject.class)
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject state) {
                        showSigned(state.get("signed").getAsBoolean());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {
                    }
                }));
    }

    /**
     * Hides the placeholder, shows the sign entry, then shows exactly one of the signed and
     * not-signed layouts.
     */
    private void showSigned(boolean signed) {
        view.getPlaceholderView().setVisibility(View.GONE);
        view.getSignEntryView().setVisibility(View.VISIBLE);
        view.getSignBase().setVisibility(signed ? View.VISIBLE : View.GONE);
        view.getNotSignBase().setVisibility(signed ? View.GONE : View.VISIBLE);
    }

    public void loadMessageState() {
        // Hidden first, so a logged-out user, or a user whose messages are all read, sees no dot;
        // the dot turns visible once any message has "read" false.
        view.getMsgPointView().setVisibility(View.GONE);
        if (!LoginChecker.isLogin(view.getHostActivity())) {
            return;
        }
        disposables.add(ApiClient.<JsonArray>get(view.getHostActivity(), "messages?user=" + userId(), JsonArray.class).subscribe(new Consumer<JsonArray>() {
            @Override
            public void accept(JsonArray messages) {
                for (JsonElement message : messages) {
                    if (!message.getAsJsonObject().get("read").getAsBoolean()) {
                        view.getMsgPointView().setVisibility(View.VISIBLE);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable error) {
            }
        }));
    }

    public void loadFloatAd() {
        // Closing only hides the float base; each later successful float-ad answer shows it again.
        view.getFloatCloseView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.getFloatBase().setVisibility(View.GONE);
            }
        });
        disposables.add(ApiClient.<JsonObject>get(view.getHostActivity(), "home/float-ad", JsonObject.class).subscribe(new Consumer<JsonObject>() {
            @Override
            public void accept(JsonObject ad) {
                DraweeImageLoader.loadImage(ad.get("pic").getAsString(), view.getFloatImage());
                // Shown only once an answer has arrived, so a failed float-ad request leaves the
                // float as it was.
                view.getFloatBase().setVisibility(View.VISIBLE);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable error) {
            }
        }));
    }

    /** The home tab is shown: the sign and message states may have changed meanwhile. */
    public void onVisible() {
        // Both reloads add to disposables, so pause drops them as well.
        loadSignState();
        loadMessageState();
    }

    /** Loads the pages again when a pause cut their load short. */
    public void resume() {
        // A null adapter means showCategories has never run; a size of zero means nothing has been
        // added since the last pause, so a load that is still in flight is not started twice.
        if (view.getViewPager().getAdapter() == null && disposables.size() == 0) {
            loadData();
        }
    }

    /** The home tab is hidden: answers still on their way are dropped. */
    public void pause() {
        // clear, unlike dispose, leaves the container usable, so later loads can still be added.
        disposables.clear();
    }

    /**
     * Encoded through ApiClient before it goes into a query string.
     */
    private String userId() {
        return ApiClient.encode(LoginChecker.getUserId(view.getHostActivity()));
    }
}
