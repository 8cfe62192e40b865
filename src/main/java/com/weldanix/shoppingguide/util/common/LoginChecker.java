package com.weldanix.shoppingguide.util.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The logged-in user, saved on the device by the login page and cleared by logging out.
 */
public class LoginChecker {
    private static final String PREFS = "user";
    private static final String KEY_USER_ID = "user_id";

    public static boolean isLogin(Context context) {
        // Any saved id counts as logged in, even an empty one.
        return getUserId(context) != null;
    }

    /** The saved user's id; null when nobody is logged in. */
    public static String getUserId(Context context) {
        return prefs(context).getString(KEY_USER_ID, null);
    }

    public static void saveUser(Context context, String userId) {
        // apply writes in the background, but reads in this process see the new id at once.
        prefs(context).edit().putString(KEY_USER_ID, userId).apply();
    }

    public static void logout(Context context) {
        prefs(context).edit().remove(KEY_USER_ID).apply();
    }

    private static SharedPreferences prefs(Context context) {
        // The application context gives the same preferences whichever Context is passed.
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
