/*
 * Shows a product's units in a grid. Each cell is labelled with its colour and styled by its stock
 * count and by a single selected position. The constructor preselects the first unit with stock
 * above zero and writes that unit's price and image into views supplied by the caller.
 * setSelection later moves the selection and redraws the grid, and getSelection stays -1 until a
 * unit is selected, including when no unit has stock.
 */
package com.ralrolin.safebird.b2b.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.b2b.bean.GoodsInfoDataBean;

import java.util.List;

public class GoodsInfoFragmentGridAdapter extends BaseAdapter {
    private ImageView mIvGoodsImage;
    private List<GoodsInfoDataBean.UnitListBean> data;
    private Context mContext;

    /**
     * data must be non-null, and each storeNum checked must parse as an integer because parseInt
     * throws otherwise. The scan stops at the first unit with stock.
     */
    public GoodsInfoFragmentGridAdapter(Context context, List<GoodsInfoDataBean.UnitListBean> data, ImageView shop_img, TextView price) {
        super();
        mContext = context;
        this.data = data;
        // preselect the first unit that is in stock
        for (int i = 0; i < data.size(); i++) {
            String storeNum = data.get(i).getStoreNum();
            // Example: storeNum values "0", "4", "2" select position 1, show its sale price after
            // ¥ and load its image. If every value is 0, the price and image views are left
            // untouched and the selection stays -1.
            if (Integer.parseInt(storeNum) > 0) {
                GoodsInfoDataBean.UnitListBean unitListBean = data.get(i);
                price.setText("¥" + unitListBean.getSalePrice());
                Glide.with(context).load(unitListBean.getImgUrl()).into(shop_img);
                // Field initializers run before the constructor body, so this value is kept.
                currentSelectedPosition = i;
                break;
            }
        }
        mIvGoodsImage = shop_img;
    }

    @Override
    public int getCount() {
        // Null data counts as zero cells.
        return data == null ? 0 : data.size();
    }

    /**
     * A value of -1 means no cell is highlighted. Any value outside the data range has the same
     * effect, because getView only compares it with each cell's position.
     */
    public int currentSelectedPosition = -1;

    /**
     * notifyDataSetChanged makes the grid call getView again, so both the old and the new selected
     * cell are restyled.
     */
    public void setSelection(int position) {
        currentSelectedPosition = position;
        notifyDataSetChanged();
    }

    public int getSelection() {
        return currentSelectedPosition;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_goods_info_grid, null);
            holder = new ViewHolder();
            holder.gv_tv = convertView.findViewById(R.id.gv_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GoodsInfoDataBean.UnitListBean unitListBean = data.get(position);
        String proColor = unitListBean.getProColor();
        String storeNum = unitListBean.getStoreNum();
        holder.gv_tv.setText(proColor);

        // Out-of-stock cells are grey and disabled whatever the selection, so a selected position
        // with no stock shows no highlight.
        if (Integer.parseInt(storeNum) < 1) {
            holder.gv_tv.setBackgroundResource(R.drawable.shape_adpter_goods_info_grid_h);
            holder.gv_tv.setTextColor(Color.parseColor("#E1E1E1"));
            holder.gv_tv.setEnabled(false);
        } else {
            // Re-enabling the cell and resetting its background and colour undoes any disabled
            // style carried by a recycled convertView.
            holder.gv_tv.setEnabled(true);
            if (currentSelectedPosition == position) {
                holder.gv_tv.setBackgroundResource(R.drawable.shape_adpter_goods_info_grid_t);
                holder.gv_tv.setTextColor(Color.parseColor("#ff0000"));
            } else {
                holder.gv_tv.setBackgroundResource(R.drawable.shape_adpter_goods_info_grid_f);
                holder.gv_tv.setTextColor(Color.parseColor("#333333"));
            }
        }

        return convertView;
    }

    public class ViewHolder {
        public TextView gv_tv;
    }
}
