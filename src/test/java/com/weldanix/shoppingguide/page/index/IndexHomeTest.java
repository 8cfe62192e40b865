/*
 * Robolectric tests for the home tab of IndexActivity, the search page and push intents, run
 * against the Backend rule. launch() opens the launcher and polls until the goods list holds two
 * items. Most tests then inspect the category pager and the isCategoryOpen flag through static
 * fields of IndexHomeNewFragment, which refer to the most recently created home fragment. Because
 * of that, a test that launches several activities reads the pager of the last one. Login state is
 * set with LoginChecker.saveUser before a launch, so the new activity reads it on creation.
 */
package com.weldanix.shoppingguide.page.index;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app550526.R;
import com.dtk.lib_base.entity.IntentDataBean;
import com.weldanix.shoppingguide.Backend;
import com.weldanix.shoppingguide.page.index.home.IndexHomeNewFragment;
import com.weldanix.shoppingguide.page.personal.login.UserLoginActivity;
import com.weldanix.shoppingguide.page.personal.msg.MessageActivity;
import com.weldanix.shoppingguide.page.point.SignInActivity;
import com.weldanix.shoppingguide.page.search.SearchActivity;
import com.weldanix.shoppingguide.util.common.LoginChecker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IndexHomeTest {
    @Rule
    public final Backend backend = new Backend();

    /** Starts the launcher against the stand-in and waits for the home page's goods. */
    static IndexActivity launch() {
        IndexActivity activity = Robolectric.setupActivity(IndexActivity.class);
        // goodsCount stays -1 until both the list view and its adapter exist, so this wait covers
        // inflation as well as the load.
        Backend.waitFor(() -> goodsCount(activity) == 2);
        return activity;
    }

    /**
     * Returns -1 when the list is not in the hierarchy yet or has no adapter.
     */
    static int goodsCount(IndexActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_goods_list);
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static int visibility(IndexActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void launcherShowsHomeWithCategoriesGoodsSearchWordAndFloatAd() throws Exception {
        backend.start();
        IndexActivity activity = launch();
        // The floating ad appears after its own load, so the test waits for it separately from the
        // goods.
        Backend.waitFor(() -> visibility(activity, R.id.linear_float_base) == View.VISIBLE);

        // Page titles are zero-based, so index 2 is the third category.
        assertEquals("数码", IndexHomeNewFragment.viewPager.getAdapter().getPageTitle(2));
        assertEquals("保温杯", ((TextView) activity.findViewById(R.id.tv_index_home_search_recommend)).getText().toString());
        assertEquals(View.VISIBLE, visibility(activity, R.id.linear_index_home_not_sign_base));
        // The unread-message dot stays hidden while logged out.
        assertEquals(View.GONE, visibility(activity, R.id.v_index_home_msg_point));
        activity.findViewById(R.id.linear_float_close).performClick();
        assertEquals(View.GONE, visibility(activity, R.id.linear_float_base));

        // On page 1, base3 is shown. Clicking the fixed pick base jumps the pager back to page 0
        // and hides base3 again.
        IndexHomeNewFragment.viewPager.setCurrentItem(1);
        assertEquals(View.VISIBLE, visibility(activity, R.id.linear_index_home_pick_fixation_base3));
        activity.findViewById(R.id.linear_index_home_pick_fixation_base).performClick();
        assertEquals(0, IndexHomeNewFragment.viewPager.getCurrentItem());
        assertEquals(View.GONE, visibility(activity, R.id.linear_index_home_pick_fixation_base3));

        // The search bar starts SearchActivity and passes the recommended word as the "keyword"
        // extra.
        activity.findViewById(R.id.linear_index_home_search_base).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("保温杯", search.getStringExtra("keyword"));
    }

    @Test
    public void categoryPopPicksAPageAndTheBackKeyClosesItBeforeTheApp() throws Exception {
        backend.start();
        IndexActivity activity = launch();
        View pop = activity.findViewById(R.id.index_home_category_pop_base);

        // The category pop opens with one grid cell per category: three here.
        activity.findViewById(R.id.linear_index_home_category_pick_open).performClick();
        assertEquals(View.VISIBLE, pop.getVisibility());
        GridView grid = activity.findViewById(R.id.index_home_grid_pop_category);
        assertEquals(3, grid.getAdapter().getCount());
        // Clicks the cell at position 2 with id 2, without a view.
        grid.performItemClick(null, 2, 2);
        // Advances the main looper by one second so work that the click posted with a delay runs
        // before the pager and the pop are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, IndexHomeNewFragment.viewPager.getCurrentItem());
        assertEquals(View.GONE, pop.getVisibility());

        activity.findViewById(R.id.linear_index_home_category_pick_open).performClick();
        // With the pop open, the first back press is consumed by returning true. It clears
        // isCategoryOpen and does not finish the activity.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(IndexHomeNewFragment.isCategoryOpen);
        assertFalse(activity.isFinishing());
        // After a one-second idle, the next back press finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signAndMessageEntriesOpenLoginWhenLoggedOutAndTheirPagesWhenLoggedIn() throws Exception {
        backend.start();
        IndexActivity activity = launch();
        // While logged out, both the sign and the message entries start the login screen.
        activity.findViewById(R.id.relative_index_home_sign_base).performClick();
        assertEquals(UserLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.linear_index_home_msg_base).performClick();
        assertEquals(UserLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        LoginChecker.saveUser(activity, "u1");
        // A fresh launch picks up the saved user u1, whose unread messages show the dot and who
        // has not signed in today.
        IndexActivity loggedIn = launch();
        Backend.waitFor(() -> visibility(loggedIn, R.id.v_index_home_msg_point) == View.VISIBLE);
        assertEquals(View.VISIBLE, visibility(loggedIn, R.id.linear_index_home_not_sign_base));
        loggedIn.findViewById(R.id.relative_index_home_sign_base).performClick();
        assertEquals(SignInActivity.class.getName(), shadowOf(loggedIn).getNextStartedActivity().getComponent().getClassName());
        loggedIn.findViewById(R.id.linear_index_home_msg_base).performClick();
        Intent messages = shadowOf(loggedIn).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), messages.getComponent().getClassName());
        // The message screen receives a Serializable "intentBean" extra.
        assertNotNull(messages.getSerializableExtra("intentBean"));

        LoginChecker.saveUser(activity, "u2");
        // For u2 the loaded sign state swaps the not-signed layout for the signed one.
        IndexActivity signed = launch();
        Backend.waitFor(() -> visibility(signed, R.id.linear_index_home_sign_base) == View.VISIBLE);
        assertEquals(View.GONE, visibility(signed, R.id.linear_index_home_not_sign_base));
    }

    @Test
    public void pushIntentsOpenACategoryOrTheFirstPage() throws Exception {
        backend.start();
        // The controller is kept so newIntent can deliver later intents to this same instance.
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
        IndexActivity activity = controller.get();
        Backend.waitFor(() -> goodsCount(activity) == 2);
        IntentDataBean category = new IntentDataBean();
        // A push of type 6 with url "3" makes the home pager end on index 2.
        category.setType(6);
        category.setUrl("3");
        controller.newIntent(new Intent().putExtra("INTENT_FROM_TYPE", "push").putExtra("intentBean", category));
        assertEquals(2, IndexHomeNewFragment.viewPager.getCurrentItem());

        IntentDataBean first = new IntentDataBean();
        // Type 13 is sent after switching to tab 2. It returns to the home tab with page 0 and the
        // first fragment not hidden.
        first.setType(13);
        activity.switchTab(2);
        controller.newIntent(new Intent().putExtra("INTENT_FROM_TYPE", "push").putExtra("intentBean", first));
        assertEquals(0, IndexHomeNewFragment.viewPager.getCurrentItem());
        assertFalse(activity.getSupportFragmentManager().getFragments().get(0).isHidden());
    }

    @Test
    public void searchFindsGoodsByKeywordAndTellsAnEmptyKeyword() throws Exception {
        backend.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("keyword", "保温杯");
        // A keyword extra makes SearchActivity search at once, and the backend returns two goods.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        RecyclerView results = search.findViewById(R.id.recycler_search_goods);
        Backend.waitFor(() -> results.getAdapter() != null);
        assertEquals(2, results.getAdapter().getItemCount());

        ((EditText) search.findViewById(R.id.edit_search_keyword)).setText("");
        // The empty-keyword message is checked without a wait, so this check happens before any
        // request.
        search.findViewById(R.id.btn_search).performClick();
        assertEquals("请输入关键词", ((TextView) search.findViewById(R.id.tv_search_message)).getText().toString());
    }

    @Test
    public void backEndDownShowsNetErrorWhoseButtonLoadsAgain() throws Exception {
        // The backend is down before launch, so the first home load shows the error view.
        backend.down();
        IndexActivity activity = Robolectric.setupActivity(IndexActivity.class);
        Backend.waitFor(() -> visibility(activity, R.id.linear_net_error_reload) == View.VISIBLE);

        // The backend is started first, so the reload from the button fills the list and hides the
        // error view.
        backend.start();
        activity.findViewById(R.id.btn_net_error_reload).performClick();
        Backend.waitFor(() -> goodsCount(activity) == 2);
        assertEquals(View.GONE, visibility(activity, R.id.linear_net_error_reload));
    }
}
