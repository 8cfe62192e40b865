package com.dtk.lib_base.mvp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Fragment that inflates its layout, binds its views and hands them to initViews, with a
 * presenter that is attached while the view lives.
 */
public abstract class BaseMvpFragment extends Fragment {
    protected MvpPresenter presenter;

    protected abstract int getLayoutId();

    protected abstract MvpPresenter createPresenter();

    protected abstract void initViews(View rootView);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, rootView);
        // A new presenter is made each time the view is, and attached before initViews so
        // initViews can use it.
        presenter = createPresenter();
        presenter.attachView(this);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the presenter's view so it no longer reaches views of the destroyed layout.
        presenter.detachView();
        ButterKnife.unbind(this);
    }
}
