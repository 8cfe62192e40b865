package com.weldanix.shoppingguide.core.page;

import com.weldanix.shoppingguide.util.common.LogUtil;

/**
 * Reports which page is current ("-1": none) to the analytics service, which is not part of this
 * app, so the page id is logged.
 */
public class PageIdReporter {
    public static void report(String pageId) {
        // Only logs; a pageId of "-1", meaning no page, is passed through as it is.
        LogUtil.debug("current page: " + pageId);
    }
}
