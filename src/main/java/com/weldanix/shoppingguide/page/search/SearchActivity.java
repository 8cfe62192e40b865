/*
 * Goods search page. The keyword box is filled from the "keyword" extra and searched at once when
 * it holds text, and the button searches again with the box's current text. search trims the
 * keyword, rejects an empty one with a message, and otherwise asks the back end for goods, which
 * it shows through a new GoodsListAdapter.
 */
package com.weldanix.shoppingguide.page.search;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dataoke.shoppingguide.app550526.R;
import com.google.gson.reflect.TypeToken;
import com.weldanix.shoppingguide.page.detail.bean.GoodsShareBean;
import com.weldanix.shoppingguide.ui.adapter.GoodsListAdapter;
import com.weldanix.shoppingguide.util.net.ApiClient;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Finds goods by keyword; the keyword starts as the recommended word (extra "keyword").
 */
public class SearchActivity extends FragmentActivity {
    private EditText keywordView;
    private TextView messageView;
    private RecyclerView goodsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        keywordView = (EditText) findViewById(R.id.edit_search_keyword);
        messageView = (TextView) findViewById(R.id.tv_search_message);
        goodsList = (RecyclerView) findViewById(R.id.recycler_search_goods);
        goodsList.setLayoutManager(new LinearLayoutManager(this));
        // A missing extra gives null, which leaves the box empty.
        keywordView.setText(getIntent().getStringExtra("keyword"));
        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        // length counts the untrimmed text, so a box holding only spaces still calls search, which
        // then shows the empty-keyword message.
        if (keywordView.length() > 0) {
            search();
        }
    }

    private void search() {
        String keyword = keywordView.getText().toString().trim();
        if (keyword.isEmpty()) {
            messageView.setText(R.string.search_keyword_empty);
            return;
        }
        // The TypeToken carries the generic list type, so Gson parses the answer as a list of
        // goods.
        ApiClient.<List<GoodsShareBean>>get(this, "goods?keyword=" + ApiClient.encode(keyword), new TypeToken<List<GoodsShareBean>>() {
        }.getType()).subscribe(new Consumer<List<GoodsShareBean>>() {
            @Override
            public void accept(List<GoodsShareBean> goods) {
                // An empty result shows search_nothing_found over an empty list; a non-empty
                // result clears any old message. Either way the new adapter replaces the previous
                // results.
                messageView.setText(goods.isEmpty() ? getString(R.string.search_nothing_found) : "");
                goodsList.setAdapter(new GoodsListAdapter(goods));
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable error) {
                // A failure keeps the previous results on screen.
                messageView.setText(R.string.net_error);
            }
        });
    }
}
