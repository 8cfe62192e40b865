/*
 * Shows a one-picture share poster for a product. newInstance packs the product, a list of picture
 * URLs and a tip flag into the fragment's arguments, and initViews unpacks them. It then makes the
 * picture square, loads the first URL, sets the tip's visibility and lets bindGoods fill the
 * price, coupon, channel tag, title and expiry views. The QR view is touched by setTipVisible,
 * setQrCode, setErrorQrImage and callers of getImgQrShare, so whichever acts last decides its
 * visibility or image. All of these need the view fields bound.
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

public class PosterOneFragment extends BaseMvpFragment {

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

    /**
     * Starts empty, but initViews replaces it with the argument list, which Bundle returns as null
     * when nothing was stored under the key; hence the null check before use.
     */
    ArrayList<String> pics = new ArrayList<>();

    /**
     * Set only in initViews from the arguments; bindGoods reads the end time from this field
     * rather than from its parameter.
     */
    private GoodsShareBean goods;

    /**
     * The keys written here, Constant.BUNDLE_PARAMS, "pics" and "show", must match those read in
     * initViews; arguments are set before the fragment is returned, because Android refuses new
     * arguments once the fragment's state is saved.
     */
    public static PosterOneFragment newInstance(GoodsShareBean goods, ArrayList<String> pics, boolean show) {
        Bundle values = new Bundle();
        PosterOneFragment fragment = new PosterOneFragment();
        values.putSerializable(Constant.BUNDLE_PARAMS, goods);
        values.putStringArrayList("pics", pics);
        values.putBoolean("show", show);
        fragment.setArguments(values);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_share_poster_make1;
    }

    @Override
    protected MvpPresenter createPresenter() {
        return new MvpPresenter<>();
    }

    @Override
    protected void initViews(View rootView) {
        // Forces the picture to a square: the width comes from ScreenUtil.dp2px(260.0) and the
        // height copies it, before any image is loaded into it.
        ViewGroup.LayoutParams layoutParams = posterPic1.getLayoutParams();
        layoutParams.width = ScreenUtil.dp2px(260.0);
        layoutParams.height = layoutParams.width;
        posterPic1.setLayoutParams(layoutParams);

        //接收参数
        Bundle values = getArguments();
        if (values != null) {
            goods = (GoodsShareBean) values.getSerializable(Constant.BUNDLE_PARAMS);
            pics = values.getStringArrayList("pics");

            // Only the first URL is shown; a null or empty list leaves the picture unloaded. The
            // four radii round two corners by 5 and leave the other two square.
            if (pics != null && pics.size() > 0) {
                //加载海报图片
                DraweeImageLoader.loadCorners(pics.get(0), posterPic1, 5.0F, 5.0F, 0.0F, 0.0F);
            }
            //提示是否显示
            boolean show = values.getBoolean("show",false);
            // A missing "show" key counts as false, which hides both the tip text and the QR
            // image.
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
            // A coupon counts only when its amount converts to more than zero; 0 or a negative
            // amount takes the no-coupon branch.
            boolean isCoupon = PriceUtil.toDouble(goods.getQuan_price()) > 0;
            if (isCoupon) {
                //有优惠券
                layoutCoupon.setVisibility(View.VISIBLE);
                tvPriceOrigin.setVisibility(View.VISIBLE);

                String strPriceOrigin = "¥" + PriceUtil.formatPrice(goods.getOriginal_price());
                tvPriceOrigin.setText(strPriceOrigin);
                // setFlags replaces the paint's whole flag set with just strike-through and
                // anti-aliasing, so the original price is drawn crossed out.
                tvPriceOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                tvPrice.setText(goods.getPrice());
                tvPricePre.setText(String.format(Locale.CHINESE, "%s¥", goods.getGoods_price_text()));
                tvCoupon.setText(String.format(Locale.CHINESE, "%s元券", PriceUtil.formatPrice(goods.getQuan_price())));
            } else {
                // INVISIBLE rather than GONE keeps the coupon block's space so nearby views do not
                // shift; tvPriceOrigin's visibility is left as it was on this path.
                layoutCoupon.setVisibility(View.INVISIBLE);
                tvPricePre.setText(goods.getGoods_price_type() + "¥");
                tvPrice.setText(goods.getPrice());
            }
            // Only the value 1 selects the Tmall tag; 0 and every other value show the Taobao tag.
            boolean isTmall = goods.getIs_tmall() == 1;
            if (isTmall) {
                imgGoodsChannel.setImageResource(R.drawable.view_ic_tmall_tag_long);
            } else {
                imgGoodsChannel.setImageResource(R.drawable.view_ic_taobao_tag_long);
            }
            String goodsTitle = goods.getTitle();
            if (!TextUtils.isEmpty(goodsTitle)) {
                SpannableString spannableString = new SpannableString(goodsTitle);
                // The span indents the first line of the title by 23 dp and later lines by 0 and
                // covers the whole string; a null or empty title leaves the view's text unchanged.
                LeadingMarginSpan.Standard span = new LeadingMarginSpan.Standard(DensityUtil.dp2px(tvGoodsName.getContext(), 23), 0);
                spannableString.setSpan(span, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                tvGoodsName.setText(spannableString);
            }
            // The end time is treated as seconds and turned into milliseconds, e.g. 1,000,000
            // becomes 1,000,000,000; the L suffix keeps the product in long arithmetic. The text
            // then reads month, 月, day, 日前有效.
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
        // A null or empty code makes the QR view visible whatever show says and keeps its current
        // image; only a non-empty code follows show and gets a newly generated bitmap.
        if (TextUtils.isEmpty(qrCode)) {
            imgQrShare.setVisibility(View.VISIBLE);
        } else {
            imgQrShare.setVisibility(show?View.VISIBLE:View.INVISIBLE);
            Bitmap bitmap = QrCodeUtil.createQrCode(qrCode);
            imgQrShare.setImageBitmap(bitmap);
        }
    }

    /**
     * The tip text and the QR image always switch together; INVISIBLE keeps their space in the
     * poster.
     */
    public void setTipVisible(boolean show) {
        tv_tip1.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        imgQrShare.setVisibility(show?View.VISIBLE:View.INVISIBLE);
    }

    /**
     * Returns the bound view itself, so callers change it directly; it is null before binding and
     * after unbind.
     */
    public AppCompatImageView getImgQrShare() {
        return imgQrShare;
    }

    /**
     * Swaps in the error drawable without changing visibility; getResources needs the fragment
     * attached to a context.
     */
    public void setErrorQrImage() {
        imgQrShare.setImageDrawable(getResources().getDrawable(R.drawable.view_error_qr));
    }

}
