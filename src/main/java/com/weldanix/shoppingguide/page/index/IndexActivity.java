/*
 * Hosts three tab fragments in frame_index_content and switches between them by hiding and
 * showing, so each is created on its first visit and kept afterwards. switchTab is the one path
 * for tab changes: bar clicks, the initial home tab and each new intent use it, and it also marks
 * the matching bar item selected. The back key is offered to the personal and home fragments
 * before the activity finishes.
 */
package com.weldanix.shoppingguide.page.index;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.dataoke.shoppingguide.app550526.R;
import com.weldanix.shoppingguide.page.index.favorite.IndexCollectFragment;
import com.weldanix.shoppingguide.page.index.home.IndexHomeNewFragment;
import com.weldanix.shoppingguide.page.index.personal.IndexPersonalCenterFragment;

/**
 * The launcher: home, favorites and personal center as tabs that the bottom bar shows and hides.
 */
public class IndexActivity extends FragmentActivity {
    /**
     * Bar item ids in tab order; index i here is the same index used in tabs and switchTab.
     */
    private static final int[] TAB_IDS = {R.id.tv_index_tab_home, R.id.tv_index_tab_collect, R.id.tv_index_tab_personal};
    private final Fragment[] tabs = new Fragment[TAB_IDS.length];
    /**
     * -1 until the first switch, so at that point there is no tab to hide.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        for (int i = 0; i < TAB_IDS.length; i++) {
            final int index = i;
            findViewById(TAB_IDS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchTab(index);
                }
            });
        }
        switchTab(0);
    }

    public void switchTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(tabs[current]);
        }
        if (tabs[index] == null) {
            // Index 0 is home, 1 favorites and anything else personal; a fragment is only built on
            // the first visit to its tab.
            tabs[index] = index == 0 ? IndexHomeNewFragment.newInstance("home")
                    : index == 1 ? IndexCollectFragment.newInstance("collect") : IndexPersonalCenterFragment.newInstance("personal");
            transaction.add(R.id.frame_index_content, tabs[index]);
        } else {
            transaction.show(tabs[index]);
        }
        // commitNow applies the change at once, so the fragment is attached before switchTab
        // returns.
        transaction.commitNow();
        current = index;
        // Exactly one bar item ends up selected, the one at the new index.
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(i == index);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When IndexPersonalCenterFragment.isNotBackKey is true the key goes to the default
        // handling; otherwise it is consumed below.
        if (IndexPersonalCenterFragment.isNotBackKey(keyCode, event)) {
            return super.onKeyDown(keyCode, event);
        }
        // If the home fragment does not take the key, the activity finishes; either way true is
        // returned so the system does not act on it too.
        if (!IndexHomeNewFragment.handleBackPressed(keyCode, event)) {
            finish();
        }
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this new intent.
        setIntent(intent);
        // A new intent always brings the home tab forward first, which also makes sure tabs[0]
        // exists before the cast below.
        switchTab(0);
        ((IndexHomeNewFragment) tabs[0]).onNewIntent(intent);
    }
}
