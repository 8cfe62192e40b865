/*
 * Shows a three-picture share poster for a product. newInstance stores the product, a list of
 * picture URLs and a tip flag as arguments, and initViews reads them back. It then sizes one large
 * square picture and two smaller squares, loads three URLs into them, sets the tip's visibility
 * and lets bindGoods fill the price, coupon, channel tag, title and expiry views. The QR view is
 * shared by setTipVisible, setQrCode, setErrorQrImage and callers of getImgQrShare, so the last
 * one to act decides what it shows. Every one of these calls needs the view fields bound.
 */
package com.weldanix.shoppingguide.page.detail.fragment;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dataoke.shoppingguide.app550526.R;
import com.weldanix.shoppingguide.page.detail.bean.GoodsShareBean;
import com.weldanix.shoppingguide.util.format.DateUtil;
import com.weldanix.shoppingguide.util.format.PriceUtil;
import com.weldanix.shoppingguide.util.picload.QrCodeUtil;
import com.weldanix.shoppingguide.util.common.ScreenUtil;
import com.dtk.lib_base.Constant;
import com.dtk.lib_base.mvp.BaseMvpFragment;
import com.dtk.lib_base.mvp.MvpPresenter;
import com.dtk.lib_base.util.DensityUtil;
import com.dtk.lib_view.imageview.DraweeImageLoader;
import com.dtk.lib_view.imageview.SuperDraweeView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 海报模板3
 */
public class PosterThreeFragment extends BaseMvpFragment {


    @Bind(R.id.poster_pic_1)
    SuperDraweeView posterPic1;
    @Bind(R.id.tv_price_pre)
    AppCompatTextView tvPricePre;
    @Bind(R.id.tv_price)
    AppCompatTextView tvPrice;
    @Bind(R.id.tv_price_origin)
    AppCompatTextView tvPriceOrigin;
    @Bind(R.id.tv_coupon)
    TextView tvCoupon;
    @Bind(R.id.layout_coupon)
    LinearLayout layoutCoupon;
    @Bind(R.id.img_goods_channel)
    AppCompatImageView imgGoodsChannel;
    @Bind(R.id.tv_goods_name)
    AppCompatTextView tvGoodsName;
    @Bind(R.id.tv_limit_date)
    TextView tvLimitDate;
    @Bind(R.id.layout_goods_info)
    RelativeLayout layoutGoodsInfo;
    @Bind(R.id.img_qr_share)
    AppCompatImageView imgQrShare;
    @Bind(R.id.tv_tip1)
    AppCompatTextView tv_tip1;
    @Bind(R.id.layout_colum1)
    LinearLayout layout_colum1;
    @Bind(R.id.poster_pic_2)
    SuperDraweeView posterPic2;
    @Bind(R.id.poster_pic_3)
    SuperDraweeView posterPic3;

    /**
     * Replaced in initViews by the argument list, which can be null when no list was stored under
     * "pics".
     */
    private ArrayList<String> pics =  new ArrayList<>();

    /**
     * Assigned only in initViews; bindGoods reads the end time from this field, not from its
     * parameter.
     */
    private GoodsShareBean goods;

    /**
     * The keys written here must match the ones initViews reads; the list should hold at least
     * three URLs or no picture is loaded.
     */
    public static PosterThreeFragment newInstance(GoodsShareBean goods, ArrayList<String> pics, boolean show) {
        Bundle values = new Bundle();
        PosterThreeFragment fragment = new PosterThreeFragment();
        values.putSerializable(Constant.BUNDLE_PARAMS, goods);
        values.putStringArrayList("pics", pics);
        values.putBoolean("show", show);
        fragment.setArguments(values);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_share_poster_make3;
    }

    @Override
    protected MvpPresenter createPresenter() {
        return new MvpPresenter<>();
    }

    @Override
    protected void initViews(View rootView) {
        // The main picture becomes a square whose side is ScreenUtil.dp2px(260.0), set before any
        // image arrives.
        ViewGroup.LayoutParams layoutParams = posterPic1.getLayoutParams();
        layoutParams.width = ScreenUtil.dp2px(260.0);
        layoutParams.height = layoutParams.width;
        posterPic1.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams2 = posterPic2.getLayoutParams();
        // Each small picture takes half the main width minus a 20 dp gap; with 780 and 60 px from
        // dp2px, that is 780 / 2 - 60 = 330 px, and the integer division drops any odd half pixel.
        layoutParams2.width = ScreenUtil.dp2px(260.0) / 2 - ScreenUtil.dp2px(20.0);
        layoutParams2.height = layoutParams2.width;
        posterPic2.setLayoutParams(layoutParams2);

        ViewGroup.LayoutParams layoutParams3 = posterPic3.getLayoutParams();
        layoutParams3.width = ScreenUtil.dp2px(260.0) / 2 - ScreenUtil.dp2px(20.0);
        layoutParams3.height = layoutParams3.width;
        posterPic3.setLayoutParams(layoutParams3);

        //接收参数
        Bundle values = getArguments();
        if (values != null) {
            goods = (GoodsShareBean) values.getSerializable(Constant.BUNDLE_PARAMS);
            pics = values.getStringArrayList("pics");
            // Fewer than three URLs loads none of the pictures, not even the first; extra URLs
            // past the third are ignored.
            if (pics != null && pics.size() > 2) {
                //加载海报图片
                DraweeImageLoader.loadRound(pics.get(0), posterPic1, 5.0F);
                DraweeImageLoader.loadRound(pics.get(1), posterPic2, 5.0F);
                DraweeImageLoader.loadRound(pics.get(2), posterPic3, 5.0F);
            }
            //提示是否显示
            boolean show = values.getBoolean("show",false);
            // A missing "show" key counts as false, which hides both the tip and the QR image.
            setTipVisible(show);
            //绑定商品信息
            bindGoods(goods);


        }
    }

    /**
     * 绑定商品信息
     *
     * @param goods 商品信息
     */
    private void bindGoods(GoodsShareBean goods) {
        // A null product leaves every text view as the layout defined it.
        if (goods != null) {
            // Any coupon amount that converts to 0 or less takes the no-coupon branch.
            boolean isCoupon = PriceUtil.toDouble(goods.getQuan_price()) > 0;
            if (isCoupon) {
                //有优惠券
                layoutCoupon.setVisibility(View.VISIBLE);
                tvPriceOrigin.setVisibility(View.VISIBLE);

                String strPriceOrigin = "¥" + PriceUtil.formatPrice(goods.getOriginal_price());
                tvPriceOrigin.setText(strPriceOrigin);
                // setFlags replaces the whole paint flag set, keeping only strike-through and
                // anti-aliasing, so the original price appears crossed out.
                tvPriceOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                tvPrice.setText(goods.getPrice());
                tvPricePre.setText(String.format(Locale.CHINESE, "%s¥", goods.getGoods_price_text()));
                tvCoupon.setText(String.format(Locale.CHINESE, "%s元券", PriceUtil.formatPrice(goods.getQuan_price())));
            } else {
                // INVISIBLE keeps the coupon block's space so the layout does not shift, and
                // tvPriceOrigin is left as it was.
                layoutCoupon.setVisibility(View.INVISIBLE);
                tvPricePre.setText(goods.getGoods_price_type() + "¥");
                tvPrice.setText(goods.getPrice());
            }
            // Only 1 selects the Tmall tag; 0 and any other value fall back to the Taobao tag.
            boolean isTmall = goods.getIs_tmall() == 1;
            if (isTmall) {
                imgGoodsChannel.setImageResource(R.drawable.view_ic_tmall_tag_long);
            } else {
                imgGoodsChannel.setImageResource(R.drawable.view_ic_taobao_tag_long);
            }
            String goodsTitle = goods.getTitle();
            if (!TextUtils.isEmpty(goodsTitle)) {
                SpannableString spannableString = new SpannableString(goodsTitle);
                // The first line of the title is indented by 23 dp, later lines by 0; a null or
                // empty title leaves the view unchanged.
                LeadingMarginSpan.Standard span = new LeadingMarginSpan.Standard(DensityUtil.dp2px(tvGoodsName.getContext(), 23), 0);
                spannableString.setSpan(span, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                tvGoodsName.setText(spannableString);
            }
            // Seconds become milliseconds, e.g. 2,000,000 gives 2,000,000,000, and the L suffix
            // keeps the product in long arithmetic before the month and day are formatted.
            long mill = this.goods.getGoods_end_time() * 1000L;
            String end = DateUtil.getMonth(mill) + "月" + DateUtil.getDay(mill) + "日前有效";
            tvLimitDate.setText(end);
        }
    }

    /**
     * 更换二维码
     *
     * @param qrCode 二维码内容
     * @param show   是否显示二维码
     */
    public void setQrCode(String qrCode, boolean show) {
        // An empty or null code shows the QR view with its current image regardless of show; a
        // non-empty code follows show and gets a new bitmap.
        if (TextUtils.isEmpty(qrCode)) {
            imgQrShare.setVisibility(View.VISIBLE);
        } else {
            imgQrShare.setVisibility(show?View.VISIBLE:View.INVISIBLE);
            Bitmap bitmap = QrCodeUtil.createQrCode(qrCode);
            imgQrShare.setImageBitmap(bitmap);
        }
    }

    /**
     * The tip text and the QR image always share one visibility; INVISIBLE keeps their space.
     */
    public void setTipVisible(boolean show) {
        tv_tip1.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        imgQrShare.setVisibility(show?View.VISIBLE:View.INVISIBLE);
    }

    /**
     * Hands out the bound view itself, which is null before binding and after unbind.
     */
    public AppCompatImageView getImgQrShare() {
        return imgQrShare;
    }

    /**
     * Replaces the QR image with the error drawable and leaves visibility alone; getResources
     * requires the fragment to be attached.
     */
    public void setErrorQrImage() {
        imgQrShare.setImageDrawable(getResources().getDrawable(R.drawable.view_error_qr));
    }
}
