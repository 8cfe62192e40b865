package com.dtk.lib_base.mvp;

/**
 * Presenter of a page whose view is V; a page without logic of its own uses it as it is.
 */
public class MvpPresenter<V> {
    protected V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        // After this the view is null, so code that runs later must check it before use.
        view = null;
    }
}
