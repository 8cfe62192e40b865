/*
 * Builds its layout in code: one FrameLayout with a generated id hosts a single poster fragment.
 * onCreate picks the three-picture poster when the "pics" extra has three or more entries and the
 * one-picture poster otherwise, passing the goods from the BUNDLE_PARAMS extra. onPostCreate then
 * hands the chosen poster the share link for its QR code.
 */
package com.weldanix.shoppingguide.page.detail;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.weldanix.shoppingguide.page.detail.bean.GoodsShareBean;
import com.weldanix.shoppingguide.page.detail.fragment.PosterOneFragment;
import com.weldanix.shoppingguide.page.detail.fragment.PosterThreeFragment;
import com.dtk.lib_base.Constant;

import java.util.ArrayList;

/**
 * Shows the share poster of a goods item: the three-picture template when there are at least
 * three pictures, else the one-picture one, with the QR code of the share link.
 */
public class GoodsShareActivity extends FragmentActivity {
    public static final String EXTRA_PICS = "pics";
    public static final String EXTRA_SHARE_LINK = "share_link";

    private PosterOneFragment posterOne;
    private PosterThreeFragment posterThree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The fragment transaction needs a container id, and a view made in code has none until
        // one is generated.
        container.setId(View.generateViewId());
        setContentView(container);
        GoodsShareBean goods = (GoodsShareBean) getIntent().getSerializableExtra(Constant.BUNDLE_PARAMS);
        ArrayList<String> pics = getIntent().getStringArrayListExtra(EXTRA_PICS);
        // A missing pics extra, or fewer than three entries, falls to the one-picture poster,
        // which then receives that null or short list.
        if (pics != null && pics.size() >= 3) {
            posterThree = PosterThreeFragment.newInstance(goods, pics, true);
        } else {
            posterOne = PosterOneFragment.newInstance(goods, pics, true);
        }
        // onCreate sets exactly one of the two poster fields, so this adds whichever poster was
        // made.
        getSupportFragmentManager().beginTransaction()
                .add(container.getId(), posterThree != null ? posterThree : posterOne).commit();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // onPostCreate runs after onCreate, so the poster field chosen there is already set.
        String link = getIntent().getStringExtra(EXTRA_SHARE_LINK);
        boolean noLink = TextUtils.isEmpty(link);
        if (posterThree != null) {
            // An empty or missing link first shows the error QR image; setQrCode is still called
            // afterwards with that same link.
            if (noLink) {
                posterThree.setErrorQrImage();
            }
            posterThree.setQrCode(link, true);
        } else {
            if (noLink) {
                posterOne.setErrorQrImage();
            }
            posterOne.setQrCode(link, true);
        }
    }
}
