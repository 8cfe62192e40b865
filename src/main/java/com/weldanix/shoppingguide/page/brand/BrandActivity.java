/*
 * Runs the brand page screen: a title bar, a tab strip with a pager, a top image and a
 * network-error panel, all handed to a BrandActivityPresenter through the BrandActivityView
 * getters. createPresenter builds the presenter and initViews calls presenter.init(), so
 * createPresenter has to run first or init meets a null presenter. onCreate looks up the pager and
 * the floating buttons and stretches the top area under the status bar. initViews inflates the
 * custom tab layout, so getTabLayout returns null until initViews has run. The back row finishes
 * the activity, and the error text opens the network settings.
 */
package com.weldanix.shoppingguide.page.brand;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dataoke.shoppingguide.app550526.R;
import com.weldanix.shoppingguide.page.brand.presenter.BrandActivityPresenter;
import com.weldanix.shoppingguide.page.brand.presenter.BrandActivityPresenterImpl;
import com.weldanix.shoppingguide.ui.activity.base.BaseFgActivity;
import com.weldanix.shoppingguide.ui.widget.HackyViewPager;
import com.weldanix.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.weldanix.shoppingguide.util.common.ScreenUtil;
import com.weldanix.shoppingguide.util.net.NetSettingHelper;
import com.weldanix.shoppingguide.util.stat.PageTrackHelper;
import com.weldanix.shoppingguide.util.titlebar.TitleBarHelper;

public class BrandActivity extends BaseFgActivity implements BrandActivityView
{
	public HackyViewPager viewPager;
	private CustomTabLayout tabLayout;
	@Bind(R.id.img_top_bar)
	ImageView             img_top_bar;
	private TextView floatNumCurrent;
	private TextView floatNumTotal;
	private LinearLayout floatNumLayout;
	private LinearLayout floatToTopLayout;
	private RelativeLayout floatButtonLayout;
	@Bind(R.id.linear_left_back)
	LinearLayout linear_left_back;
	@Bind(R.id.linear_brand_top_base)
	LinearLayout linear_brand_top_base;
	@Bind(R.id.linear_net_error_reload)
	LinearLayout linearErrorReload;
	@Bind(R.id.tv_net_error_go_net_setting)
	TextView     tvNetErrorGoNetSetting;
	@Bind(R.id.btn_net_error_reload)
	Button       btnErrorReload;
	@Bind(R.id.ll_title_bar)
	LinearLayout llTitleBar;
	@Bind(R.id.tab)
	FrameLayout tab;
	@Bind(R.id.tv_title)
	TextView    tv_title;
	private String             title     = "Title";
	private BrandActivityPresenter presenter;

	@Override
	public void initViews(Bundle savedInstanceState)
	{
		// The tab layout is inflated with attachToRoot false and then added by hand, which makes
		// tab its parent. The custom_smart_text_tab lookup on the next line only finds the view
		// after this add.
		tab.addView(LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_indicator_custom_tab_snap_up, tab, false));
		tabLayout = (CustomTabLayout) tab.findViewById(R.id.custom_smart_text_tab);
		tabLayout.setTabTextSizes(15, 15);
		// If the intent carries no intent_title extra, title becomes null instead of keeping
		// "Title".
		title = intent.getStringExtra("intent_title");
		presenter.init();
		// The activity itself is the listener; onClick dispatches on the view id.
		linear_left_back.setOnClickListener(this);
		setNetSettingListener();
	}

	public void setNetSettingListener()
	{
		tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				NetSettingHelper.openNetSetting(BrandActivity.this);
			}
		});
	}

	@Override
	public int getLayoutId()
	{
		return R.layout.activity_brand;
	}

	@Override
	public void createPresenter()
	{
		presenter = new BrandActivityPresenterImpl(this);
	}

	public void finishPage()
	{
		finish();
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			// Only the back row is handled here; clicks from any other view fall through and do
			// nothing.
			case R.id.linear_left_back:
				finishPage();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// These lookups run after super.onCreate, which must already have set the content view.
		// llTitleBar and linear_brand_top_base are used below, so they must also be bound by then.
		viewPager = (HackyViewPager) findViewById(R.id.viewpager);
		floatNumCurrent = (TextView) findViewById(R.id.tv_float_btn_num_current);
		floatNumTotal = (TextView) findViewById(R.id.tv_float_btn_num_total);
		floatNumLayout = (LinearLayout) findViewById(R.id.linear_float_btn_num);
		floatToTopLayout = (LinearLayout) findViewById(R.id.linear_float_btn_to_top);
		floatButtonLayout = (RelativeLayout) findViewById(R.id.relative_float_btn);
		TitleBarHelper.setup(this, llTitleBar, true);
		// From Lollipop on, the top area and its background image are both made taller by the
		// status bar height so that their content clears the bar. For example, a 150 px header
		// with a 60 px status bar becomes 210 px. The casts assume both views sit in a
		// RelativeLayout and would throw otherwise.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			int statusBarHeight = ScreenUtil.getStatusBarHeight();
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) linear_brand_top_base.getLayoutParams();
			layoutParams.height += statusBarHeight;
			linear_brand_top_base.setLayoutParams(layoutParams);
			RelativeLayout.LayoutParams layoutParamsImg = (RelativeLayout.LayoutParams) img_top_bar.getLayoutParams();
			layoutParamsImg.height += statusBarHeight;
			img_top_bar.setLayoutParams(layoutParamsImg);
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The page is tracked on every resume, not only the first, and always with an empty page
		// name.
		PageTrackHelper.trackPage(getApplicationContext(), "");
	}

	@Override
	protected void onRetryLoad()
	{

	}

	@Override
	protected void onReloadData()
	{

	}

	@Override
	public BaseFgActivity getActivity()
	{
		return this;
	}

	@Override
	public LinearLayout getNetErrorLayout()
	{
		return linearErrorReload;
	}

	@Override
	public Button getNetErrorButton()
	{
		return btnErrorReload;
	}

	@Override
	public CustomTabLayout getTabLayout()
	{
		return tabLayout;
	}

	@Override
	public HackyViewPager getViewPager()
	{
		return viewPager;
	}

	@Override
	public TextView getTitleView()
	{
		return tv_title;
	}

	@Override
	public ImageView getTopBarImage()
	{
		return img_top_bar;
	}

}
