package com.weldanix.shoppingguide.page.detail.bean;

import java.io.Serializable;

/**
 * A goods item as the back end gives it: what a share poster shows, and an item of every goods
 * list. Prices are strings as sent; the end time is in seconds.
 */
public class GoodsShareBean implements Serializable {
    /**
     * Field names match the back end's keys, because Gson maps by name; renaming one breaks the
     * mapping.
     */
    private String id;
    private String title;
    private String pic;
    private String price;
    private String original_price;
    private String quan_price;
    private String goods_price_text;
    private String goods_price_type;
    private int is_tmall;
    private long goods_end_time;
    private int invalid;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public String getQuan_price() {
        return quan_price;
    }

    public String getGoods_price_text() {
        return goods_price_text;
    }

    public String getGoods_price_type() {
        return goods_price_type;
    }

    public int getIs_tmall() {
        return is_tmall;
    }

    public long getGoods_end_time() {
        return goods_end_time;
    }

    /**
     * Only 1 counts as invalid; 0 or any other value, including a missing field, is valid.
     */
    public boolean isInvalid() {
        return invalid == 1;
    }
}
