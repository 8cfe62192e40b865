/*
 * Stand-in for the swipetoloadlayout library, which no registry here serves: the refresh callback.
 */
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
