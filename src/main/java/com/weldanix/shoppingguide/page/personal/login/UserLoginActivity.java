/*
 * Phone login page. onCreate binds the phone field and message text and sends button clicks to
 * login. login validates the input locally before the single user/login post, and the answer's
 * "id" is what gets stored through LoginChecker.
 */
package com.weldanix.shoppingguide.page.personal.login;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dataoke.shoppingguide.app550526.R;
import com.google.gson.JsonObject;
import com.weldanix.shoppingguide.util.common.LoginChecker;
import com.weldanix.shoppingguide.util.net.ApiClient;

import io.reactivex.functions.Consumer;

/**
 * Login by phone: the back end's user is saved and the page closes; an empty or unknown phone is
 * told on the page and nothing is saved.
 */
public class UserLoginActivity extends FragmentActivity {
    private EditText phoneView;
    private TextView messageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);
        phoneView = (EditText) findViewById(R.id.edit_login_phone);
        messageView = (TextView) findViewById(R.id.tv_login_message);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        // Trimmed first, so input made only of spaces counts as empty and sends no request.
        String phone = phoneView.getText().toString().trim();
        if (phone.isEmpty()) {
            messageView.setText(R.string.login_phone_empty);
            return;
        }
        // The phone is encoded into the query string; the request is not tied to the page's
        // lifecycle.
        ApiClient.<JsonObject>post(this, "user/login?phone=" + ApiClient.encode(phone), JsonObject.class).subscribe(new Consumer<JsonObject>() {
            @Override
            public void accept(JsonObject user) {
                // Saved before finish, so the user is already stored when the page closes.
                LoginChecker.saveUser(UserLoginActivity.this, user.get("id").getAsString());
                finish();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable error) {
                // The error's message is placed into the login_failed string, and the page stays
                // open so the user can retry.
                messageView.setText(getString(R.string.login_failed, error.getMessage()));
            }
        });
    }
}
