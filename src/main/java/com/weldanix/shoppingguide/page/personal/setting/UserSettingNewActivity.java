/*
 * Settings page whose only wired control is the logout button, which clears the saved user through
 * LoginChecker and then closes the page.
 */
package com.weldanix.shoppingguide.page.personal.setting;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.dataoke.shoppingguide.app550526.R;
import com.weldanix.shoppingguide.util.common.LoginChecker;

/**
 * Settings: logging out clears the saved user and closes the page.
 */
public class UserSettingNewActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_setting);
        findViewById(R.id.btn_setting_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout runs first and finish second; no confirmation is asked and no request is
                // sent.
                LoginChecker.logout(UserSettingNewActivity.this);
                finish();
            }
        });
    }
}
