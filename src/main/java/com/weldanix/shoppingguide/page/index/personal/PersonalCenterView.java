/*
 * Declares what a presenter may ask of the personal center screen: the host activity and fragment,
 * plus each widget it fills, from the header and sign-in area through points, order rows, config
 * banner and three grids. IndexPersonalCenterFragment implements it by returning its bound fields,
 * so widget getters yield null outside the binding period.
 */
package com.weldanix.shoppingguide.page.index.personal;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldanix.shoppingguide.ui.widget.MyGridView;
import com.dtk.lib_view.imageview.SuperDraweeView;

/**
 * 个人中心主页V层
 */

public interface PersonalCenterView {

    /**
     * The fragment implementation returns a field of its base class rather than calling
     * getActivity().
     */
    Activity getHostActivity();

    LinearLayout getConfigActBase();

    SuperDraweeView getConfigActImage();

    LinearLayout getTkToolsBase();

    MyGridView getTkToolsGrid();

    LinearLayout getActivityBase();

    MyGridView getActivityGrid();

    LinearLayout getToolsBase();

    MyGridView getToolsGrid();

    ImageView getUserLogoView();

    TextView getLoginRegisterText();

    RelativeLayout getSignBaseLayout();

    Fragment getHostFragment();

    TextView getSignRemindText();

    LinearLayout getSignInLayout();

    LinearLayout getNotSignRemindLayout();

    TextView getNotSignRemindText();

    LinearLayout getPointInfoLayout();

    LinearLayout getPointRulesLayout();

    TextView getPointNumText();

    LinearLayout getPointWithdrawLayout();

    LinearLayout getPointStoreLayout();

    TextView getEstimateThisMonthText();

    TextView getEstimateLastMonthText();

    LinearLayout getGoodsStatusLayout();

    LinearLayout getMyOrderLayout();

    LinearLayout getCollectLayout();

    LinearLayout getFootprintLayout();

}
