/*
 * Shows a lock's history of Bluetooth door-opening attempts, one row per record. Each record's
 * phone is compared with the userName given to the constructor. Matching rows read as "我" (me)
 * with the phone hidden, and other rows show the member name and phone. Status 1 and 2 pick a
 * success or a failure message, each with its own colour.
 */
package com.ralrolin.safebird.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralrolin.library.adapter.ViewHolder;
import com.ralrolin.safebird.R;
import com.ralrolin.safebird.bean.HouseLockInOutHistory;

import java.util.List;

public class DoorLockRecordAdapter extends BaseAdapter{

    private Context context;
    private List<HouseLockInOutHistory.InfoListBean> list;
    /**
     * Compared against each record's tel, so it must hold a phone number to ever match.
     */
    private String userName;

    public List<HouseLockInOutHistory.InfoListBean> getList() {
        return list;
    }

    public DoorLockRecordAdapter(Context context, List<HouseLockInOutHistory.InfoListBean> list,String userName) {
        this.context = context;
        this.list = list;
        this.userName = userName;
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
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.door_lock_record_item, null);
        }
        HouseLockInOutHistory.InfoListBean infoListBean = (HouseLockInOutHistory.InfoListBean) getItem(position);

        TextView name = ViewHolder.get(convertView, R.id.door_lock_record_item_name);
        TextView date = ViewHolder.get(convertView, R.id.door_lock_record_item_date);
        TextView openMethod = ViewHolder.get(convertView, R.id.door_lock_record_item_open_method);
        TextView phone = ViewHolder.get(convertView, R.id.door_lock_record_item_phone);
        // Throws if a record's tel is null; a null userName just never matches.
        if (infoListBean.getTel().equals(userName)){
            name.setText("我");
            // Cleared rather than skipped, because a recycled row may still show another record's
            // phone.
            phone.setText("");
        }else {
            name.setText(infoListBean.getMemberName());
            phone.setText(infoListBean.getTel());
        }
        date.setText(infoListBean.getCreateDate());
        // Throws on a null status; statuses other than 1 and 2 set no text or colour here.
        if (infoListBean.getStatusId().equals("1")) {
            openMethod.setTextColor(Color.parseColor("#1b82d2"));
            openMethod.setText("使用蓝牙开门成功");
        } else if (infoListBean.getStatusId().equals("2")) {
            openMethod.setText("使用蓝牙开门失败");
            openMethod.setTextColor(Color.parseColor("#f4634b"));
        }
        return convertView;
    }



}
