/*
 * RecyclerView adapter over a given goods list. It binds each row's picture, title, price and
 * invalid mark, plus a check box that is visible only in manage mode. Checked items are kept in a
 * LinkedHashSet apart from positions, so a check follows the item object and the set keeps the
 * order in which items were checked. Callers and each check-box click both change checks through
 * setChecked, which redraws the rows and then runs onCheckedChanged.
 */
package com.weldanix.shoppingguide.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dataoke.shoppingguide.app550526.R;
import com.weldanix.shoppingguide.page.detail.bean.GoodsShareBean;
import com.dtk.lib_view.imageview.DraweeImageLoader;
import com.dtk.lib_view.imageview.SuperDraweeView;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A goods list: picture, title, price and an invalid mark; in manage mode each item has a check
 * box, and onCheckedChanged hears every change of the checked items.
 */
public class GoodsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<GoodsShareBean> goods;
    /**
     * Membership relies on GoodsShareBean's equals and hashCode; the set keeps insertion order.
     */
    private final Set<GoodsShareBean> checked = new LinkedHashSet<>();
    private boolean manageMode;
    private Runnable onCheckedChanged;

    public GoodsListAdapter(List<GoodsShareBean> goods) {
        this.goods = goods;
    }

    public List<GoodsShareBean> getGoods() {
        return goods;
    }

    public Set<GoodsShareBean> getChecked() {
        return checked;
    }

    /**
     * Redraws every row so the check boxes appear or disappear; the checked set is kept across
     * mode changes.
     */
    public void setManageMode(boolean manageMode) {
        this.manageMode = manageMode;
        notifyDataSetChanged();
    }

    public void setOnCheckedChanged(Runnable onCheckedChanged) {
        this.onCheckedChanged = onCheckedChanged;
    }

    /** Checks or unchecks the items and shows it. */
    public void setChecked(Iterable<GoodsShareBean> items, boolean isChecked) {
        // Duplicates do no harm: adding an item that is already checked, or removing one that is
        // not, leaves the set unchanged.
        for (GoodsShareBean item : items) {
            if (isChecked) {
                checked.add(item);
            } else {
                checked.remove(item);
            }
        }
        notifyDataSetChanged();
        // The listener runs once per call, even when nothing changed, after every row has been
        // told to redraw.
        if (onCheckedChanged != null) {
            onCheckedChanged.run();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final GoodsShareBean item = goods.get(position);
        View view = holder.itemView;
        DraweeImageLoader.loadImage(item.getPic(), (SuperDraweeView) view.findViewById(R.id.img_goods_pic));
        ((TextView) view.findViewById(R.id.tv_goods_title)).setText(item.getTitle());
        ((TextView) view.findViewById(R.id.tv_goods_price)).setText("¥" + item.getPrice());
        // The invalid mark's visibility is set in both directions, because a recycled row may
        // still show the previous item's mark.
        view.findViewById(R.id.tv_goods_invalid).setVisibility(item.isInvalid() ? View.VISIBLE : View.GONE);
        final CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox_goods);
        checkBox.setVisibility(manageMode ? View.VISIBLE : View.GONE);
        // Set from the set on every bind, because a recycled view would otherwise keep another
        // item's check state.
        checkBox.setChecked(checked.contains(item));
        // A click listener rather than a checked-change listener, so setting the box during
        // binding does not feed back into setChecked.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box has already toggled when onClick runs, so isChecked gives the new state.
                setChecked(Collections.singleton(item), checkBox.isChecked());
            }
        });
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }
}
