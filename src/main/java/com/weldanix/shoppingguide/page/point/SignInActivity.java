/*
 * Shows today's sign state and signs the user in. onCreate reads sign/state for the saved user,
 * and the button posts sign/in with the same query. Both answers go through show, so reading and
 * signing update the page in the same way.
 */
package com.weldanix.shoppingguide.page.point;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dataoke.shoppingguide.app550526.R;
import com.google.gson.JsonObject;
import com.weldanix.shoppingguide.util.common.LoginChecker;
import com.weldanix.shoppingguide.util.net.ApiClient;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

/**
 * Whether the user signed in today, and a button that signs in through the back end.
 */
public class SignInActivity extends FragmentActivity {
    private TextView stateView;
    private Button signButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        stateView = (TextView) findViewById(R.id.tv_sign_state);
        signButton = (Button) findViewById(R.id.btn_sign_in);
        // Computed once when the page opens, so a later change of the saved user is not seen by
        // this page.
        final String query = "?user=" + ApiClient.encode(LoginChecker.getUserId(this));
        signButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click sends a new request; the button stays enabled until an answer says
                // the user is signed.
                show(ApiClient.<JsonObject>post(SignInActivity.this, "sign/in" + query, JsonObject.class));
            }
        });
        show(ApiClient.<JsonObject>get(this, "sign/state" + query, JsonObject.class));
    }

    /**
     * Both requests answer with a "signed" flag. True shows sign_signed and disables the button;
     * false shows sign_not_signed and enables it. A failure shows net_error and leaves the button
     * as it was.
     */
    private void show(Observable<JsonObject> answer) {
        answer.subscribe(new Consumer<JsonObject>() {
            @Override
            public void accept(JsonObject state) {
                boolean signed = state.get("signed").getAsBoolean();
                stateView.setText(signed ? R.string.sign_signed : R.string.sign_not_signed);
                signButton.setEnabled(!signed);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable error) {
                stateView.setText(R.string.net_error);
            }
        });
    }
}
