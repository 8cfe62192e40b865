/*
 * A ScrollView that forwards each scroll-position change to one optional listener, passing itself
 * along with the new and old offsets.
 */
package com.weldanix.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A scroll view that tells its listener of every scroll.
 */
public class NotifyingScrollView extends ScrollView {
    public interface OnScrollChangedListener {
        void onScrollChanged(ScrollView who, int l, int t, int oldL, int oldT);
    }

    /**
     * Only one listener is held; setting another replaces it, and setting null stops
     * notifications.
     */
    private OnScrollChangedListener listener;

    public NotifyingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldL, int oldT) {
        super.onScrollChanged(l, t, oldL, oldT);
        // The listener is called after the view has taken the new offsets.
        if (listener != null) {
            listener.onScrollChanged(this, l, t, oldL, oldT);
        }
    }
}
