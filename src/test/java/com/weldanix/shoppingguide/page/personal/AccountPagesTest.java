/*
 * Robolectric tests for the login, sign-in and message screens against a Backend rule built with
 * true. Login types a phone number and clicks the button, then waits for the activity to finish or
 * for a message to appear. The sign-in and message screens need a saved user, which is set with
 * LoginChecker.saveUser before they start. The message test opens the screen twice to show that
 * the first view marks messages read.
 */
package com.weldanix.shoppingguide.page.personal;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app550526.R;
import com.weldanix.shoppingguide.Backend;
import com.weldanix.shoppingguide.page.personal.login.UserLoginActivity;
import com.weldanix.shoppingguide.page.personal.msg.MessageActivity;
import com.weldanix.shoppingguide.page.point.SignInActivity;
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

@RunWith(RobolectricTestRunner.class)
public class AccountPagesTest {
    @Rule
    public final Backend backend = new Backend(true);

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns right after the click, so callers wait for the asynchronous result themselves.
     */
    private static UserLoginActivity login(String phone) {
        UserLoginActivity activity = Robolectric.setupActivity(UserLoginActivity.class);
        ((EditText) activity.findViewById(R.id.edit_login_phone)).setText(phone);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    @Test
    public void loginWithAKnownPhoneSavesTheUserAndCloses() {
        UserLoginActivity activity = login("13800000001");
        // The phone 13800000001 maps to user u1. The saved id and the finishing state are set once
        // login succeeds.
        Backend.waitFor(activity::isFinishing);
        assertEquals("u1", LoginChecker.getUserId(activity));
    }

    @Test
    public void loginWithAnEmptyOrUnknownPhoneIsToldAndSavesNothing() {
        // A phone of only a space counts as empty, and the message is shown at once without a
        // request.
        UserLoginActivity empty = login(" ");
        assertEquals("请输入手机号", text(empty, R.id.tv_login_message));

        UserLoginActivity unknown = login("13900000000");
        Backend.waitFor(() -> text(unknown, R.id.tv_login_message).length() > 0);
        // The backend's error text follows the "登录失败：" prefix. The screen stays open and no user
        // is saved.
        assertEquals("登录失败：unknown phone", text(unknown, R.id.tv_login_message));
        assertFalse(unknown.isFinishing());
        assertNull(LoginChecker.getUserId(unknown));
    }

    @Test
    public void signInPageShowsTodaysStateAndSigns() {
        LoginChecker.saveUser(RuntimeEnvironment.getApplication(), "u1");
        SignInActivity activity = Robolectric.setupActivity(SignInActivity.class);
        Backend.waitFor(() -> text(activity, R.id.tv_sign_state).length() > 0);
        assertEquals("今日未签到", text(activity, R.id.tv_sign_state));

        // After signing, the state text changes and the button is disabled.
        activity.findViewById(R.id.btn_sign_in).performClick();
        Backend.waitFor(() -> text(activity, R.id.tv_sign_state).equals("今日已签到"));
        assertFalse(activity.findViewById(R.id.btn_sign_in).isEnabled());
    }

    @Test
    public void messagePageListsMessagesAndMarksThemRead() {
        LoginChecker.saveUser(RuntimeEnvironment.getApplication(), "u1");
        MessageActivity first = Robolectric.setupActivity(MessageActivity.class);
        ListView list = first.findViewById(R.id.list_message);
        Backend.waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // Unread items carry the "[未读]" prefix followed by title：content.
        assertEquals("[未读]欢迎：欢迎使用购物指南", list.getAdapter().getItem(0));

        // A second, fresh screen lists the same first item without the prefix, so the first load
        // marked it read.
        MessageActivity again = Robolectric.setupActivity(MessageActivity.class);
        ListView listAgain = again.findViewById(R.id.list_message);
        Backend.waitFor(() -> listAgain.getAdapter() != null);
        assertTrue(listAgain.getAdapter().getItem(0).toString().startsWith("欢迎"));
    }
}
