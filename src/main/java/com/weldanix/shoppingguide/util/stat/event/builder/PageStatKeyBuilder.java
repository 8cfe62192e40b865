package com.weldanix.shoppingguide.util.stat.event.builder;

import android.content.Context;

import com.weldanix.shoppingguide.util.common.LogUtil;

/**
 * Event tracking keys; the analytics service is not part of this app, so an event is logged.
 */
public class PageStatKeyBuilder {
    /**
     * The route of a page: the route it came from, then its own part; a new route starts from the
     * part alone.
     */
    public static String buildRoute(boolean isNewRoute, String from, String part) {
        // From "index" with part "brand" this gives "index/brand"; a null or empty from gives
        // "brand" alone.
        return isNewRoute || from == null || from.isEmpty() ? part : from + "/" + part;
    }

    public static void trackEvent(Context context, String type, String name, String position, String mode, String extra) {
        // A null part prints as "null".
        LogUtil.debug("event: " + type + " " + name + " " + position + " " + mode + " " + extra);
    }
}
