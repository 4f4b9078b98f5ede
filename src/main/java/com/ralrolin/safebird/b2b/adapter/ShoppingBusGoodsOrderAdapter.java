/*
 * Shows the chosen cart rows in a RecyclerView, using the same adapter_order_goods_item row as the
 * order-detail adapters. onCreateViewHolder inflates a row and GoodsHolder looks up its four views
 * once; onBindViewHolder then fills them for each position, so rebinding a recycled holder
 * overwrites all four. A null list gives no rows.
 */
package com.ralrolin.safebird.b2b.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrolin.frame.utils.GlideUtil;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.b2b.bean.ShoppingBusBean;

import java.util.ArrayList;

/**
 * Goods being ordered on the confirm-order screen: picture, name, spec x count and unit price.
 */
public class ShoppingBusGoodsOrderAdapter extends RecyclerView.Adapter<ShoppingBusGoodsOrderAdapter.GoodsHolder> {

    private Context context;
    private ArrayList<ShoppingBusBean> list;

    public ShoppingBusGoodsOrderAdapter(Context context, ArrayList<ShoppingBusBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public GoodsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_order_goods_item, parent, false);
        return new GoodsHolder(view);
    }

    @Override
    public void onBindViewHolder(GoodsHolder holder, int position) {
        ShoppingBusBean bean = list.get(position);
        GlideUtil.getInstance().loadImage(context, holder.pic, bean.getImageUrl(), true);
        holder.name.setText(bean.getShoppingName());
        // count is an int, so "Blue" with 3 gives "Bluex3"; a null attribute prints as "null".
        holder.color.setText(bean.getAttribute() + "x" + bean.getCount());
        // The price is shown as stored, only prefixed with ¥, with no rounding or formatting.
        holder.price.setText("¥" + bean.getPrice());
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class GoodsHolder extends RecyclerView.ViewHolder {
        ImageView pic;
        TextView name;
        TextView color;
        TextView price;

        GoodsHolder(View view) {
            super(view);
            // The layout must contain all four ids; otherwise these fields stay null and binding
            // throws when it sets them.
            pic = view.findViewById(R.id.iv_pic);
            name = view.findViewById(R.id.tv_name);
            color = view.findViewById(R.id.colorName);
            price = view.findViewById(R.id.price);
        }
    }
}
