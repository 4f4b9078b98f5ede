/*
 * Backs a list of delivery addresses. Each row shows the recipient, the phone, a joined address
 * and a radio image marking the default address. Every row action is reported to the owning screen
 * as a Message on the Handler given to the constructor. Code 3 carries the whole bean under
 * "bean", while codes 2 and 1 carry only the address id under "id". The adapter does no storage or
 * network work, and never calls notifyDataSetChanged itself, so list changes show only when the
 * owner calls it.
 */
package com.ralrolin.safebird.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrolin.frame.utils.SnackBarUtil;
import com.ralrolin.library.adapter.ViewHolder;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.b2b.bean.GoodsAddressListBean;

import java.util.List;

public class AddressManagerAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, not copied; getList returns this same list, so edits made through it show
     * after notifyDataSetChanged.
     */
    private List<GoodsAddressListBean.InfoListBean> list;
    /**
     * Receives every row action; the messages are sent from click listeners and handled on
     * whatever thread this Handler is bound to.
     */
    private Handler handler;

    public List<GoodsAddressListBean.InfoListBean> getList() {
        return list;
    }

    public AddressManagerAdapter(Context context, List<GoodsAddressListBean.InfoListBean> list, Handler handler) {
        this.context = context;
        this.list = list;
        this.handler = handler;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are just positions, so an item's id changes when items before it are inserted or
        // removed.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        // Rows are recycled, so a reused convertView arrives with the previous item's values; each
        // text, the radio image and all four listeners are set again below on every call.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.address_manager_item, null);
        }

        // Final so the click listeners below capture the bean for this position at bind time.
        final GoodsAddressListBean.InfoListBean infoListBean = (GoodsAddressListBean.InfoListBean) getItem(position);

        TextView name = ViewHolder.get(convertView, R.id.address_manager_item_name);
        TextView address = ViewHolder.get(convertView, R.id.address_manager_item_address);
        TextView phone = ViewHolder.get(convertView, R.id.address_manager_item_phone);
        Button edit = ViewHolder.get(convertView, R.id.address_manager_item_edit);
        Button del = ViewHolder.get(convertView, R.id.address_manager_item_del);
        TextView defaultText = ViewHolder.get(convertView, R.id.address_manager_item_default_text);
        ImageView img = ViewHolder.get(convertView, R.id.address_manager_item_default_img);


        name.setText(infoListBean.getRecipients());
        phone.setText(infoListBean.getTel());
        // Parts are joined with no separator; e.g. province "A", city "B", district "C" and addr
        // "D 1" show as "ABCD 1".
        address.setText(infoListBean.getProvince()+infoListBean.getCity()+infoListBean.getDistrict()+infoListBean.getAddr());
        // Comparing from the literal means a null isDefault counts as not default instead of
        // throwing.
        if ("1".equals(infoListBean.getIsDefault())){
            img.setImageResource(R.mipmap.radio_select);
        }else {
            img.setImageResource(R.mipmap.radio);
        }

        //编辑
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Code 3 passes the whole bean as a Serializable, unlike the other codes, which
                // pass only the id.
                Message msg = handler.obtainMessage();
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", infoListBean);
                msg.setData(bundle);
                msg.what = 3;
                handler.sendMessage(msg);
            }
        });

        //删除
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The default address is stopped here with a snackbar saying the default address
                // can't be deleted, so the handler only receives code 2 for non-default addresses.
                if ("1".equals(infoListBean.getIsDefault())) {
                    SnackBarUtil.show(context, "不能删除默认收货地址");
                    return;
                }

                Message msg = handler.obtainMessage();
                Bundle bundle = new Bundle();
                bundle.putString("id", infoListBean.getId());
                msg.setData(bundle);
                msg.what = 2;
                handler.sendMessage(msg);
            }
        });

        defaultText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the label of the address that is already default sends nothing; for any
                // other address, code 1 asks for this id to become the default.
                if (!"1".equals(infoListBean.getIsDefault())) {
                    Message msg = handler.obtainMessage();
                    Bundle bundle = new Bundle();
                    bundle.putString("id", infoListBean.getId());
                    msg.setData(bundle);
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
            }
        });

        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same request as the label above, so tapping either the text or the radio image
                // has the same effect.
                if (!"1".equals(infoListBean.getIsDefault())){
                    Message msg = handler.obtainMessage();
                    Bundle bundle = new Bundle();
                    bundle.putString("id",infoListBean.getId());
                    msg.setData(bundle);
                    msg.what = 1;
                    handler.sendMessage(msg);

                }
            }
        });


        return convertView;
    }
}
