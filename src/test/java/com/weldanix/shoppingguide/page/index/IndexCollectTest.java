/*
 * Robolectric tests for the favorites tab of IndexActivity against the Backend JUnit rule. Each
 * test either starts the rule or takes it down before opening the activity. Each test also sets or
 * leaves out the login through LoginChecker.saveUser before the activity is created, opens the
 * launcher and clicks the collect tab. Loading is asynchronous, so tests poll with Backend.waitFor
 * until the list's adapter count or a view's visibility reaches the expected value, and assert
 * only after that.
 */
package com.weldanix.shoppingguide.page.index;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dataoke.shoppingguide.app550526.R;
import com.weldanix.shoppingguide.Backend;
import com.weldanix.shoppingguide.page.index.favorite.IndexCollectFragment;
import com.weldanix.shoppingguide.page.personal.login.UserLoginActivity;
import com.weldanix.shoppingguide.util.common.LoginChecker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IndexCollectTest {
    /**
     * Each test calls start() or down() on this rule itself before opening the activity.
     */
    @Rule
    public final Backend backend = new Backend();

    /**
     * setupActivity brings IndexActivity to the resumed state. The click then switches to the
     * favorites tab.
     */
    private static IndexActivity openFavorites() {
        IndexActivity activity = Robolectric.setupActivity(IndexActivity.class);
        activity.findViewById(R.id.tv_index_tab_collect).performClick();
        return activity;
    }

    /**
     * Throws AssertionError instead of returning null, so a missing tab fails with a clear
     * message.
     */
    private static IndexCollectFragment fragment(IndexActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof IndexCollectFragment) {
                return (IndexCollectFragment) fragment;
            }
        }
        throw new AssertionError("no favorites tab");
    }

    private static RecyclerView list(IndexActivity activity) {
        return activity.findViewById(R.id.swipe_target);
    }

    /**
     * Returns -1 while no adapter is attached, keeping "not loaded yet" apart from an empty list
     * (0) in waitFor conditions.
     */
    private static int count(IndexActivity activity) {
        return list(activity).getAdapter() == null ? -1 : list(activity).getAdapter().getItemCount();
    }

    private static String text(IndexActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean checked(IndexActivity activity, int id) {
        return ((CheckBox) activity.findViewById(id)).isChecked();
    }

    @Test
    public void listsTheUsersFavoritesWithInvalidOnesMarkedAndRefreshes() throws Exception {
        backend.start();
        LoginChecker.saveUser(RuntimeEnvironment.getApplication(), "u1");
        IndexActivity activity = openFavorites();
        // For u1 the backend returns four favorites.
        Backend.waitFor(() -> count(activity) == 4);
        // The test lays out the list by hand so getChildAt returns bound rows. measure(0, 0)
        // passes an UNSPECIFIED spec, and layout gives a 1000x2000 box with room for the rows.
        list(activity).measure(0, 0);
        list(activity).layout(0, 0, 1000, 2000);
        // Row 0 is a valid item with no invalid marker, while row 1 is marked invalid.
        assertEquals(View.GONE, list(activity).getChildAt(0).findViewById(R.id.tv_goods_invalid).getVisibility());
        assertEquals(View.VISIBLE, list(activity).getChildAt(1).findViewById(R.id.tv_goods_invalid).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.linear_not_login).getVisibility());

        IndexCollectFragment fragment = fragment(activity);
        // The refreshing flag is set before onRefresh is called directly. The wait below then sees
        // the fragment clear it when the reload ends, instead of passing at once.
        fragment.getSwipeToLoadLayout().setRefreshing(true);
        fragment.onRefresh();
        Backend.waitFor(() -> !fragment.getSwipeToLoadLayout().isRefreshing());
        // The reload keeps the same four items.
        assertEquals(4, count(activity));
    }

    @Test
    public void loggedOutShowsNotLoginViewAndOpensLoginOnce() throws Exception {
        backend.start();
        IndexActivity activity = openFavorites();
        // Opening the tab while logged out shows the not-login view and also starts the login
        // screen by itself.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_not_login).getVisibility());
        assertEquals(UserLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // getNextStartedActivity consumes the queued intent, so the null below means switching
        // away and back started no second login.
        activity.findViewById(R.id.tv_index_tab_home).performClick();
        activity.findViewById(R.id.tv_index_tab_collect).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The explicit login button still starts the login screen.
        activity.findViewById(R.id.btn_to_login).performClick();
        assertEquals(UserLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void manageModeSelectsAllOrInvalidWithCountsAndDeletesTheChecked() throws Exception {
        backend.start();
        LoginChecker.saveUser(RuntimeEnvironment.getApplication(), "u1");
        IndexActivity activity = openFavorites();
        Backend.waitFor(() -> count(activity) == 4);

        // Manage mode renames the button to 完成 and shows the bottom bar with the totals: 4 items,
        // 2 of them invalid.
        activity.findViewById(R.id.linear_collect_manage).performClick();
        assertEquals("完成", text(activity, R.id.tv_collect_manage));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_all_base).getVisibility());
        assertEquals("4", text(activity, R.id.tv_collect_all_num));
        assertEquals("2", text(activity, R.id.tv_collect_invalid_num));

        // Trace of the two boxes. "All" checks both boxes, and "invalid" then clears both. "All"
        // clicked twice turns both on, then off. "Invalid" finally checks only the invalid box,
        // leaving the two invalid items selected.
        activity.findViewById(R.id.linear_all_cbx).performClick();
        assertTrue(checked(activity, R.id.checkbox_collect_all));
        assertTrue(checked(activity, R.id.checkbox_collect_invalid));
        activity.findViewById(R.id.linear_invalid_cbx).performClick();
        assertFalse(checked(activity, R.id.checkbox_collect_all));
        assertFalse(checked(activity, R.id.checkbox_collect_invalid));
        activity.findViewById(R.id.linear_all_cbx).performClick();
        activity.findViewById(R.id.linear_all_cbx).performClick();
        activity.findViewById(R.id.linear_invalid_cbx).performClick();
        assertTrue(checked(activity, R.id.checkbox_collect_invalid));
        assertFalse(checked(activity, R.id.checkbox_collect_all));

        // Deleting the two checked invalid items drops the count from 4 to 2. The invalid count is
        // then hidden and the total reads 2.
        activity.findViewById(R.id.linear_collect_delete).performClick();
        Backend.waitFor(() -> count(activity) == 2);
        assertEquals(View.GONE, activity.findViewById(R.id.tv_collect_invalid_num).getVisibility());
        assertEquals("2", text(activity, R.id.tv_collect_all_num));
    }

    @Test
    public void backEndDownShowsNetErrorWhoseButtonLoadsAgain() throws Exception {
        // The backend is down before the activity exists, so the first load fails.
        backend.down();
        LoginChecker.saveUser(RuntimeEnvironment.getApplication(), "u1");
        IndexActivity activity = openFavorites();
        // The error view is searched within the favorites fragment's own view, because the home
        // tab has a view with the same id and activity.findViewById would return the first match.
        View error = fragment(activity).getView().findViewById(R.id.linear_net_error_reload);
        Backend.waitFor(() -> error.getVisibility() == View.VISIBLE);

        // The backend is brought up before the click, so the reload that follows succeeds.
        backend.start();
        error.findViewById(R.id.btn_net_error_reload).performClick();
        Backend.waitFor(() -> count(activity) == 4);
        assertEquals(View.GONE, error.getVisibility());
    }
}
