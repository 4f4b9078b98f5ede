/*
 * Fills one product row per entry of an order's product list, using adapter_order_goods_item;
 * ApplyforAfterSaleAdapter and OrderWaitDetailsAdapter reuse it unchanged. Rows are recycled:
 * getView inflates only when no old row is passed in, then rewrites every view, so a reused row
 * never keeps another product's text or picture. The list is held by reference, and a null list
 * shows no rows.
 */
package com.ralrolin.safebird.b2b.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrolin.frame.utils.GlideUtil;
import com.ralrolin.library.adapter.ViewHolder;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.b2b.bean.OnLinePayBean;

import java.util.List;

/**
 * Products on the finished-order details screens. Each row shows picture, name, colour x quantity and price.
 */
public class OrderSucceedDetailsAdapter extends BaseAdapter {

    private Context context;
    private List<OnLinePayBean.ProInfoListBean> list;

    public OrderSucceedDetailsAdapter(Context context, List<OnLinePayBean.ProInfoListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_order_goods_item, parent, false);
        }
        OnLinePayBean.ProInfoListBean item = list.get(position);
        ImageView pic = ViewHolder.get(convertView, R.id.iv_pic);
        TextView name = ViewHolder.get(convertView, R.id.tv_name);
        TextView color = ViewHolder.get(convertView, R.id.colorName);
        TextView price = ViewHolder.get(convertView, R.id.price);
        GlideUtil.getInstance().loadImage(context, pic, item.getImgUrl(), true);
        name.setText(item.getProductName());
        // Joins colour and quantity with a bare x, so "Red" and "2" give "Redx2"; a null colour
        // shows as "nullx2".
        color.setText(item.getColorName() + "x" + item.getOrderNum());
        // The price string is shown as sent, after the yuan sign: "12.5" gives "¥12.5".
        price.setText("¥" + item.getSalePrice());
        return convertView;
    }
}
