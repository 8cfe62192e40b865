/*
 * Robolectric tests for the goods share poster screen, run with no backend. Each test puts three
 * extras on an intent: a GoodsShareBean parsed by Gson from a compact JSON string, a list of
 * picture URLs and a share link. It then drives GoodsShareActivity through setup() and reads the
 * resulting views. The number of pictures decides which poster fragment is shown. The bean's
 * fields decide the price, coupon, expiry, channel tag and QR views that the assertions check.
 */
package com.weldanix.shoppingguide.page.detail;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app550526.R;
import com.dtk.lib_base.Constant;
import com.google.gson.Gson;
import com.weldanix.shoppingguide.page.detail.bean.GoodsShareBean;
import com.weldanix.shoppingguide.page.detail.fragment.PosterOneFragment;
import com.weldanix.shoppingguide.page.detail.fragment.PosterThreeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoodsShareActivityTest {

    /**
     * Returns epoch seconds for noon on the given day of 2027 in the default time zone, taking a
     * 1-based month. For example, endTime(3, 5) is 5 March 2027 12:00:00. set(...) leaves the
     * milliseconds of the current time in place, and the division by 1000 drops them.
     */
    static long endTime(int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(2027, month - 1, day, 12, 0, 0);
        return calendar.getTimeInMillis() / 1000L;
    }

    /**
     * The pictures are passed as varargs and wrapped in an ArrayList under "pics". link may be
     * null, as the second test passes. setup() runs create, start, resume and makes the activity
     * visible, so views are bound before the method returns.
     */
    private GoodsShareActivity start(String goodsJson, String link, String... pics) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsShareActivity.class);
        intent.putExtra(Constant.BUNDLE_PARAMS, new Gson().fromJson(goodsJson, GoodsShareBean.class));
        intent.putStringArrayListExtra("pics", new ArrayList<>(Arrays.asList(pics)));
        intent.putExtra("share_link", link);
        return Robolectric.buildActivity(GoodsShareActivity.class, intent).setup().get();
    }

    /**
     * Throws if the id is missing from the layout or the view is not a TextView, which also fails
     * the test.
     */
    private static String text(GoodsShareActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void threePicturesShowTheThreePictureTemplateWithCouponAndQrCode() {
        // The keys are unquoted and the strings single-quoted, which Gson.fromJson(String) accepts
        // because it reads leniently.
        GoodsShareActivity activity = start("{title:'Tea cup',price:'19.9',original_price:'29.90',quan_price:'10.00',"
                + "goods_price_text:'券后',is_tmall:1,goods_end_time:" + endTime(3, 5) + "}",
                "http://example.test/g/1", "http://p/1.png", "http://p/2.png", "http://p/3.png");

        // Three pictures make the first fragment the three-picture template.
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof PosterThreeFragment);
        // Only the presence of a tag on the third slot is checked, not its value.
        assertNotNull(activity.findViewById(R.id.poster_pic_3).getTag());
        assertEquals("19.9", text(activity, R.id.tv_price));
        // The prefix joins goods_price_text '券后' with the yuan sign.
        assertEquals("券后¥", text(activity, R.id.tv_price_pre));
        // original_price '29.90' is shown as ¥29.9, so the trailing zero is dropped. The view also
        // carries the strike-through paint flag checked next.
        assertEquals("¥29.9", text(activity, R.id.tv_price_origin));
        assertTrue((((TextView) activity.findViewById(R.id.tv_price_origin)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        // quan_price '10.00' becomes the label "10元券".
        assertEquals("10元券", text(activity, R.id.tv_coupon));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_coupon).getVisibility());
        assertEquals("Tea cup", text(activity, R.id.tv_goods_name));
        assertEquals("3月5日前有效", text(activity, R.id.tv_limit_date));
        // is_tmall 1 selects the Tmall long tag. getCreatedFromResId on the shadow tells which
        // resource the drawable came from.
        assertEquals(R.drawable.view_ic_tmall_tag_long, shadowOf(((ImageView) activity.findViewById(R.id.img_goods_channel)).getDrawable()).getCreatedFromResId());
        ImageView qr = activity.findViewById(R.id.img_qr_share);
        assertEquals(View.VISIBLE, qr.getVisibility());
        // With a share link present, the QR view holds a generated bitmap 300 px wide.
        assertEquals(300, ((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_tip1).getVisibility());
    }

    @Test
    public void fewerPicturesShowTheOnePictureTemplateWithoutCouponAndErrorQr() {
        // This bean has no original_price, a zero coupon, and goods_price_type instead of
        // goods_price_text. It also sets is_tmall 0, and the link is null.
        GoodsShareActivity activity = start("{title:'Mug',price:'8',quan_price:'0',goods_price_type:'到手',"
                + "is_tmall:0,goods_end_time:" + endTime(12, 31) + "}", null, "http://p/1.png", "http://p/2.png");

        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof PosterOneFragment);
        assertNotNull(activity.findViewById(R.id.poster_pic_1).getTag());
        // The one-picture layout has no second picture slot at all, so the lookup returns null.
        assertNull(activity.findViewById(R.id.poster_pic_2));
        // Here the prefix comes from goods_price_type '到手'.
        assertEquals("到手¥", text(activity, R.id.tv_price_pre));
        assertEquals("8", text(activity, R.id.tv_price));
        // A zero coupon leaves the coupon block INVISIBLE, keeping its space, while the missing
        // original price is GONE.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.layout_coupon).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_price_origin).getVisibility());
        assertEquals("12月31日前有效", text(activity, R.id.tv_limit_date));
        // is_tmall 0 selects the Taobao long tag.
        assertEquals(R.drawable.view_ic_taobao_tag_long, shadowOf(((ImageView) activity.findViewById(R.id.img_goods_channel)).getDrawable()).getCreatedFromResId());
        ImageView qr = activity.findViewById(R.id.img_qr_share);
        assertEquals(View.VISIBLE, qr.getVisibility());
        // With a null link, the QR view shows the error drawable instead of a generated bitmap.
        assertEquals(R.drawable.view_error_qr, shadowOf(qr.getDrawable()).getCreatedFromResId());
    }
}
