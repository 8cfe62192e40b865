package com.weldanix.shoppingguide.util;

import android.content.Context;
import android.view.View;

import com.dtk.lib_base.util.DensityUtil;

public class ScrollAlphaHelper {
    private static final float FADE_DISTANCE_DP = 120F;

    /**
     * Fades the view in as the page scrolls down: transparent at the top, opaque from 120dp on.
     */
    public static void updateAlpha(Context context, int scrollY, int oldScrollY, View view) {
        if (scrollY != oldScrollY) {
            // Example: a 60dp scroll gives alpha 0.5. A negative scroll gives 0, and anything past
            // 120dp gives 1.
            view.setAlpha(Math.min(1F, Math.max(0, scrollY) / (float) DensityUtil.dp2px(context, FADE_DISTANCE_DP)));
        }
    }
}
