package com.weldanix.shoppingguide.page.index.personal.presenter;

/**
 * What the personal center page asks of its presenter.
 */
public interface PersonalCenterPresenter {
    /** Lets "login/register" open login. */
    void init();

    /** Shows the user's logo, name, sign state, points and estimates, or the logged-out page. */
    void refreshUserInfo();

    /** Shows the config image and the three tool grids; a section without items is hidden. */
    void refreshConfig();
}
