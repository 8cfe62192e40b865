/*
 * Loads the saved user's messages once in onCreate and shows each as one list row, then posts
 * messages/read for the same user. Because the read post goes out only after the list is built,
 * the unread marks show the state from before the page was opened. The list's empty view covers
 * both an empty answer and a failed load.
 */
package com.weldanix.shoppingguide.page.personal.msg;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dataoke.shoppingguide.app550526.R;
import com.dtk.lib_base.entity.IntentDataBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.weldanix.shoppingguide.util.common.LoginChecker;
import com.weldanix.shoppingguide.util.net.ApiClient;
import com.weldanix.shoppingguide.util.stat.PageTrackHelper;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's messages, unread ones marked; opening the page marks them read.
 */
public class MessageActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        final ListView list = (ListView) findViewById(R.id.list_message);
        // The empty view shows whenever the list has no rows, including after a failure leaves no
        // adapter.
        list.setEmptyView(findViewById(R.id.tv_message_empty));
        IntentDataBean intentBean = (IntentDataBean) getIntent().getSerializableExtra("intentBean");
        // A start without intentBean still tracks the page, with no route taken from the intent.
        PageTrackHelper.trackPage(this, intentBean == null ? "" : intentBean.getEventRoute());
        // Built once and shared by the list request and the read request, so both address the same
        // user.
        final String query = "?user=" + ApiClient.encode(LoginChecker.getUserId(this));
        ApiClient.<JsonArray>get(this, "messages" + query, JsonArray.class).subscribe(new Consumer<JsonArray>() {
            @Override
            public void accept(JsonArray messages) {
                List<String> texts = new ArrayList<>();
                for (JsonElement element : messages) {
                    JsonObject message = element.getAsJsonObject();
                    // Read messages get no prefix and unread ones get message_unread in front.
                    // Example: {read:false,title:"T",content:"C"} becomes the unread text followed
                    // by "T：C".
                    String unread = message.get("read").getAsBoolean() ? "" : getString(R.string.message_unread);
                    texts.add(unread + message.get("title").getAsString() + "：" + message.get("content").getAsString());
                }
                list.setAdapter(new ArrayAdapter<>(MessageActivity.this, android.R.layout.simple_list_item_1, texts));
                // Posted only after a successful list load; its answer and its errors are both
                // ignored.
                ApiClient.<JsonArray>post(MessageActivity.this, "messages/read" + query, JsonArray.class).subscribe(new Consumer<JsonArray>() {
                    @Override
                    public void accept(JsonArray read) {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) {
                    }
                });
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable error) {
                // A failure leaves no adapter, so the empty view shows.
                list.setAdapter(null);
            }
        });
    }
}
