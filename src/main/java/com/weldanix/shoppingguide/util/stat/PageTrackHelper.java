package com.weldanix.shoppingguide.util.stat;

import android.content.Context;

import com.weldanix.shoppingguide.util.common.LogUtil;

/**
 * Page-view tracking; the analytics service is not part of this app, so a view is logged.
 */
public class PageTrackHelper {
    public static void trackPage(Context context, String page) {
        // The line carries the calling context's class name, e.g. "page view: IndexActivity home".
        LogUtil.debug("page view: " + context.getClass().getSimpleName() + " " + page);
    }
}
