/*
 * Lists the members of a door lock with name, phone, a status tag and the time that status began,
 * all read from HouseLockMember entries held by reference. Status 1 gives an enabled tag and
 * status 2 a disabled tag. Each has its own colour and a time line built from the create date. Any
 * other status falls back to showing the raw status text.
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
import com.ralrolin.safebird.bean.HouseLockMember;

import java.util.List;

public class DoorLockUserManagerAdapter extends BaseAdapter {

    private Context context;

    /**
     * Held by reference; getList returns this same list, so the owner's edits show after
     * notifyDataSetChanged.
     */
    private List<HouseLockMember.InfoListBean> list;


    public List<HouseLockMember.InfoListBean> getList() {
        return list;
    }

    public DoorLockUserManagerAdapter(Context context, List<HouseLockMember.InfoListBean> list) {
        this.context = context;
        this.list = list;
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
            convertView = inflater.inflate(R.layout.door_lock_user_manager_item, null);
        }
        TextView name = ViewHolder.get(convertView, R.id.door_lock_user_manager_item_name);
        TextView phone = ViewHolder.get(convertView, R.id.door_lock_user_manager_item_phone);
        TextView state = ViewHolder.get(convertView, R.id.door_lock_user_manager_item_state);
        TextView time = ViewHolder.get(convertView, R.id.door_lock_user_manager_item_time);

        HouseLockMember.InfoListBean infoListBeen = (HouseLockMember.InfoListBean) getItem(position);

        name.setText(infoListBeen.getNickName());
        phone.setText(infoListBeen.getTel());
        // Left on screen only when the status is neither 1 nor 2; the branches below overwrite it
        // otherwise.
        state.setText(infoListBeen.getStatusId());
        // Throws on a null status; other values get the default colour and no time.
        if (infoListBeen.getStatusId().equals("1")) {
            state.setText("[开启]");
            state.setTextColor(Color.parseColor("#29ab91"));
            // The label and the create date are joined directly, so the date appears in whatever
            // format the bean holds.
            time.setText("开启时间：" + infoListBeen.getCreateDate());
        } else if (infoListBeen.getStatusId().equals("2")) {
            state.setText("[禁用]");
            state.setTextColor(Color.parseColor("#999999"));
            time.setText("禁用时间：" + infoListBeen.getCreateDate());
        } else {
            // Copies the phone view's colours so a recycled row does not keep a previous member's
            // status colour.
            state.setTextColor(phone.getTextColors());
            time.setText("");
        }
        return convertView;
    }
}
