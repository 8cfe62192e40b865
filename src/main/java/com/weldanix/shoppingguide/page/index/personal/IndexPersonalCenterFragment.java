/*
 * Shows the personal center page: it inflates the layout, sizes two top spacers to the status bar
 * height, and binds the widgets. It then hands the widgets to a PersonalCenterPresenterImpl
 * through the PersonalCenterView getters, so the presenter fills them in. The presenter is built
 * in createPresenter and must exist before initView calls init; initView also wires the settings
 * click and the scroll fade. Each time the page becomes visible to the user it asks the presenter
 * to refresh user info and config and records a page view. onDestroyView unbinds the widgets.
 */
package com.weldanix.shoppingguide.page.index.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app550526.R;
import com.weldanix.shoppingguide.page.index.personal.presenter.PersonalCenterPresenter;
import com.weldanix.shoppingguide.page.index.personal.presenter.PersonalCenterPresenterImpl;
import com.weldanix.shoppingguide.page.personal.setting.UserSettingNewActivity;
import com.weldanix.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.weldanix.shoppingguide.ui.widget.MyGridView;
import com.weldanix.shoppingguide.ui.widget.NotifyingScrollView;
import com.weldanix.shoppingguide.util.ScrollAlphaHelper;
import com.weldanix.shoppingguide.util.common.ScreenUtil;
import com.weldanix.shoppingguide.util.stat.PageTrackHelper;
import com.dtk.lib_view.imageview.SuperDraweeView;

/**
 * 个人中心主页
 */

public class IndexPersonalCenterFragment extends BaseChildFragment implements View.OnClickListener, PersonalCenterView {

    /**
     * These fields have no access modifier because the binder in the same package assigns them
     * directly. Each is null before onCreateView binds and again after onDestroyView unbinds.
     */
    @Bind(R.id.linear_personal_to_setting)
    LinearLayout linear_personal_to_setting;
    @Bind(R.id.scroll_personal)
    NotifyingScrollView scrollPersonal;
    @Bind(R.id.img_personal_user_logo)
    ImageView img_personal_user_logo;
    @Bind(R.id.tv_personal_login_register)
    TextView tv_personal_login_register;
    @Bind(R.id.relative_sign_base)
    RelativeLayout relative_sign_base;
    @Bind(R.id.linear_personal_sign_in)
    LinearLayout linear_personal_sign_in;
    @Bind(R.id.tv_sign_remind)
    TextView tv_sign_remind;
    @Bind(R.id.linear_not_sign_remind)
    LinearLayout linear_not_sign_remind;
    @Bind(R.id.tv_not_sign_remind)
    TextView tv_not_sign_remind;

    @Bind(R.id.linear_personal_point_info)
    LinearLayout linear_personal_point_info;
    @Bind(R.id.linear_personal_module_point_info_rules)
    LinearLayout linear_personal_module_point_info_rules;
    @Bind(R.id.tv_personal_module_point_info_num)
    TextView tv_personal_module_point_info_num;
    @Bind(R.id.linear_personal_module_point_info_withdraw)
    LinearLayout linear_personal_module_point_info_withdraw;
    @Bind(R.id.linear_personal_module_point_info_store)
    LinearLayout linear_personal_module_point_info_store;
    @Bind(R.id.tv_personal_module_point_info_estimate_this_month)
    TextView tv_personal_module_point_info_estimate_this_month;
    @Bind(R.id.tv_personal_module_point_info_estimate_last_month)
    TextView tv_personal_module_point_info_estimate_last_month;
    @Bind(R.id.linear_personal_goods_status)
    LinearLayout linear_personal_goods_status;
    @Bind(R.id.linear_to_my_order)
    LinearLayout linear_to_my_order;
    @Bind(R.id.linear_to_collect)
    LinearLayout linear_to_collect;
    @Bind(R.id.linear_to_footprint)
    LinearLayout linear_to_footprint;
    @Bind(R.id.linear_personal_center_config_act_base)
    LinearLayout linear_personal_center_config_act_base;
    @Bind(R.id.img_personal_center_config_act)
    SuperDraweeView img_personal_center_config_act;
    @Bind(R.id.linear_personal_center_tk_tools_base)
    LinearLayout linear_personal_center_tk_tools_base;
    @Bind(R.id.grid_personal_center_tk_tools)
    MyGridView grid_personal_center_tk_tools;
    @Bind(R.id.linear_personal_center_activity_base)
    LinearLayout linear_personal_center_activity_base;
    @Bind(R.id.grid_personal_center_activity)
    MyGridView grid_personal_center_activity;
    @Bind(R.id.linear_personal_center_tools_base)
    LinearLayout linear_personal_center_tools_base;
    @Bind(R.id.grid_personal_center_tools)
    MyGridView grid_personal_center_tools;

    /**
     * Created in createPresenter, which has to run before initView because initView calls init on
     * it; onVisible checks for null instead of relying on that order.
     */
    private PersonalCenterPresenter presenter;

    //top base
    @Bind(R.id.linear_personal_title_base)
    LinearLayout linear_personal_title_base;
    /**
     * Status-bar spacers found by hand in createView rather than by the binder, so unbind never
     * clears them. Only topBase fades with scrolling.
     */
    View topBaseSecond, topBase;

    /**
     * The string is stored in the arguments bundle under key "tag". The framework restores
     * arguments set this way when it re-creates the fragment, unlike constructor parameters.
     */
    public static IndexPersonalCenterFragment newInstance(String arg) {
        Bundle args = new Bundle();
        args.putString("tag", arg);
        IndexPersonalCenterFragment fragment = new IndexPersonalCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super.onCreateView produces the root view, and binding must follow it: the binder
        // searches inside that view and throws if any of its 29 ids is missing.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Needs both binding and createPresenter to have happened, since the settings row, the
     * presenter and the scroll view are used directly. viewCreated is set just before lazyLoad so
     * the guard there lets the first call through.
     */
    @Override
    protected void initView() {
        linear_personal_to_setting.setOnClickListener(this);
        presenter.init();
        bindScrollListener();
        viewCreated = true;
        lazyLoad();
    }

    @Override
    public void createPresenter() {
        presenter = new PersonalCenterPresenterImpl(this);
    }

    /**
     * Once dataLoaded is true, later calls return at the guard. Calls made before initView return
     * as well, because viewCreated is still false then.
     */
    @Override
    protected void lazyLoad() {
        if (dataLoaded || !viewCreated)
            return;
        try {
            dataLoaded = true;
        } catch (Exception e) {
        }
    }

    /**
     * The layout is inflated with attachToRoot false, so the container only supplies layout
     * parameters. Both spacers are looked up before setTopBaseHeight, which uses both. Example: a
     * 63 px status bar makes both spacers full width and 63 px tall.
     */
    @Override
    protected void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_personal_center, container, false);
        int topHeight = ScreenUtil.getStatusBarHeight();
        topBase = rootView.findViewById(R.id.index_personal_top_base);
        topBaseSecond = rootView.findViewById(R.id.index_personal_top_base1);
        setTopBaseHeight(topHeight);
    }

    /**
     * The refresh runs every time the page becomes visible with userVisible set, not just the
     * first time, so each return to this page reloads user info and config. The page view is
     * recorded even when the presenter is still null.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        if (userVisible) {
            if (null != presenter) {
                presenter.refreshUserInfo();
                presenter.refreshConfig();
            }
            PageTrackHelper.trackPage(getContext(), "");
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (userVisible) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Returns false only for KEYCODE_BACK; any other key code, for example KEYCODE_MENU, gives
     * true. It is static and reads no fragment state.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        if (!(keyCode == KeyEvent.KEYCODE_BACK)) {
            return true;
        }
        return false;
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    /**
     * Each scroll change passes the new and previous vertical offsets t and oldT to
     * ScrollAlphaHelper, first for the top spacer and then for the title bar, so both fade by the
     * same rule. topBaseSecond is not passed, so its alpha is left as it was.
     */
    private void bindScrollListener() {
        scrollPersonal.setOnScrollChangedListener(new NotifyingScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(ScrollView who, int l, int t, int oldL, int oldT) {
                ScrollAlphaHelper.updateAlpha(getContext(), t, oldT, topBase);
                ScrollAlphaHelper.updateAlpha(getContext(), t, oldT, linear_personal_title_base);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (userVisible) {

        }
    }

    /**
     * A single LayoutParams instance is shared by both spacers: width MATCH_PARENT, and the
     * constructor's MATCH_PARENT height replaced by the status bar height. Editing one spacer's
     * params object later therefore changes the other's as well.
     */
    private void setTopBaseHeight(int statusBarHeight){
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.height = statusBarHeight;
        topBase.setLayoutParams(params);
        topBaseSecond.setLayoutParams(params);
    }

    /**
     * Only the settings row registers this fragment as its click listener, in initView; clicks
     * from any other id fall through the switch with no effect.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_personal_to_setting:
                openUserSetting();
                break;
        }
    }

    /**
     * getActivity() serves both as the Intent context and as the starter; it returns null once the
     * fragment is detached, and this method dereferences it without a check.
     */
    private void openUserSetting(){
        Intent intent = new Intent(getActivity(), UserSettingNewActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * Returns the activity field held by the base fragment rather than calling getActivity().
     */
    @Override
    public Activity getHostActivity() {
        return activity;
    }

    /**
     * Every getter from here on hands one bound widget to the presenter, and each returns null
     * before binding and after onDestroyView.
     */
    @Override
    public LinearLayout getConfigActBase() {
        return linear_personal_center_config_act_base;
    }

    @Override
    public SuperDraweeView getConfigActImage() {
        return img_personal_center_config_act;
    }

    @Override
    public LinearLayout getTkToolsBase() {
        return linear_personal_center_tk_tools_base;
    }

    @Override
    public MyGridView getTkToolsGrid() {
        return grid_personal_center_tk_tools;
    }

    @Override
    public LinearLayout getActivityBase() {
        return linear_personal_center_activity_base;
    }

    @Override
    public MyGridView getActivityGrid() {
        return grid_personal_center_activity;
    }

    @Override
    public LinearLayout getToolsBase() {
        return linear_personal_center_tools_base;
    }

    @Override
    public MyGridView getToolsGrid() {
        return grid_personal_center_tools;
    }

    /**
     * Returns this fragment itself, for presenter code that needs a Fragment rather than an
     * Activity.
     */
    @Override
    public Fragment getHostFragment() {
        return this;
    }

    @Override
    public ImageView getUserLogoView() {
        return img_personal_user_logo;
    }

    @Override
    public TextView getLoginRegisterText() {
        return tv_personal_login_register;
    }

    @Override
    public RelativeLayout getSignBaseLayout() {
        return relative_sign_base;
    }

    @Override
    public TextView getSignRemindText() {
        return tv_sign_remind;
    }

    @Override
    public LinearLayout getSignInLayout() {
        return linear_personal_sign_in;
    }

    @Override
    public LinearLayout getNotSignRemindLayout() {
        return linear_not_sign_remind;
    }

    @Override
    public TextView getNotSignRemindText() {
        return tv_not_sign_remind;
    }

    @Override
    public LinearLayout getPointInfoLayout() {
        return linear_personal_point_info;
    }

    @Override
    public LinearLayout getPointRulesLayout() {
        return linear_personal_module_point_info_rules;
    }

    @Override
    public TextView getPointNumText() {
        return tv_personal_module_point_info_num;
    }

    @Override
    public LinearLayout getPointWithdrawLayout() {
        return linear_personal_module_point_info_withdraw;
    }

    @Override
    public LinearLayout getPointStoreLayout() {
        return linear_personal_module_point_info_store;
    }

    @Override
    public TextView getEstimateThisMonthText() {
        return tv_personal_module_point_info_estimate_this_month;
    }

    @Override
    public TextView getEstimateLastMonthText() {
        return tv_personal_module_point_info_estimate_last_month;
    }

    @Override
    public LinearLayout getGoodsStatusLayout() {
        return linear_personal_goods_status;
    }

    @Override
    public LinearLayout getMyOrderLayout() {
        return linear_to_my_order;
    }

    @Override
    public LinearLayout getCollectLayout() {
        return linear_to_collect;
    }

    @Override
    public LinearLayout getFootprintLayout() {
        return linear_to_footprint;
    }

    /**
     * super runs first, then unbind nulls every bound field, so any getter called after this
     * returns null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

}
