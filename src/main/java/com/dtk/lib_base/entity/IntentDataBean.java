package com.dtk.lib_base.entity;

import java.io.Serializable;

/**
 * What a push or a link asks a page to open: its type, its target and the route it came by.
 */
public class IntentDataBean implements Serializable {
    /**
     * Plain holder: fields stay null or 0 until set, and no setter checks its input.
     */
    private int type;
    private String url;
    private String eventRoute;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getEventRoute() {
        return eventRoute;
    }

    public void setEventRoute(String eventRoute) {
        this.eventRoute = eventRoute;
    }
}
