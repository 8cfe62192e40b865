package com.weldanix.shoppingguide.ui.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Activity that shows its layout, binds its views, creates its presenter and then lets the page
 * set itself up in initViews; intent is the intent the page was started with.
 */
public abstract class BaseFgActivity extends FragmentActivity implements View.OnClickListener {
    protected Intent intent;

    public abstract int getLayoutId();

    public abstract void createPresenter();

    public abstract void initViews(Bundle savedInstanceState);

    /** Hook for a page that retries a failed load on its own. */
    protected abstract void onRetryLoad();

    /** Hook for a page that reloads its data on its own. */
    protected abstract void onReloadData();

    /**
     * The order matters. The layout is set before binding so the views exist, and the presenter is
     * created before initViews so the page can use it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        intent = getIntent();
        ButterKnife.bind(this);
        createPresenter();
        initViews(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding releases the bound views once the activity is gone.
        ButterKnife.unbind(this);
    }
}
