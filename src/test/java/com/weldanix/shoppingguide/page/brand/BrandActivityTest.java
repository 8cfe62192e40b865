/*
 * Drives BrandActivity against a local back end managed by the Backend rule. Each test starts,
 * stops or restarts the server and then uses Backend.waitFor until the expected page state
 * appears. The tests check the title, the category tabs and the list counts. They also cover the
 * network error view, its settings and reload buttons, and pull-to-refresh. Pages are found
 * through the view pager's fragment tags. The list helper returns -1 while a list has no adapter.
 */
package com.weldanix.shoppingguide.page.brand;

import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app550526.R;
import com.weldanix.shoppingguide.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrandActivityTest {
    /**
     * Created without arguments, so no server runs until a test calls start or down; after() stops
     * whatever is running.
     */
    @Rule
    public final Backend backend = new Backend();

    private BrandActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrandActivity.class).putExtra("intent_title", "品牌特卖");
        return Robolectric.buildActivity(BrandActivity.class, intent).setup().get();
    }

    private static View page(BrandActivity activity, int position) {
        // The tag format FragmentPagerAdapter uses for a page's fragment; it yields null until
        // that page has been created.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
        return fragment == null ? null : fragment.getView();
    }

    private static int items(View page, int recyclerId) {
        RecyclerView list = page.findViewById(recyclerId);
        // -1 means no adapter yet, which waits can tell apart from a loaded but empty list (0).
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void showsTitleTabsAndBrandsOfEachCategory() throws Exception {
        backend.start();
        BrandActivity activity = start();
        assertEquals("品牌特卖", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // Waits until the first page exists and its list has an adapter, so the counts below are
        // final.
        Backend.waitFor(() -> page(activity, 0) != null && items(page(activity, 0), R.id.swipe_target) >= 0);

        assertEquals("美妆", activity.getTabLayout().getTab(0).getText().toString());
        assertEquals("食品", activity.getTabLayout().getTab(1).getText().toString());
        assertEquals(4, items(page(activity, 0), R.id.swipe_target));
        assertEquals(3, items(page(activity, 0), R.id.recycler_brand_bac));
        assertEquals(View.GONE, page(activity, 0).findViewById(R.id.linear_loading).getVisibility());

        // The tab click goes through CustomTabLayout to setCurrentItem on the pager.
        activity.getTabLayout().getTab(1).performClick();
        Backend.waitFor(() -> page(activity, 1) != null && items(page(activity, 1), R.id.swipe_target) >= 0);
        assertEquals(1, activity.getViewPager().getCurrentItem());
        assertEquals(1, items(page(activity, 1), R.id.swipe_target));

        activity.findViewById(R.id.linear_left_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backEndDownShowsNetErrorThenReloadAndSettingsWork() throws Exception {
        // down() writes a fresh server's URL and then stops that server, so every request fails.
        backend.down();
        BrandActivity activity = start();
        View error = activity.findViewById(R.id.linear_net_error_reload);
        Backend.waitFor(() -> error.getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.tv_net_error_go_net_setting).performClick();
        // The settings button starts the wireless settings screen, as NetSettingHelper does.
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // The new server's URL is saved before reloading; ApiClient reads the base URL for each
        // request, so the reload reaches it.
        backend.start();
        activity.findViewById(R.id.btn_net_error_reload).performClick();
        Backend.waitFor(() -> page(activity, 0) != null && items(page(activity, 0), R.id.swipe_target) == 4);
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void listPageShowsNetErrorWhenBackEndFailsAndRefreshStops() throws Exception {
        backend.start();
        BrandActivity activity = start();
        Backend.waitFor(() -> page(activity, 0) != null && items(page(activity, 0), R.id.swipe_target) == 4);

        BrandCategoryListFragment first = (BrandCategoryListFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":0");
        // Refreshing is switched on by hand so the test can see onRefresh switch it off when its
        // answer arrives.
        first.getSwipeLayout().setRefreshing(true);
        first.onRefresh();
        Backend.waitFor(() -> !first.getSwipeLayout().isRefreshing());
        assertEquals(4, items(page(activity, 0), R.id.swipe_target));

        // Stopped before the switch, so the second page's first load fails and that page shows its
        // own error view.
        backend.down();
        activity.getViewPager().setCurrentItem(1);
        Backend.waitFor(() -> page(activity, 1) != null
                && page(activity, 1).findViewById(R.id.linear_net_error_reload).getVisibility() == View.VISIBLE);
        // The failed page never got a list adapter.
        assertEquals(-1, items(page(activity, 1), R.id.swipe_target));

        backend.start();
        page(activity, 1).findViewById(R.id.btn_net_error_reload).performClick();
        Backend.waitFor(() -> items(page(activity, 1), R.id.swipe_target) == 1);
        assertEquals(View.GONE, page(activity, 1).findViewById(R.id.linear_net_error_reload).getVisibility());
        // The first page's refresh stays stopped after the second page's failure and reload.
        assertFalse(first.getSwipeLayout().isRefreshing());
    }
}
