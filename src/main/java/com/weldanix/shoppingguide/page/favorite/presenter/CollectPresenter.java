package com.weldanix.shoppingguide.page.favorite.presenter;

/**
 * Any type other than 70002 loads without the loading view.
 */
public interface CollectPresenter {
    /** Wires the manage mode, its selections, delete, reload and login. */
    void init();

    /** Loads the user's favorites: 70002 the first load, with the loading view; 70001 a refresh. */
    void loadData(int type);
}
