/*
 * Base for a tab fragment. onCreateView creates the presenter, lets the subclass build rootView
 * and returns it, and onViewCreated then calls initView. Whether the user can see the tab is
 * derived from resume, pause and hidden changes, and setUserVisible turns that into onVisible or
 * onInvisible only when the state really changes. The activity field is static, set on attach and
 * cleared on detach.
 */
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
 * A tab of the launcher: it creates its presenter and root view, sets itself up once the subclass
 * has bound its views, and hears onVisible / onInvisible as it is shown or hidden, resumed or
 * paused. activity is the activity that hosts the tabs.
 */
public abstract class BaseChildFragment extends Fragment {
    /**
     * Static, so one value is shared by every tab instance, and a detach of any one of them sets
     * it to null.
     */
    protected static Activity activity;
    protected View rootView;
    protected boolean isPrepared;
    protected boolean isLoadEnabled;
    protected boolean viewCreated;
    protected boolean dataLoaded;
    /**
     * Last state reported through onVisible or onInvisible; it starts false, so the first resume
     * while not hidden fires onVisible.
     */
    protected boolean userVisible;

    public abstract void createPresenter();

    protected abstract void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initView();

    protected abstract void lazyLoad();

    public abstract void onNewIntent(Intent intent);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The presenter exists before createView, so the subclass may use it while building views;
        // createView must assign rootView, which is returned unchanged.
        createPresenter();
        createView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A tab that resumes while hidden stays reported as invisible.
        setUserVisible(!isHidden());
    }

    @Override
    public void onPause() {
        super.onPause();
        setUserVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a tab while the fragment is paused reports nothing; the later onResume reports
        // it.
        setUserVisible(!hidden && isResumed());
    }

    /**
     * Repeated states are ignored: on a tab already reported visible, onHiddenChanged(false) fires
     * nothing more.
     */
    private void setUserVisible(boolean visible) {
        if (visible != userVisible) {
            userVisible = visible;
            if (visible) {
                onVisible();
            } else {
                onInvisible();
            }
        }
    }

    protected void onVisible() {
    }

    protected void onInvisible() {
    }
}
