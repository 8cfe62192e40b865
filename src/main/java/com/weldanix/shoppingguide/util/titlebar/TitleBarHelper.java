package com.weldanix.shoppingguide.util.titlebar;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.weldanix.shoppingguide.util.common.ScreenUtil;

public class TitleBarHelper {
    /**
     * With a translucent status bar the page draws under it, so the title bar moves down by the
     * status bar's height.
     */
    public static void setup(Activity activity, View titleBar, boolean translucentStatusBar) {
        // Below Lollipop, or without the flag, the window and the padding are left as they are.
        if (translucentStatusBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Replaces all padding: left, right and bottom become 0.
            titleBar.setPadding(0, ScreenUtil.getStatusBarHeight(), 0, 0);
        }
    }
}
