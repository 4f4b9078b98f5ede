/*
 * Shows saved delivery addresses in a RecyclerView inside an Activity that acts as a picker.
 * Tapping a row or its radio image marks that row selected, returns the address to the caller with
 * result code 1001 and finishes the Activity. Tapping the edit icon opens
 * CompileGoodsAddressActivity with each address field. mSelectedPos tracks the single selected
 * row, with -1 meaning none. All binding happens in the payloads overload of onBindViewHolder, and
 * the plain overload is empty.
 */
package com.ralrolin.safebird.b2b.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrolin.safebird.R;
import com.ralrolin.safebird.b2b.activity.CompileGoodsAddressActivity;
import com.ralrolin.safebird.b2b.activity.ShoppingBusGoodsOrderActivity;
import com.ralrolin.safebird.b2b.bean.GoodsAddressListBean;

import java.util.List;

public class ChooseTakeAddressAdapter extends RecyclerView.Adapter<ChooseTakeAddressAdapter.ViewHolder> {
 private Activity context;
    private List<GoodsAddressListBean.InfoListBean> infoList;
    /**
     * Set only by the two selection click handlers and read through getSelectedPos.
     */
    private int mSelectedPos = -1;

    public ChooseTakeAddressAdapter(Activity context,List<GoodsAddressListBean.InfoListBean> infoList) {
        this.context=context;
        this.infoList=infoList;
    }

    @Override
    public int getItemCount() {
        return infoList.size();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_choose_take_address, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    /**
     * RecyclerView calls the payloads overload, whose default would forward here. Because that
     * overload is overridden, this one is not reached during normal binding.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        // Every field and listener is rebound even when payloads is non-empty, so the partial
        // notify with payload 0 also goes through this full path.
        final GoodsAddressListBean.InfoListBean infoListBean = infoList.get(position);
        holder.tvName.setText(infoListBean.getRecipients());
        holder.tvPhone.setText(infoListBean.getTel());
        String isDefault = infoListBean.getIsDefault();
        // isDefault must be non-null, because calling equals on null throws NullPointerException.
        // "1" marks the default address, which gets a red tag prepended through Html.fromHtml.
        if(isDefault.equals("1")){
            // Province, city, district and addr are joined directly, with no separator between
            // them.
            String string = "<font color='#FF0000'>[默认地址]</font>"+infoListBean.getProvince()+infoListBean.getCity()+infoListBean.getDistrict()+infoListBean.getAddr();
            holder.tvAddress.setText(Html.fromHtml(string));
        }else {
            holder.tvAddress.setText(infoListBean.getProvince()+infoListBean.getCity()+infoListBean.getDistrict()+infoListBean.getAddr());
        }
        // If another row was selected, it is rebound with payload 0 before mSelectedPos moves to
        // this position.
        holder.singleCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mSelectedPos != position) {
                    holder.singleCheckBox.setImageResource(R.mipmap.radio_select);
                    if (mSelectedPos != -1) {
                        notifyItemChanged(mSelectedPos, 0);
                    }
                    mSelectedPos = position;
                }
                // The result carries id, name, tel and the joined address. The calling Activity
                // receives it with result code 1001, and finish closes the picker right away.
                Intent intent = new Intent(context, ShoppingBusGoodsOrderActivity.class);
                intent.putExtra("id",infoListBean.getId());
                intent.putExtra("name",infoListBean.getRecipients());
                intent.putExtra("tel",infoListBean.getTel());
                intent.putExtra("address",infoListBean.getProvince()+infoListBean.getCity()+infoListBean.getDistrict()+infoListBean.getAddr());
                context.setResult(1001,intent);
                context.finish();
            }
        });
        // Unlike the result intent, the edit intent passes each address part separately, plus the
        // isDefault flag.
        holder.compile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CompileGoodsAddressActivity.class);
                intent.putExtra("id",infoListBean.getId());
                intent.putExtra("name",infoListBean.getRecipients());
                intent.putExtra("tel",infoListBean.getTel());
                intent.putExtra("province",infoListBean.getProvince());
                 intent.putExtra("city",infoListBean.getCity());
                 intent.putExtra("district",infoListBean.getDistrict());
                 intent.putExtra("detail",infoListBean.getAddr());
                 intent.putExtra("isDefault",isDefault);
                 context.startActivity(intent);
            }
        });
        // Runs the same steps as the radio image's handler, so a tap anywhere on the row selects
        // and returns that address.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectedPos != position) {
                    holder.singleCheckBox.setImageResource(R.mipmap.radio_select);
                    if (mSelectedPos != -1) {
                        notifyItemChanged(mSelectedPos, 0);
                    }
                    mSelectedPos = position;
                }
                Intent intent = new Intent(context, ShoppingBusGoodsOrderActivity.class);
                intent.putExtra("id",infoListBean.getId());
                intent.putExtra("name",infoListBean.getRecipients());
                intent.putExtra("tel",infoListBean.getTel());
                intent.putExtra("address",infoListBean.getProvince()+infoListBean.getCity()+infoListBean.getDistrict()+infoListBean.getAddr());
                context.setResult(1001,intent);
                context.finish();
            }
        });



    }

    /**
     * Caches each row's child views once per inflated row. compile is the view whose click opens
     * the edit screen.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView singleCheckBox;
        TextView tvName;
        TextView tvPhone;
        TextView tvAddress;
        ImageView compile;

        public ViewHolder(View view) {
            super(view);
            singleCheckBox = view.findViewById(R.id.single_checkBox);
            tvName = view.findViewById(R.id.tv_name);
            tvPhone = view.findViewById(R.id.tv_phone);
            tvAddress = view.findViewById(R.id.tv_address);
            compile=view.findViewById(R.id.compile);
        }
    }

    // 获取当前选中位置
    public int getSelectedPos() {
        return mSelectedPos;
    }
    /**
     * The listener is stored but nothing calls it.
     */
    private OnItemClickListener mOnItemClickListener;
    /**
     * Callback type accepted by setOnItemClickListener, where position would be a row index.
     */
    public interface OnItemClickListener {
        void onClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
