/*
 * Binds shopping-cart entries to list rows, each with a selection checkbox, picture, name,
 * attribute, price and an editable quantity field. Checkbox, plus and minus taps are handed to two
 * callbacks registered from outside. The adapter itself only records the checkbox state on the
 * bean; quantity changes are left to the callback, which receives the row's quantity field so it
 * can update the field in place. isShow toggles the quantity editor in every row and rebinds.
 */
package com.ralrolin.safebird.b2b.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.b2b.bean.ShoppingBusBean;

import java.util.List;

/**
 * 购物车数据适配器
 * <p>
 * Adapter for the shopping cart list: one row per item with a select box, image, name,
 * attribute, price and a quantity field with plus and minus buttons.
 */
public class  ShoppingBusAdapter extends BaseAdapter {
    private Context context;
    private List<ShoppingBusBean> mList;
    private CheckInterface checkInterface;
    private ModifyCountInterface modifyCountInterface;
    /**
     * When true, the quantity editor rlEdit is hidden in every row.
     */
    private boolean isShow;

    /**
     * Calling notifyDataSetChanged makes the visible rows rebind, so the new flag takes effect at
     * once.
     */
    public void isShow(boolean show) {
        this.isShow = show;
        notifyDataSetChanged();
    }

    public ShoppingBusAdapter(Context context, List<ShoppingBusBean> mList) {
        this.context = context;
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Passing parent with attachToRoot false applies the root's layout params without
            // adding the view to the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_shopping_bus_recycleview, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ShoppingBusBean shoppingBusBean = mList.get(position);
        // The checkbox is set from the bean on every bind, because a recycled row would otherwise
        // keep the previous item's checked state.
        boolean isChosed = shoppingBusBean.isChoosed();
        if (isChosed == true) {
            holder.ckOneChose.setChecked(true);
        } else {
            holder.ckOneChose.setChecked(false);
        }
        String attribute = shoppingBusBean.getAttribute();

        holder.tvCommodityAttr.setText(attribute);
        holder.tvCommodityName.setText(shoppingBusBean.getShoppingName());
        holder.tvCommodityPrice.setText("¥" + shoppingBusBean.getPrice());
        holder.tvCommodityShowNum.setText(shoppingBusBean.getCount() + "");
        Glide.with(context).load(shoppingBusBean.getImageUrl()).into(holder.ivShowPic);


        holder.ckOneChose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bean is updated before the callback runs, so the callback already sees the
                // new selection in the list.
                shoppingBusBean.setChoosed(((CheckBox) view).isChecked());
                checkInterface.checkGroup(position, ((CheckBox) view).isChecked());// 暴露组选接口
            }
        });
        holder.ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the quantity EditText itself and the row's current checked state, so the
                // callback can write the new count straight into the row.
                modifyCountInterface.doIncrease(position, holder.tvCommodityShowNum, holder.ckOneChose.isChecked());// 暴露增加接口
            }
        });


        holder.ivSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyCountInterface.doDecrease(position, holder.tvCommodityShowNum, holder.ckOneChose.isChecked());// 暴露删减接口
            }
        });


        // rlEdit is hidden when isShow is true and shown when it is false.
        if (isShow) {
            holder.rlEdit.setVisibility(View.GONE);
        } else {
            holder.rlEdit.setVisibility(View.VISIBLE);
        }
        Log.e("1111212212", isShow + "");

        return convertView;
    }

    /**
     * Holds the row's child views so getView looks each one up only once per inflated row.
     */
    class ViewHolder {
        CheckBox ckOneChose;
        ImageView ivShowPic, ivAdd, ivSub;
        TextView tvCommodityName, tvCommodityAttr, tvCommodityPrice;
        EditText tvCommodityShowNum;

        LinearLayout rlEdit;

        public ViewHolder(View view) {
            ckOneChose = view.findViewById(R.id.single_checkBox);
            ivShowPic = view.findViewById(R.id.goods_image);

            ivSub = view.findViewById(R.id.btnDecrease);
            ivAdd = view.findViewById(R.id.btnIncrease);

            tvCommodityName = view.findViewById(R.id.goods_name);
            tvCommodityAttr = view.findViewById(R.id.goods_color);
            tvCommodityPrice = view.findViewById(R.id.goods_price);
            tvCommodityShowNum = view.findViewById(R.id.etAmount);

            rlEdit = view.findViewById(R.id.rl_edit);
        }
    }
    /**
     * 单选接口
     *
     */
    public interface CheckInterface {
        /**
         * Called after the bean's chosen flag has already been set to isChecked.
         */
        void checkGroup(int position, boolean isChecked);
    }

    /**
     * 改变数量的接口
     *
     */
    public interface ModifyCountInterface {
        /**
         * showCountView is the row's quantity EditText.
         */
        void doIncrease(int position, View showCountView, boolean isChecked);

        void doDecrease(int position, View showCountView, boolean isChecked);

        void childDelete(int position);
    }

    /**
     * Must be set before any checkbox is tapped, because the listener calls it directly.
     */
    public void setCheckInterface(CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
    }

    /**
     * Must be set before the plus or minus buttons are tapped, because their listeners call it
     * directly.
     */
    public void setModifyCountInterface(ModifyCountInterface modifyCountInterface) {
        this.modifyCountInterface = modifyCountInterface;
    }


}
