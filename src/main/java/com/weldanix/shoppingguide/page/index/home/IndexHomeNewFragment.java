/*
 * Drives the home screen. createView inflates the layout and keeps many of its views in static
 * fields, the ButterKnife bind in onCreateView fills the instance fields, and initView wires the
 * tab strip, click handlers and pager listener before asking IndexHomePresenter to load data, sign
 * state, message state and the floating ad. The presenter reaches views through the IndexHomeView
 * getters, and other classes reach the static views through static getters. The category popup
 * over the pager opens and closes only through setCategoryPopOpen, which keeps categoryState, the
 * icon, the second fixation layer and the floating views in step. onDestroyView unbinds and nulls
 * the static views and presenter, so static members work only while a view exists.
 */
package com.weldanix.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cunoraz.gifview.library.GifView;
import com.dataoke.shoppingguide.app550526.R;
import com.weldanix.shoppingguide.core.page.PageIdReporter;
import com.weldanix.shoppingguide.page.index.home.presenter.IndexHomePresenter;
import com.weldanix.shoppingguide.page.personal.login.UserLoginActivity;
import com.weldanix.shoppingguide.page.personal.msg.MessageActivity;
import com.weldanix.shoppingguide.page.point.SignInActivity;
import com.weldanix.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.weldanix.shoppingguide.ui.widget.HackyViewPager;
import com.weldanix.shoppingguide.ui.widget.MyGridView;
import com.weldanix.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.weldanix.shoppingguide.util.common.LogUtil;
import com.weldanix.shoppingguide.util.common.LoginChecker;
import com.weldanix.shoppingguide.util.common.ScreenUtil;
import com.weldanix.shoppingguide.util.net.NetSettingHelper;
import com.weldanix.shoppingguide.util.stat.PageTrackHelper;
import com.weldanix.shoppingguide.util.stat.event.builder.PageStatKeyBuilder;
import com.weldanix.shoppingguide.util.stat.event.builder.TrackEventBuilder;
import com.dtk.lib_base.entity.IntentDataBean;
import com.dtk.lib_view.imageview.SuperDraweeView;

/**
 * 主页
 */
public class IndexHomeNewFragment extends BaseChildFragment implements View.OnClickListener, IndexHomeView {

    /**
     * These static fields hold views and state shared by the static helpers below and read by
     * other classes through the static getters. createView fills the views and onDestroyView nulls
     * them, so any static access outside that window sees null.
     */
    public static boolean isViewCreated = false;
    /**
     * 0 means the category popup is treated as closed and 1 as open. The open button reads this
     * value to decide which way to toggle; setCategoryPopOpen and initView write it.
     */
    private static int categoryState = 0;
    private static LinearLayout categoryPopBase;
    private static MyGridView categoryGrid;
    private static View categoryPopClose;
    public static HackyViewPager viewPager;
    private static IndexHomePresenter presenter;
    private static Animation categoryAnimation;
    /**
     * Takes the requested value on every setCategoryPopOpen call, even when a close request finds
     * the popup already hidden.
     */
    public static boolean isCategoryOpen = false;
    public static View bacBanner, bacNor, bacNor1, bacNor2;//背景色
    public static LinearLayout pickFixationBase1,
            pickFixationBase2, pickFixationBase3, pickFixationBase4;
    private static View snapTop, snapBottom;
    private static LinearLayout strategyBase;
    private static LinearLayout categoryRemind;
    private static ImageView categoryPic;
    private static TextView floatBtnNumCurrent;
    private static TextView floatBtnNumTotal;
    private static LinearLayout floatBtnNum;
    private static LinearLayout floatBtnToTop;
    private static RelativeLayout floatBtn;
    static LinearLayout floatViewIndexAd;
    private LinearLayout topBase;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = super.onCreateView(inflater, container, bundle);
        ButterKnife.bind(this, view);
        LogUtil.debug("IndexTodayNewsFragment_onCreateView---->");
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onNewIntent(Intent intent) {
        LogUtil.debug("IndexHomeNewFragment---onNewIntent--push--intent-->" + intent);
        String intentFromType = intent.getStringExtra("INTENT_FROM_TYPE");
        IntentDataBean intentBean = (IntentDataBean) intent.getSerializableExtra("intentBean");
        LogUtil.debug("IndexHomeNewFragment--onNewIntent-push-intent_from_type-->" + intentFromType);
        if (intentFromType == null || intentBean == null) {
            return;
        }

        int type = intentBean.getType();
        if (type == 6) {
            String category = intentBean.getUrl();
            setCategoryPopOpen(false);
            presenter.openCategory(category);
        } else if (type == 13) {
            viewPager.setCurrentItem(0, false);
            presenter.getPageFragment(0).onNewIntent(intent);
        }
    }

    @Override
    protected void initView() {
        LayoutInflater inflaterTab = LayoutInflater.from(getActivity());
        View indexHomeTabView = inflaterTab.inflate(R.layout.layout_index_home_indicator_tab, frame_index_home_tab_base, false);
        frame_index_home_tab_base.addView(indexHomeTabView);
        // The tab layout is looked up inside the frame just filled, so it exists only after the
        // addView above.
        tabLayout = (CustomTabLayout) frame_index_home_tab_base.findViewById(R.id.index_home_custom_tab);
        tabLayout.setTabTextSizes(14.0F, 14.0F);
        // Passes minus 28dp in pixels. For example, if dp2px(28.0) returns 84, setScrollOffset
        // receives -84.
        int tabOffset = -ScreenUtil.dp2px(28.0);
        tabLayout.setScrollOffset(tabOffset);

        // These loads go through the static presenter, so createPresenter must have run before
        // initView.
        presenter.loadData();
        presenter.loadSignState();
        presenter.loadMessageState();
        presenter.loadFloatAd();

        //搜索
        linear_index_home_search_base.setOnClickListener(this);
        //签到入口
        relative_index_home_sign_base.setOnClickListener(this);
        //消息中心
        linear_index_home_msg_base.setOnClickListener(this);
        //分类开关
        categoryPic.setBackgroundResource(R.drawable.icon_index_home_category_btn);
        categoryState = 0;
        // Tapping the close area or the popup's own base only closes the popup. The toggle below
        // is the only control that opens it.
        categoryPopClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCategoryPopOpen(false);
            }
        });
        categoryPopBase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCategoryPopOpen(false);
            }
        });
        linear_index_home_category_pick_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles on categoryState. At 0 it refreshes the grid through setupCategoryGrid
                // and opens the popup; at 1 it closes the popup and makes the pager non-focusable;
                // any other value does nothing.
                if (categoryState == 0) {
                    setupCategoryGrid();
                    setCategoryPopOpen(true);
                } else if (categoryState == 1) {
                    setCategoryPopOpen(false);
                    viewPager.setFocusable(false);
                }
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 shows the fixation label in the color_white resource with layer 1 hidden
                // at alpha 0. Every other page switches the label to color_white_70 and shows
                // layer 1 at full alpha.
                if (position == 0) {
                    tv_index_home_pick_fixation.setTextColor(getActivity().getResources().getColor(R.color.color_white));
                    setFixationLayer1Alpha(0f);
                } else {
                    tv_index_home_pick_fixation.setTextColor(getActivity().getResources().getColor(R.color.color_white_70));
                    setFixationLayer1Alpha(1f);
                }
            }
        });
        //Fixation-Layer1回到首页
        linear_index_home_pick_fixation_base.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the tab strip's scroll to its start. selectPage then closes the popup and
                // smoothly scrolls the pager to page 0.
                tabLayout.scrollTo(0, 0);
                selectPage(0);
            }
        });

        gf_index_home_sign_pic.setGifResource(R.drawable.icon_index_home_sign_gif);

        //打开网络设置
        setupNetErrorClick();
    }

    @Override
    public void createPresenter() {
        // presenter is static, so creating it replaces any presenter from an earlier instance.
        // reloadData and the other static helpers use whichever instance was created last.
        presenter = new IndexHomePresenter(this);
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public TextView getSearchRecommendView() {
        return tv_index_home_search_recommend;
    }

    @Override
    public RelativeLayout getSignEntryView() {
        return relative_index_home_sign_base;
    }

    @Override
    public LinearLayout getNotSignBase() {
        return linear_index_home_not_sign_base;
    }

    @Override
    public LinearLayout getSignBase() {
        return linear_index_home_sign_base;
    }

    @Override
    public View getPlaceholderView() {
        return v_p_holder;
    }

    @Override
    public View getMsgPointView() {
        return v_index_home_msg_point;
    }

    @Override
    public LinearLayout getStrategyLayout() {
        // Returns strategyBase from createView's findViewById lookup of index_home_strategy_base,
        // the same id that fills the bound field index_home_strategy_base.
        return strategyBase;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public LinearLayout getStrategyBtn() {
        return linear_index_home_strategy_btn;
    }

    @Override
    public MyGridView getCategoryGrid() {
        return categoryGrid;
    }

    @Override
    public Activity getHostActivity() {
        // activity comes from the base class. The static setCategoryPopOpen also reads it, so it
        // must be a static field there.
        return activity;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public LinearLayout getNetErrorView() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getFloatCloseView() {
        return linearFloatClose;
    }

    @Override
    public SuperDraweeView getFloatImage() {
        return imageFloatContent;
    }

    @Override
    public LinearLayout getFloatBase() {
        return linear_float_base;
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // Shared handler for the three views registered with this in initView. Each of them first
        // closes the category popup in its own handler; other ids are ignored.
        switch (v.getId()) {
            case R.id.linear_index_home_search_base:
                onSearchClicked();
                break;
            case R.id.relative_index_home_sign_base:
                onSignClicked();
                break;
            case R.id.linear_index_home_msg_base:
                onMessageClicked();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.debug("IndexTodayNewsFragment_onResume---->");
    }

    /**
     * Static so the host can route key events here without a fragment reference. For the back key
     * it closes the popup and returns true when the popup is shown, and returns false when it is
     * not, so the caller can handle back itself. Any other key code returns true with nothing
     * done. categoryPopBase must be non-null, so this works only while the view exists.
     */
    public static boolean handleBackPressed(int keyCode, KeyEvent event) {
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (categoryPopBase.isShown()) {
                setCategoryPopOpen(false);
            } else {
                handled = false;
            }
        }
        return handled;
    }

    /**
     * These static getters return views found in createView. Each returns null before createView
     * runs or after onDestroyView.
     */
    public static View getSnapTop() {
        return snapTop;
    }

    public static View getSnapBottom() {
        return snapBottom;
    }

    public static View getStrategyBase() {
        return strategyBase;
    }

    public static LinearLayout getFloatViewIndexAd() {
        return floatViewIndexAd;
    }

    public static RelativeLayout getFloatBtn() {
        return floatBtn;
    }

    public static LinearLayout getFloatBtnNum() {
        return floatBtnNum;
    }

    public static TextView getFloatBtnNumCurrent() {
        return floatBtnNumCurrent;
    }

    public static TextView getFloatBtnNumTotal() {
        return floatBtnNumTotal;
    }

    public static LinearLayout getFloatBtnToTop() {
        return floatBtnToTop;
    }

    /**
     * Fields filled by ButterKnife through IndexHomeNewFragment$$ViewBinder. They stay
     * package-visible because that class writes them directly, and they are null outside the
     * bind-unbind window.
     */
    @Bind(R.id.linear_index_home_search_base)
    LinearLayout linear_index_home_search_base;
    @Bind(R.id.tv_index_home_search_recommend)
    TextView tv_index_home_search_recommend;
    @Bind(R.id.relative_index_home_sign_base)
    RelativeLayout relative_index_home_sign_base;

    @Bind(R.id.linear_index_home_not_sign_base)
    LinearLayout linear_index_home_not_sign_base;
    @Bind(R.id.img_index_home_not_sign_pic)
    ImageView img_index_home_not_sign_pic;
    @Bind(R.id.tv_index_home_not_sign_remind)
    TextView tv_index_home_not_sign_remind;

    @Bind(R.id.linear_index_home_sign_base)
    LinearLayout linear_index_home_sign_base;
    @Bind(R.id.gf_index_home_sign_pic)
    GifView gf_index_home_sign_pic;

    @Bind(R.id.v_p_holder)
    View v_p_holder;

    @Bind(R.id.linear_index_home_msg_base)
    LinearLayout linear_index_home_msg_base;
    @Bind(R.id.v_index_home_msg_point)
    View v_index_home_msg_point;

    @Bind(R.id.index_home_strategy_base)
    LinearLayout index_home_strategy_base;
    @Bind(R.id.linear_index_home_strategy_btn)
    LinearLayout linear_index_home_strategy_btn;

    /**
     * Indicator tab
     */
    @Bind(R.id.frame_index_home_tab_base)
    FrameLayout frame_index_home_tab_base;

    @Bind(R.id.tv_index_home_pick_fixation1)
    TextView tv_index_home_pick_fixation1;
    @Bind(R.id.tv_index_home_pick_fixation2)
    TextView tv_index_home_pick_fixation2;
    @Bind(R.id.tv_index_home_pick_fixation)
    TextView tv_index_home_pick_fixation;

    @Bind(R.id.linear_index_home_pick_fixation_base)
    LinearLayout linear_index_home_pick_fixation_base;
    @Bind(R.id.linear_index_home_category_pick_open)
    LinearLayout linear_index_home_category_pick_open;

    @Bind(R.id.linear_float_base)
    LinearLayout linear_float_base;
    @Bind(R.id.linear_float_close)
    LinearLayout linearFloatClose;
    @Bind(R.id.image_float_index_ad)
    SuperDraweeView imageFloatContent;

    /**
     * no_net
     */
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    @Override
    public void onDestroyView() {
        // Unbinds the @Bind fields, then nulls the static presenter and views so the static
        // helpers stop holding this view tree. categoryState and isCategoryOpen keep their values;
        // initView resets categoryState when a view is built again.
        super.onDestroyView();
        ButterKnife.unbind(this);
        PageIdReporter.report("-1");

        isViewCreated = false;
        presenter = null;
        viewPager = null;
        categoryGrid = null;
        categoryPic = null;
        bacBanner = bacNor = bacNor1 = bacNor2 = snapTop = snapBottom = categoryPopClose = null;
        categoryPopBase = pickFixationBase1 = pickFixationBase2 = pickFixationBase3 = pickFixationBase4 = null;
        strategyBase = categoryRemind = floatBtnNum = floatBtnToTop = floatViewIndexAd = null;
        floatBtnNumCurrent = floatBtnNumTotal = null;
        floatBtn = null;

        LogUtil.debug("IndexTodayNewsFragment_onDestroyView---->");
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Pads the top container by the status-bar height so its content starts below the status
        // bar. For example, if getStatusBarHeight returns 72, the top padding is 72 pixels.
        rootView = inflater.inflate(R.layout.fragment_index_home_new, container, false);
        topBase = (LinearLayout) rootView.findViewById(R.id.index_home_new_top_base);
        int statusBarHeight = ScreenUtil.getStatusBarHeight();
        topBase.setPadding(0, statusBarHeight, 0, 0);
        bacBanner = rootView.findViewById(R.id.v_home_all_bac_banner);
        bacNor = rootView.findViewById(R.id.v_home_all_bac_nor);
        bacNor1 = rootView.findViewById(R.id.v_home_all_bac_nor1);
        bacNor2 = rootView.findViewById(R.id.v_home_all_bac_nor2);
        pickFixationBase1 = (LinearLayout) rootView.findViewById(R.id.linear_index_home_pick_fixation_base1);
        pickFixationBase2 = (LinearLayout) rootView.findViewById(R.id.linear_index_home_pick_fixation_base2);
        pickFixationBase3 = (LinearLayout) rootView.findViewById(R.id.linear_index_home_pick_fixation_base3);
        pickFixationBase4 = (LinearLayout) rootView.findViewById(R.id.linear_index_home_pick_fixation_base4);

        // Both fixation layers start hidden at alpha 0. These calls must come after the lookups of
        // bacNor1, bacNor2, pickFixationBase3 and pickFixationBase4 above, which they use.
        setFixationLayer1Alpha(0f);
        setFixationLayer2Alpha(0f);
        snapTop = rootView.findViewById(R.id.index_home_line_snap_top);
        snapBottom = rootView.findViewById(R.id.index_home_line_snap_bottom);
        strategyBase = (LinearLayout) rootView.findViewById(R.id.index_home_strategy_base);
        categoryPopBase = (LinearLayout) rootView.findViewById(R.id.index_home_category_pop_base);
        categoryGrid = (MyGridView) rootView.findViewById(R.id.index_home_grid_pop_category);
        categoryPopClose = rootView.findViewById(R.id.index_home_v_pop_close);
        viewPager = (HackyViewPager) rootView.findViewById(R.id.viewpager);
        categoryRemind = (LinearLayout) rootView.findViewById(R.id.linear_index_home_category_pick_remind);
        /**
         * Icon
         */
        categoryPic = (ImageView) rootView.findViewById(R.id.img_index_home_category_pick_pic);
        floatBtnNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        floatBtnNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        floatBtnNum = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        floatBtnToTop = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        floatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        floatViewIndexAd = (LinearLayout) rootView.findViewById(R.id.drag_float_view_index_ad);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The presenter calls are wrapped so that a null or failing presenter, as after
        // onDestroyView, does not stop the listener notification below.
        PageTrackHelper.trackPage(getContext(), "");
        try {
            presenter.onVisible();
            presenter.resume();
        } catch (Exception ex) {

        }
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(true);
        }
    }

    @Override
    protected void onInvisible() {
        // Notifies the listener before pausing the presenter. A failure in pause is caught and
        // ignored.
        super.onInvisible();
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(false);
        }
        try {
            presenter.pause();
        } catch (Exception ex) {

        }
        if (isPrepared) {
            LogUtil.debug("IndexTodayNewsFragment_onInvisible--END-->tab_today");
        }
    }

    private void selectPage(int pageIndex) {
        // Closes the popup first so it is not left covering the page being scrolled to.
        setCategoryPopOpen(false);
        viewPager.setCurrentItem(pageIndex, true);
    }

    private void setupCategoryGrid() {
        // Runs each time the popup opens. It asks the presenter to fill the grid, then maps a tap
        // at grid position n to pager page n, so the third item selects page 2, and hides the
        // floating button.
        presenter.loadCategoryGrid();
        categoryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectPage(position);
                floatBtn.setVisibility(View.GONE);
            }
        });
    }

    private void onSearchClicked() {
        setCategoryPopOpen(false);
        presenter.toSearch();
    }

    private void onMessageClicked() {
        // Records a click event and builds a route from its empty position and name. When the user
        // is logged in, the route goes to MessageActivity inside an intentBean extra; otherwise
        // the login screen opens without it.
        setCategoryPopOpen(false);
        TrackEventBuilder trackEventBuilder = new TrackEventBuilder();
        trackEventBuilder.setType("click");
        trackEventBuilder.setName("");
        trackEventBuilder.setPosition("");
        trackEventBuilder.setMode("normal");
        PageStatKeyBuilder.trackEvent(getActivity().getApplicationContext(),
                trackEventBuilder.getType(),
                trackEventBuilder.getName(),
                trackEventBuilder.getPosition(),
                trackEventBuilder.getMode(),
                trackEventBuilder.getExtra());
        String eventRoute =
                PageStatKeyBuilder.buildRoute(false, trackEventBuilder.getPosition(), trackEventBuilder.getName());
        if (LoginChecker.isLogin(getContext())) {
            Intent intentMsg = new Intent(getContext(), MessageActivity.class);
            IntentDataBean intentDataBean = new IntentDataBean();
            intentDataBean.setEventRoute(eventRoute);
            Bundle bundle = new Bundle();
            bundle.putSerializable("intentBean", intentDataBean);
            intentMsg.putExtras(bundle);
            activity.startActivity(intentMsg);
        } else {
            Intent intent = new Intent(getContext(), UserLoginActivity.class);
            activity.startActivity(intent);
        }
    }

    private void onSignClicked() {
        // Records the same click event as onMessageClicked. It then opens SignInActivity when the
        // user is logged in, or the login screen otherwise.
        setCategoryPopOpen(false);
        TrackEventBuilder trackEventBuilder = new TrackEventBuilder();
        trackEventBuilder.setType("click");
        trackEventBuilder.setName("");
        trackEventBuilder.setPosition("");
        trackEventBuilder.setMode("normal");
        PageStatKeyBuilder.trackEvent(getActivity().getApplicationContext(),
                trackEventBuilder.getType(),
                trackEventBuilder.getName(),
                trackEventBuilder.getPosition(),
                trackEventBuilder.getMode(),
                trackEventBuilder.getExtra());
        PageStatKeyBuilder.buildRoute(false, trackEventBuilder.getPosition(), trackEventBuilder.getName());
        if (LoginChecker.isLogin(getContext())) {
            Intent intentSign = new Intent(getContext(), SignInActivity.class);
            activity.startActivity(intentSign);
        } else {
            Intent intent = new Intent(getContext(), UserLoginActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * banner背景色
     */
    public static View getBacBanner() {
        return bacBanner;
    }

    public static View getBacNor() {
        return bacNor;
    }

    public static View getPickFixationBase1() {
        return pickFixationBase1;
    }

    public static View getPickFixationBase2() {
        return pickFixationBase2;
    }

    /**
     * 刷新数据
     */
    public static void reloadData() {
        // Static entry for reloading; it needs the presenter, so it works only between
        // createPresenter and onDestroyView.
        presenter.loadData();
    }

    /**
     * Fixation Layer1 透明度
     */
    private static void setFixationLayer1Alpha(float value) {
        // Exactly 1 makes bacNor1 and pickFixationBase3 visible, and exactly 0 makes them gone.
        // Any other value keeps their visibility and only sets alpha, so 0.5 fades views that are
        // already shown. Exceptions, such as from a null view outside the view's lifetime, are
        // caught and ignored.
        try {
            if (value == 1f) {
                bacNor1.setVisibility(View.VISIBLE);
                pickFixationBase3.setVisibility(View.VISIBLE);
            } else if (value == 0f) {
                bacNor1.setVisibility(View.GONE);
                pickFixationBase3.setVisibility(View.GONE);
            }
            bacNor1.setAlpha(value);
            pickFixationBase3.setAlpha(value);
        } catch (Exception ex) {

        }
    }

    /**
     * Fixation Layer2 透明度
     */
    private static void setFixationLayer2Alpha(float value) {
        // Same rule as layer 1, applied to bacNor2 and pickFixationBase4. setCategoryPopOpen
        // passes 1 on open and 0 on close.
        try {
            if (value == 1f) {
                bacNor2.setVisibility(View.VISIBLE);
                pickFixationBase4.setVisibility(View.VISIBLE);
            } else if (value == 0f) {
                bacNor2.setVisibility(View.GONE);
                pickFixationBase4.setVisibility(View.GONE);
            }
            bacNor2.setAlpha(value);
            pickFixationBase4.setAlpha(value);
        } catch (Exception ex) {

        }
    }

    /**
     * 分类浮层开关
     */
    private static void setCategoryPopOpen(boolean isOpen) {
        // isCategoryOpen takes the requested value first. Opening shows layer 2, switches the icon
        // to the close image, shows the popup with the show animation and its reminder, sets
        // categoryState to 1, and hides both floating views.
        isCategoryOpen = isOpen;
        if (isCategoryOpen) {
            setFixationLayer2Alpha(1f);
            /**
             * Icon
             */
            categoryPic.setBackgroundResource(R.drawable.icon_index_home_category_close);

            categoryPopBase.setVisibility(View.VISIBLE);
            categoryAnimation = AnimationUtils.loadAnimation(activity, R.anim
                    .anim_pop_rdgp_show);
            categoryGrid.startAnimation(categoryAnimation);
            categoryRemind.setVisibility(View.VISIBLE);
            categoryState = 1;
            floatBtn.setVisibility(View.GONE);
            floatViewIndexAd.setVisibility(View.GONE);
        } else {
            categoryPic.setBackgroundResource(R.drawable.icon_index_home_category_btn);
            // The closing work runs only when the popup is on screen; otherwise only the icon
            // changes and categoryState stays as it was. The reminder hides when the dismiss
            // animation starts, and the popup base hides in onAnimationEnd.
            if (categoryPopBase.isShown()) {
                setFixationLayer2Alpha(0f);
                floatViewIndexAd.setVisibility(View.VISIBLE);
                categoryAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_dismiss);
                categoryGrid.startAnimation(categoryAnimation);
                categoryAnimation
                        .setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                categoryRemind.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                categoryPopClose.setClickable(true);
                                categoryPopBase.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                categoryState = 0;
            }

        }

    }

    /**
     * newInstance constructor for creating fragment with arguments.
     */
    public static IndexHomeNewFragment newInstance(String tag) {
        // Stores the given tag in the arguments bundle under the key "tag".
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexHomeNewFragment fragment = new IndexHomeNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Receives true from onVisible and false from onInvisible, whenever visibilityListener is
     * non-null.
     */
    public interface HomeVisibilityListener {
        void onVisibilityChanged(boolean isVisible);
    }

    private CustomTabLayout tabLayout;

    private HomeVisibilityListener visibilityListener;

    /**
     * 打开网络设置
     */
    public void setupNetErrorClick() {
        // Only the go-to-settings text gets a listener here. It opens the network settings through
        // NetSettingHelper with the host activity.
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingHelper.openNetSetting(getActivity());
            }
        });
    }

}
