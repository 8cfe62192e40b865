package com.weldanix.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Page fragment that loads lazily: it creates its presenter and content view, sets up its data
 * once the subclass has bound its views, and loads when it is both prepared and shown to the user.
 * isVisible follows the view pager's user-visible hint; isVisibleBase follows show and hide.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Set in onAttach; the cast throws ClassCastException if the fragment is attached to a context
     * that is not an Activity.
     */
    protected Activity mActivity;
    protected View contentView;
    protected boolean isVisible;
    /**
     * Starts true because a fragment that was never hidden is shown.
     */
    protected boolean isVisibleBase = true;
    protected boolean isPrepared;

    protected abstract void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void initPresenter();

    protected abstract void initData();

    protected abstract void lazyLoad();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The presenter is created first so inflateContentView and initData can use it.
        // inflateContentView must set contentView, because that is the view returned here.
        initPresenter();
        inflateContentView(inflater, container, savedInstanceState);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Saved state is restored before initData, so initData sees it.
        if (savedInstanceState != null) {
            onRestoreState(savedInstanceState);
        }
        initData();
        onInitLazy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            onVisible();
            lazyLoad();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isVisibleBase = !hidden;
        if (hidden) {
            onHidden();
        } else {
            onShown();
        }
    }

    protected void onInitLazy() {
    }

    protected void onVisible() {
    }

    public void onShown() {
    }

    public void onHidden() {
    }

    public void onRestoreState(Bundle savedInstanceState) {
    }

    public void onNewIntent(Intent intent) {
    }
}
