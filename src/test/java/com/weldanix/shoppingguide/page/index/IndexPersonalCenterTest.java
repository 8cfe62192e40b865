/*
 * Robolectric tests for the personal-center tab of IndexActivity. They run on a 360x320 dp screen
 * configuration against a Backend rule built with true, and none of them calls start(). Each test
 * saves user u1, builds the activity through a controller, clicks the personal tab and polls until
 * the awaited views are filled. The tests check the user info and config sections, the return to
 * the logged-out page after logout in settings (by pausing and resuming the controller), and the
 * title bar's alpha tracking the scroll.
 */
package com.weldanix.shoppingguide.page.index;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app550526.R;
import com.weldanix.shoppingguide.Backend;
import com.weldanix.shoppingguide.page.personal.login.UserLoginActivity;
import com.weldanix.shoppingguide.page.personal.setting.UserSettingNewActivity;
import com.weldanix.shoppingguide.util.common.LoginChecker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The qualifiers fix the screen at 360 dp wide and 320 dp high for every test here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h320dp")
public class IndexPersonalCenterTest {
    @Rule
    public final Backend backend = new Backend(true);

    private static String text(IndexActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int visibility(IndexActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    /**
     * Returns the controller's own activity, so callers can still pause and resume that same
     * instance.
     */
    private static IndexActivity openPersonalCenter(ActivityController<IndexActivity> controller) {
        controller.setup().get().findViewById(R.id.tv_index_tab_personal).performClick();
        return controller.get();
    }

    @Test
    public void showsTheUsersInfoAndTheConfigSectionsThatHaveItems() {
        LoginChecker.saveUser(RuntimeEnvironment.getApplication(), "u1");
        IndexActivity activity = openPersonalCenter(Robolectric.buildActivity(IndexActivity.class));
        // The test waits for both the nickname and the tools section, so the assertions below see
        // loaded data.
        Backend.waitFor(() -> text(activity, R.id.tv_personal_login_register).equals("小明")
                && visibility(activity, R.id.linear_personal_center_tk_tools_base) == View.VISIBLE);

        assertEquals("120", text(activity, R.id.tv_personal_module_point_info_num));
        // Money values are shown with two decimals after the yuan sign.
        assertEquals("¥35.20", text(activity, R.id.tv_personal_module_point_info_estimate_this_month));
        assertEquals("¥18.00", text(activity, R.id.tv_personal_module_point_info_estimate_last_month));
        assertEquals(View.VISIBLE, visibility(activity, R.id.linear_not_sign_remind));
        assertEquals(View.VISIBLE, visibility(activity, R.id.linear_personal_center_config_act_base));
        // The tools grid has two entries and the activity grid one. The other tools section has no
        // items and stays GONE.
        assertEquals(2, ((GridView) activity.findViewById(R.id.grid_personal_center_tk_tools)).getAdapter().getCount());
        assertEquals(1, ((GridView) activity.findViewById(R.id.grid_personal_center_activity)).getAdapter().getCount());
        assertEquals(View.GONE, visibility(activity, R.id.linear_personal_center_tools_base));

        activity.findViewById(R.id.linear_personal_to_setting).performClick();
        assertEquals(UserSettingNewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggingOutInSettingsBringsTheLoggedOutPageBack() {
        LoginChecker.saveUser(RuntimeEnvironment.getApplication(), "u1");
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class);
        IndexActivity activity = openPersonalCenter(controller);
        Backend.waitFor(() -> text(activity, R.id.tv_personal_login_register).equals("小明"));

        // IndexActivity is paused while the settings screen logs out. Logout finishes settings and
        // clears the saved user id.
        controller.pause();
        UserSettingNewActivity settings = Robolectric.setupActivity(UserSettingNewActivity.class);
        settings.findViewById(R.id.btn_setting_logout).performClick();
        assertTrue(settings.isFinishing());
        assertNull(LoginChecker.getUserId(settings));
        // Resuming makes the personal page show the logged-out state without any wait.
        controller.resume();

        assertEquals("登录/注册", text(activity, R.id.tv_personal_login_register));
        // While logged out, the points info and the sign block are hidden.
        assertEquals(View.GONE, visibility(activity, R.id.linear_personal_point_info));
        assertEquals(View.GONE, visibility(activity, R.id.relative_sign_base));
        activity.findViewById(R.id.tv_personal_login_register).performClick();
        assertEquals(UserLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theTitleBarFadesInWithTheScroll() {
        LoginChecker.saveUser(RuntimeEnvironment.getApplication(), "u1");
        IndexActivity activity = openPersonalCenter(Robolectric.buildActivity(IndexActivity.class));
        Backend.waitFor(() -> visibility(activity, R.id.linear_personal_center_activity_base) == View.VISIBLE);
        View titleBar = activity.findViewById(R.id.linear_personal_title_base);
        // At scroll position 0 the title bar is fully transparent.
        assertEquals(0F, titleBar.getAlpha(), 0.01F);

        // 60 dp is converted to pixels with the screen density. At that offset the title bar is
        // about half opaque.
        float density = activity.getResources().getDisplayMetrics().density;
        activity.findViewById(R.id.scroll_personal).scrollTo(0, (int) (60 * density));
        assertEquals(0.5F, titleBar.getAlpha(), 0.02F);
    }
}
